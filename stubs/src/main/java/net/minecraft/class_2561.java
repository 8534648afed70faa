// Stand-in for Minecraft's text (see README).
package net.minecraft;

public interface class_2561 {

    static class_5250 method_43470(String text) { return new class_5250(text); }

    static class_5250 method_43473() { return new class_5250(""); }

    /** The plain text of this and everything appended to it. */
    String getString();

    /** The text with a § code before each formatted part, as the stand-in client prints it. */
    String formatted();
}
