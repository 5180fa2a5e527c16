/*
 * Shows an alert with one or two commands, and gives that alert its own listener, which returns
 * the user to the browser screen when either command is chosen. The listener keeps the first
 * command and a code for each button. Choosing the button whose code is RELEASE_PLAYBACK also
 * releases the play button.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Message boxes: each command returns to the browser screen and runs its code.
 */
public final class Dialogs implements CommandListener {

    static final int RELEASE_PLAYBACK = 133;

    private final Command first;
    private final int code;
    private final int code2;

    private Dialogs(Command first, int code, int code2) {
        this.first = first;
        this.code = code;
        this.code2 = code2;
    }

    static void showMessage(String title, String text, String label, int code,
            String label2, int code2) {
        Alert alert = new Alert(title, text, null, AlertType.INFO);
        alert.setTimeout(Alert.FOREVER);
        Command first = new Command(label, Command.OK, 1);
        alert.addCommand(first);
        // An empty second label leaves the alert with only its first command, so code2 can then
        // never be chosen.
        if (!"".equals(label2)) {
            alert.addCommand(new Command(label2, Command.CANCEL, 2));
        }
        alert.setCommandListener(new Dialogs(first, code, code2));
        ScreenManager.show(alert);
    }

    public void commandAction(Command c, Displayable d) {
        ScreenManager.show(THJava.host.getViewport());
        if ((c == first ? code : code2) == RELEASE_PLAYBACK) {
            PlayPauseButton.release();
        }
    }
}
