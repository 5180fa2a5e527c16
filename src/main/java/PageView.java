import java.util.Vector;

/**
 * A page as the page server laid it out: its title, icon, components and scroll position.
 */
public final class PageView {

    String title;
    String iconPath = null;
    final Vector components = new Vector();
    int width = 0;
    int height = 0;
    int scrollX = 0;
    int scrollY = 0;
    boolean scrollLocked = false;

    PageView(Vector lines) {
        title = (String) lines.elementAt(1);
        for (int i = 2; i < lines.size(); i++) {
            Vector v = NetSession.split((String) lines.elementAt(i), ' ');
            // Lines with any other number of fields are skipped, such as the empty last line after
            // a final newline.
            if (v.size() == 5) {
                new Viewport(this, Integer.parseInt((String) v.elementAt(0)),
                        Integer.parseInt((String) v.elementAt(1)),
                        Integer.parseInt((String) v.elementAt(2)),
                        Integer.parseInt((String) v.elementAt(3)), (String) v.elementAt(4));
            }
        }
    }

    final int getScrollX() {
        return scrollX;
    }

    final int getScrollY() {
        return scrollY;
    }

    final void lockScroll() {
        scrollLocked = true;
    }

    final void unlockScroll() {
        scrollLocked = false;
    }
}
