// Stand-in for Minecraft's text renderer (see README); the stand-in client draws text as lines.
package net.minecraft;

public class class_327 {
}
