/*
 * Builds one of two read-only information screens, chosen by the constructor's item argument, and
 * shows it at once through ScreenManager. Item 0 builds a help screen with the client version, an
 * optional server version, a keypad shortcut list and a hyperlink item; item 1 builds a shorter
 * about screen. The same object then listens to both the form and the hyperlink: the shared OK
 * command returns to the viewport and reloads the owning Browser, while the hyperlink's Go command
 * opens a fixed address. Any other item value builds nothing, leaving form null and showing no
 * screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

/**
 * Implements both listener interfaces so that one instance answers both the form's OK command and
 * the hyperlink item's default command.
 */
final public class InfoForm implements CommandListener, ItemCommandListener {

    /**
     * Browser passed to the constructor; it is only stored here and used when OK is pressed.
     */
    private Browser owner;

    /**
     * Set only in the help screen branch; commandAction(Command, Item) compares incoming commands
     * against it by identity.
     */
    private Command goCommand;
    private Form form;

    /**
     * Building the object also displays the form, so a caller needs no further call; item 0
     * selects the help screen and item 1 the about screen.
     */
    public InfoForm(int item, Browser browser) {
        owner = browser;
        StringItem si;
        switch (item) {
            case 0:
                form = new Form("Stormrider's BOLT");
                si = new StringItem(null, "BOLT\u2122 Help");
                si.setFont(Font.getFont(Font.FACE_SYSTEM,
                        Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_LARGE));
                si.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_AFTER);
                form.append(si);
                si = new StringItem(null, "\nClient Version " +
                        AppState.clientVersion);
                si.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_AFTER);
                form.append(si);
                // The server version line is added only once a server version is known; until then
                // the screen shows the client version alone.
                if (AppState.serverVersion != null) {
                    si = new StringItem(null, "\nServer Version " +
                            AppState.serverVersion);
                    si.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_AFTER);
                    form.append(si);
                }
                {
                    // width is the viewport width minus one, so on a viewport 240 pixels wide each
                    // spacer and heading in this screen is 239 pixels wide.
                    int width = THJava.host.getViewport().getWidth() - 1;
                    form.append(new Spacer(width, 10));
                    form.append("Welcome to BOLT\u2122 Modified Edition by Stormrider. Developed to work with different operator in the Philippines, and was made to bypass network restrictions so Philippine network subscribers could use it for FREE. Enhanced with superior client/server technology that provides a small footprint and fast download and display of Web content, BOLT offers a real desktop level browsing experience on virtually any mobile phone with Mobile Information Device Profile (MIDP) 2.0 support.");
                    form.append(new Spacer(width, 10));
                    si = new StringItem(null, "Keypad Shortcuts");
                    Font font = Font.getFont(Font.FACE_SYSTEM,
                            Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
                    si.setFont(font);
                    si.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_NEWLINE_AFTER);
                    // A preferred height of -1 leaves the height unlocked, so MIDP computes it
                    // from the text while the width stays fixed.
                    si.setPreferredSize(width, -1);
                    form.append(si);
                    form.append("Use the keypad shortcuts to quickly start using BOLT. Each key on your phone's numeric keypad has been assigned a specific function, listed below.");
                    form.append("\n 0 : Show Favorites\n 1 : My Pages" +
                            "\n 2 : Scroll Page Up"
                            + "\n 3 : Enter URL\n 4 : " +
                            "Scroll Page Left"
                            +
                            "\n 5 : Toggle between full-screen and split-screen view\n 6 : Scroll Page Right\n 7 : Find in Page"
                            + "\n 8 : Scroll Page Down" +
                            "\n 9 : Forward" + "\n * : Show History\n # : Show Feeds");

                    form.append(new Spacer(width, 10));

                    si = new StringItem(null, "BOLT\u2122 Mod v.0.94 " +
                            "\nby Stormrider");
                    si.setFont(font);
                    si.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_NEWLINE_AFTER);
                    si.setPreferredSize(width, -1);
                    form.append(si);
                    form.append(
                            "\nFor more information, you could contact me at" +
                            "\nsam.reyes@mail.example either mail, messenger or at friendster.^^\n\nHave fun browsing!");
                    form.append(new Spacer(width, 10));
                    form.append("Find me and my stuffs at ");
                    // An ITEM command with priority 1 becomes the hyperlink's default command, so
                    // selecting the link calls commandAction(Command, Item) on this object.
                    goCommand = new Command("Go", Command.ITEM, 1);
                    StringItem siURL = new StringItem(null,
                            "www.Symbianize.com",
                            StringItem.HYPERLINK);
                    siURL.setDefaultCommand(goCommand);
                    siURL.setItemCommandListener(this);
                    form.append(siURL);
                    form.append("");
                    si = new StringItem(null,
                            "Copyright \u00a9 2009 Northwind Labs Inc. / Sam Reyes. All rights reserved.");
                    si.setFont(Font.getFont(Font.FACE_SYSTEM,
                            Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    si.setPreferredSize(width, -1);
                    form.append(si);
                }
                // Both screens use the shared OK command from THJava, which the displayable
                // handler below matches by identity.
                form.addCommand(THJava.okCommand);
                form.setCommandListener(this);
                ScreenManager.show(form);
                break;
            case 1:
                form = new Form("About");
                // Unlike the help screen, the spacers here use the full viewport width.
                final int width = THJava.host.getViewport().getWidth();
                form.append(
                        "\n*Every software I modify belongs to their respective owner. In this case it belongs to Northwind Labs\u2122 Corporation, so credits goes to them.\n\nModification based on\nNorthwind Labs BOLT");
                form.append(new Spacer(width, 2));
                form.append(
                        "Version " + AppState.clientVersion);
                form.append(new Spacer(width, 10));
                form.append("Copyright \u00a9 2009 Northwind Labs Inc. / Sam Reyes. All rights reserved.");
                form.addCommand(THJava.okCommand);
                form.setCommandListener(this);
                ScreenManager.show(form);
                break;
        }
    }

    /**
     * Handles only the hyperlink's Go command: it opens the fixed address and then shows the
     * viewport again; other item commands are ignored.
     */
    public final void commandAction(Command cmd, Item item) {
        if (cmd == goCommand) {
            THJava.openUrl(UrlFactory.create("www.Symbianize.com"));
            ScreenManager.show(THJava.host.getViewport());
        }
    }

    /**
     * Only the shared OK command is handled; the viewport is shown first, and then reload is
     * called on the Browser given to the constructor.
     */
    public final void commandAction(Command cmd, Displayable displayable) {
        if (cmd == THJava.okCommand) {
            ScreenManager.show(THJava.host.getViewport());
            owner.reload();
        }
    }

}
