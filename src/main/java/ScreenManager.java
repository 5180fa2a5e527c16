import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Puts a screen on the phone's display.
 */
public final class ScreenManager {

    static void show(Displayable screen) {
        Display.getDisplay(THJava.midlet).setCurrent(screen);
    }
}
