// Stand-in for Minecraft's text field (see README).
package net.minecraft;

public class class_342 {

    public String text = "";

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 placeholder) {}

    public String method_1882() { return text; }
}
