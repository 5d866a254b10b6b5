package com.st.stm32cube.ide.mcu.rcp;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.runtime.Platform;

/**
 * PropertyTester used to evaluate wheter an application has been launched with a set of parameters.
 */
public class RuntimeArgsPropertyTester extends PropertyTester {

	/**
	 * Lets a caller require at least one argument, each optionally followed by the expected value.
	 * With no args the result is false.
	 */
	private static final String ANY_OF = "hasAnyOfRuntimeArguments"; //$NON-NLS-1$
	private static final String ALL = "hasAllRuntimeArguments"; //$NON-NLS-1$

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		boolean result;
		if (property.equals(ALL)) {
			// arguments are combined with AND, so start from true
			result = true;
		} else {
			result = false;
		}
		for (Object arg : args) {
			boolean currentResult = false;
			// check each parameter
			String[] values = Platform.getApplicationArgs();
			for (int i = 0; i < values.length; i++) {
				if (values[i].equals(arg)) {
					if (expectedValue == null) {
						// we only need to check for presence of the parameter
						currentResult = true;
					} else if (values.length > i + 1 && values[i + 1].equals(expectedValue)) {
						// also need to check for the value of the parameter
						currentResult = true;
					} else {
						continue;
					}
					break;
				}
			}
			if (property.equals(ANY_OF)) {
				result |= currentResult;
			} else if (property.equals(ALL)) {
				result &= currentResult;
			} else {
				throw new UnsupportedOperationException(String.format("The property '%s' is not supported", property)); //$NON-NLS-1$
			}
		}
		return result;
	}
}
