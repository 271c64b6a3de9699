/*
 * Turns one short method per log level into a call to log with that level and the unchanged
 * message, so a subclass only has to implement log.
 */
package com.bravira.biometricpassportsdk;

abstract class AbstractSDKLogger implements ISDKLogger {
	void v(String message) {
		log(LogLevel.VERBOSE, message);
	}

	void d(String message) {
		log(LogLevel.DEBUG, message);
	}

	void i(String message) {
		log(LogLevel.INFO, message);
	}

	void w(String message) {
		log(LogLevel.WARN, message);
	}

	void e(String message) {
		log(LogLevel.ERROR, message);
	}

	void a(String message) {
		log(LogLevel.ASSERT, message);
	}
}
