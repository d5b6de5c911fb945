/*
 * Stand-in for the farm's minting-bot service (not the real service): the minting units of the
 * farm's users and their state (the owner's account, the wallet a unit pays, offline -> online ->
 * deactivation requested -> confirmed, expired). For the farm token's user it answers
 * minting-bot/v2/{n} and the bot-contract calls over the ledger: publishbotcontracttx puts the
 * unit's contract on the chain (a drop a day to the wallet, frozen until it falls due);
 * destroybotcontracttx drafts the deactivation, which the wallet signs and sendtx takes into the
 * chain, cancelling the drops not yet due. A run sets units up as the farm's operator would.
 */
package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bitcoinj.core.Sha256Hash;

public final class MintingBot {
    public static final long DAY = 86_400_000L;

    /** A minting unit of a farm account. */
    public static final class Unit {
        public final int orderNum;
        final Farm.User owner;
        /** The package's code: bot2_<name>_1, or mu_migrated_<name>_1 for a migrated unit. */
        final String code;
        /** What the unit pays a day, in satoshi. */
        final long drop;
        final long createdAt = System.currentTimeMillis();
        final long expiredAt;
        volatile String status = "OFFLINE";
        volatile String wallet;
        volatile Ledger.Tx contract;
        volatile Long deactivatedAt;

        Unit(int orderNum, Farm.User owner, String code, long drop, long expiredAt) {
            this.orderNum = orderNum;
            this.owner = owner;
            this.code = code;
            this.drop = drop;
            this.expiredAt = expiredAt;
        }

        public String status() {
            return System.currentTimeMillis() > expiredAt ? "EXPIRED" : status;
        }
    }

    private final Farm farm;
    private final Ledger ledger;
    private final String moneybox;
    private final Map<Integer, Unit> units = new ConcurrentHashMap<>();

    MintingBot(Farm farm, Ledger ledger, String moneybox) {
        this.farm = farm;
        this.ledger = ledger;
        this.moneybox = moneybox;
    }

    void register(HttpServer server) {
        server.createContext("/api/minting-bot/v2/", exchange -> farm.answer(exchange, this::details));
        server.createContext("/api/v2/private/publishbotcontracttx", exchange -> farm.answer(exchange, this::publish));
        server.createContext("/api/v2/private/destroybotcontracttx", exchange -> farm.answer(exchange, this::destroy));
    }

    // The operator's side

    /** A unit of the package `code` for the user, paying `drop` satoshi a day until expiredAt (ms). */
    public Unit createUnit(Farm.User owner, int orderNum, String code, long drop, long expiredAt) {
        Unit unit = new Unit(orderNum, owner, code, drop, expiredAt);
        units.put(orderNum, unit);
        return unit;
    }

    // The services

    /** A unit is found only for its own account. */
    private Unit unit(Farm.User user, int orderNum) {
        Unit unit = units.get(orderNum);
        return unit != null && unit.owner == user ? unit : null;
    }

