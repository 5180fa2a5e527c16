/**
 * A rectangle on a page or on the screen: the base of its buttons and bars.
 */
public class Component {

    int x;
    int y;
    int right;
    int bottom;
    PageView page;
    int kind = 0;

    final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        right = x + width;
        bottom = y + height;
    }

    final int getWidth() {
        return right - x;
    }

    final int getHeight() {
        return bottom - y;
    }

    final boolean contains(int px, int py) {
        return px >= x && px < right && py >= y && py < bottom;
    }
}
