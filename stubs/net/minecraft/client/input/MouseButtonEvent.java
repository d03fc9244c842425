// Stand-in for Minecraft's MouseButtonEvent: a button pressed or released at a GUI position.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
