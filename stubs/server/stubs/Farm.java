/*
 * Stand-in for the farm, passport and sign-in services on 127.0.0.1 (not the real services, not a
 * real OAuth server): holds the farm's users, their tokens, terms and blocked flags, the wallets
 * registered per user and each user's farm load, and answers oauth/authorize, passport v1/user,
 * terms/accept and farm/v3 from that state. A run changes the state through the public methods,
 * as the farm's operator would (create a user, block them, ...), and signs in with signInAs.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToLongFunction;

public final class Farm {

    /** A farm account. */
    public static final class User {
        public final long id;
        public final String email;
        final String token = UUID.randomUUID().toString();
        volatile boolean termsAccepted = true;
        volatile boolean blocked;
        volatile String mainWallet;
        volatile String farmWallet;
        volatile long mainAssignedAt;
        volatile long farmAssignedAt;
        volatile long totalMaxLoad;
        volatile long availableMaxLoad;

        User(long id, String email) {
            this.id = id;
            this.email = email;
        }

        public String mainWallet() {
            return mainWallet;
        }

        public boolean termsAccepted() {
            return termsAccepted;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    /** Every registered wallet address and the user it belongs to. */
    private final Map<String, User> owners = new ConcurrentHashMap<>();
    private volatile User signingIn;
    /** Balance of an address in satoshi; the backend hands it the ledger's. */
    ToLongFunction<String> balances = address -> 0L;

    void register(HttpServer server) {
        server.createContext("/oauth/oauth/authorize", this::authorize);
        server.createContext("/passport/v1/user", exchange -> answer(exchange, this::user));
        server.createContext("/api/terms/accept", exchange -> answer(exchange, this::acceptTerms));
        server.createContext("/api/farm/v3/", exchange -> answer(exchange, this::farm));
    }

    // The operator's side

    public User createUser(String email) {
        User user = new User(users.size() + 1, email);
        users.put(user.token, user);
        return user;
    }

    public void block(User user) {
        user.blocked = true;
    }

    public void setTermsNotAccepted(User user) {
        user.termsAccepted = false;
    }

    /** The user that the sign-in page signs in next. */
    public void signInAs(User user) {
        signingIn = user;
    }

    /** The user's main wallet, as registered from the wallet app earlier. */
    public void registerMainWallet(User user, String address) {
        owners.put(address, user);
        user.mainWallet = address;
        user.mainAssignedAt = System.currentTimeMillis();
    }

    /** Gives the user a farm wallet, as the farm app does, and its load in satoshi. */
    public void createFarmWallet(User user, String address, long totalMaxLoad, long availableMaxLoad) {
        owners.put(address, user);
        user.farmWallet = address;
        user.farmAssignedAt = System.currentTimeMillis();
        user.totalMaxLoad = totalMaxLoad;
        user.availableMaxLoad = availableMaxLoad;
    }

    // The services

    /** The sign-in page: signs in the chosen user and redirects to redirect_uri with the token. */
    private void authorize(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        User user = signingIn;
        String redirect = query.get("redirect_uri");
        if (user == null || redirect == null || !"token".equals(query.get("response_type"))) {
            BackendServer.reply(exchange, 400, oauthError("invalid_request", null));
            return;
        }
        exchange.getResponseHeaders().add("Location", redirect + "?accessToken=" + user.token);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private Object user(HttpExchange exchange, User user) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("userId", user.id);
        profile.put("email", user.email);
        profile.put("language", "en");
        profile.put("invite_code", "invite-" + user.id);
        return BackendServer.success(profile);
    }

    private Object acceptTerms(HttpExchange exchange, User user) {
        user.termsAccepted = true;
        return BackendServer.success(new JsonObject());
    }

    private Object farm(HttpExchange exchange, User user) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/farm/v3/".length());
        String method = exchange.getRequestMethod();
        if (path.equals("farm")) {
            Map<String, Object> load = new LinkedHashMap<>();
            load.put("totalMaxLoad", user.totalMaxLoad);
            load.put("availableMaxLoad", user.availableMaxLoad);
            return BackendServer.success(load);
        } else if (path.equals("wallets") && method.equals("GET")) {
            List<Object> wallets = new ArrayList<>();
            if (user.mainWallet != null) {
                wallets.add(wallet(user.mainWallet, "MAIN", user.mainAssignedAt));
            }
            if (user.farmWallet != null) {
                wallets.add(wallet(user.farmWallet, "FARM", user.farmAssignedAt));
            }
            return BackendServer.success(wallets);
        } else if (path.equals("wallets") && method.equals("POST")) {
            JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            JsonObject address = body.getAsJsonObject("address");
            if (!"MAIN".equals(address.get("type").getAsString())) {
                return BackendServer.error("invalid_wallet_type");
            }
            String wallet = address.get("address").getAsString();
            User owner = owners.putIfAbsent(wallet, user);
            if (owner != null && owner != user) {
                return BackendServer.error("wallet_already_registered_for_some_user");
            }
            if (user.mainWallet != null && !user.mainWallet.equals(wallet)) {
                owners.remove(user.mainWallet);
            }
            user.mainWallet = wallet;
            user.mainAssignedAt = System.currentTimeMillis();
            return BackendServer.success(wallet(wallet, "MAIN", user.mainAssignedAt));
        } else if (path.startsWith("wallets/")) {
            String wallet = path.substring("wallets/".length());
            if (!wallet.equals(user.mainWallet) && !wallet.equals(user.farmWallet)) {
                return BackendServer.error("wallet_not_found");
            }
            boolean farm = wallet.equals(user.farmWallet);
            Map<String, Object> info = wallet(null, farm ? "FARM" : "MAIN", farm ? user.farmAssignedAt : user.mainAssignedAt);
            info.put("walletStatus", "ACTIVE");
            info.put("balance", balances.applyAsLong(wallet));
            return BackendServer.success(info);
        }
        return null;
    }

    private static Map<String, Object> wallet(String address, String type, long assignedAt) {
        Map<String, Object> wallet = new LinkedHashMap<>();
        if (address != null) {
            wallet.put("address", address);
        }
        wallet.put("walletType", type);
        wallet.put("assignedAt", assignedAt);
        return wallet;
    }

    /** A service of the farm token, answered for the token's user (minting-bot calls too). */
    interface Service {
        Object answer(HttpExchange exchange, User user) throws IOException;
    }

    /**
     * Answers a call made with a farm token: 401 for an unknown token, 403 in the OAuth shape for a
     * blocked user or one who has not accepted the terms (only terms/accept itself is let through).
     */
    void answer(HttpExchange exchange, Service service) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        User user = authorization == null ? null : users.get(authorization.replaceFirst("^Bearer ", ""));
        Object body;
        int status = 200;
        if (user == null) {
            status = 401;
            body = oauthError("invalid_token", null);
        } else if (user.blocked) {
            status = 403;
            body = oauthError("user_blocked", "User account is locked");
        } else if (!user.termsAccepted && !exchange.getRequestURI().getPath().endsWith("/terms/accept")) {
            status = 403;
            body = oauthError("terms_not_accepted", null);
        } else {
            body = service.answer(exchange, user);
        }
        if (body == null) {
            status = 404;
            body = BackendServer.error("not_found");
        }
        BackendServer.reply(exchange, status, body);
    }

    private static Map<String, Object> oauthError(String code, String description) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", code);
        body.put("error_description", description);
        return body;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
