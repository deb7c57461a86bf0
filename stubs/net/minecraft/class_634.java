// Stand-in for Minecraft's ClientPlayNetworkHandler: a connection to the server's handler for this player.
package net.minecraft;

public class class_634 {
	public final class_3244 server;

	public class_634(class_3244 server) {
		this.server = server;
	}
}
