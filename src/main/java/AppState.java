import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * What the whole browser shares: versions, the page shown and the off-screen graphics.
 */
public final class AppState {

    static final String clientVersion = "0.94";
    static String serverVersion = null;
    static Graphics graphics;
    static PageView current;
    static final Settings settings = new Settings();

    static final class Settings {
        int count = 0;
    }

    static TextFont getFont(int size) {
        return new TextFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                size == 1 ? Font.SIZE_SMALL : Font.SIZE_MEDIUM));
    }
}
