// Stand-in for Minecraft's common screen texts (see README).
package net.minecraft;

public class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_43470("Done");
}
