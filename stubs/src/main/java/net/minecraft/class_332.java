// Stand-in for Minecraft's draw context (see README): prints each text it draws.
package net.minecraft;

import net.minecraft.client.main.Main;

public class class_332 {

    boolean blurred;

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) { Main.print("text", text); }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) { Main.print("text", text); }
}
