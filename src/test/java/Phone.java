/*
 * Starts the page server and the MIDlet once per JVM, then lets tests act as a user would:
 * choosing a screen's command by its label, reading and following a form's texts, and polling for
 * a condition. press and text reach into the emulator's lcdui classes by reflection. waitFor is
 * how each step waits for the MIDlet's threads.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** THJava in MicroEmulator's headless mode with the page server's stand-in, used as a user would. */
final class Phone {

    static final String SERVER = "http://localhost:18472";
    private static boolean started = false;

    static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            System.setProperty("java.awt.headless", "true");
            System.setProperty("pageserver", SERVER);
            // Runs the server from its source file on port 18472, serving the folder stubs/site;
            // the shutdown hook kills it when the JVM exits.
            Process server = new ProcessBuilder("java", "stubs/PageServer.java", "18472", "stubs/site").inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Loading the MIDlet with the system class loader makes THJava's static fields the
            // same ones the tests read.
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "THJava"});
            waitFor(() -> THJava.host != null && current() == THJava.host.getViewport());
            // The socket throws until the server listens, and waitFor counts that exception as not
            // yet.
            waitFor(() -> new Socket("localhost", 18472).isConnected());
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Makes up to 1000 tries 20 ms apart, about 20 s in all; an exception from the condition
        // counts as false.
        for (int i = 0; i < 1000; i++, Thread.sleep(20)) {
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception e) {
                // not yet
            }
        }
        throw new AssertionError("timed out");
    }

    static Displayable current() {
        return Display.getDisplay(THJava.midlet).getCurrent();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(THJava.midlet).getDisplayAccess();
    }

    /** Chooses the current screen's command with this label and waits for the next screen. */
    static void press(String label) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Displayable screen = current();
        for (Object c : (Iterable<?>) commands.invoke(screen)) {
            if (((Command) c).getLabel().equals(label)) {
                // Every command with that label is chosen; if none of them changes the screen, the
                // wait below times out.
                display().commandAction((Command) c, screen);
            }
        }
        waitFor(() -> current() != screen);
    }

    /** The current form's texts; with a link given, follows that link. */
    static String text(String link) throws Exception {
        StringBuilder all = new StringBuilder();
        Form form = (Form) current();
        for (int i = 0; i < form.size(); i++) {
            // Items other than StringItem add an empty line, and a null link never matches, so
            // only the texts are read.
            StringItem item = form.get(i) instanceof StringItem ? (StringItem) form.get(i) : new StringItem(null, "");
            all.append(item.getText()).append('\n');
            if (item.getText().equals(link)) {
                ((ItemCommandListener) field(item, "commandListener")).commandAction((Command) field(item, "defaultCommand"), item);
            }
        }
        return all.toString();
    }

    private static Object field(Object item, String name) throws Exception {
        Field f = javax.microedition.lcdui.Item.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(item);
    }
}
