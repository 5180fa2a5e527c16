/*
 * Draws a raised frame: a filled rectangle with a light top and left edge and a dark bottom and
 * right edge, the two swapped when pressed so the frame looks sunken.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Draws the frames of the page's buttons into the off-screen graphics.
 */
public final class Painter {

    static void drawFrame(int x, int y, int width, int height, boolean pressed) {
        Graphics g = AppState.graphics;
        g.setColor(0xd4d0c8);
        g.fillRect(x, y, width, height);
        g.setColor(pressed ? 0x404040 : 0xffffff);
        g.drawLine(x, y, x + width - 1, y);
        g.drawLine(x, y, x, y + height - 1);
        g.setColor(pressed ? 0xffffff : 0x404040);
        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
    }
}
