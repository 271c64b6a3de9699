/*
 * Prints each message to standard output, after its level in square brackets.
 */
package com.bravira.biometricpassportsdk;

class ConsoleLogger extends AbstractSDKLogger {

	@Override
	public void log(LogLevel level, String message) {
		System.out.println("[" + level + "] " + message);
	}

}
