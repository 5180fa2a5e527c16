/*
 * Plays the first video of the example page through its on-screen buttons. It checks the data
 * warning, play, pause, resume and stop, both by the player's state and by a pixel of the drawn
 * screen. Each test starts from a freshly loaded page and ends by pausing the box and clearing
 * Flags.
 */
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class VideoTest {

    PlayPauseButton play;
    PlayPauseButton stop;
    Viewport box;

    @Before
    public void openTheExample() throws Exception {
        Phone.start();
        BrowserTest.openExample();
        // The box constructor adds play/pause before its partner, so the first two components
        // belong to the first video.
        play = (PlayPauseButton) AppState.current.components.elementAt(0);
        stop = (PlayPauseButton) AppState.current.components.elementAt(1);
        Field owner = PlayPauseButton.class.getDeclaredField("owner");
        owner.setAccessible(true);
        box = (Viewport) owner.get(play);
    }

    @After
    public void stopPlayback() {
        box.pause();
        Flags.flags = 0;
    }

    static void click(PlayPauseButton button) {
        // Clicks a point 2 px inside the button, in screen coordinates; pointerPressed adds the
        // scroll back.
        Phone.display().pointerPressed(button.x + 2 - button.page.getScrollX(), button.y + 2 - button.page.getScrollY());
    }

    /** Whether the screen shows the play button's pause icon: its centre lies between the two bars. */
    boolean showsPause() {
        Viewport screen = THJava.host.getViewport();
        Image shot = Image.createImage(screen.width, screen.height);
        screen.paint(shot.getGraphics());
        int[] rgb = new int[1];
        shot.getRGB(rgb, 0, 1, ((play.x + play.right) >> 1) - play.page.getScrollX(),
                ((play.y + play.bottom) >> 1) - play.page.getScrollY(), 1, 1);
        // Any centre pixel that is not black counts as the pause icon.
        return (rgb[0] & 0xffffff) != 0;
    }

    boolean playerIs(int state) {
        return box.worker != null && box.worker.media.player != null && box.worker.media.player.getState() == state;
    }

    @Test
    public void playWarnsItsOkPlaysAndPauseResumeAndStopWork() throws Exception {
        click(play);
        Phone.waitFor(() -> Phone.current() instanceof Alert);
        assertTrue(((Alert) Phone.current()).getString().contains("data-intensive"));
        Phone.press("OK");
        Phone.waitFor(() -> playerIs(Player.STARTED) && showsPause());
        assertSame(THJava.host.getViewport(), Phone.current());
        Worker worker = box.worker;

        click(play);
        // Pausing leaves the player prefetched rather than closed, so the same worker can resume
        // it.
        Phone.waitFor(() -> playerIs(Player.PREFETCHED) && !showsPause());
        click(play);
        Phone.waitFor(() -> playerIs(Player.STARTED) && showsPause());
        assertSame(worker, box.worker);

        click(stop);
        // Stop ends playback: the player is closed, box.worker is cleared and the play icon
        // returns.
        Phone.waitFor(() -> worker.media.player.getState() == Player.CLOSED && box.worker == null && !showsPause());
    }

    @Test
    public void withFlagBitTwoPlayStartsWithoutTheWarning() throws Exception {
        // Flag value 2 skips the data warning, so no alert appears before playback.
        Flags.flags = 2;
        click(play);
        Phone.waitFor(() -> playerIs(Player.STARTED) && showsPause());
        assertSame(THJava.host.getViewport(), Phone.current());
    }
}
