// Stand-in for Minecraft's key binding (see README): counts the presses queued for its key.
package net.minecraft;

public class class_304 {

    public final int code;
    public int presses;

    public class_304(String id, class_3675.class_307 type, int code, class_11900 category) { this.code = code; }

    /** True once for each queued press. */
    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public enum class_11900 { field_62556 }
}
