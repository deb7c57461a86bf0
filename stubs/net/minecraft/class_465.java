// Stand-in for Minecraft's HandledScreen: a 176x166 panel centred on a 427x240 screen, and its widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_465<T extends class_1703> {
	public int field_2792 = 176;
	public int field_2776;
	public int field_2800;
	public final List<Object> children = new ArrayList<>();
	private final T handler;

	public class_465(T handler) {
		this.handler = handler;
	}

	public T method_17577() {
		return handler;
	}

	public void method_25426() {
		field_2776 = (427 - field_2792) / 2;
		field_2800 = (240 - 166) / 2;
	}

	public <E extends class_364 & class_4068 & class_6379> E method_37063(E element) {
		children.add(element);
		return element;
	}
}
