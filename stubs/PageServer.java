// The page server's plain stand-in: the real server renders web pages for the browser and
// can't be had here. Run: java stubs/PageServer.java PORT FOLDER
// FOLDER stands in for the web: http://HOST/PATH is the file FOLDER/HOST/PATH (index.html
// for an empty path). GET /?URL answers in lines: this server's version, the page's <title>,
// then a line a <video src width height>: x y width height media-path, laid out one under
// another. GET /PATH serves the file FOLDER/PATH with its type by extension.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PageServer {

    static final String VERSION = "1.0 (stand-in)";
    static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    static final Pattern VIDEO = Pattern.compile("<video\\b([^>]*)>", Pattern.CASE_INSENSITIVE);

    public static void main(String[] args) throws IOException {
        Path folder = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            URI request = exchange.getRequestURI();
            if (request.getRawQuery() != null) {
                answer(exchange, "text/plain; charset=utf-8", page(folder, URI.create(request.getRawQuery())).getBytes("UTF-8"));
            } else {
                Path file = folder.resolve(request.getPath().substring(1));
                String type = file.toString().endsWith(".mid") ? "audio/midi" : "application/octet-stream";
                answer(exchange, type, Files.isRegularFile(file) ? Files.readAllBytes(file) : null);
            }
        });
        server.start();
    }

    static String page(Path folder, URI url) throws IOException {
        String path = url.getPath() == null || url.getPath().isEmpty() ? "/" : url.getPath();
        Path file = folder.resolve(url.getHost() + (path.endsWith("/") ? path + "index.html" : path));
        if (!Files.isRegularFile(file)) {
            return VERSION + "\nNot found\n";
        }
        String html = Files.readString(file);
        Matcher title = TITLE.matcher(html);
        StringBuilder answer = new StringBuilder(VERSION + "\n" + (title.find() ? title.group(1).replaceAll("\\s+", " ").trim() : "") + "\n");
        int y = 30;
        for (Matcher video = VIDEO.matcher(html); video.find(); ) {
            int width = Integer.parseInt(attribute(video.group(1), "width", "160"));
            int height = Integer.parseInt(attribute(video.group(1), "height", "120"));
            URI media = URI.create("http://" + url.getHost() + path).resolve(attribute(video.group(1), "src", ""));
            answer.append("8 " + y + " " + width + " " + height + " /" + media.getHost() + media.getPath() + "\n");
            y += height + 34;
        }
        return answer.toString();
    }

    static String attribute(String attributes, String name, String otherwise) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(attributes);
        return m.find() ? m.group(1) : otherwise;
    }

    static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        exchange.getResponseBody().write(body == null ? new byte[0] : body);
        exchange.close();
    }
}
