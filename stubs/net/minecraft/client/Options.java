// Stand-in for Minecraft's Options: the vanilla chat settings, sizes in GUI pixels.
package net.minecraft.client;

public class Options {
    public double chatOpacity = 1.0;
    public double textBackgroundOpacity = 0.5;
    public double chatLineSpacing = 0.0;
    public double chatScale = 1.0;
    public int chatWidth = 320;
    public int chatHeightFocused = 180;
    public int chatHeightUnfocused = 90;
}
