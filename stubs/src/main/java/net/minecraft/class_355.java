// Stand-in for Minecraft's tab list (see README). A row's name passes through the loaded mixins.
package net.minecraft;

import net.minecraft.client.main.Main;

public class class_355 {
    public class_2561 method_1918(class_640 entry) {
        return Main.returnValue(class_355.class, "method_1918", class_2561.method_43470(entry.name), entry);
    }
}
