package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in, on this machine, for the two servers the app asks and that can't be reached here: the
 * geocoding service (GET .../geocode/json?address=..., answered from its own table of the seed's
 * places) and the app's device-check server (GET .../device_check?android_id=..., a new number for
 * each device it has not seen). start() points Java's http proxy setting at it, so the app keeps
 * its own plain-http URLs.
 */
public class StubServer implements HttpHandler {

    /**
     * "<ostan> <city>" to {latitude, longitude}.
     */
    public final Map<String, double[]> places = new HashMap<String, double[]>();
    final Map<String, Integer> devices = new HashMap<String, Integer>();
    HttpServer server;

    public StubServer() {
        place("تهران تهران", 35.6892, 51.3890);
        place("تهران ورامین", 35.3242, 51.6457);
        place("تهران دماوند", 35.7178, 52.0650);
        place("خراسان رضوی مشهد", 36.2605, 59.6168);
        place("خراسان رضوی نیشابور", 36.2133, 58.7958);
        place("خراسان رضوی سبزوار", 36.2152, 57.6678);
        place("اصفهان اصفهان", 32.6546, 51.6680);
        place("اصفهان کاشان", 33.9850, 51.4100);
        place("اصفهان نجف‌آباد", 32.6324, 51.3650);
        place("فارس شیراز", 29.5918, 52.5837);
        place("فارس مرودشت", 29.8742, 52.8025);
        place("فارس کازرون", 29.6190, 51.6543);
    }

    void place(String address, double latitude, double longitude) {
        places.put(address, new double[]{latitude, longitude});
    }

    /**
     * Starts on a free port of 127.0.0.1 and sends the JVM's plain-http requests to it.
     */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /**
     * Stops answering; the proxy setting stays, so later requests fail as with no connection.
     */
    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        String body;
        if (path.endsWith("/geocode/json")) {
            // Only an exact "<ostan> <city>" key matches here, whereas a real geocoding service
            // also resolves partial or differently worded addresses.
            double[] location = places.get(query.get("address"));
            body = location == null ? "{\"results\":[],\"status\":\"ZERO_RESULTS\"}"
                    : "{\"results\":[{\"geometry\":{\"location\":{\"lat\":" + location[0] + ",\"lng\":"
                    + location[1] + "}}}],\"status\":\"OK\"}";
        } else if (path.endsWith("/device_check")) {
            synchronized (devices) {
                String device = query.get("android_id");
                if (!devices.containsKey(device)) {
                    devices.put(device, devices.size() + 1);
                }
                body = "{\"DeviceID\":\"" + devices.get(device) + "\"}";
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
