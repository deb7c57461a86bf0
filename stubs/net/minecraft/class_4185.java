// Stand-in for Minecraft's ButtonWidget: a message, bounds and what a press does.
package net.minecraft;

public class class_4185 implements class_364, class_4068, class_6379 {
	public final class_2561 message;
	public final int x, y, width, height;
	private final class_4241 onPress;

	private class_4185(class_7840 builder) {
		message = builder.message;
		onPress = builder.onPress;
		x = builder.x;
		y = builder.y;
		width = builder.width;
		height = builder.height;
	}

	public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
		return new class_7840(message, onPress);
	}

	/** A click on the button. */
	public void press() {
		onPress.onPress(this);
	}

	public interface class_4241 {
		void onPress(class_4185 button);
	}

	public static class class_7840 {
		private final class_2561 message;
		private final class_4241 onPress;
		/**
		 * Size defaults to 0 by 0 here; Minecraft's builder starts at 150 by 20.
		 */
		private int x, y, width, height;

		private class_7840(class_2561 message, class_4241 onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public class_7840 method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_4185 method_46431() {
			return new class_4185(this);
		}
	}
}
