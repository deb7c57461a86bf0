package host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import smart.inventory.sorter.SmartInventorySorter;
import smart.inventory.sorter.client.mixin.HandledScreenMixin;

/**
 * Does the host's part, since neither Fabric Loader nor Minecraft runs here. As the loader it starts the
 * entrypoints that fabric.mod.json names; as the integrated server it fires the command registration event
 * and connects one player, whom the client shares (no sync is simulated); as the game it runs the handlers
 * of the mixins that the mixin configs name, where the game would (no mixin transformer runs here).
 * Run by itself, it shows each job on a chest.
 */
public class Host {
	public static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve(SmartInventorySorter.MOD_ID + ".json");
	public static final class_1792 STONE = new class_1792("stone", "Stone", 64);
	public static final class_1792 DIRT = new class_1792("dirt", "Dirt", 64);
	public static final class_1792 OAK_LOG = new class_1792("oak_log", "Oak Log", 64);
	public static final class_1792 SWORD = new class_1792("diamond_sword", "Diamond Sword", 1);
	public static final class_1792 STEAK = new class_1792("cooked_beef", "Steak", 64);

	static {
		new class_1761("Building Blocks", STONE, DIRT, OAK_LOG);
		new class_1761("Combat", SWORD);
		new class_1761("Food and Drinks", STEAK);
	}

	public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	public final class_3222 player = new class_3222();
	public final class_310 client = class_310.method_1551();
	private final class_3244 server = new class_3244(player);
	private final Map<String, Class<?>> mixins = new HashMap<>();

