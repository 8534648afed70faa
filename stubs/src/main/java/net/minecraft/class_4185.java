// Stand-in for Minecraft's button and its builder (see README).
package net.minecraft;

import java.util.function.Consumer;

public class class_4185 {

    public class_2561 message;
    public final Consumer<class_4185> onPress;

    private class_4185(class_2561 message, Consumer<class_4185> onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, Consumer<class_4185> onPress) { return new Builder(new class_4185(message, onPress)); }

    public void method_25355(class_2561 message) { this.message = message; }

    /** The stand-in client does not lay screens out, so position and size are taken and dropped. */
    public static class Builder {

        private final class_4185 button;

        private Builder(class_4185 button) { this.button = button; }

        public Builder method_46434(int x, int y, int width, int height) { return this; }

        public Builder method_46433(int x, int y) { return this; }

        public Builder method_46437(int width, int height) { return this; }

        public class_4185 method_46431() { return button; }
    }
}
