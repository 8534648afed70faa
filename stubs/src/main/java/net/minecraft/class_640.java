// Stand-in for Minecraft's tab list entry (see README).
package net.minecraft;

public class class_640 {

    public final String name;

    public class_640(String name) { this.name = name; }
}
