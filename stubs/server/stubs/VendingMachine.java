/*
 * Stand-in for a vending machine (a device, not the real one): a Bluetooth LE peripheral played
 * through Robolectric's Bluetooth shadows. It advertises the Crc32c of its wallet address as
 * manufacturer data 0xFFFF, serves the vending GATT service (ID, STATE, CURRENCY, AMOUNT, MODE,
 * RESULT; notifications through descriptor 0x2902) over a link that answers asynchronously as a
 * radio does, asks for its price once the app sets MODE active, and sets RESULT success only when
 * the ledger of the backend stand-in shows a payment of that price to its address (failure when
 * its timeout passes first). Used by the tests.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowBluetoothGatt;

public final class VendingMachine {
    public static final byte BROKEN = 0, READY = 1, BUSY = 2;
    private static final byte IDLE = 0, ACTIVE = 1, CANCEL = 2;
    private static final byte UNAVAILABLE = 0, SUCCESS = 1, FAILURE = 2;

    private static final UUID SERVICE = UUID.fromString("ad112d7c-14ca-11e9-ab14-d663bd873d93");
    private static final UUID ID = UUID.fromString("ad113254-14ca-11e9-ab14-d663bd873d93");
    private static final UUID STATE = UUID.fromString("ad113f06-14ca-11e9-ab14-d663bd873d93");
    private static final UUID CURRENCY = UUID.fromString("d065c1bc-6191-4198-a9fb-584c21a33428");
    private static final UUID AMOUNT = UUID.fromString("516d5871-eabe-477b-89e6-066ffc2db23e");
    private static final UUID MODE = UUID.fromString("027b8837-54db-4126-a630-bfad020bf417");
    private static final UUID RESULT = UUID.fromString("941dc08e-5858-4665-a975-171ee1ba07cf");
    private static final UUID NOTIFY = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String walletAddress;
    private final String ledgerUrl;
    private final BluetoothDevice device;
    private final ScanResult advertisement;
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "vending-machine");
        thread.setDaemon(true);
        return thread;
    });

    private final long price;
    private final long timeoutMillis;
    private volatile BluetoothGatt link;
    private volatile BluetoothGattCallback app;
    private Set<String> paidBefore;
    private long waitingSince;
    private ScheduledFuture<?> watch;

    /**
     * A machine at a Bluetooth address with its wallet address, the state and currency it reports,
     * the price in satoshi it asks for once activated, and how long it waits for the payment.
     */
    public VendingMachine(String bluetoothAddress, String walletAddress, byte state, int currency,
                          long price, long timeoutMillis, BackendServer backend) {
        this.walletAddress = walletAddress;
        this.price = price;
        this.timeoutMillis = timeoutMillis;
        this.ledgerUrl = backend.url("/api/v2/public/address?type=STANDARD&page=0&size=100&id=" + walletAddress);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bluetoothAddress);
        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData(walletAddress)), -50, 0L);
        characteristic(ID, BluetoothGattCharacteristic.PROPERTY_READ, walletAddress.getBytes(StandardCharsets.UTF_8));
        characteristic(STATE, BluetoothGattCharacteristic.PROPERTY_READ, new byte[]{state});
        characteristic(CURRENCY, BluetoothGattCharacteristic.PROPERTY_READ, ByteBuffer.allocate(4).putInt(currency).array());
        characteristic(AMOUNT, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, "nan".getBytes(StandardCharsets.US_ASCII));
        characteristic(MODE, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[]{IDLE});
        characteristic(RESULT, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[]{UNAVAILABLE});
    }

    /** Switches the machine on: it accepts connections and advertises ten times a second. */
    public VendingMachine powerOn() {
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        radio.scheduleWithFixedDelay(this::advertise, 0, 100, TimeUnit.MILLISECONDS);
        return this;
    }

    public void powerOff() {
        radio.shutdownNow();
    }

    /** What the machine's MODE shows: 0 idle, 1 active, 2 cancel. */
    public byte mode() {
        return service.getCharacteristic(MODE).getValue()[0];
    }

    private void characteristic(UUID uuid, int properties, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.setValue(value);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            BluetoothGattDescriptor descriptor = new BluetoothGattDescriptor(NOTIFY,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            characteristic.addDescriptor(descriptor);
        }
        service.addCharacteristic(characteristic);
    }

    /** Flags, then manufacturer data 0xFFFF holding the big-endian Crc32c of the address. */
    private static byte[] advertisingData(String walletAddress) {
        int crc = 0;
        for (byte b : walletAddress.getBytes(StandardCharsets.UTF_8)) {
            crc ^= b & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc >>> 1) ^ (0x82F63B78 & -(crc & 1));
            }
        }
        return ByteBuffer.allocate(11).put(new byte[]{2, 0x01, 0x06, 7, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF})
                .putInt(crc).array();
    }

    private void advertise() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
                for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
                }
            }
        } catch (RuntimeException scanListChanging) {
            // the phone started or stopped a scan meanwhile: the next advertisement reaches it
        }
    }

    /** A phone connects: the machine serves its service on the new link and accepts it. */
    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        link = gatt;
        app = shadow.getGattCallback();
        shadow.addDiscoverableService(service);
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            if (characteristic.getDescriptor(NOTIFY) != null) {
                shadow.allowCharacteristicNotification(characteristic);
            }
        }
        shadow.setGattCallback(new Radio());
        radio.schedule(() -> shadow.notifyConnection(device.getAddress()), 200, TimeUnit.MILLISECONDS);
    }

    /** The phone wrote MODE. */
    private void onMode(byte mode) {
        if (mode == ACTIVE) {
            set(RESULT, new byte[]{UNAVAILABLE});
            notifyPhone(MODE);
            radio.schedule(this::ask, 300, TimeUnit.MILLISECONDS);
        } else {
            reset();
        }
    }

    /** A customer chose a product: the machine asks for its price and watches the ledger. */
    private void ask() {
        try {
            paidBefore = payments();
        } catch (Exception ledgerUnreachable) {
            paidBefore = new HashSet<>();
        }
        waitingSince = System.currentTimeMillis();
        set(AMOUNT, String.valueOf(price / 1e8).getBytes(StandardCharsets.US_ASCII));
        notifyPhone(AMOUNT);
        watch = radio.scheduleWithFixedDelay(this::checkPayment, 200, 200, TimeUnit.MILLISECONDS);
    }

    private void checkPayment() {
        boolean paid;
        try {
            Set<String> now = payments();
            now.removeAll(paidBefore);
            paid = !now.isEmpty();
        } catch (Exception ledgerUnreachable) {
            paid = false;
        }
        if (paid || System.currentTimeMillis() - waitingSince > timeoutMillis) {
            watch.cancel(false);
            set(RESULT, new byte[]{paid ? SUCCESS : FAILURE});
            set(MODE, new byte[]{IDLE});
            set(AMOUNT, "nan".getBytes(StandardCharsets.US_ASCII));
            notifyPhone(RESULT);
        }
    }

    /** The ids of the ledger's transactions that pay exactly the price to this machine. */
    private Set<String> payments() throws Exception {
        Set<String> ids = new HashSet<>();
        try (InputStreamReader in = new InputStreamReader(new URL(ledgerUrl).openStream(), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
            for (JsonElement tx : data.getAsJsonArray("tx")) {
                for (JsonElement output : tx.getAsJsonObject().getAsJsonArray("outputs")) {
                    JsonObject out = output.getAsJsonObject();
                    if (walletAddress.equals(out.get("address").getAsString()) && out.get("value").getAsLong() == price) {
                        ids.add(tx.getAsJsonObject().get("txid").getAsString());
                    }
                }
            }
        }
        return ids;
    }

    private void reset() {
        if (watch != null) {
            watch.cancel(false);
        }
        set(MODE, new byte[]{IDLE});
        set(AMOUNT, "nan".getBytes(StandardCharsets.US_ASCII));
    }

    private void set(UUID uuid, byte[] value) {
        service.getCharacteristic(uuid).setValue(value);
    }

    /** Sends the characteristic's value if the phone subscribed to it. */
    private void notifyPhone(UUID uuid) {
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
        if (link != null && Arrays.equals(characteristic.getDescriptor(NOTIFY).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            byte[] value = characteristic.getValue().clone();
            BluetoothGatt gatt = link;
            radio.execute(() -> app.onCharacteristicChanged(gatt, characteristic, value));
        }
    }

    /**
     * The link: Robolectric's GATT shadow calls it at once, on the phone's thread; the machine
     * handles the request and the answer reaches the phone later, from the machine's thread.
     */
    private final class Radio extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                link = null;
                reset();
            }
            radio.execute(() -> app.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            radio.execute(() -> app.onMtuChanged(gatt, mtu, status));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            radio.execute(() -> app.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            radio.execute(() -> app.onCharacteristicRead(gatt, characteristic, value, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            radio.execute(() -> app.onCharacteristicWrite(gatt, characteristic, status));
            if (MODE.equals(characteristic.getUuid())) {
                byte mode = characteristic.getValue()[0];
                radio.execute(() -> onMode(mode));
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            radio.execute(() -> app.onDescriptorWrite(gatt, descriptor, status));
        }
    }
}
