/*
 * Stand-in for the app's backend on 127.0.0.1 (not the real service): serves the remote config JSON
 * that AppConfigService fetches, pointing every API URL of it back at this server, and the
 * wallet/ledger API routes the app calls. Started by the tests and by the README's start command.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {
    /** The setting that points the app's config URL at a server (read by AppConfigService). */
    public static final String CONFIG_URL_PROPERTY = "platincoins.config.url";

    private HttpServer server;
    private static final Gson gson = new Gson();
    /** The farm, passport and sign-in services and their state. */
    public final Farm farm = new Farm();
    /** The activation state of the secure boxes. */
    public final PlcBox boxes = new PlcBox();

    /** Ledger state: the chain's special addresses. */
    private final String moneybox = "PMoneyboxAddress1111111111111111111";
    private final String[] burnAddresses = {"PBurnAddress111111111111111111111111"};
    private final String[] commerceFeeAddresses = {"PCommerceFeeAddress11111111111111111"};
    /** The chain's addresses, balances and transactions (the host credits them through it). */
    public final Ledger ledger = new Ledger(moneybox);
    /** The minting units of the farm's users. */
    public final MintingBot mintingBot = new MintingBot(farm, ledger, moneybox);
    /** PlatinHero projects, PlatinDeal orders and smart-contract orders, paid over the ledger. */
    public final Payments payments = new Payments(ledger, moneybox);
    /** The parts that answer API paths (under /api/), each in turn. */
    private final List<Api> apis = List.of(ledger, payments);

    /** A part of the stand-in: the answer to an API path, or null for a path it does not serve. */
    interface Api {
        Object answer(String path, HttpExchange exchange);
    }

    private BackendServer(int port) throws IOException {
        farm.balances = address -> ledger.balance(address, false);
        serve(port);
    }

    private void serve(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        farm.register(server);
        boxes.register(server);
        mintingBot.register(server);
        server.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one) and points the app's setting at it. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        System.setProperty(CONFIG_URL_PROPERTY, backend.url("/config/"));
        return backend;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves again on the same port after stop(), with the state it had. */
    public void restart() throws IOException {
        serve(server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object body;
        int status = 200;
        if (path.equals("/config/wallet.json")) {
            body = config();
        } else if (path.equals("/api/v2/public/info/getblockchaininfo")) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("moneybox", moneybox);
            info.put("burnAddresses", Arrays.asList(burnAddresses));
            info.put("commerceFeeAddresses", Arrays.asList(commerceFeeAddresses));
            body = success(info);
        } else if ((body = path.startsWith("/api/") ? answer(path.substring(5), exchange) : null) == null) {
            status = 404;
            body = error("not_found");
        }
        reply(exchange, status, body);
    }

    static void reply(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, HttpExchange exchange) {
        for (Api api : apis) {
            Object body = api.answer(path, exchange);
            if (body != null) {
                return body;
            }
        }
        return null;
    }

    private JsonObject config() {
        JsonObject android = new JsonObject();
        android.addProperty("actual_version_num", 497);
        android.addProperty("actual_version_name", "v.2.9.0");
        android.addProperty("min_version_name", "v.2.0.0");
        android.addProperty("min_version_num", 400);
        JsonObject appInfo = new JsonObject();
        appInfo.add("android", android);
        JsonObject config = new JsonObject();
        config.addProperty("prirotia_api_url", url("/api/"));
        config.add("app_info", appInfo);
        config.addProperty("platinhero_web_url", url("/hero/"));
        config.addProperty("oauth_api_url", url("/oauth/"));
        config.addProperty("passport_api_url", url("/passport/"));
        config.addProperty("plc_explorer_url", url("/explorer/"));
        config.addProperty("prirotia_web_url", url("/web/"));
        config.addProperty("prirotia_public_web_url", url("/public/"));
        config.addProperty("passport_web_url", url("/passport-web/"));
        config.addProperty("passport_back_url", url("/passport-back/"));
        config.addProperty("passport_application", "wallet");
        config.addProperty("oauth_client_id", "wallet-client");
        return config;
    }

    static Map<String, Object> success(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("state", "success");
        body.put("data", data);
        return body;
    }

    static Map<String, Object> error(String code) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("state", "error");
        body.put("errors", Map.of("_common", Arrays.asList(code)));
        return body;
    }

    /** Runs the server alone: java stubs.BackendServer [port]. */
    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Backend stand-in at " + backend.url("/config/"));
        Thread.currentThread().join();
    }
}
