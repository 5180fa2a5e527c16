import javax.microedition.lcdui.Image;

/**
 * Loads an image from the MIDlet's resources; null where there is none.
 */
public final class ImageLoader {

    static Image load(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            return null;
        }
    }
}
