// Stand-in for Minecraft's CommandManager: only the registration environment.
package net.minecraft;

public final class class_2170 {
	public enum class_5364 {
		INTEGRATED
	}
}
