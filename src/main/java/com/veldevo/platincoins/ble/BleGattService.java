/*
 * Android service that finds and drives one vending machine over Bluetooth LE for the wallet last
 * requested through EventBus. A request stores the wallet and its CRC, and a scan result carrying
 * that CRC triggers a connection. onBleDeviceConnected then checks the machine's ID, state and
 * currency, subscribes, and brings MODE to ACTIVE. After that, notifications become amount,
 * connection and transaction events. requestedWallet, requestedCrc and skip are shared between the
 * event thread and the BLE callbacks, and clearing requestedWallet is what stops a reconnection
 * after a disconnect.
 */
package com.veldevo.platincoins.ble;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.veldevo.platincoins.events.ble.BleStateChangedEvent;
import com.veldevo.platincoins.events.ble.VendingMachineAmountChangedEvent;
import com.veldevo.platincoins.events.ble.VendingMachineConnectionChangedEvent;
import com.veldevo.platincoins.events.ble.VendingMachineRequestEvent;
import com.veldevo.platincoins.events.ble.VendingMachineTransactionResultEvent;
import com.veldevo.platincoins.utils.BuildUtils;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class BleGattService extends Service implements BleCallback {
    private static final boolean LOGS = true;

    /**
     * A plain Binder with no methods; binding only ties the service's lifetime to its clients, and
     * every client gets this same object.
     */
    private final IBinder binder = new Binder();

    private final BleCore core;

    /**
     * Volatile because it is written from the EventBus thread and from disconnect, and read in the
     * BleCallback methods; null means no machine is wanted, and most callbacks then do nothing.
     */
    @Nullable
    private volatile String requestedWallet;
    /**
     * Derived from requestedWallet and reset together with it; while it is null,
     * onBleDeviceDiscovered ignores every result.
     */
    @Nullable
    private volatile byte[] requestedCrc;
    /**
     * Addresses that matched the CRC but reported another ID; cleared whenever the wallet changes
     * or disconnect runs, so those devices get another chance on the next request.
     */
    private final Set<String> skip = Collections.synchronizedSet(new HashSet<>());

    public BleGattService() throws BleException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw new BleException(BleState.UNSUPPORTED);
        }
        core = new BleCore(this, this);
    }

    private void newRequestedWallet(String wallet) {
        logV("newRequestedWallet: %s", wallet);
        // TextUtils.equals treats two nulls as equal, so repeating the current wallet, or null
        // twice, changes nothing and keeps any live connection.
        if (!TextUtils.equals(requestedWallet, wallet)) {
            // The old machine is dropped before the new CRC is set, so no link from the previous
            // request survives; no CANCEL is written here, unlike in disconnect.
            if (core.isConnected()) {
                core.disconnect();
            }
            requestedWallet = wallet;
            requestedCrc = wallet == null ? null : BleUtils.calculateCrc(wallet.getBytes());
            skip.clear();
            logD("newRequestedWallet: CRC=%s", BleUtils.bytesToHexString(requestedCrc));
            // A null wallet leaves a running scan going, but its results are then ignored because
            // requestedCrc is null.
            if (wallet != null && !core.isScanning()) {
                core.startScan();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onWalletRequestEvent(VendingMachineRequestEvent event) {
        newRequestedWallet(event.getWallet());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logV("onCreate");
        EventBus.getDefault().register(this);
        // Scanning starts at creation, before any wallet is known; results found meanwhile are
        // dropped in onBleDeviceDiscovered.
        core.startScan();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logV("onDestroy");
        EventBus.getDefault().unregister(this);
        // Writes CANCEL only if a wallet was still requested, and also destroys core because the
        // service is going away.
        disconnect(requestedWallet != null, true);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Does the same cleanup as onDestroy but keeps core; returning false means the system will
        // not call onRebind when clients bind again.
        disconnect(requestedWallet != null, false);
        logV("onUnbind -> false");
        return false;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        logV("onRebind");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        logV("onBind");
        return binder;
    }

    private void disconnect(boolean writeCancel, boolean hardDestroy) {
        logV("disconnect: cancel=%s, destroy=%s", writeCancel, hardDestroy);
        // Request state is cleared before disconnecting, so a following onBleDeviceDisconnected
        // finds requestedWallet null and neither posts a failure nor rescans.
        requestedWallet = null;
        requestedCrc = null;
        skip.clear();
        if (core.isConnected()) {
            if (writeCancel) {
                //send cancel request
                core.writeCharacteristicValue(VendingMachine.Char.MODE, VendingMachine.Mode.CANCEL);
            }
            core.disconnect();
        }
        if (hardDestroy) {
            core.destroy();
        }
    }

    @Override
    public void onBleDeviceDiscovered(ScanResult result) {
        if (requestedCrc != null) {
            ScanRecord record = result.getScanRecord();
            SparseArray<byte[]> manufacturerData = record == null ? null : record.getManufacturerSpecificData();
            // The value under manufacturer key 65535 is compared with requestedCrc; a missing
            // record, missing data or missing key gives null, which never equals the non-null
            // requestedCrc.
            byte[] crc = manufacturerData == null ? null : manufacturerData.get(65535);
            if (BleUtils.compareBytes(requestedCrc, crc)) {
                BluetoothDevice device = result.getDevice();
                if (device != null) {
                    String address = device.getAddress();
                    // Devices already proven wrong are passed over, so the scan can still reach
                    // another device that advertises the same value.
                    if (skip.contains(address)) {
                        logD("onBleDeviceDiscovered: skipped address=%s; wallet CRC=%s", address, BleUtils.bytesToHexString(crc));
                    } else {
                        logD("onBleDeviceDiscovered: connecting address=%s; wallet CRC=%s", address, BleUtils.bytesToHexString(crc));
                        // Scanning stops before connecting and restarts only from
                        // onBleDeviceDisconnected or a new wallet request.
                        core.stopScan();
                        core.connect(address);
                    }
                }
            }
        }
    }

    @Override
    public void onBleDeviceLost(ScanResult result) {
    }

    /**
     * Runs the checks in order, with each read returning its value directly. A failed check posts
     * a VendingMachineConnectionChangedEvent with a FailReason and drops the link. Only a machine
     * that passes every check is subscribed and activated.
     */
    @Override
    public void onBleDeviceConnected() {
        logV("onBleDeviceConnected");
        //1. Check vending machine id
        String walletId = BleUtils.bytesToString(core.readCharacteristicValue(VendingMachine.Char.ID));
        // A device can advertise a matching value yet report another ID. Its address goes into
        // skip before disconnecting, and if onBleDeviceDisconnected follows, the wallet is still
        // set, so scanning restarts without this device.
        if (!TextUtils.equals(walletId, requestedWallet)) {
            logE("Connected to wrong device. ID=%s; requested=%s ", walletId, requestedWallet);
            skip.add(core.getConnectedDeviceAddress());
            core.disconnect();
        } else {
            logD("ID = %s", walletId);
            //2. Check vending machine state
            boolean supported = false;
            byte[] state = core.readCharacteristicValue(VendingMachine.Char.STATE);
            if (BleUtils.compareBytes(state, VendingMachine.State.READY)) {
                supported = true;
            } else {
                logE("Unsupported VM state = %s", VendingMachine.State.asString(state));
                // NONFUNCTIONAL maps to STATE_MALFUNCTIONING, IN_PROGRESS maps to STATE_NOT_READY,
                // and any other non-READY value maps to UNSPECIFIED.
                VendingMachineConnectionChangedEvent.FailReason reason;
                if (BleUtils.compareBytes(state, VendingMachine.State.NONFUNCTIONAL)) {
                    reason = VendingMachineConnectionChangedEvent.FailReason.STATE_MALFUNCTIONING;
                } else if (BleUtils.compareBytes(state, VendingMachine.State.IN_PROGRESS)) {
                    reason = VendingMachineConnectionChangedEvent.FailReason.STATE_NOT_READY;
                } else {
                    reason = VendingMachineConnectionChangedEvent.FailReason.UNSPECIFIED;
                }
                post(new VendingMachineConnectionChangedEvent(false, reason));
            }

            if (supported) {
                //3. Check currency
                byte[] currency = core.readCharacteristicValue(VendingMachine.Char.CURRENCY);
                boolean currencyMatches = false;
                if (currency != null && currency.length >= 2) {
                    try {
                        // ByteBuffer reads the first four bytes big-endian, and that int must
                        // equal BuildUtils.ENVIRONMENT_CURRENCY; any exception while reading is
                        // logged and counts as a mismatch.
                        currencyMatches = ByteBuffer.wrap(currency).getInt() == BuildUtils.ENVIRONMENT_CURRENCY;
                    } catch (Throwable error) {
                        logE("Currency error: %s", error);
                    }
                }
                if (!currencyMatches) {
                    logE("Unsupported currency %s but required %s", BleUtils.bytesToHexString(currency), BuildUtils.ENVIRONMENT_CURRENCY_STR);
                    post(new VendingMachineConnectionChangedEvent(false, VendingMachineConnectionChangedEvent.FailReason.CURRENCY));
                    supported = false;
                } else {
                    logD("Currency = %s", BleUtils.bytesToHexString(currency));
                }
            }

            if (!supported) {
                // Writes no CANCEL; clearing the wallet also keeps the coming disconnect from
                // restarting the scan, so an unsuitable machine ends the request.
                disconnect(false, false);
                return;
            }

            //4. Subscribe

            if (core.canSubscribeTo(VendingMachine.Char.AMOUNT)) {
                // AMOUNT, MODE and RESULT are each subscribed only if core says it can be; a
                // failure is only logged and setup continues.
                boolean success = core.subscribeToCharacteristic(VendingMachine.Char.AMOUNT);
                logV("%s subscribe result = %s", VendingMachine.Char.asString(VendingMachine.Char.AMOUNT), BleUtils.successToString(success));
            } else {
                logE("can't subscribe to %s", VendingMachine.Char.asString(VendingMachine.Char.AMOUNT));
            }

            if (core.canSubscribeTo(VendingMachine.Char.MODE)) {
                boolean success = core.subscribeToCharacteristic(VendingMachine.Char.MODE);
                logV("%s subscribe result = %s", VendingMachine.Char.asString(VendingMachine.Char.MODE), BleUtils.successToString(success));
            } else {
                logE("can't subscribe to %s", VendingMachine.Char.asString(VendingMachine.Char.MODE));
            }

            if (core.canSubscribeTo(VendingMachine.Char.RESULT)) {
                boolean success = core.subscribeToCharacteristic(VendingMachine.Char.RESULT);
                logV("%s subscribe result = %s", VendingMachine.Char.asString(VendingMachine.Char.RESULT), BleUtils.successToString(success));
            } else {
                logE("can't subscribe to %s", VendingMachine.Char.asString(VendingMachine.Char.RESULT));
            }

            //5. Activate mode
            if (BleUtils.compareBytes(core.readCharacteristicValue(VendingMachine.Char.MODE), VendingMachine.Mode.ACTIVE)) {
                // MODE is already active, so the current AMOUNT is read once to report the
                // connection and the first amount; a failed read becomes a COMMUNICATION failure.
                logD("already in Active mode");
                byte[] currentAmount = core.readCharacteristicValue(VendingMachine.Char.AMOUNT);
                if (currentAmount != null) {
                    post(new VendingMachineConnectionChangedEvent(true));
                    handleAmount(currentAmount);
                } else {
                    logE("Unable to read current AMOUNT");
                    post(new VendingMachineConnectionChangedEvent(false, VendingMachineConnectionChangedEvent.FailReason.COMMUNICATION));
                }
            } else {
                // Any later MODE notification is handled in onCharacteristicValueChanged.
                boolean writeSuccess = core.writeCharacteristicValue(VendingMachine.Char.MODE, VendingMachine.Mode.ACTIVE);
                if (!writeSuccess) {
                    logE("Unable to request necessary MODE");
                }
                // The event carries writeSuccess, with COMMUNICATION as the reason whether or not
                // the write succeeded.
                post(new VendingMachineConnectionChangedEvent(writeSuccess, VendingMachineConnectionChangedEvent.FailReason.COMMUNICATION));
            }
        }
    }

    @Override
    public void onBleDeviceDisconnected() {
        logV("onBleDeviceDisconnected");
        // Only a drop while a wallet is still requested is reported, as CONNECTION, and scanning
        // resumes to find the machine again.
        if (requestedWallet != null) {
            post(new VendingMachineConnectionChangedEvent(false, VendingMachineConnectionChangedEvent.FailReason.CONNECTION));
            core.startScan();
        }
    }

    @Override
    public void onBleStateChanged(BleState state) {
        logV("onBleStateChanged: %s", state);
        // Locked states (WRITING, READING, SUBSCRIBING) are not posted, so subscribers see only
        // the other states.
        if (!state.locked) {
            post(new BleStateChangedEvent(state));
        }
    }

    @Override
    public void onCharacteristicValueChanged(UUID charId, byte[] value) {
        logD("onCharacteristicValueChanged: %s -> %s", VendingMachine.Char.asString(charId), BleUtils.bytesToHexString(value));
        if (requestedWallet != null) {
            if (VendingMachine.Char.MODE.equals(charId)) {
                final boolean modeActive = BleUtils.compareBytes(value, VendingMachine.Mode.ACTIVE);
                if (modeActive) {
                    post(new VendingMachineConnectionChangedEvent(true, VendingMachineConnectionChangedEvent.FailReason.MODE));
                } else {//try to find reason
                    // A non-active mode posts a failure only when RESULT reads UNAVAILABLE; any
                    // other result posts nothing.
                    byte[] result = core.readCharacteristicValue(VendingMachine.Char.RESULT);
                    if (BleUtils.compareBytes(result, VendingMachine.Result.UNAVAILABLE)) {
                        post(new VendingMachineConnectionChangedEvent(false, VendingMachineConnectionChangedEvent.FailReason.RESULT));
                    }
                }
            } else if (VendingMachine.Char.RESULT.equals(charId)) {
                // Only SUCCESS and FAILURE produce a transaction event; other RESULT values are
                // ignored.
                if (BleUtils.compareBytes(value, VendingMachine.Result.SUCCESS)) {
                    post(new VendingMachineTransactionResultEvent(true));
                } else if (BleUtils.compareBytes(value, VendingMachine.Result.FAILURE)) {
                    post(new VendingMachineTransactionResultEvent(false));
                }
            } else if (VendingMachine.Char.AMOUNT.equals(charId)) {
                handleAmount(value);
            }
        }
    }

    @Override
    public void onCharacteristicValueRead(UUID charId, byte[] value) {
        logV("onCharacteristicValueRead: %s -> %s", VendingMachine.Char.asString(charId), BleUtils.bytesToHexString(value));
    }

    @Override
    public void onCharacteristicValueWritten(UUID charId, byte[] value) {
        logV("onCharacteristicValueWritten: %s -> %s", VendingMachine.Char.asString(charId), BleUtils.bytesToHexString(value));
    }

    private void handleAmount(byte[] value) {
        if (requestedWallet != null) {
            // The NAN value posts nothing. Anything else is read as text up to the first zero
            // byte, so bytes spelling 12.50 post 12.5. A null value makes parseDouble throw
            // NullPointerException, which, like unparsable text, posts INCONSISTENT.
            if (BleUtils.compareBytes(value, VendingMachine.Amount.NAN)) {
                //nothing
            } else {
                //parse
                String str = BleUtils.bytesToString(value);
                try {
                    double amount = Double.parseDouble(str);
                    post(new VendingMachineAmountChangedEvent(amount));
                } catch (NumberFormatException | NullPointerException error) {
                    logE("Cant parse Double amount from '%s' (%s)", str, BleUtils.bytesToHexString(value));
                    post(new BleStateChangedEvent(BleState.INCONSISTENT));
                }
            }
        }
    }

    /**
     * Uses the default EventBus and logs only after posting.
     */
    private static void post(Object event) {
        EventBus.getDefault().post(event);
        logD("post > %s", event);
    }

    private static void logI(String msg, Object... args){
        if(args!=null && args.length > 0){
            Timber.i(msg, args);
        }else{
            Timber.i(msg);
        }
    }
    private static void logV(String msg, Object... args){
        if(args!=null && args.length > 0){
            Timber.v(msg, args);
        }else{
            Timber.v(msg);
        }
    }

    private static void logD(String msg, Object... args){
        if(args!=null && args.length > 0){
            Timber.d(msg, args);
        }else{
            Timber.d(msg);
        }
    }

    private static void logE(String msg, Object... args){
        if(args!=null && args.length > 0){
            Timber.e(msg, args);
        }else{
            Timber.e(msg);
        }
    }
}
