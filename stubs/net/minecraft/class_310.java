// Stand-in for Minecraft's MinecraftClient: the player and the connection to the server.
package net.minecraft;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	public class_1657 field_1724;
	/** The play connection, null when the client is not connected. */
	public class_634 connection;

	public static class_310 method_1551() {
		return INSTANCE;
	}
}
