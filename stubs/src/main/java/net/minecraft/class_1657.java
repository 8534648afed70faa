// Stand-in for Minecraft's player (see README). Its name passes through the loaded mixins.
package net.minecraft;

import net.minecraft.client.main.Main;

public class class_1657 {

    private final String name;

    public class_1657(String name) { this.name = name; }

    public class_2561 method_5476() { return Main.returnValue(class_1657.class, "method_5476", class_2561.method_43470(name)); }

    /** A message in chat, or in the action bar when overlay is true. */
    public void method_7353(class_2561 message, boolean overlay) { Main.print(overlay ? "action bar" : "chat", message); }
}
