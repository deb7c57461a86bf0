// Stand-in for Minecraft's RegistryByteBuf: the bytes a payload's codec writes and reads back.
package net.minecraft;

import java.io.ByteArrayOutputStream;

public class class_9129 extends ByteArrayOutputStream {
}