    private Object details(HttpExchange exchange, Farm.User user) {
        String path = exchange.getRequestURI().getPath();
        Unit unit = unit(user, Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
        if (unit == null) {
            return BackendServer.error("not_found");
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> drops = new ArrayList<>();
        long paid = 0;
        Long lastAt = null;
        Long nextAt = null;
        for (Ledger.Output output : unit.contract == null ? List.<Ledger.Output>of() : unit.contract.outputs) {
            boolean due = output.locktime <= now;
            boolean cancelled = output.spentIn != null && !due;
            Map<String, Object> drop = new LinkedHashMap<>();
            drop.put("dropAt", output.locktime);
            drop.put("amount", (double) output.value / Ledger.COIN);
            drop.put("wallet", output.address);
            drop.put("txId", unit.contract.txid);
            drop.put("status", cancelled ? "MISSED" : due ? "COMPLETED" : "PENDING");
            drops.add(drop);
            if (due) {
                paid += output.value;
                lastAt = output.locktime;
            } else if (nextAt == null && !cancelled) {
                nextAt = output.locktime;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", "unit-" + unit.orderNum);
        data.put("orderNum", unit.orderNum);
        data.put("lastActivationTxId", unit.contract == null ? "" : unit.contract.txid);
        data.put("incomeAmount", (double) unit.drop / Ledger.COIN);
        data.put("totalIncomeAmount", (double) paid / Ledger.COIN);
        data.put("createdAt", unit.createdAt);
        data.put("expiredAt", unit.expiredAt);
        data.put("deactivatedAt", unit.deactivatedAt);
        data.put("status", unit.status());
        String name = unit.code.replaceAll("^(bot2|mu_migrated)_|_1$", "");
        data.put("packageInfo", Map.of("code", unit.code, "name", name, "cost", 100.0));
        data.put("drops", drops);
        data.put("activeMuCount", unit.status().equals("ONLINE") ? 1 : 0);
        data.put("expiredMuCount", unit.status().equals("EXPIRED") ? 1 : 0);
        data.put("lastMuDropAmount", lastAt == null ? 0.0 : (double) unit.drop / Ledger.COIN);
        data.put("lastMuDropAt", lastAt == null ? 0L : lastAt);
        data.put("nextMuDropAmount", nextAt == null ? 0.0 : (double) unit.drop / Ledger.COIN);
        data.put("nextMuDropAt", nextAt == null ? 0L : nextAt);
        return BackendServer.success(data);
    }

    /** Activation: the contract pays the unit's drops to the user's main wallet (no signature). */
    private Object publish(HttpExchange exchange, Farm.User user) {
        JsonObject body = Ledger.json(exchange);
        Unit unit = unit(user, body.get("orderNum").getAsInt());
        if (unit == null) {
            return BackendServer.error("not_found");
        }
        String from = body.get("from").getAsString();
        synchronized (unit) {
            switch (unit.status()) {
                case "EXPIRED":
                    return BackendServer.error("bot_already_expired");
                case "ONLINE":
                    return BackendServer.error("bot_already_activated");
                case "DEACTIVATION_REQUESTED":
                    return BackendServer.error("bot_deactivation_already_requested");
                default:
                    break;
            }
            if (!from.equals(user.mainWallet())) {
                return BackendServer.error("wrong_wallet");
            }
            long now = System.currentTimeMillis();
            Ledger.Tx contract = new Ledger.Tx(Sha256Hash.of((unit.orderNum + from + now).getBytes()).toString(), "BOT_CONTRACT", now);
            long total = 0;
            for (long at = now + DAY; at <= unit.expiredAt; at += DAY) {
                contract.outputs.add(new Ledger.Output(from, unit.drop, at));
                total += unit.drop;
            }
            Ledger.Output source = new Ledger.Output(moneybox, total + Ledger.FEE, null);
            source.spentIn = contract.txid;
            contract.spends.add(source);
            contract.minting.put("coreAddress", moneybox);
            contract.minting.put("benAddress", from);
            contract.minting.put("frozenAmount", total);
            ledger.record(contract);
            unit.contract = contract;
            unit.wallet = from;
            unit.deactivatedAt = null;
            unit.status = "ONLINE";
            return BackendServer.success(Map.of("txId", contract.txid));
        }
    }

    /** Deactivation: a transaction of the unit's wallet, which cancels the drops not yet due once sent. */
    private Object destroy(HttpExchange exchange, Farm.User user) {
        JsonObject body = Ledger.json(exchange);
        Unit unit = unit(user, body.get("orderNum").getAsInt());
        if (unit == null) {
            return BackendServer.error("not_found");
        }
        String from = body.get("from").getAsString();
        synchronized (unit) {
            switch (unit.status()) {
                case "DEACTIVATION_CONFIRMED":
                    return BackendServer.error("bot_deactivation_already_confirmed");
                case "OFFLINE":
                case "EXPIRED":
                    return BackendServer.error("bot_already_deactivated");
                default:
                    break;
            }
            if (!from.equals(unit.wallet)) {
                return BackendServer.error("wrong_wallet");
            }
            long now = System.currentTimeMillis();
            List<Ledger.Output> pending = new ArrayList<>();
            for (Ledger.Output output : unit.contract.outputs) {
                if (output.locktime > now && output.spentIn == null) {
                    pending.add(output);
                }
            }
            long cancelled = pending.stream().mapToLong(o -> o.value).sum();
            Ledger.Tx[] deactivation = new Ledger.Tx[1];
            try {
                Map<String, Object> draft = ledger.draft("BOT_CONTRACT_DEACTIVATION", from,
                        body.get("fromPubKey").getAsString(), List.of(), 0, 0, tx -> {
                            tx.minting.put("benAddress", from);
                            tx.minting.put("frozenAmount", -cancelled);
                            deactivation[0] = tx;
                        }, () -> {
                            synchronized (unit) {
                                pending.forEach(o -> o.spentIn = deactivation[0].txid);
                                unit.deactivatedAt = System.currentTimeMillis();
                                unit.status = "DEACTIVATION_CONFIRMED";
                            }
                        });
                unit.status = "DEACTIVATION_REQUESTED";
                return BackendServer.success(draft);
            } catch (Ledger.Refusal refusal) {
                return BackendServer.error(refusal.code);
            }
        }
    }
}
