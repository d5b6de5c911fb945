/*
 * Stand-in for a secure box on the Wi-Fi network (a device, not the real firmware): JSON-RPC 2.0
 * over http on 127.0.0.1:8080 with its own secp256k1 and RSA key pairs. It answers getboxinfo,
 * verifies each getconfig/setconfig request (box id, timestamp, the signature of the app key that
 * the data names), decrypts and checks setconfig's wallet key, keeps its config and answers the
 * box's status codes. qr() gives the text of the QR code on the box.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Cipher;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Utils;
import org.spongycastle.util.encoders.Hex;

public final class SecureBoxDevice {
    public static final int PORT = 8080;
    private static final String BASE44 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ$%*+-./:";
    /** How far a request's timestamp may be from the box's clock, in seconds. */
    private static final long TIME_WINDOW = 300;

    public final String serial;
    private final byte[] addressPrefix;
    private final ECKey key = new ECKey();
    private final KeyPair rsa;
    private final byte[] mac;
    private final HttpServer server;
    private final Gson gson = new Gson();

    private volatile String nodeIp;
    private volatile String walletPkh = "";
    private volatile String walletAddress = "";
    private volatile int status;

    /**
     * Starts a box with this serial and node IP; addressPrefix is the chain's address prefix, from
     * which the box makes the address of the wallet it is given.
     */
    public SecureBoxDevice(String serial, String nodeIp, byte[] addressPrefix) throws Exception {
        this.serial = serial;
        this.nodeIp = nodeIp;
        this.addressPrefix = addressPrefix;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(3072);
        rsa = generator.generateKeyPair();
        // The low bits of the first MAC byte tell the parity of the key's y (00 even, 01 odd)
        byte[] compressed = key.getPubKeyPoint().getEncoded(true);
        mac = new byte[]{(byte) (0x5c | (compressed[0] == 3 ? 1 : 0)), (byte) 0xcf, 0x7f, 0x12, 0x34, 0x56};
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String nodeIp() {
        return nodeIp;
    }

    public int status() {
        return status;
    }

    public String walletAddress() {
        return walletAddress;
    }

    public String devicePublicKey() {
        return Hex.toHexString(key.getPubKeyPoint().getEncoded(true));
    }

    public String boxId() {
        return Hex.toHexString(Utils.sha256hash160(key.getPubKeyPoint().getEncoded(true)));
    }

    /** The QR code's text: Base44 of the MAC, the key's x-coordinate and the RSA modulus. */
    public String qr() {
        byte[] modulus = unsigned(((RSAPublicKey) rsa.getPublic()).getModulus());
        byte[] data = new byte[6 + 32 + modulus.length];
        System.arraycopy(mac, 0, data, 0, 6);
        System.arraycopy(key.getPubKeyPoint().getEncoded(true), 1, data, 6, 32);
        System.arraycopy(modulus, 0, data, 38, modulus.length);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < data.length; i += 2) {
            int value = data[i] & 0xFF;
            int symbols = 2;
            if (i + 1 < data.length) {
                value = value * 256 + (data[i + 1] & 0xFF);
                symbols = 3;
            }
            for (int s = 0; s < symbols; s++, value /= 44) {
                text.append(BASE44.charAt(value % 44));
            }
        }
        return text.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String method = request.get("method").getAsString();
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("jsonrpc", "2.0");
        reply.put("id", request.get("id").getAsString());
        try {
            Object result;
            if (method.equals("getboxinfo")) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("serial", serial);
                info.put("devpubkey", devicePublicKey());
                result = info;
            } else if (method.equals("getconfig")) {
                verify(request.getAsJsonObject("params"));
                Map<String, Object> config = new LinkedHashMap<>();
                config.put("wallet_pkh", walletPkh);
                config.put("node_ip", nodeIp);
                config.put("wallet_address", walletAddress);
                config.put("version", "1.0.0");
                config.put("status", status);
                result = Map.of("data", hex(gson.toJson(config)));
            } else if (method.equals("setconfig")) {
                JsonObject data = verify(request.getAsJsonObject("params"));
                status = setConfig(data);
                result = Map.of("data", hex(gson.toJson(Map.of("status", status))));
            } else {
                throw new RpcError(-32601, "Method not found");
            }
            reply.put("result", result);
        } catch (RpcError e) {
            reply.put("error", Map.of("code", e.code, "message", e.getMessage()));
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Checks the box id, the timestamp and the signature: ECDSA secp256k1 over SHA-256 of the bytes
     * of boxid + data + hex(timestamp), by the app key that the data names. Returns the data.
     */
    private JsonObject verify(JsonObject params) throws RpcError {
        try {
            String boxId = params.get("boxid").getAsString();
            String data = params.get("data").getAsString();
            long timestamp = params.get("timestamp").getAsLong();
            JsonObject json = gson.fromJson(new String(Hex.decode(data), StandardCharsets.UTF_8), JsonObject.class);
            byte[] message = Sha256Hash.hash(Hex.decode(boxId + data + Long.toHexString(timestamp)));
            if (boxId.equals(boxId()) && Math.abs(System.currentTimeMillis() / 1000 - timestamp) <= TIME_WINDOW
                    && ECKey.verify(message, Hex.decode(params.get("signature").getAsString()),
                    Hex.decode(json.get("app_pubkey").getAsString()))) {
                return json;
            }
        } catch (RuntimeException e) {
            // a malformed request is refused as one with a bad signature
        }
        throw new RpcError(-32001, "Invalid signature");
    }

    /**
     * Takes the wallet key and node IP of setconfig. wallet_private_key is RSA (PKCS#1) of the
     * bytes of hex(timestamp) + private key + hex(CRC32 of the two). Returns the status: 0 taken,
     * 1 the key can't be read, 4 it is not the app's wallet, 5 no node at that IP.
     */
    private int setConfig(JsonObject data) {
        byte[] digest;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            digest = cipher.doFinal(Hex.decode(data.get("wallet_private_key").getAsString()));
        } catch (GeneralSecurityException | RuntimeException e) {
            return 1;
        }
        if (digest.length < 36) {
            return 1;
        }
        CRC32 crc = new CRC32();
        crc.update(digest, 0, 36);
        String expected = Hex.toHexString(Arrays.copyOf(digest, 36)) + Long.toHexString(crc.getValue());
        long timestamp = new BigInteger(1, Arrays.copyOf(digest, 4)).longValue();
        if (!Arrays.equals(digest, Hex.decode(expected.substring(0, expected.length() / 2 * 2)))
                || Math.abs(System.currentTimeMillis() / 1000 - timestamp) > TIME_WINDOW) {
            return 1;
        }
        ECKey wallet = ECKey.fromPrivate(Arrays.copyOfRange(digest, 4, 36));
        ECKey app = ECKey.fromPublicOnly(Hex.decode(data.get("app_pubkey").getAsString()));
        if (!wallet.getPubKeyPoint().equals(app.getPubKeyPoint())) {
            return 4;
        }
        String node = data.get("node_ip").getAsString();
        if (!node.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)")) {
            return 5;
        }
        nodeIp = node;
        byte[] pkh = Utils.sha256hash160(app.getPubKey());
        byte[] address = Arrays.copyOf(addressPrefix, addressPrefix.length + pkh.length + 4);
        System.arraycopy(pkh, 0, address, addressPrefix.length, pkh.length);
        byte[] check = Sha256Hash.hashTwice(address, 0, addressPrefix.length + pkh.length);
        System.arraycopy(check, 0, address, addressPrefix.length + pkh.length, 4);
        walletPkh = Hex.toHexString(pkh);
        walletAddress = Base58.encode(address);
        return 0;
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private static String hex(String text) {
        return Hex.toHexString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static final class RpcError extends Exception {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
