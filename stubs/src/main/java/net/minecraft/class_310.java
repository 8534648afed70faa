// Stand-in for the Minecraft client (see README): its game folder, player, open screen and sounds.
package net.minecraft;

import java.io.File;

public class class_310 {

    private static class_310 instance;

    public final File field_1697;
    public class_746 field_1724;
    public class_437 field_1755;
    private final class_1144 soundManager = new class_1144();

    public class_310(File gameDir) {
        this.field_1697 = gameDir;
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public class_1144 method_1483() { return soundManager; }

    /** Opens a screen in a 427×240 window, or closes the open one when null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) return;
        screen.field_22787 = this;
        screen.field_22789 = 427;
        screen.field_22790 = 240;
        screen.field_22793 = new class_327();
        screen.children.clear();
        screen.method_25426();
    }
}
