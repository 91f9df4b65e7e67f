// Stand-in for the Heyzap SDK's logger: prints each message, its parts joined by spaces, to System.out.
package com.heyzap.internal;

public final class Logger {
	public static void debug(Object... parts) { print("D", parts); }
	public static void info(Object... parts) { print("I", parts); }
	public static void warn(Object... parts) { print("W", parts); }
	public static void error(Object... parts) { print("E", parts); }
	public static void trace(Object... parts) { print("T", parts); }
	public static void log(Object... parts) { print("L", parts); }

	private static void print(String level, Object... parts) {
		StringBuilder line = new StringBuilder("Heyzap/").append(level).append(":");
		for (Object part : parts) {
			line.append(' ').append(part);
		}
		System.out.println(line);
		for (Object part : parts) {
			if (part instanceof Throwable) ((Throwable) part).printStackTrace(System.out);
		}
	}
}
