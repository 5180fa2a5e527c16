/**
 * The browser: its screen and the URL of the page it shows.
 */
public final class Browser {

    private final Viewport viewport = new Viewport();
    String url;

    final Viewport getViewport() {
        return viewport;
    }

    final void reload() {
        if (url != null) {
            THJava.openUrl(url);
        }
    }
}
