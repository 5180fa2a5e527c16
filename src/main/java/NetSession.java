import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * One request to the page server, found through the setting (system property) "pageserver".
 * Its answer is a line a thing: the server's version, the page's title, then a line a video
 * with its x, y, width, height and media path.
 */
public final class NetSession {

    static NetSession current;
    int state = 0; // 0 connecting, 1 reading, 2 done

    static HttpConnection open(String path) throws IOException {
        return (HttpConnection) Connector.open(
                System.getProperty("pageserver", "http://localhost:8472") + path);
    }

    final PageView load(String url) throws IOException {
        current = this;
        HttpConnection c = open("/?" + url);
        try {
            InputStream in = c.openInputStream();
            state = 1;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) {
                out.write(b);
            }
            Vector lines = split(new String(out.toByteArray(), "UTF-8"), '\n');
            AppState.serverVersion = (String) lines.elementAt(0);
            return new PageView(lines);
        } finally {
            c.close();
            state = 2;
        }
    }

    static Vector split(String s, char separator) {
        Vector parts = new Vector();
        int start = 0;
        for (int end = s.indexOf(separator); end >= 0; end = s.indexOf(separator, start)) {
            parts.addElement(s.substring(start, end));
            start = end + 1;
        }
        parts.addElement(s.substring(start));
        return parts;
    }
}
