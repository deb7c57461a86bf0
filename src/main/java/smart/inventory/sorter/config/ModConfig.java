package smart.inventory.sorter.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.fabricmc.loader.api.FabricLoader;

import smart.inventory.sorter.SmartInventorySorter;
import smart.inventory.sorter.sorting.SortingMethod;

/**
 * The mod's settings, read from config/smart-inventory-sorter.json. A setting the file leaves out
 * keeps the default given here.
 */
public class ModConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	public boolean rawMode = false;
	public boolean lockHotbar = true;
	public boolean autoSortOnClose = false;
	public boolean sortPlayerInventoryOnClose = false;
	public boolean sortChests = true;
	public boolean sortBarrels = true;
	public boolean sortShulkers = true;
	public boolean sortOtherContainers = false;
	private SortingMethod sortingMethod = SortingMethod.CREATIVE_TAB;

	public SortingMethod getSortingMethod() {
		// Gson reads a name that is no SortingMethod as null.
		return sortingMethod == null ? SortingMethod.CREATIVE_TAB : sortingMethod;
	}

	/**
	 * Reads the config file, or writes the defaults there when there is none.
	 */
	public static ModConfig load() {
		Path file = FabricLoader.getInstance().getConfigDir().resolve(SmartInventorySorter.MOD_ID + ".json");
		try {
			if (Files.exists(file)) {
				return GSON.fromJson(Files.readString(file), ModConfig.class);
			}
			ModConfig defaults = new ModConfig();
			Files.createDirectories(file.getParent());
			Files.writeString(file, GSON.toJson(defaults));
			return defaults;
		} catch (IOException e) {
			SmartInventorySorter.LOGGER.error("Could not read or write {}, using the defaults", file, e);
			return new ModConfig();
		}
	}
}
