/*
 * Paints the top status bar: a cached background image plus a label and up to three icons chosen
 * from global application state. The first paint draws a solid background, two slanted gradient
 * bands and an optional logo into buffer, and later paints only copy that image. The rest depends
 * on THJava flags: a URL label in spinner mode, an offline row of small drawn glyphs with an icon,
 * or else the page icon, a centred title and optional pop-up and bookmark icons. The constructor
 * also sets the static barHeight, which drawIcon uses to centre icons vertically.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StatusBar extends Component {

    private Image icon;
    private String title;
    private TextFont font;
    /**
     * Shared by all instances and overwritten by each constructor; it is at least 20, so a
     * 14-pixel font gives 20 and an 18-pixel font gives 22.
     */
    static int barHeight = 0;
    /**
     * Created on the first paint and only copied after that; nothing shown here clears it.
     */
    Image buffer = null;

    public StatusBar(int parentWidth) {
        page = null;
        // Viewports 160 pixels wide or narrower get font 1, and wider ones get font 2.
        font = AppState.getFont(THJava.host.getViewport().width <= 160 ? 1 : 2);
        barHeight = Math.max(font.getHeight() + 4, 20);
        setBounds(0, 0, parentWidth, barHeight);
        title = "";
    }

    final void paint(Graphics g) {
        int x1 = x;
        int y1 = y;
        int width = getWidth();
        Font f = g.getFont();
        int old = g.getColor();
        // Any exception while painting is swallowed, and the finally block restores the caller's
        // font and colour either way.
        try {
            if (null == buffer) {
                // background with two gradient bands and the logo on the right
                int w = getWidth();
                int h = getHeight();
                Image logo = null;
                try {
                    // If the logo fails to load, logo stays null and the gradients span the full
                    // width.
                    logo = Image.createImage("/spiral.png");
                } catch (Exception e) {
                }
                buffer = Image.createImage(w, h);
                Graphics bufG = buffer.getGraphics();
                bufG.setColor(35, 70, 108);
                bufG.fillRect(0, 0, w, h);
                if (logo != null) {
                    w -= logo.getWidth();
                }
                // The gradient area excludes the logo: for width 240 and a 40-pixel logo, w is
                // 200, so the first band starts at 66 and is 100 wide, and the second starts at
                // 133 and is 67 wide.
                drawGradient(bufG, w / 3, y, w >> 1, h, 10, 60, 30);
                drawGradient(bufG, (w << 1) / 3, y, w - (w << 1) / 3, h, 10, 100, 0);
                if (logo != null) {
                    bufG.drawImage(logo, right - logo.getWidth(), y, Graphics.TOP | Graphics.LEFT);
                }
            }
            if (null != buffer) {
                g.drawImage(buffer, x, y, Graphics.TOP | Graphics.LEFT);
            }
            g.setColor(0xffffff);
            // Three layouts: in spinner mode, while busy or online, a URL label spans the
            // viewport; when offline, or busy with a session in state 0, the glyph row appears
            // with an icon at the right; otherwise the page icon, the title and the optional icons
            // are drawn.
            if (THJava.showSpinner && (THJava.busy || !THJava.offline)) {
                drawLabel(g, x, y + 2, THJava.host.getViewport().width, 2);
            } else if (THJava.offline || (THJava.busy && NetSession.current !=
                    null && NetSession.current.state == 0)) {
                drawLabel(g, x + 2, y + 2, width - 20 - 2, 0);
                drawIcon(g, x + width - 10 - 20, y + 2, 0);
            } else {
                boolean bookmark = false, openWindows = false;
                // Each optional icon takes 20 pixels off the label width; the bookmark icon
                // appears only when no menu is open and the settings count is positive.
                if (THJava.menu == null &&
                        AppState.settings.count > 0) {
                    bookmark = true;
                    width -= 20;
                }
                if (THJava.popupCount > 0) {
                    width -= 20;
                    openWindows = true;
                }
                drawIcon(g, x1 + 2, y1, 1);
                x1 += 20;
                // The label width is width - x1, with x1 already 20 past the left edge, so on a
                // 240-wide bar at x 0 with both icons the label gets 200 - 20 = 180.
                drawLabel(g, x1, y + 2, width - x1, 1);
                x1 += width - x1;
                if (openWindows) {
                    drawIcon(g, x1 + 2, y1, 2);
                    x1 += 20;
                }
                if (bookmark) {
                    drawIcon(g, x1 + 2, y1, 3);
                }
            }
        } catch (Exception e) {
        } finally {
            g.setFont(f);
            g.setColor(old);
        }
    }

    final void setTitle(String myTitle) {
        title = myTitle;
    }

    /**
     * Mixes two 0-255 channel values, with pct out of 256 as the weight on c2: blend(255, 0, 128)
     * gives 127.
     */
    private static int blend(int c2, int c1, int pct) {
        return ((c1 * (256 - pct) + c2 * pct) >> 8) & 255;
    }

    private static void drawGradient(Graphics g, int x, int y, int width,
            int height, int slant, int startLimit, int endLimit) {
        // Colours and alpha are fixed point with 6 fraction bits. Each row moves the base colour
        // from (45,91,117) by (204,111,-69) over the height. Within a row, alpha falls from
        // startLimit to endLimit and weights the band colour by alpha/256 against the background
        // (35,70,108).
        int j, i, alpha = startLimit << 6;
        int red = 45 << 6, green = 91 << 6, blue = 117 << 6, px, slope;
        int redDiff = 204;
        int greenDiff = 111;
        int blueDiff = -69;
        int redRatio, greenRatio, blueRatio;
        int alphaRatio = ((startLimit - endLimit) << 6) / width;

        redRatio = (redDiff << 6) / height;
        greenRatio = (greenDiff << 6) / height;
        blueRatio = (blueDiff << 6) / height;
        // Bands narrower than 20 pixels use half their width as the slant.
        if (20 > width) {
            slant = width >> 1;
        }
        // slope is the slant per row in 1/64 pixels, so row j starts j*slant/height pixels further
        // left; with slant 10 and height 20, slope is 32 and row 10 starts 5 pixels left of row 0.
        slope = 64 * slant / height;
        for (j = 0; j < height; ++j) {
            g.setColor(red >> 6, green >> 6, blue >> 6);
            px = x + slant - ((j * slope) >> 6);

            for (i = 0; i < width; ++i, ++px) {
                alpha -= alphaRatio;
                g.setColor(blend(red >> 6, 0x23, alpha >> 6), blend(green >> 6, 0x46,
                        alpha >> 6), blend(blue >> 6, 0x6c, alpha >> 6));
                g.drawLine(px, y + j, px, y + j);
            }
            alpha = startLimit << 6;
            red += redRatio;
            green += greenRatio;
            blue += blueRatio;
        }
    }

    /**
     * item 0 draws fixed small glyphs and returns without text, item 1 uses the page title, item 2
     * the text URL, and any other value a fixed name.
     */
    private void drawLabel(Graphics g, int x, int y, int width, int item) {
        String str = "none";
        switch (item) {
            case 1:
                if (null != AppState.current) {
                    str = AppState.current.title;
                }
                // An empty, null or "none" page title falls back to the title set through
                // setTitle, and if that is empty, to a fixed name.
                if (null == str || str.equals("") || str.equals("none")) {
                    if (!"".equals(title)) {
                        str = title;
                    } else {
                        str = "Stormrider's BOLT";
                    }
                }
                if (THJava.popupCount == 1) {
                    str = "Pop-Up: " + str;
                }
                break;
            case 0:
                g.setColor(0xffffff);
                int gx = x;
                int diff = getHeight() - 10;
                int gy = diff >> 1;
                g.drawRect(gx, gy, 7, 5);
                g.drawRect(gx + 1, gy + 1, 5, 3);
                g.drawRect(gx, gy + 4, 9, 5);
                g.drawRect(gx + 1, gy + 5, 7, 3);
                gx += 12;
                g.drawRect(gx, gy, 9, 9);
                g.drawRect(gx + 1, gy + 1, 7, 7);
                gx += 12;
                g.fillRect(gx, gy, 2, 10); // vertical
                g.fillRect(gx + 2, gy + 8, 5, 2); // horiz
                gx += 6;
                g.fillRect(gx, gy, 10, 2);
                g.fillRect(gx + 4, gy + 2, 2, 8);
                return;
            case 2:
                str = "URL";
                break;
            default:
                str = "Stormrider's BOLT";
                break;
        }
        // The text is wrapped to the width before it is measured, so the centring uses the text
        // that is actually drawn.
        str = TextWrapper.wrap(str, width, font, -1);
        int textWidth = font.withPadding(TextFont.stringWidth(str));
        // The title is centred on the bar rather than its area when that keeps it inside the area:
        // with a bar 240 wide, x 40, width 180 and text 100 wide, the area centre 130 is 10 right
        // of 120, so x moves by 40 - 10 to 70.
        if (item == 1) {
            int j = getWidth() >> 1;
            int i = x + (width >> 1);
            if (i > j) {
                if (((width - textWidth) >> 1) - (i - j) >= 0) {
                    x += ((width - textWidth) >> 1) - (i - j);
                }
            } else {
                x += (width - textWidth) >> 1;
            }
        } else {
            x += (width - textWidth) >> 1;
        }
        font.draw(g, str, x, y + font.getBaseline());
    }

    /**
     * Icon 1 falls back to a default image when the page has none, and icon 0 first paints a
     * background image aligned to the bottom of Images.icon. Icons shorter than barHeight are
     * centred vertically, and drawing errors are ignored.
     */
    private void drawIcon(Graphics g, int x, int y, int item) {
        icon = null;
        switch (item) {
            case 1:
                if (null != AppState.current) {
                    icon = ImageLoader.load(AppState.current.iconPath);
                }
                break;
            case 2:
                icon = ImageLoader.load("/popup.png");
                break;
            case 3:
                icon = Images.popupIcon;
                break;
            case 0:
                g.drawImage(Images.iconBackground, x - 3, y + Images.icon.getHeight() + 3
                        - Images.iconBackground.getHeight(), Graphics.TOP | Graphics.LEFT);
                icon = Images.icon;
                break;
        }
        if (icon == null && item == 1) {
            icon = Images.defaultIcon;
        }
        if (null != icon) {
            if (icon.getHeight() < barHeight) {
                y += (barHeight - icon.getHeight()) >> 1;
            }
            try {
                g.drawImage(icon, x, y, Graphics.TOP | Graphics.LEFT);
            } catch (Exception e) {

            }
        }
    }

}