	public Host() throws Exception {
		JsonObject mod = read("fabric.mod.json");
		for (JsonElement configName : mod.getAsJsonArray("mixins")) {
			JsonObject config = read(configName.getAsString());
			for (String side : List.of("mixins", "client", "server")) {
				for (JsonElement name : config.has(side) ? config.getAsJsonArray(side) : new JsonArray()) {
					mixins.put(name.getAsString(), Class.forName(config.get("package").getAsString() + "." + name.getAsString()));
				}
			}
		}
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		((ModInitializer) entrypoint(entrypoints, "main")).onInitialize();
		((ClientModInitializer) entrypoint(entrypoints, "client")).onInitializeClient();
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.INTEGRATED);
		client.field_1724 = player;
		client.connection = new class_634(server);
	}

	/** The player opens a container, or its own inventory for null. */
	public class_1703 open(class_1263 container) {
		return player.field_7512 = container == null ? player.field_7498 : new class_1703(container, player.method_31548());
	}

	/** The client's init of the open handler's screen, with HandledScreenMixin's handler at its tail; returns the button it added, or null. */
	public class_4185 initScreen() throws Exception {
		class_465<class_1703> screen = new class_465<>(player.field_7512);
		screen.method_25426();
		run("HandledScreenMixin", new MixedScreen(screen), "onInit");
		return screen.children.isEmpty() ? null : (class_4185) screen.children.get(0);
	}

	/** A press of P, then the end of a client tick. */
	public void pressSortKey() {
		class_304.press(80);
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
	}

	public int command(String line) throws CommandSyntaxException {
		return dispatcher.execute(line, new class_2168(player));
	}

	/** The server takes the close packet: ServerPlayNetworkHandlerMixin's handler at its head, then the close. */
	public void closeOnServer() throws Exception {
		Object handler = mixin("ServerPlayNetworkHandlerMixin").getConstructor().newInstance();
		handler.getClass().getField("field_14140").set(handler, server.field_14140);
		run("ServerPlayNetworkHandlerMixin", handler, "onCloseHandledScreen", new class_2815());
		player.field_7512 = player.field_7498;
	}

	/** The client is told to close the screen: ClientPlayNetworkHandlerMixin's handler at its head, then the close. */
	public void closeOnClient() throws Exception {
		run("ClientPlayNetworkHandlerMixin", mixin("ClientPlayNetworkHandlerMixin").getConstructor().newInstance(), "onCloseScreen");
		player.field_7512 = player.field_7498;
	}

	public static void writeConfig(String json) throws IOException {
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, json);
	}

	public static class_1799 stack(class_1792 item, int count) {
		return new class_1799(item, count);
	}

	/** Puts the stacks in the first slots and empties the rest. */
	public static <I extends class_1263> I fill(I inventory, class_1799... stacks) {
		for (int i = 0; i < inventory.method_5439(); i++) {
			inventory.method_5447(i, i < stacks.length ? stacks[i] : class_1799.field_8037);
		}
		return inventory;
	}

	/** Several kinds, with partial stacks of stone and of dirt that merge. */
	public static class_1799[] mixed() {
		class_1799 none = class_1799.field_8037;
		return new class_1799[] {stack(DIRT, 20), none, stack(SWORD, 1), stack(STONE, 40), none, stack(STEAK, 5),
			none, stack(STONE, 30), stack(DIRT, 12), none, stack(OAK_LOG, 16)};
	}

	public static String show(class_1263 inventory) {
		StringJoiner out = new StringJoiner(", ", "[", "]");
		for (int i = 0; i < inventory.method_5439(); i++) {
			class_1799 stack = inventory.method_5438(i);
			if (!stack.method_7960()) {
				out.add(i + ": " + stack.method_7947() + " " + stack.method_7964().getString());
			}
		}
		return out.toString();
	}

	private Class<?> mixin(String name) {
		Class<?> type = mixins.get(name);
		if (type == null) {
			throw new IllegalStateException(name + " is in no mixin config");
		}
		return type;
	}

	private void run(String mixin, Object target, String handler, Object... args) throws Exception {
		for (Method method : mixin(mixin).getDeclaredMethods()) {
			if (method.getName().equals(handler)) {
				Object[] withCallback = Arrays.copyOf(args, args.length + 1);
				withCallback[args.length] = new CallbackInfo(handler, false);
				method.setAccessible(true);
				method.invoke(target, withCallback);
				return;
			}
		}
		throw new NoSuchMethodException(mixin + "." + handler);
	}

	private static Object entrypoint(JsonObject entrypoints, String name) throws Exception {
		return Class.forName(entrypoints.getAsJsonArray(name).get(0).getAsString()).getConstructor().newInstance();
	}

	private static JsonObject read(String resource) throws IOException {
		try (var reader = new InputStreamReader(Host.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	/** The game's chest: its class name says chest, as the mod's container check reads it. */
	public static class Chest extends class_1277 {
		public Chest() {
			super(27);
		}
	}

	/** HandledScreenMixin merged into a screen, as the transformer would: its shadowed members are the screen's. */
	private static final class MixedScreen extends HandledScreenMixin {
		private final class_465<class_1703> screen;

		MixedScreen(class_465<class_1703> screen) {
			this.screen = screen;
			field_2792 = screen.field_2792;
			field_2776 = screen.field_2776;
			field_2800 = screen.field_2800;
		}

		@Override
		protected class_1703 method_17577() {
			return screen.method_17577();
		}

		@Override
		protected <T extends class_364 & class_4068 & class_6379> T method_37063(T element) {
			return screen.method_37063(element);
		}
	}

	public static void main(String[] args) throws Exception {
		Files.deleteIfExists(CONFIG);
		Host host = new Host();
		System.out.println("1. Started the main and client entrypoints; default config written: " + Files.exists(CONFIG)
			+ "; mixins driven: " + host.mixins.keySet());
		Chest chest = fill(new Chest(), mixed());
		class_1799 none = class_1799.field_8037;
		class_1661 inventory = fill(host.player.method_31548(), stack(STEAK, 3), none, stack(DIRT, 9), none, none, none,
			none, none, none, stack(STONE, 7), stack(SWORD, 1), none, stack(DIRT, 50), stack(OAK_LOG, 2), stack(DIRT, 30));
		System.out.println("2. A player joins. Chest: " + show(chest) + "\n   Inventory: " + show(inventory));

		host.open(chest);
		class_4185 button = host.initScreen();
		System.out.println("3. Opened the chest: " + (button == null ? "no \"S\" button"
			: "\"S\" button at x=" + button.x + ", y=" + button.y + ", " + button.width + "x" + button.height));
		button.press();
		System.out.println("   Pressed \"S\"; the server sorted the chest: " + show(chest));

		System.out.println("4. Chest refilled: " + show(fill(chest, mixed())));
		host.pressSortKey();
		System.out.println("   Pressed P, client tick: " + show(chest));
		host.open(null);
		System.out.println("   Only the inventory open: " + show(inventory));
		host.command("sort");
		System.out.println("   /sort (lockHotbar keeps 0-8): " + show(inventory));

		writeConfig("{\"autoSortOnClose\": true}");
		host.command("sort reload");
		host.open(fill(chest, mixed()));
		System.out.println("5. autoSortOnClose on, chest reopened: " + show(chest));
		host.closeOnServer();
		System.out.println("   Closed; the server sorted it: " + show(chest));
	}
}
