/*
 * Creates the browser and its status bar on the first start and shows the browser's screen on
 * every start. openUrl marks the browser busy and renders the new title, then loads the page on
 * its own thread. That thread sets AppState.current and offline from the result before clearing
 * busy and rendering again.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts the browser and loads its pages through the page server.
 */
public final class THJava extends MIDlet {

    static THJava midlet;
    static Browser host;
    static final Command okCommand = new Command("OK", Command.OK, 1);
    static boolean showSpinner = false;
    static boolean busy = false;
    static boolean offline = true;
    static Displayable menu = null;
    static int popupCount = 0;

    protected void startApp() {
        // startApp also runs on resume after a pause; this check keeps the existing browser and
        // its page.
        if (host == null) {
            midlet = this;
            host = new Browser();
            host.getViewport().bar = new StatusBar(host.getViewport().width);
            host.getViewport().render();
        }
        ScreenManager.show(host.getViewport());
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    static void openUrl(final String url) {
        host.url = url;
        busy = true;
        host.getViewport().bar.setTitle(url);
        host.getViewport().render();
        new Thread() {
            public void run() {
                try {
                    AppState.current = new NetSession().load(url);
                    offline = false;
                } catch (IOException e) {
                    offline = true;
                }
                busy = false;
                host.getViewport().render();
            }
        }.start();
    }

    static void refresh() {
        host.getViewport().repaint();
    }
}
