/*
 * Logging contract covering debug messages, plain messages and tagged throwables.
 */
package app.log3;

public interface Logger2 {
	void logDebug(String message);
	
	void log(String message);
	
	void log(String tag, Throwable cause);
}
