/*
 * Static, writable tag strings for job and network log messages.
 */
package app.log3;

public final class LogTags {
	public static String jobTag = "Job";
	public static String netTag = "Net";
}
