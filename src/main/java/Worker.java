import javax.microedition.io.HttpConnection;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the media of a video's box from the page server; while the box is paused it waits
 * on lock until the play button wakes it, then starts the player again.
 */
public final class Worker extends Thread {

    static final class Media {
        Player player;
        boolean closed = false;
    }

    final Object lock = new Object();
    final Media media = new Media();
    private final Viewport box;

    Worker(Viewport box) {
        this.box = box;
    }

    public void run() {
        try {
            HttpConnection c = NetSession.open(box.src);
            Player player = Manager.createPlayer(c.openInputStream(), c.getType());
            synchronized (lock) {
                media.player = player;
                boolean start = true;
                while (!media.closed) {
                    if (start) {
                        player.start();
                        show(1);
                        start = false;
                    } else if (box.mode == 1 && player.getState() != Player.STARTED) {
                        show(0);
                        lock.wait();
                        start = true;
                    } else {
                        lock.wait(200);
                    }
                }
                player.close();
            }
        } catch (Exception e) {
        }
        if (box.worker == this) {
            box.worker = null;
        }
        show(0);
    }

    private void show(int state) {
        box.button.setState(state);
        THJava.host.getViewport().render();
    }
}
