// Stand-in for Minecraft's positioned sound (see README).
package net.minecraft;

public class class_1109 {

    public final String sound;
    public final float pitch;

    private class_1109(String sound, float pitch) {
        this.sound = sound;
        this.pitch = pitch;
    }

    /**
     * Keeps only a sound name and pitch, while Minecraft's sound also carries a volume.
     */
    public static class_1109 method_4758(String sound, float pitch) { return new class_1109(sound, pitch); }
}
