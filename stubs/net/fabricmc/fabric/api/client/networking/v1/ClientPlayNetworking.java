// Stand-in for Fabric API's ClientPlayNetworking: sends a payload through its registered codec to the server's receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
	@SuppressWarnings("unchecked")
	public static void send(class_8710 payload) {
		class_634 connection = class_310.method_1551().connection;
		if (connection == null) {
			throw new IllegalStateException("Cannot send packets when not in game");
		}
		class_9139<class_9129, class_8710> codec =
			(class_9139<class_9129, class_8710>) PayloadTypeRegistry.playC2S().codec(payload.method_56479());
		if (codec == null) {
			throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered");
		}
		class_9129 buffer = new class_9129();
		codec.encode(buffer, payload);
		// The server's receiver runs at once within this call, not after the packet travels to the
		// server.
		ServerPlayNetworking.receive(codec.decode(buffer), connection.server.field_14140);
	}
}
