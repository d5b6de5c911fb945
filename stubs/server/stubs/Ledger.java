/*
 * Part of the backend stand-in (not the real service): a small working ledger held in memory.
 * Coins live in outputs; an address's balance is its unspent outputs, and an output locked until
 * a later time counts as frozen (mintingFrozen). The host credits addresses (credit); the app
 * spends through a draft (createstandardtx and the contract create calls) whose every input it
 * signs, and sendtx verifies the signatures against the sender's public key before the draft
 * joins the chain. Answers v2/public/address, createstandardtx and sendtx.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Utils;

import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public final class Ledger implements BackendServer.Api {
    public static final long COIN = 100_000_000L;
    /** The fee of one transaction: 0.001 coin, the app's minimum commission. */
    public static final long FEE = 100_000L;
    /** The chain makes a block a minute; a transaction is in the first block after it. */
    public static final long BLOCK_TIME = 60_000L;

    /** A coded refusal; the server answers it as {"state":"error"} with the code. */
    public static final class Refusal extends RuntimeException {
        public final String code;

        public Refusal(String code) {
            super(code);
            this.code = code;
        }
    }

    /** An amount paid to an address, spendable from its locktime on (none: at once). */
    public static final class Output {
        public final String address;
        public final long value;
        public final Long locktime;
        String spentIn;

        public Output(String address, long value, Long locktime) {
            this.address = address;
            this.value = value;
            this.locktime = locktime;
        }

        boolean frozen(long now) {
            return locktime != null && locktime > now;
        }
    }

    /** A transaction of the chain: the outputs it spends and the ones it makes. */
    public static final class Tx {
        public final String txid;
        public final String type;
        public final long time;
        public final List<Output> spends = new ArrayList<>();
        public final List<Output> outputs = new ArrayList<>();
        /** The "minting" and "funding" parts of the transaction, as the chain shows them. */
        public final Map<String, Object> minting = new LinkedHashMap<>();
        public final Map<String, Object> funding = new LinkedHashMap<>();

        public Tx(String txid, String type, long time) {
            this.txid = txid;
            this.type = type;
            this.time = time;
        }

        long inputsValue() {
            return spends.stream().mapToLong(o -> o.value).sum();
        }

        long outputsValue() {
            return outputs.stream().mapToLong(o -> o.value).sum();
        }
    }

    /** A transaction built for a sender, waiting for the signatures of its inputs. */
    private static final class Draft {
        final Tx tx;
        final String pubKey;
        final Map<String, String> hashes = new LinkedHashMap<>();
        final Runnable onSend;

        Draft(Tx tx, String pubKey, Runnable onSend) {
            this.tx = tx;
            this.pubKey = pubKey;
            this.onSend = onSend;
        }
    }

    private final Gson gson = new Gson();
    private final String moneybox;
    private final List<Tx> chain = new ArrayList<>();
    private final Map<String, Draft> drafts = new HashMap<>();
    private long nonce;

    Ledger(String moneybox) {
        this.moneybox = moneybox;
    }

    /**
     * The host's part: the chain pays an address (satoshi) at a time (ms), as mined coins
     * (MINTING, from no input) or as a transaction of the given type from the moneybox. Returns
     * the transaction's id.
     */
    public String credit(String address, String type, long amount, long time) {
        return credit(address, type, amount, time, null);
    }

    /** The same, with the coins frozen at the address until lockedUntil (ms). */
    public synchronized String credit(String address, String type, long amount, long time, Long lockedUntil) {
        Tx tx = new Tx(Sha256Hash.of((address + type + amount + time + nonce++).getBytes()).toString(), type, time);
        if (type.equals("MINTING")) {
            tx.minting.put("coreAddress", moneybox);
            tx.minting.put("mintedAmount", amount);
        } else {
            Output source = new Output(moneybox, amount + FEE, null);
            source.spentIn = tx.txid;
            tx.spends.add(source);
        }
        if (!type.equals("STANDARD")) {
            tx.minting.put("benAddress", address);
        }
        if (lockedUntil != null) {
            tx.minting.put("coreAddress", address);
            tx.minting.put("frozenAmount", amount);
        }
        tx.outputs.add(new Output(address, amount, lockedUntil));
        chain.add(tx);
        return tx.txid;
    }

    /** Puts a transaction that needs no signature on the chain (a contract that a service runs). */
    synchronized void record(Tx tx) {
        chain.add(tx);
    }

    /** Spendable (false) or frozen (true) coins of an address now. */
    public synchronized long balance(String address, boolean frozen) {
        long now = System.currentTimeMillis();
        long sum = 0;
        for (Tx tx : chain) {
            for (Output output : tx.outputs) {
                if (output.address.equals(address) && output.spentIn == null && output.frozen(now) == frozen) {
                    sum += output.value;
                }
            }
        }
        return sum;
    }

    /**
     * Builds a transaction from the sender's spendable outputs: pays each of payTo, keeps
     * `freeze` locked at the sender until `lockedUntil`, gives the change back and leaves the fee
     * to the chain; `details` adds the contract's parts; `onSend` runs as sendtx takes it into the
     * chain and may refuse it.
     * Returns the create call's answer: the payload and the hash of each input to sign.
     */
    public synchronized Map<String, Object> draft(String type, String from, String fromPubKey, List<Output> payTo,
                                                  long freeze, long lockedUntil, Consumer<Tx> details, Runnable onSend) {
        checkSender(from, fromPubKey);
        if (payTo.stream().anyMatch(o -> o.value <= 0)) {
            throw new Refusal("invalid_request");
        }
        long paid = payTo.stream().mapToLong(o -> o.value).sum();
        long needed = paid + freeze + FEE;
        long now = System.currentTimeMillis();
        List<Output> spends = new ArrayList<>();
        long gathered = 0;
        for (Tx earlier : chain) {
            for (Output output : earlier.outputs) {
                if (gathered < needed && output.address.equals(from) && output.spentIn == null && !output.frozen(now)) {
                    spends.add(output);
                    gathered += output.value;
                }
            }
        }
        if (gathered < needed) {
            throw new Refusal("not_enough_money");
        }
        List<Output> outputs = new ArrayList<>(payTo);
        if (freeze > 0) {
            outputs.add(new Output(from, freeze, lockedUntil));
        }
        if (gathered > needed) {
            outputs.add(new Output(from, gathered - needed, null));
        }
        String payload = Utils.HEX.encode(gson.toJson(Arrays.asList(type, from, fromPubKey, now, nonce++, spends, outputs))
                .getBytes(StandardCharsets.UTF_8));
        Draft draft = new Draft(new Tx(Sha256Hash.of(payload.getBytes()).toString(), type, now), fromPubKey, onSend);
        draft.tx.spends.addAll(spends);
        draft.tx.outputs.addAll(outputs);
        if (details != null) {
            details.accept(draft.tx);
        }
        for (int i = 0; i < spends.size(); i++) {
            draft.hashes.put("input" + i, Sha256Hash.twiceOf((payload + i).getBytes()).toString());
        }
        drafts.put(payload, draft);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("amount", (double) paid / COIN);
        answer.put("fee", (double) FEE / COIN);
        answer.put("payload", payload);
        answer.put("inputs", draft.hashes);
        return answer;
    }

    /**
     * sendtx: every input's signature must verify against the sender's key (over the input's
     * hash with its bytes reversed, as the app signs it) and every output it spends must still be
     * unspent (a draft spent twice has too little money). Returns the transaction's id.
     */
    public synchronized String send(String payload, Map<String, String> signatures) {
        Draft draft = drafts.get(payload);
        if (draft == null) {
            throw new Refusal("transaction_expired");
        }
        ECKey key = ECKey.fromPublicOnly(Utils.HEX.decode(draft.pubKey));
        for (Map.Entry<String, String> input : draft.hashes.entrySet()) {
            String signature = signatures.get(input.getKey());
            if (signature == null || !verifies(key, input.getValue(), signature)) {
                throw new Refusal("sign_verification_error");
            }
        }
        drafts.remove(payload);
        if (draft.tx.spends.stream().anyMatch(o -> o.spentIn != null)) {
            throw new Refusal("not_enough_money");
        }
        if (draft.onSend != null) {
            draft.onSend.run();
        }
        draft.tx.spends.forEach(o -> o.spentIn = draft.tx.txid);
        chain.add(draft.tx);
        return draft.tx.txid;
    }

    private static boolean verifies(ECKey key, String hash, String signature) {
        try {
            return key.verify(Utils.reverseBytes(Utils.HEX.decode(hash)), Utils.HEX.decode(signature.toLowerCase()));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** from must be the address of fromPubKey: its 20 bytes after the prefix are the key's hash. */
    private static void checkSender(String from, String fromPubKey) {
        byte[] hash;
        try {
            hash = Utils.sha256hash160(Utils.HEX.decode(fromPubKey.toLowerCase()));
        } catch (RuntimeException e) {
            throw new Refusal("invalid_pubkey");
        }
        byte[] address = decodeAddress(from, "invalid_from_address");
        if (!Arrays.equals(hash, Arrays.copyOfRange(address, address.length - 20, address.length))) {
            throw new Refusal("invalid_pubkey");
        }
    }

    /** The prefix and hash of a Base58 address with a valid checksum. */
    static byte[] decodeAddress(String address, String code) {
        try {
            byte[] bytes = Base58.decodeChecked(address);
            if (bytes.length == 23) {
                return bytes;
            }
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Refusal(code);
    }

    /** v2/public/address: the address's totals and one page of its transactions of a type, newest first. */
    public synchronized Map<String, Object> addressData(String address, String type, int page, int size) {
        List<Tx> txs = new ArrayList<>();
        long received = 0;
        long sent = 0;
        long minted = 0;
        for (Tx tx : chain) {
            boolean spends = tx.spends.stream().anyMatch(o -> o.address.equals(address));
            long in = tx.outputs.stream().filter(o -> o.address.equals(address)).mapToLong(o -> o.value).sum();
            if (spends || in > 0) {
                received += in;
                sent += tx.spends.stream().filter(o -> o.address.equals(address)).mapToLong(o -> o.value).sum();
                minted += tx.type.equals("MINTING") ? in : 0;
                if (type == null || type.equals(tx.type)) {
                    txs.add(tx);
                }
            }
        }
        txs.sort(Comparator.comparingLong((Tx tx) -> tx.time).thenComparingInt(chain::indexOf).reversed());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Tx tx : txs.subList(Math.min(page * size, txs.size()), Math.min((page + 1) * size, txs.size()))) {
            items.add(describe(tx));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("address", address);
        data.put("totalSent", sent);
        data.put("totalReceived", received);
        data.put("blockCount", System.currentTimeMillis() / BLOCK_TIME);
        data.put("totalBalance", balance(address, false));
        data.put("mintingFrozen", balance(address, true));
        data.put("totalMinted", minted);
        data.put("totalCount", txs.size());
        data.put("tx", items);
        return data;
    }

    private Map<String, Object> describe(Tx tx) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("txid", tx.txid);
        item.put("time", tx.time);
        item.put("confirmations", Math.max(0, System.currentTimeMillis() - tx.time) / BLOCK_TIME + 1);
        item.put("type", tx.type);
        item.put("inputsValue", tx.inputsValue());
        item.put("outputsValue", tx.outputsValue());
        item.put("inputs", tx.spends.stream().map(o -> o.address).distinct().map(address -> Map.of("address", address))
                .collect(Collectors.toList()));
        List<Map<String, Object>> outputs = new ArrayList<>();
        for (Output output : tx.outputs) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("address", output.address);
            out.put("value", output.value);
            out.put("locktime", output.locktime);
            out.put("spentIn", output.spentIn);
            outputs.add(out);
        }
        item.put("outputs", outputs);
        if (!tx.minting.isEmpty()) {
            item.put("minting", tx.minting);
        }
        if (!tx.funding.isEmpty()) {
            item.put("funding", tx.funding);
        }
        return item;
    }

    @Override
    public Object answer(String path, HttpExchange exchange) {
        try {
            switch (path) {
                case "v2/public/address": {
                    Map<String, String> query = query(exchange);
                    return BackendServer.success(addressData(query.get("id"), query.get("type"),
                            Integer.parseInt(query.getOrDefault("page", "0")), Integer.parseInt(query.getOrDefault("size", "10"))));
                }
                case "v2/public/createstandardtx": {
                    JsonObject body = json(exchange);
                    String to = body.get("to").getAsString();
                    decodeAddress(to, "invalid_to_address");
                    long amount = body.get("amount").getAsLong();
                    String feeMode = body.has("feeMode") ? body.get("feeMode").getAsString() : "OUR";
                    // The receiver bears the fee (BEN) or half of it (SHA) out of the amount.
                    long feeOfReceiver = feeMode.equals("BEN") ? FEE : feeMode.equals("SHA") ? FEE / 2 : 0;
                    List<Output> payTo = List.of(new Output(to, amount - feeOfReceiver, null));
                    return BackendServer.success(draft("STANDARD", body.get("from").getAsString(),
                            body.get("fromPubKey").getAsString(), payTo, 0, 0, null, null));
                }
                case "v2/public/sendtx": {
                    JsonObject body = json(exchange);
                    Map<String, String> signatures = new HashMap<>();
                    if (body.has("signatures")) {
                        body.getAsJsonObject("signatures").entrySet().forEach(e -> signatures.put(e.getKey(), e.getValue().getAsString()));
                    }
                    return BackendServer.success(Map.of("txId", send(body.get("payload").getAsString(), signatures)));
                }
                default:
                    return null;
            }
        } catch (Refusal refusal) {
            return BackendServer.error(refusal.code);
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static JsonObject json(HttpExchange exchange) {
        return new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
    }
}
