import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font of the browser's own text; widths are measured with the last font made.
 */
public final class TextFont {

    private static Font measured = Font.getDefaultFont();
    private final Font font;

    TextFont(Font font) {
        this.font = font;
        measured = font;
    }

    int getHeight() {
        return font.getHeight();
    }

    int getBaseline() {
        return font.getBaselinePosition();
    }

    int withPadding(int width) {
        return width + 2;
    }

    static int stringWidth(String s) {
        return measured.stringWidth(s);
    }

    void draw(Graphics g, String s, int x, int y) {
        g.setFont(font);
        g.drawString(s, x, y, Graphics.BASELINE | Graphics.LEFT);
    }
}
