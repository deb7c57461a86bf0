// Stand-in for Minecraft's ItemGroups: the creative tabs, in the order they were made.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_7706 {
	static final List<class_1761> GROUPS = new ArrayList<>();

	public static List<class_1761> method_47341() {
		return GROUPS;
	}
}
