// Stand-in for Minecraft's InputConstants: the input types a key mapping can bind.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public enum Type { KEYSYM }
}
