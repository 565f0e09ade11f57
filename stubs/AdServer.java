// Stand-in for the SDK's ad server, which is an ad service and is not rebuilt here. It speaks the
// protocol of the SDK (sync, ad, event, log, media and tracker URLs) on loopback and prints one
// line per request that it gets. Run: java stubs/AdServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

public class AdServer {
    private static final Map<String, Color> FORMATS = Map.of("banner", new Color(0x1E88E5), "interstitial", new Color(0xFB8C00));

    public static void main(String[] args) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, Integer.parseInt(args[0])), 0);
        String base = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/sync")) {
                send(exchange, 200, "application/json", "{\"enabled\": true, \"requestTimeout\": 5000}".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/ad")) {
                String format = query.getOrDefault("format", "");
                if (!FORMATS.containsKey(format)) send(exchange, 204, null, new byte[0]);
                else send(exchange, 200, "application/json", ad(base, format, query).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/media/") && FORMATS.containsKey(query.get("format"))) {
                send(exchange, 200, "image/png", png(FORMATS.get(query.get("format"))));
            } else {
                send(exchange, 200, null, new byte[0]);
            }
        });
        server.start();
        System.out.println("Stand-in ad server on " + base);
    }

    // The ad for one request: a fresh id, an hour to live, media and trackers on this server
    private static String ad(String base, String format, Map<String, String> query) {
        String suffix = query.get("suffix");
        String id = UUID.randomUUID().toString();
        String store = "https://play.google.com/store/apps/details?id=" + URLEncoder.encode(query.getOrDefault("publisherId", ""), StandardCharsets.UTF_8);
        String secondary = format.equals("interstitial") ? asset(base, format, "secondary") : "";
        return "{\"id\": \"" + id + "\", \"placementId\": " + quote(suffix == null ? format : format + "-" + suffix)
                + ", \"expiresAt\": " + (System.currentTimeMillis() + 3_600_000) + ", \"clickUrl\": " + quote(store)
                + ", \"trackers\": {\"impression\": [\"" + base + "track/impression?ad=" + id + "\"], \"click\": [\""
                + base + "track/click?ad=" + id + "\"]}, \"content\": {\"primary\": {\"assets\": ["
                + asset(base, format, "primary") + "]}, \"secondary\": {\"assets\": [" + secondary + "]}}}";
    }

    private static String asset(String base, String format, String name) {
        return "{\"media\": {\"id\": \"" + name + "\", \"type\": \"image\", \"url\": \"" + base + "media/" + name + ".png?format=" + format + "\"}}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
        var graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 320, 50);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, status == 204 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
