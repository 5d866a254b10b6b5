/*
 * Starts an Equinox OSGi framework in-process with chosen command-line arguments, then checks,
 * through Eclipse core expressions, how the runtime-argument property tester answers for those
 * arguments. Properties are looked up under the "com.st.stm32cube.ide.mcu.rcp" namespace, so the
 * tester must come from a started bundle.
 */
package com.st.stm32cube.ide.mcu.rcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.Map;

import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.TestExpression;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.BeforeClass;
import org.junit.Test;

public class RuntimeArgsPropertyTesterTest {

	@BeforeClass
	public static void startEclipse() throws Exception {
		StringBuilder bundles = new StringBuilder();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			// Every class-path entry except the framework jar run by EclipseStarter is installed
			// and started as a bundle.
			if (!entry.contains("org.eclipse.osgi")) {
				bundles.append("reference:file:" + entry + "@start,");
			}
		}
		EclipseStarter.setInitialProperties(Map.of("osgi.bundles", bundles.toString(), "osgi.parentClassloader", "app",
				"org.osgi.framework.bootdelegation", "*", "osgi.configuration.area", "target/osgi",
				"org.osgi.framework.system.capabilities.extra", "osgi.extender;osgi.extender=osgi.component;version:Version=1.4"));
		// "-foo" is given twice, with "a" and "bar", and "-baz" has no value.
		EclipseStarter.startup(new String[] { "-foo", "a", "-foo", "bar", "-baz" }, null);
	}

	private static EvaluationResult evaluate(String property, Object[] args, Object expectedValue) throws Exception {
		return new TestExpression("com.st.stm32cube.ide.mcu.rcp", property, args, expectedValue).evaluate(new EvaluationContext(null, new Object()));
	}

	@Test
	public void hasAnyOfRuntimeArguments() throws Exception {
		// Holds because "-foo" was passed with "bar"; no listed argument was passed with "baz".
		assertEquals(EvaluationResult.TRUE, evaluate("hasAnyOfRuntimeArguments", new Object[] { "-qux", "-foo" }, "bar"));
		assertEquals(EvaluationResult.FALSE, evaluate("hasAnyOfRuntimeArguments", new Object[] { "-qux", "-foo" }, "baz"));
	}

	@Test
	public void hasAllRuntimeArguments() throws Exception {
		assertEquals(EvaluationResult.TRUE, evaluate("hasAllRuntimeArguments", new Object[] { "-foo", "-baz" }, null));
		// Fails because "-qux" was never passed.
		assertEquals(EvaluationResult.FALSE, evaluate("hasAllRuntimeArguments", new Object[] { "-foo", "-qux" }, null));
	}

	@Test
	public void unsupportedPropertyDoesNotHold() {
		assertFalse(new RuntimeArgsPropertyTester().test(null, "someOtherProperty", new Object[0], null));
	}
}
