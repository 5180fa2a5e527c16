/*
 * Draws and handles the browser screen, and through its second constructor lays out one video's
 * box on a page. The screen constructor points AppState.graphics at an off-screen buffer. render
 * draws the current page's kind-1 buttons and the status bar into that buffer and repaints, and
 * paint copies the buffer to the display. Keys and pointer presses act on AppState.current, and
 * pause stops a box's worker by waking it under its lock.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A view onto a page. As the browser screen it draws the current page and its status bar
 * off-screen, shows that image and scrolls the page; as a video's box on a page it owns the
 * video's play/pause and stop buttons and the worker that plays it.
 */
public final class Viewport extends Canvas implements CommandListener {

    static final int SCROLL_STEP = 20;

    int x;
    int y;
    int width;
    int height;

    // the browser screen
    Command helpCommand;
    Command aboutCommand;
    StatusBar bar;
    private Image buffer;

    // a video's box
    private PageView page;
    String src;
    PlayPauseButton button;
    Worker worker;
    int mode = 0; // 0 playing, 1 paused, 2 stopped

    Viewport() {
        width = super.getWidth();
        height = super.getHeight();
        buffer = Image.createImage(width, height);
        AppState.graphics = buffer.getGraphics();
        helpCommand = new Command("Help", Command.SCREEN, 1);
        aboutCommand = new Command("About", Command.SCREEN, 2);
        addCommand(helpCommand);
        addCommand(aboutCommand);
        setCommandListener(this);
    }

    Viewport(PageView page, int x, int y, int width, int height, String src) {
        this.page = page;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.src = src;
        // The play/pause button sits 2 px under the box and the other button 28 px to its right,
        // both 24 by 20. Play is added first, so it comes before its partner in components.
        button = new PlayPauseButton(x, y + height + 2, 24, 20, this, page, true);
        page.components.addElement(button);
        page.components.addElement(new PlayPauseButton(x + 28, y + height + 2, 24, 20, this, page, false));
        // Grows the page to hold the box and its button row (2 + 20 = 22 px). For example, a box
        // at 8,30 sized 600 by 900 makes the page 608 wide and 952 high.
        page.width = Math.max(page.width, x + width);
        page.height = Math.max(page.height, y + height + 22);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    protected void paint(Graphics g) {
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    final synchronized void render() {
        Graphics g = AppState.graphics;
        g.setColor(0xffffff);
        g.fillRect(0, 0, width, height);
        PageView p = AppState.current;
        for (int i = 0; p != null && i < p.components.size(); i++) {
            Component c = (Component) p.components.elementAt(i);
            if (c.kind == 1) {
                ((PlayPauseButton) c).drawIcon();
            }
        }
        bar.paint(g);
        THJava.refresh();
    }

    protected void keyPressed(int key) {
        PageView p = AppState.current;
        if (p == null || p.scrollLocked) {
            return;
        }
        switch (key) {
            case KEY_NUM2:
                scrollTo(p.scrollX, p.scrollY - SCROLL_STEP);
                break;
            case KEY_NUM8:
                scrollTo(p.scrollX, p.scrollY + SCROLL_STEP);
                break;
            case KEY_NUM4:
                scrollTo(p.scrollX - SCROLL_STEP, p.scrollY);
                break;
            case KEY_NUM6:
                scrollTo(p.scrollX + SCROLL_STEP, p.scrollY);
                break;
        }
    }

    protected void pointerPressed(int px, int py) {
        PageView p = AppState.current;
        for (int i = 0; p != null && i < p.components.size(); i++) {
            Component c = (Component) p.components.elementAt(i);
            // Screen points become page points by adding the scroll, and the first button that
            // takes the press ends the search.
            if (c.kind == 1 && ((PlayPauseButton) c).press(px + p.scrollX, py + p.scrollY)) {
                return;
            }
        }
    }

    final void scrollTo(int sx, int sy) {
        PageView p = AppState.current;
        // Clamps the scroll to between 0 and page size minus screen size. On a 240 by 320 screen,
        // a 608 by 952 page scrolls to at most 368,632, and a page smaller than the screen stays
        // at 0.
        p.scrollX = Math.max(0, Math.min(sx, p.width - width));
        p.scrollY = Math.max(0, Math.min(sy, p.height - height));
        render();
    }

    public void commandAction(Command c, Displayable d) {
        new InfoForm(c == helpCommand ? 0 : 1, THJava.host);
    }

    final boolean isVisible() {
        Viewport screen = THJava.host.getViewport();
        // True when the box overlaps the part of the page the screen shows at the current scroll.
        return x < page.scrollX + screen.width && x + width > page.scrollX
                && y < page.scrollY + screen.height && y + height > page.scrollY;
    }

    final void startPlayback() {
        worker = new Worker(this);
        worker.start();
    }

    final void pause() {
        Worker w = worker;
        if (w != null) {
            // Setting closed and notifying under the worker's lock wakes a worker that is waiting
            // while paused. Its loop then ends and the player is closed instead of resumed.
            synchronized (w.lock) {
                w.media.closed = true;
                if (w.media.player != null) {
                    w.media.player.close();
                }
                w.lock.notify();
            }
        }
        worker = null;
    }
}
