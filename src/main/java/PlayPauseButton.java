/*
 * Draws and handles a play/pause toggle that controls media playback in an owning Viewport. press
 * hit-tests the point and shows the pressed frame, then acts on the pair of playing and state:
 * playing with state 1 stops a started player under the worker lock, playing with state 0 starts
 * or resumes playback, and not playing pauses the owner. Each branch sets owner.mode to 1, 0 or 2.
 * When a warning must come first, the owner is parked in a static field, and release starts that
 * viewport's playback and clears the field. drawIcon paints a triangle, two bars or a square from
 * the same two fields.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;

public final class PlayPauseButton extends Component {
    /**
     * Holds at most one viewport waiting behind the warning dialog; release dereferences it
     * without a check, so it must run only after press has stored one.
     */
    static private Viewport pendingTarget = null;

    static public void release() {
        pendingTarget.startPlayback();
        pendingTarget = null;
    }
    private Viewport owner;
    private boolean pressed = false;

    public boolean playing;

    /**
     * 0 selects the play triangle and the start/resume branch, 1 selects the pause bars and the
     * stop branch; it changes only through setState.
     */
    private int state = 0;

    public PlayPauseButton(int x, int y, int width, int height, Viewport owner,
            PageView page, boolean isPlaying) {
        setBounds(x, y, width, height);
        this.owner = owner;
        this.page = page;
        playing = isPlaying;
        kind = 1;
    }

    final void drawIcon() {
        Graphics g = AppState.graphics;
        Painter.drawFrame(x - page.getScrollX(), y - page.getScrollY(),
                getWidth(), getHeight(), pressed);
        // Centre of the button in screen coordinates: bounds are in page coordinates, so the page
        // scroll is subtracted; for x 100, right 120 and scrollX 30 the centre x is 80.
        int midx = ((x + right) >> 1) - page.getScrollX();
        int midy = ((y + bottom) >> 1) - page.getScrollY();
        g.setColor(0x000000);
        if (playing) {
            if (state == 0) {
                g.fillTriangle(midx - 4, midy - 4, midx - 4, midy + 4, midx + 4,
                        midy);
            } else {
                g.fillRect(midx - 5, midy - 4, 4, 8);
                g.fillRect(midx + 1, midy - 4, 4, 8);
            }
        } else {
            g.fillRect(midx - 4, midy - 4, 8, 8);
        }
    }

    final boolean press(int localx, int localy) {
        if (contains(localx, localy)) {
            pressed = true;
            // Scrolling stays locked while the button reacts, and both branches unlock it again.
            page.lockScroll();
            drawIcon();
            THJava.refresh();

            if (playing) {
                //play -> pause
                if (state == 1) {
                    // The player is checked and stopped under the worker's lock, and only when it
                    // exists, is not closed and is STARTED; exceptions from stop are swallowed.
                    synchronized (owner.worker.lock) {
                        if (owner.worker.media.player != null && !owner.worker.media.closed && owner.worker.media.
                                player.getState() == Player.STARTED) {
                            try {
                                owner.worker.media.player.stop();
                            } catch (Exception e) {

                            }
                        }
                    }
                    owner.mode = 1;
                } else {
                    if (owner.isVisible()) {
                        // Centres the owner in the viewport before playing: with a viewport 240
                        // wide, an owner 160 wide at x 50 scrolls to x 10.
                        int sx = owner.x - ((THJava.host.getViewport().width - owner.getWidth()) >>
                                1);
                        int sy = owner.y -
                                ((THJava.host.getViewport().height - owner.getHeight()) >> 1);
                        THJava.host.getViewport().scrollTo(sx, sy);
                    }
                    // With no worker yet, playback starts at once when bit 2 of Flags.flags is
                    // set; otherwise the owner is parked in pendingTarget and a warning dialog is
                    // shown with RELEASE_PLAYBACK as its action.
                    if (owner.worker == null) {
                        if ((Flags.flags & 2) != 2) {
                            pendingTarget = owner;
                            Dialogs.showMessage("Stormrider's BOLT", "This is a data-intensive operation. Only works for free in the Philippines. If you're outside our country I recommend that you consider upgrading to an unlimited data plan before watching videos on your mobile phone.\n\n                                   - Sam", "OK", Dialogs.RELEASE_PLAYBACK, "", 0);
                        } else {
                            owner.startPlayback();
                        }
                    } else {
                        // An existing worker is woken by notifying its lock, which wakes one
                        // thread waiting on that lock.
                        synchronized (owner.worker.lock) {
                            owner.worker.lock.notify();
                        }
                    }
                    owner.mode = 0;
                }
                pressed = false;
                drawIcon();
                THJava.refresh();
                page.unlockScroll();
            } else {
                // Not playing: the owner pauses; unlike the playing branch, no refresh is
                // requested here.
                owner.pause();
                pressed = false;
                drawIcon();
                page.unlockScroll();
                owner.mode = 2;
            }
            return true;
        }
        return false;
    }

    public final void setState(int i) {
        state = i;
    }
}
