// Stand-in for Minecraft's CloseHandledScreenC2SPacket.
package net.minecraft;

public class class_2815 {
}
