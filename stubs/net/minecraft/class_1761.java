// Stand-in for Minecraft's ItemGroup (a creative tab): a name and the items it shows; a new group is listed in class_7706.
package net.minecraft;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class class_1761 {
	private final class_2561 name;
	private final List<class_1799> stacks;

	public class_1761(String name, class_1792... items) {
		this.name = class_2561.method_43470(name);
		this.stacks = Arrays.stream(items).map(item -> new class_1799(item, 1)).toList();
		class_7706.GROUPS.add(this);
	}

	public class_2561 method_7737() {
		return name;
	}

	public Collection<class_1799> method_47313() {
		return stacks;
	}
}
