/*
 * Drives the browser as a user would, through the emulated phone and the page server started by
 * Phone. It checks the Help and About texts, loading and reloading a page, the offline state, the
 * status bar's text and key scrolling. The tests share the MIDlet's static state, so a test that
 * changes popupCount, offline or the pageserver property sets it back itself.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.j2se.J2SEDisplayGraphics;

public class BrowserTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /** Help, then its link Go: back on the browser screen once the page is loaded. */
    static void openExample() throws Exception {
        Phone.press("Help");
        Phone.text("www.Symbianize.com");
        // Waiting for busy to clear ensures that AppState.current already holds the loaded page.
        Phone.waitFor(() -> Phone.current() == THJava.host.getViewport() && !THJava.busy);
    }

    @Test
    public void helpAndAboutShowTheirTextsAndTheServerVersionOnceKnown() throws Exception {
        // Cleared so that the first Help text is the one shown before any server has answered.
        AppState.serverVersion = null;
        Phone.press("Help");
        String help = Phone.text(null);
        assertTrue(help.contains("Client Version " + AppState.clientVersion) && help.contains("2 : Scroll Page Up"));
        assertFalse(help.contains("Server Version"));
        Phone.press("OK");
        Phone.press("About");
        assertTrue(Phone.text(null).contains("Version " + AppState.clientVersion));
        Phone.press("OK");
        AppState.serverVersion = "7.1";
        Phone.press("Help");
        assertTrue(Phone.text(null).contains("Server Version 7.1"));
        Phone.press("OK");
        assertEquals(THJava.host.getViewport(), Phone.current());
    }

    @Test
    public void goLoadsThePageThroughTheServerAndOkReloadsIt() throws Exception {
        openExample();
        assertFalse(THJava.offline);
        assertEquals("Symbianize", AppState.current.title);
        assertEquals("1.0 (stand-in)", AppState.serverVersion);
        PageView before = AppState.current;
        // Choosing OK on the About form is expected to reload the page; a new PageView object
        // shows that the page was fetched again.
        Phone.press("About");
        Phone.press("OK");
        Phone.waitFor(() -> AppState.current != before && !THJava.busy);
        assertEquals("Symbianize", AppState.current.title);
    }

    @Test
    public void aServerThatCannotBeReachedLeavesTheBrowserOffline() throws Exception {
        // Port 1 refuses the connection, so load throws an IOException and openUrl sets offline.
        System.setProperty("pageserver", "http://localhost:1");
        THJava.openUrl("http://www.Symbianize.com");
        Phone.waitFor(() -> !THJava.busy);
        System.setProperty("pageserver", Phone.SERVER);
        assertTrue(THJava.offline);
    }

    /** Records the strings and rectangles that the status bar draws. */
    static final class Recorder extends J2SEDisplayGraphics {
        final List<String> strings = new ArrayList<>();
        int rectangles = 0;

        Recorder() {
            super(new BufferedImage(240, 40, BufferedImage.TYPE_INT_RGB).createGraphics(), null);
        }

        public void drawString(String s, int x, int y, int anchor) {
            strings.add(s);
        }

        public void drawRect(int x, int y, int width, int height) {
            rectangles++;
        }
    }

    static Recorder paintBar(String pageTitle, String title) {
        AppState.current = new PageView(NetSession.split("1.0\n" + pageTitle, '\n'));
        StatusBar bar = new StatusBar(THJava.host.getViewport().width);
        bar.setTitle(title);
        Recorder g = new Recorder();
        bar.paint(g);
        return g;
    }

    @Test
    public void theStatusBarShowsThePageTitleElseTheSetTitleElseTheDefaultAndTheLogoOffline() throws Exception {
        openExample();
        assertEquals(Arrays.asList("Example"), paintBar("Example", "http://a.b/").strings);
        assertEquals(Arrays.asList("http://a.b/"), paintBar("", "http://a.b/").strings);
        // A page titled none, with no set title, shows the default text instead.
        assertEquals(Arrays.asList("Stormrider's BOLT"), paintBar("none", "").strings);
        THJava.popupCount = 1;
        assertEquals(Arrays.asList("Pop-Up: Example"), paintBar("Example", "").strings);
        THJava.popupCount = 0;
        THJava.offline = true;
        // While offline, the bar draws no text and only rectangles, six of them.
        Recorder offline = paintBar("Example", "");
        THJava.offline = false;
        assertEquals(Arrays.asList(), offline.strings);
        assertEquals(6, offline.rectangles);
    }

    @Test
    public void keysScrollThePageExceptWhileTheScrollIsLocked() throws Exception {
        // A 608 by 952 page. From 0,0 the keys move it down to 0,20, down to 0,40, right to 20,40,
        // up to 20,20, left to 0,20, then left again, clamped at 0, ending at 0,20.
        PageView page = new PageView(NetSession.split("1.0\nTall\n8 30 600 900 /a/b.mid", '\n'));
        AppState.current = page;
        for (int key : new int[] {Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM6, Canvas.KEY_NUM2, Canvas.KEY_NUM4, Canvas.KEY_NUM4}) {
            Phone.display().keyPressed(key);
        }
        Phone.waitFor(() -> page.getScrollX() == 0 && page.getScrollY() == Viewport.SCROLL_STEP);
        page.lockScroll();
        Phone.display().keyPressed(Canvas.KEY_NUM8);
        // Gives a key press that was wrongly handled time to scroll before the check.
        Thread.sleep(200);
        assertEquals(Viewport.SCROLL_STEP, page.getScrollY());
    }
}
