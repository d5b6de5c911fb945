/*
 * Stand-in for the backend's secure-box registry (plcbox/status.json, not the real service): the
 * activation state of each box serial, as the run sets it (not_found until set).
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlcBox {
    private final Map<String, String> activations = new ConcurrentHashMap<>();

    void register(HttpServer server) {
        server.createContext("/api/plcbox/status.json", exchange -> {
            JsonObject body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            String status = activations.getOrDefault(body.get("serial_number").getAsString(), "not_found");
            BackendServer.reply(exchange, 200, Map.of("status", "success", "data", Map.of("status", status)));
        });
    }

    /** Sets a box's activation state: not_found, pending, activated or rejected. */
    public void setActivation(String serial, String status) {
        activations.put(serial, status);
    }
}
