import javax.microedition.lcdui.Image;

/**
 * The browser's icons (the art is blank placeholder PNGs).
 */
public final class Images {

    static final Image icon = ImageLoader.load("/icon.png");
    static final Image iconBackground = ImageLoader.load("/iconbg.png");
    static final Image popupIcon = ImageLoader.load("/popupicon.png");
    static final Image defaultIcon = ImageLoader.load("/defaulticon.png");
}
