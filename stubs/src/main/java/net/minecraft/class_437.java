// Stand-in for Minecraft's screen (see README): holds its widgets and prints them when drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Main;

public abstract class class_437 {

    public final class_2561 field_22785;
    public final List<Object> children = new ArrayList<>();
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected int field_22789;
    protected int field_22790;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    protected void method_25426() {}

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (Object child : children) {
            if (child instanceof class_4185 button) Main.print("button", button.message);
            if (child instanceof class_342 field) Main.print("field", class_2561.method_43470(field.text));
        }
    }

    /** Draws the background with its blur, which a frame may apply only once. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        if (context.blurred) throw new IllegalStateException("Can only blur once per frame");
        context.blurred = true;
    }

    public void method_25419() { field_22787.method_1507(null); }

    protected <T> T method_37063(T child) {
        children.add(child);
        return child;
    }
}
