// Stand-in for Minecraft's text formatting (see README): each colour with its § code.
package net.minecraft;

public enum class_124 {
    field_1054('e'), field_1060('a'), field_1061('c'), field_1065('6'), field_1068('f'), field_1075('b'), field_1076('d'), field_1080('7');

    public final char code;

    class_124(char code) { this.code = code; }
}
