// Stand-in for Minecraft's Item: an id, a display name and a max stack size.
package net.minecraft;

public class class_1792 {
	private final String id;
	final String name;
	final int maxCount;

	public class_1792(String id, String name, int maxCount) {
		this.id = id;
		this.name = name;
		this.maxCount = maxCount;
	}

	@Override
	public String toString() {
		return id;
	}
}
