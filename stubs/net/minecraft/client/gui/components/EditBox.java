// Stand-in for Minecraft's EditBox: only its rectangle.
package net.minecraft.client.gui.components;

public class EditBox {
    private int x;
    private int y;
    private int width;
    private int height;

    /**
     * Takes no font or message, unlike Minecraft's EditBox constructor, which needs both.
     */
    public EditBox(int x, int y, int width, int height) {
        setRectangle(width, height, x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getRight() {
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }

    public void setRectangle(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }
}
