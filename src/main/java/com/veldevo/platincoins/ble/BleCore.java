/*
 * Drives Android Bluetooth Low Energy as a client: it scans for advertisements, connects to one
 * device at a time, collects that device's services and characteristics, and offers blocking read,
 * write and subscribe calls on them. A connection moves from connect through
 * onConnectionStateChange, an MTU request, onMtuChanged and service discovery to
 * onServicesDiscovered, which fills the UUID maps and sets CONNECTED; a drop while CONNECTING
 * starts delayed retries. Every status change goes through handleStateChanges, and every
 * BleCallback call runs on the thread of a Handler that is either supplied or created on a
 * HandlerThread. Blocking operations hold one static lock shared by all instances, send the
 * request, then wait up to one second on a condition that the matching GATT callback signals after
 * it stores the returned value in cache.
 */
package com.veldevo.platincoins.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldevo.platincoins.utils.BuildUtils;
import com.veldevo.platincoins.utils.DeviceUtils;
import com.veldevo.platincoins.utils.PermissionUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import timber.log.Timber;

/**
 * BLE library core.
 */
class BleCore {

  /**
   * Master switch checked by logE, logD and logV; when it is false, none of them calls Timber.
   */
  private static final boolean LOGS = true;
  /**
   * Monitor used only by handler() to make sure a single Handler is created when two threads race
   * to create it.
   */
  private static final Object OBJECT = new Object[]{};
  /**
   * Static, so it is shared by every BleCore instance: a read on one instance holds up a write on
   * another. It serialises read, write and subscribe calls and guards the hand-off of cache
   * between GATT callbacks and waiting callers.
   */
  private static final Lock LOCK = new ReentrantLock();
  /**
   * Signalled in the finally block of each blocking operation, so that a caller waiting for the
   * state's locked flag to clear checks it again; each wait is bounded by AWAIT_DELAY.
   */
  private static final Condition conditionOperation = LOCK.newCondition();
  /**
   * This condition and the next two pair one-to-one with onCharacteristicRead,
   * onCharacteristicWrite and onDescriptorWrite, which signal them after they store the callback
   * value in cache.
   */
  private static final Condition conditionRead = LOCK.newCondition();
  private static final Condition conditionWrite = LOCK.newCondition();
  private static final Condition conditionSubscription = LOCK.newCondition();
  /**
   * Upper bound for every wait on a condition; if a callback arrives after 1000 ms, the operation
   * has already returned failure, but the late callback still overwrites cache.
   */
  private static final long AWAIT_DELAY = 1000L; // ms
  /**
   * Delay before each reconnect attempt is run on the handler.
   */
  private static final long RETRY_DELAY = 3000L; // ms
  /**
   * Compared as attempt < RETRY_MAX after incrementing, so the first disconnect while CONNECTING
   * (attempt 1) reconnects the same GATT, the second (attempt 2) reconnects anew, and the third
   * (attempt 3) gives up with CONNECTION_ERROR.
   */
  private static final int RETRY_MAX = 3; // times
  /**
   * Requested right after the link comes up; the value the peer grants is only logged in
   * onMtuChanged.
   */
  private static final int MAX_MTU = 512; // bytes
  /**
   * The standard Client Characteristic Configuration Descriptor, which subscribeToCharacteristic
   * writes to turn on notifications.
   */
  private static final UUID DESCRIPTOR_NOTIFY = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
  private final Context context;
  private final BleCallback callback;
  /**
   * Counts failed connection attempts. It is raised on the binder thread in
   * onConnectionStateChange and reset in connect and when retries stop, hence atomic.
   */
  private final AtomicInteger retry = new AtomicInteger(0);
  /**
   * One scan callback instance is kept because stopScan must pass the same object that startScan
   * registered.
   */
  private final BleScanCallback scanCallback = new BleScanCallback();
  private final BleGattCallback gattCallback = new BleGattCallback();
  /**
   * Keyed by UUID only: if two services expose the same characteristic UUID, the one listed later
   * by getServices replaces the earlier one.
   */
  private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
  private final Map<UUID, BluetoothGattService> services = new HashMap<>();
  /**
   * Set in the constructor or created lazily by handler(); destroy sets it to null, and the next
   * use creates a new thread and handler.
   */
  private Handler handler;
  private HandlerThread handlerThread;
  private BluetoothAdapter adapter;
  private BluetoothGatt gatt;
  /**
   * Last value delivered by a read, write or descriptor-write callback. It is cleared before each
   * request so that a value from an earlier operation cannot be returned or matched.
   */
  private byte[] cache = null;
  /**
   * Drives every guard in this class; changes go through handleStateChanges, except in destroy,
   * which resets it to NONE without notifying.
   */
  private BleState state = BleState.NONE;

  /**
   * With no handler given, BleCallback calls run on a HandlerThread that handler() creates on
   * first need.
   */
  public BleCore(Context context, BleCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  /**
   * With a supplied handler, handlerThread stays null, so handleStateChanges always posts and
   * never calls the callback directly.
   */
  public BleCore(Context context, BleCallback callback, Handler handler) {
    this.context = context;
    this.callback = callback;
    this.handler = handler;
  }

  /**
   * The outer null check skips locking once the handler exists; the inner check under OBJECT stops
   * two racing threads from each making one. getLooper waits until the started thread has prepared
   * its looper.
   */
  @NonNull
  private Handler handler() {
    if (handler == null) {
      synchronized (OBJECT) {
        if (handler == null) {
          if (handlerThread == null) {
            handlerThread = new HandlerThread(BleGattCallback.class.getSimpleName());
          }
          if (!handlerThread.isAlive()) {
            handlerThread.start();
          }
          handler = new Handler(handlerThread.getLooper());
        }
      }
    }
    return handler;
  }

  /**
   * Returns null below API 18, when the device lacks the LE feature, or when there is no
   * BluetoothManager; initialize treats null as no usable adapter.
   */
  @Nullable
  private static BluetoothAdapter getBluetoothAdapter(@NonNull Context context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      logE("getBluetoothAdapter: unsupported sdk: %s", Build.VERSION.SDK_INT);
      return null;
    }
    if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
      logE("getBluetoothAdapter: unsupported feature: %s", PackageManager.FEATURE_BLUETOOTH_LE);
      return null;
    }
    BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    if (manager == null) {
      logE("getBluetoothAdapter: there is no BluetoothManager");
      return null;
    }
    return manager.getAdapter();
  }

  /**
   * The field is updated at once on the calling thread, and the callback fires only on a real
   * change, so reporting the same state twice gives one call. The callback runs directly when
   * already on the HandlerThread's looper and is posted otherwise.
   */
  private void handleStateChanges(final BleState state) {
    if (this.state != state) {
      this.state = state;
      Looper looper = handlerThread == null ? null : handlerThread.getLooper();
      if (looper == null || looper != Looper.myLooper()) {
        handler().post(new Runnable() {
          @Override
          public void run() {
            callback.onBleStateChanged(state);
          }
        });
      } else {
        callback.onBleStateChanged(state);
      }
    }
  }

  /**
   * Runs at the start of startScan, stopScan and connect. The hardware checks do not return early,
   * so a device without Bluetooth can report NO_BLUETOOTH, then NO_BLE, then NO_PERMISSION or
   * DISABLED in turn.
   */
  private void initialize() {
    if (adapter == null) {
      if (!DeviceUtils.hasBluetooth(context)) {
        logE("hasBluetooth -> false");
        handleStateChanges(BleState.NO_BLUETOOTH);
      }
      if (!DeviceUtils.hasBluetoothLe(context)) {
        logE("hasBluetoothLe -> false");
        handleStateChanges(BleState.NO_BLE);
      }
      // Requires both BLUETOOTH and BLUETOOTH_ADMIN plus at least one of coarse or fine location;
      // lacking any of them leaves adapter null, so callers stop.
      if (!PermissionUtils.hasPermission(context, Manifest.permission.BLUETOOTH) ||
          !PermissionUtils.hasPermission(context, Manifest.permission.BLUETOOTH_ADMIN) ||
          (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) &&
              !PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION))) {
        handleStateChanges(BleState.NO_PERMISSION);
      } else {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter(context);

        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
          logD("bluetoothAdapter -> disabled");
          handleStateChanges(BleState.DISABLED);
        }
        // An adapter that is present but disabled is still stored after DISABLED is reported; only
        // a null adapter leaves the field null, so the full checks run again on the next call.
        adapter = bluetoothAdapter;
      }
    } else if (!adapter.isEnabled()) {
      // Once an adapter is stored, only its enabled flag is checked again; hardware and permission
      // checks are not repeated until destroy clears adapter.
      logD("bluetoothAdapter -> disabled");
      handleStateChanges(BleState.DISABLED);
    }
  }

  /**
   * This clear all lib processes
   */
  public void destroy() {
    // Scan and connection are torn down first, while adapter and handler are still set, because
    // stopScan needs the adapter and both steps report state changes through handler().
    if (isScanning()) {
      stopScan();
    }
    if (isConnected()) {
      disconnect();
    }
    if (handlerThread != null && handlerThread.isAlive()) {
      handlerThread.quit();
    }
    // Resetting adapter and the maps makes the next startScan or connect run the full initialize
    // checks again, as if the object were new.
    characteristics.clear();
    services.clear();
    handlerThread = null;
    adapter = null;
    handler = null;
    cache = null;
    state = BleState.NONE;
    logD("destroyed");
  }

  /**
   * Derived from the state alone: any change away from SCANNING, such as CONNECTING, makes this
   * return false.
   */
  public boolean isScanning() {
    boolean result = adapter != null && state == BleState.SCANNING;
    logV("isScanning -> %s", result);
    return result;
  }

  /**
   * A null filter list asks the scanner for every advertisement. The scan uses low latency, all
   * supported PHYs on API 26 and up, and aggressive matching on API 23 and up. SCANNING is set
   * before the call, so isScanning is true before any result arrives; later failures come through
   * onScanFailed.
   */
  public void startScan() {
    initialize();
    if (adapter == null) {
      return;
    }
    // getBluetoothLeScanner returns null when Bluetooth is off, which is reported here as
    // SCANNING_ERROR.
    final BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
    if (scanner == null) {
      logE("startScan: getBluetoothLeScanner() -> null");
      handleStateChanges(BleState.SCANNING_ERROR);
    } else {
      final ScanSettings.Builder builder = new ScanSettings.Builder()
          .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder.setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED);
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
      }
      final ScanSettings settings = builder.build();
      logV("startScan");
      handleStateChanges(BleState.SCANNING);
      //noinspection MissingPermission
      scanner.startScan(null, settings, scanCallback);
    }
  }

  /**
   * Moves to IDLE only from SCANNING, so calling it during a connection attempt leaves CONNECTING
   * or CONNECTED untouched while the scan is still stopped.
   */
  public void stopScan() {
    initialize();
    if (adapter == null) {
      return;
    }
    final BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
    if (scanner == null) {
      logE("stopScan: getBluetoothLeScanner() -> null");
      handleStateChanges(BleState.SCANNING_ERROR);
    } else {
      logV("stopScan");
      if (state == BleState.SCANNING) {
        handleStateChanges(BleState.IDLE);
      }
      //noinspection MissingPermission
      scanner.stopScan(scanCallback);
    }
  }

  /**
   * Both parts are needed: gatt is set as soon as connectGatt returns, before the link is up, so
   * only the state's working flag shows a usable connection.
   */
  public boolean isConnected() {
    boolean result = gatt != null && state.working;
    logV("isConnected -> %s", result);
    return result;
  }

  /**
   * May return null when the GATT has no device; the retry logic in onConnectionStateChange stops
   * when it does.
   */
  private String getDeviceAddress(BluetoothGatt gatt) {
    BluetoothDevice device = gatt.getDevice();
    return device == null ? null : device.getAddress();
  }

  @Nullable
  public String getConnectedDeviceAddress() {
    String address = null;
    if (gatt == null || !state.working) {
      logD("getConnectedDeviceAddress: we are not connected");
    } else {
      address = getDeviceAddress(gatt);
      logV("getConnectedDeviceAddress -> %s", address);
    }
    return address;
  }

  /**
   * Returns true only when the connect request was issued; the outcome comes later through
   * onConnectionStateChange and onServicesDiscovered. An address that is not a valid Bluetooth
   * address makes getRemoteDevice throw IllegalArgumentException instead of returning null.
   */
  public boolean connect(@NonNull String address) {
    initialize();
    if (adapter == null) {
      return false;
    }
    if (gatt != null) {
      logD("connect: we are connected already");
      return false;
    }
    final BluetoothDevice device = adapter.getRemoteDevice(address);
    if (device == null) {
      logE("connect: no such device %s", address);
      handleStateChanges(BleState.CONNECTION_ERROR);
      return false;
    }
    // A retry calls this method while the state is already CONNECTING, so the counter keeps its
    // value; only a fresh attempt starts it at 0.
    if (state != BleState.CONNECTING) {
      retry.set(0);
      handleStateChanges(BleState.CONNECTING);
    }
    // Only logs the bond state; connecting goes on whatever the bond state is.
    switch (device.getBondState()) {
      case BluetoothDevice.BOND_BONDED:
        logD("connect: bond state > BOND_BONDED");
        break;
      case BluetoothDevice.BOND_BONDING:
        logD("connect: bond state > BOND_BONDING");
        break;
      case BluetoothDevice.BOND_NONE:
        logD("connect: bond state > BOND_NONE");
        break;
      default:
        logD("connect: bond state > UNKNOWN %s", device.getBondState());
    }
    // API 26 and up pins LE transport and the 1M PHY, API 23 to 25 pins LE transport only, and
    // older versions use the platform default; autoConnect false means a direct, one-off
    // connection attempt.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int phy = BluetoothDevice.PHY_LE_1M_MASK;
      logV("connect: address=%s, autoConnect=false, transport=TRANSPORT_LE, phy=%s", address, BleUtils.phyMaskToString(phy));
      //noinspection MissingPermission
      gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE, phy);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      logV("connect: address=%s, autoConnect=false, transport=TRANSPORT_LE", address);
      //noinspection MissingPermission
      gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    } else {
      logV("connect: address=%s, autoConnect=false", address);
      //noinspection MissingPermission
      gatt = device.connectGatt(context, false, gattCallback);
    }
    return gatt != null;
  }

  /**
   * The reference is dropped at once and DISCONNECTING is set; the BluetoothGatt itself is closed
   * later in onConnectionStateChange, where close() finds no stored gatt and the callback's own
   * instance is closed instead.
   */
  public void disconnect() {
    if (gatt == null) {
      logD("disconnect: we are not connected");
    } else {
      logV("disconnect");
      handleStateChanges(BleState.DISCONNECTING);
      //noinspection MissingPermission
      gatt.disconnect();
      gatt = null;
    }
  }

  /**
   * Returns true after closing the stored gatt and setting IDLE, and false when none is stored,
   * which tells tryCloseGlobalOrLocal to close the callback's instance instead.
   */
  private boolean close() {
    if (gatt == null) {
      logD("close: we don't have opened GATT");
    } else {
      logV("close");
      handleStateChanges(BleState.IDLE);
      //noinspection MissingPermission
      gatt.close();
      gatt = null;
      return true;
    }
    return false;
  }

  /**
   * Returns the map's live key view, so its contents change when services are rediscovered or
   * destroy clears the map; when not connected it returns an empty immutable set.
   */
  @NonNull
  public Set<UUID> getSupportedCharacteristics() {
    if (gatt == null || !state.working) {
      logD("getSupportedCharacteristics: we are not connected");
      return Collections.emptySet();
    }
    logD("getSupportedCharacteristics: size=%s", characteristics.size());
    return characteristics.keySet();
  }

  /**
   * Like getSupportedCharacteristics, returns the live key view of services, or an empty set when
   * not connected.
   */
  @NonNull
  public Set<UUID> getSupportedServices() {
    if (gatt == null || !state.working) {
      logD("getSupportedServices: we are not connected");
      return Collections.emptySet();
    }
    logD("getSupportedServices: size=%s", characteristics.size());
    return services.keySet();
  }

  /**
   * True when any of the plain, signed or no-response write bits is set, whichever write method
   * the caller means to use; the write methods check the specific write type themselves.
   */
  public boolean canWriteTo(UUID char_uuid) {
    boolean result = false;
    if (gatt == null || !state.working) {
      logD("canWriteTo: (char=%s) we are not connected", char_uuid);
    } else {
      BluetoothGattCharacteristic characteristic = characteristics.get(char_uuid);
      if (characteristic == null) {
        logD("canWriteTo: (char=%s) is not available", char_uuid);
      } else {
        int properties = characteristic.getProperties();
        result = BleUtils.checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_WRITE)
            || BleUtils.checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE)
            || BleUtils.checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        logV("canWriteTo: (char=%s) %s", char_uuid, result);
      }
    }
    return result;
  }

  /**
   * Checks only the READ property bit, which readCharacteristicValue also requires.
   */
  public boolean canReadFrom(UUID char_uuid) {
    boolean result = false;
    if (gatt == null || !state.working) {
      logD("canReadFrom: (char=%s) we are not connected", char_uuid);
    } else {
      BluetoothGattCharacteristic characteristic = characteristics.get(char_uuid);
      if (characteristic == null) {
        logD("canReadFrom: (char=%s) is not available", char_uuid);
      } else {
        int properties = characteristic.getProperties();
        result = BleUtils.checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_READ);
        logV("canReadFrom: (char=%s) %s", char_uuid, result);
      }
    }
    return result;
  }

  /**
   * Checks only the NOTIFY bit; subscribeToCharacteristic further needs the configuration
   * descriptor, so this can return true where subscribing still fails.
   */
  public boolean canSubscribeTo(UUID char_uuid) {
    boolean result = false;
    if (gatt == null || !state.working) {
      logD("canSubscribeTo: (char=%s) we are not connected", char_uuid);
    } else {
      BluetoothGattCharacteristic characteristic = characteristics.get(char_uuid);
      if (characteristic == null) {
        logD("canSubscribeTo: (char=%s) is not available", char_uuid);
      } else {
        int properties = characteristic.getProperties();
        result = BleUtils.checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        logV("canSubscribeTo: (char=%s) %s", char_uuid, result);
      }
    }
    return result;
  }

  /**
   * Returns 0 both when not connected and for an unknown UUID, which cannot be told apart from a
   * characteristic that has no property bits.
   */
  public int getPropertiesFor(UUID char_uuid) {
    int result = 0;
    if (gatt == null || !state.working) {
      logD("getPropertiesFor: (char=%s) we are not connected", char_uuid);
    } else {
      BluetoothGattCharacteristic characteristic = characteristics.get(char_uuid);
      if (characteristic == null) {
        logD("getPropertiesFor: (char=%s) is not available", char_uuid);
      } else {
        result = characteristic.getProperties();
        logV("getPropertiesFor: (char=%s) %s", char_uuid, BleUtils.charPropertiesToString(result));
      }
    }
    return result;
  }

  /**
   * The value will be sent using {@link BluetoothGattCharacteristic#WRITE_TYPE_DEFAULT} write type
   * and the client will wait for response if its supported
   *
   * @param char_uuid to write
   * @param data      to write
   * @return true if the written value was confirmed by the write callback
   */
  public boolean writeCharacteristicValue(UUID char_uuid, byte[] data) {
    return writeCharacteristicValue(char_uuid, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
  }

  /**
   * The value will be sent along with a signature using {@link BluetoothGattCharacteristic#WRITE_TYPE_SIGNED} write type
   *
   * @param char_uuid to write
   * @param data      to write
   * @return true if the written value was confirmed by the write callback
   */
  public boolean writeCharacteristicValueSigned(UUID char_uuid, byte[] data) {
    return writeCharacteristicValue(char_uuid, data, BluetoothGattCharacteristic.WRITE_TYPE_SIGNED);
  }

  /**
   * The value will be sent using {@link BluetoothGattCharacteristic#WRITE_TYPE_NO_RESPONSE} write type
   * and the client not will wait for any response from server
   *
   * @param char_uuid to write
   * @param data      to write
   * @return true if the written value was confirmed by the write callback
   */
  public boolean writeCharacteristicValueNoResponse(UUID char_uuid, byte[] data) {
    return writeCharacteristicValue(char_uuid, data, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
  }

  /**
   * Checks connection, characteristic, write type against properties, and data, then locks, waits
   * while the state is locked, writes, and waits for onCharacteristicWrite. Every failure path
   * returns false.
   */
  private boolean writeCharacteristicValue(UUID char_uuid, byte[] data, int defaultWriteType) {
    // Computed up front only for the log lines below.
    String hex = BleUtils.bytesToHexString(data);
    String type = BleUtils.writeTypeToString(defaultWriteType);
    if (gatt == null || !state.working) {
      logD("writeCharacteristicValue: (char=%s, data=%s, type=%s) we are not connected", char_uuid, hex, type);
    } else {
      BluetoothGattCharacteristic characteristic = characteristics.get(char_uuid);
      if (characteristic == null) {
        logD("writeCharacteristicValue: (char=%s, data=%s, type=%s) is not available", char_uuid, hex, type);
      } else {
        int properties = characteristic.getProperties();
        if (BleUtils.checkCharacteristicsWriteProperties(properties, defaultWriteType)) {
          // Null or empty data is rejected before taking the lock, so it never blocks other
          // callers.
          if (data == null || data.length == 0) {
            logE("writeCharacteristicValue: (char=%s, data=%s, type=%s) cant write empty data", char_uuid, hex, type);
          } else {
            LOCK.lock();
            try {
              // Each wait lasts at most AWAIT_DELAY, and a single timeout gives up; the loop also
              // ends when the state stops being working, which the check below catches.
              while (state.working && state.locked) {
                logD("writeCharacteristicValue: (char=%s, data=%s, type=%s) locked", char_uuid, hex, type);
                if (!conditionOperation.await(AWAIT_DELAY, TimeUnit.MILLISECONDS)) {
                  logD("readCharacteristicValue: (char=%s, data=%s, type=%s) locked timeout reached", char_uuid, hex, type);
                  return false;
                }
              }
              // Checked again because a disconnect may have cleared gatt or changed the state
              // while this caller waited.
              if (gatt != null && state.working) {
                characteristic.setWriteType(defaultWriteType);
                characteristic.setValue(data);
                // Cleared after setting the value and before sending, so the comparison below can
                // only match a value delivered for this write.
                cache = null;
                //noinspection MissingPermission
                boolean success = gatt.writeCharacteristic(characteristic);
                logV("writeCharacteristicValue: (char=%s, data=%s, type=%s) first try %s", char_uuid, hex, type, BleUtils.successToString(success));
                // writeCharacteristic can refuse a request, for example while another GATT
                // operation is pending; it is tried once more at once, with no delay.
                if (!success) {
                  //noinspection MissingPermission
                  success = gatt.writeCharacteristic(characteristic);
                  logV("writeCharacteristicValue: (char=%s, data=%s, type=%s) second try %s", char_uuid, hex, type, BleUtils.successToString(success));
                }
                // WRITING is set only after the platform accepts the request; if both tries fail,
                // the finally block runs and false is returned at the end.
                if (success) {
                  handleStateChanges(BleState.WRITING);
                  // await releases LOCK while waiting, which lets onCharacteristicWrite take the
                  // lock, store cache and signal; without that release, the callback would block
                  // until the timeout.
                  if (!conditionWrite.await(AWAIT_DELAY, TimeUnit.MILLISECONDS)) {
                    logD("readCharacteristicValue: (char=%s) request timeout reached", char_uuid, hex, type);
                    return false;
                  }
                  // The result is BleUtils.compareBytes applied to the value the write callback
                  // read back from the characteristic and the data that was sent.
                  return BleUtils.compareBytes(cache, data);
                }
              } else {
                logD("writeCharacteristicValue: (char=%s, data=%s, type=%s) we are not connected (2)", char_uuid, hex, type);
              }
            } catch (InterruptedException e) {
              logE("writeCharacteristicValue: (char=%s, data=%s, type=%s) InterruptedException", char_uuid, hex, type);
            } finally {
              // Runs on every exit, including the returns inside try. It restores CONNECTED only
              // if the state is still WRITING, so a disconnect reported meanwhile is kept, and it
              // wakes one caller waiting on conditionOperation.
              if (state == BleState.WRITING) {
                handleStateChanges(BleState.CONNECTED);
              }
              conditionOperation.signal();
              LOCK.unlock();
            }
          }
        } else {
          logV("writeCharacteristicValue: (char=%s, data=%s, type=%s) is not possible; properties=%s", char_uuid, hex, type, BleUtils.charPropertiesToString(properties));
        }
      }
    }
    return false;
  }

  /**
   * Reads the characteristic value and waits for the read callback
   *
   * @param char_uuid to read from
   * @return value read
   */
  public byte[] readCharacteristicValue(UUID char_uuid) {
    // Returns null on any failure or timeout; otherwise it returns the array that
    // onCharacteristicRead stored in cache.
    if (gatt == null || !state.working) {
      logD("readCharacteristicValue: (char=%s) we are not connected (1)", char_uuid);
    } else {
      BluetoothGattCharacteristic characteristic = characteristics.get(char_uuid);
      if (characteristic == null) {
        logD("readCharacteristicValue: (char=%s) is not available", char_uuid);
      } else {
        int properties = characteristic.getProperties();
        if (BleUtils.checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_READ)) {
          LOCK.lock();
          try {
            // Same bounded wait as in the write path: one AWAIT_DELAY timeout while the state is
            // locked returns null.
            while (state.working && state.locked) {
              logD("readCharacteristicValue: (char=%s) locked", char_uuid);
              if (!conditionOperation.await(AWAIT_DELAY, TimeUnit.MILLISECONDS)) {
                logD("readCharacteristicValue: (char=%s) locked timeout reached", char_uuid);
                return null;
              }
            }
            // Checked again after waiting, since gatt or the state may have changed.
            if (gatt != null && state.working) {
              cache = null;
              //noinspection MissingPermission
              boolean success = gatt.readCharacteristic(characteristic);
              logV("readCharacteristicValue: (char=%s) request %s", char_uuid, BleUtils.successToString(success));
              if (success) {
                // READING is set only after the request is accepted, and the finally block turns
                // it back into CONNECTED.
                handleStateChanges(BleState.READING);
                // await gives up LOCK so onCharacteristicRead can set cache and signal; a reply
                // slower than 1000 ms gives null here.
                if (!conditionRead.await(AWAIT_DELAY, TimeUnit.MILLISECONDS)) {
                  logD("readCharacteristicValue: (char=%s) request timeout reached", char_uuid);
                  return null;
                }
                return cache;
              }
            } else {
              logD("readCharacteristicValue: (char=%s) we are not connected (2)", char_uuid);
            }
          } catch (InterruptedException e) {
            logE("readCharacteristicValue: (char=%s) InterruptedException", char_uuid);
          } finally {
            if (state == BleState.READING) {
              handleStateChanges(BleState.CONNECTED);
            }
            conditionOperation.signal();
            LOCK.unlock();
          }
        } else {
          logV("readCharacteristicValue: (char=%s) is not possible; properties=%s", char_uuid, BleUtils.charPropertiesToString(properties));
        }
      }
    }
    return null;
  }

  /**
   * Enables notifications and writes the notification descriptor
   *
   * @param char_uuid to subscribe to
   * @return true if the descriptor write was confirmed by the callback
   */
  public boolean subscribeToCharacteristic(UUID char_uuid) {
    // Needs the NOTIFY bit and the configuration descriptor. It turns on local delivery, waits,
    // writes the enable value to the descriptor, then waits for onDescriptorWrite to confirm.
    if (gatt == null || !state.working) {
      logD("subscribeToCharacteristic: (char=%s) we are not connected (1)", char_uuid);
    } else {
      BluetoothGattCharacteristic characteristic = characteristics.get(char_uuid);
      if (characteristic == null) {
        logD("subscribeToCharacteristic: (char=%s) is not available", char_uuid);
      } else {
        int properties = characteristic.getProperties();
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_NOTIFY);
        if (BleUtils.checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_NOTIFY) && descriptor != null) {
          LOCK.lock();
          try {
            while (state.working && state.locked) {
              logD("subscribeToCharacteristic: (char=%s) locked", char_uuid);
              if (!conditionOperation.await(AWAIT_DELAY, TimeUnit.MILLISECONDS)) {
                logD("subscribeToCharacteristic: (char=%s) locked timeout reached", char_uuid);
                return false;
              }
            }
            if (gatt != null && state.working) {
              cache = null;
              //noinspection MissingPermission
              boolean tryLock = gatt.setCharacteristicNotification(characteristic, true);
              logV("subscribeToCharacteristic: (char=%s) setCharacteristicNotification request %s", char_uuid, BleUtils.successToString(tryLock));
              if (tryLock) {
                // The sleep holds LOCK, so other read, write or subscribe calls block in
                // LOCK.lock() for these 500 ms, and the whole call can take about 1.5 s before the
                // descriptor wait times out.
                Thread.sleep(500);
                cache = null;
                tryLock = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                logV("subscribeToCharacteristic: (char=%s) setDescriptorValue request %s", char_uuid, BleUtils.successToString(tryLock));
                if (tryLock) {
                  // The characteristic's write type is switched to default for the descriptor
                  // write and restored right after, so later characteristic writes keep the type
                  // they used before.
                  int oldWriteType = characteristic.getWriteType();
                  characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                  //noinspection MissingPermission
                  tryLock = gatt.writeDescriptor(descriptor);
                  characteristic.setWriteType(oldWriteType);
                  logV("subscribeToCharacteristic: (char=%s) writeDescriptor request %s", char_uuid, BleUtils.successToString(tryLock));
                  if (tryLock) {
                    handleStateChanges(BleState.SUBSCRIBING);
                    // Signalled by onDescriptorWrite after it stores the descriptor's value in
                    // cache.
                    if (!conditionSubscription.await(AWAIT_DELAY, TimeUnit.MILLISECONDS)) {
                      logD("subscribeToCharacteristic: (char=%s) request timeout reached", char_uuid);
                      return false;
                    }
                    // Success means BleUtils.compareBytes holds between the descriptor value from
                    // the callback and ENABLE_NOTIFICATION_VALUE.
                    return BleUtils.compareBytes(cache, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                  }
                }
              }
            } else {
              logD("subscribeToCharacteristic: (char=%s) we are not connected (2)", char_uuid);
            }
          } catch (InterruptedException e) {
            logE("subscribeToCharacteristic: (char=%s) InterruptedException", char_uuid);
          } finally {
            if (state == BleState.SUBSCRIBING) {
              handleStateChanges(BleState.CONNECTED);
            }
            conditionOperation.signal();
            LOCK.unlock();
          }
        } else {
          logV("subscribeToCharacteristic: (char=%s) is not possible; properties=%s, descriptor=%s", char_uuid, BleUtils.charPropertiesToString(properties), descriptor != null);
        }
      }
    }
    return false;
  }

  /**
   * Both maps are cleared first so entries from an earlier connection cannot survive. It returns
   * true only if at least one characteristic was found: a device with services but no
   * characteristics leads to CONNECTION_ERROR in onServicesDiscovered.
   */
  private boolean retrieveDeviceServicesAndCharacteristics() {
    if (gatt == null) {
      logD("retrieveDeviceServicesAndCharacteristics: we are not connected");
      return false;
    }
    services.clear();
    characteristics.clear();
    //noinspection MissingPermission
    List<BluetoothGattService> real_services = gatt.getServices();
    for (BluetoothGattService service : real_services) {
      UUID service_uuid = service.getUuid();
      logD("retrieveDeviceServicesAndCharacteristics: service=%s (%s)", service_uuid, service.getInstanceId());
      services.put(service_uuid, service);
      List<BluetoothGattCharacteristic> chars = service.getCharacteristics();
      if (chars != null && !chars.isEmpty()) {
        for (BluetoothGattCharacteristic characteristic : chars) {
          UUID characteristic_uuid = characteristic.getUuid();

          logD("retrieveDeviceServicesAndCharacteristics: characteristic=%s; properties=%s (%s)", characteristic_uuid, BleUtils.charPropertiesToString(characteristic.getProperties()), characteristic.getInstanceId());
          characteristics.put(characteristic_uuid, characteristic);
        }
      }
    }
    return !characteristics.isEmpty();
  }

  /**
   * GATT_SUCCESS prints as "SUCCESS", and any other status as its number, for example 5 as "5".
   */
  @NonNull
  private static String toString(int status) {
    return status == BluetoothGatt.GATT_SUCCESS ? "SUCCESS" : String.valueOf(status);
  }

  /**
   * This and the next two helpers pass the argument array to Timber only when it has entries, and
   * skip logging entirely when LOGS is false.
   */
  private static void logE(String msg, Object... args) {
    if (LOGS) {
      if (args != null && args.length > 0) {
        Timber.e(msg, args);
      } else {
        Timber.e(msg);
      }
    }
  }

  private static void logD(String msg, Object... args) {
    if (LOGS) {
      if (args != null && args.length > 0) {
        Timber.d(msg, args);
      } else {
        Timber.d(msg);
      }
    }
  }

  private static void logV(String msg, Object... args) {
    if (LOGS) {
      if (args != null && args.length > 0) {
        Timber.v(msg, args);
      } else {
        Timber.v(msg);
      }
    }
  }

  /**
   * Scan callbacks arrive on a platform thread; each result is posted to the handler so
   * BleCallback always runs on the handler's thread.
   */
  private final class BleScanCallback extends ScanCallback {

    /**
     * lost picks onBleDeviceLost; otherwise the result goes to onBleDeviceDiscovered.
     */
    private void handleResult(final ScanResult result, final boolean lost) {
      handler().post(
              () -> {
                if (lost) {
                  callback.onBleDeviceLost(result);
                } else {
                  callback.onBleDeviceDiscovered(result);
                }
              });

    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
      super.onScanResult(callbackType, result);
      if (BuildUtils.DEBUG) {
        logV("BleScanCallback.onScanResult: %s; %s", BleUtils.scanTypeToString(callbackType), result);
      }
      // CALLBACK_TYPE_MATCH_LOST is checked only on API 23 and up, so on older versions every
      // single result counts as discovered.
      boolean lost = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && callbackType == ScanSettings.CALLBACK_TYPE_MATCH_LOST;
      handleResult(result, lost);
    }

    @Override
    public void onBatchScanResults(@NonNull List<ScanResult> results) {
      super.onBatchScanResults(results);
      if (BuildUtils.DEBUG) {
        logV("BleScanCallback.onBatchScanResults: %s", results);
      }
      // Batched results are never treated as lost; each one is posted separately in list order.
      for (ScanResult result : results) {
        handleResult(result, false);
      }
    }

    @Override
    public void onScanFailed(int errorCode) {
      super.onScanFailed(errorCode);
      logE("BleScanCallback.onScanFailed: %s", errorCode);
      handleStateChanges(BleState.SCANNING_ERROR);
    }
  }

  /**
   * A single instance serves every connection. Blocking operations receive their replies through
   * cache and the conditions under LOCK, and all other events are posted to the handler.
   */
  private final class BleGattCallback extends BluetoothGattCallback {
    /**
     * close() handles the stored gatt and sets IDLE; when disconnect or an earlier close has
     * already cleared the field, the instance passed to the callback is closed so its platform
     * client is still released.
     */
    private void tryCloseGlobalOrLocal(BluetoothGatt gatt) {
      logV("BleGattCallback.tryCloseGlobalOrLocal: global");
      if (!close()) {
        logV("BleGattCallback.tryCloseGlobalOrLocal: local");
        //noinspection MissingPermission
        gatt.close();
      }
    }

    /**
     * Events come for the GATT passed in, which after disconnect or a close may no longer be the
     * stored one.
     */
    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
      super.onConnectionStateChange(gatt, status, newState);
      final String address = getDeviceAddress(gatt);
      switch (newState) {
        case BluetoothProfile.STATE_CONNECTED:
          // A connection that completes after disconnect() cleared the field is closed at once
          // rather than used.
          if (BleCore.this.gatt == null) {
            logV("BleGattCallback.onConnectionStateChange: after disconnection. address=%s, status=%s, newState=STATE_CONNECTED", address, BleCore.toString(status));
            //noinspection MissingPermission
            gatt.close();
          } else {
            // If the MTU request is sent, onMtuChanged starts service discovery; discovery starts
            // here only when the request cannot be sent, so each path starts it once.
            logV("BleGattCallback.onConnectionStateChange: address=%s, status=%s, newState=STATE_CONNECTED", address, BleCore.toString(status));
            // Lets request bigger mtu size
            //noinspection MissingPermission
            if (!BleCore.this.gatt.requestMtu(MAX_MTU)) {
              logE("onConnectionStateChange: cant request %s mtu", MAX_MTU);
              //noinspection MissingPermission
              if (!BleCore.this.gatt.discoverServices()) {
                logE("onConnectionStateChange: cant start services discovery");
                handleStateChanges(BleState.CONNECTION_ERROR);
              }
            }
          }
          break;
        case BluetoothProfile.STATE_DISCONNECTED:
        case BluetoothProfile.STATE_DISCONNECTING:
          logV("BleGattCallback.onConnectionStateChange: address=%s, status=%s, newState=STATE_DISCONNECTED", address, BleCore.toString(status));
          // A drop while CONNECTING counts as a failed attempt; other drops are treated as
          // ordinary disconnects.
          if (state == BleState.CONNECTING) {
            int attempt = retry.incrementAndGet();
            // A null address ends retrying, since the later retry path needs it for
            // connect(address).
            if (attempt < RETRY_MAX && address != null) {
              logD("BleGattCallback.onConnectionStateChange: start retry timer");
              // For attempt 1 the stored gatt is kept and reused through gatt.connect() after
              // RETRY_DELAY.
              if (attempt == 1) {
                // first retry: reconnect the same GATT
                handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    //noinspection MissingPermission
                    gatt.connect();
                  }
                }, RETRY_DELAY);
              } else {
                // later retries: close the current GATT
                tryCloseGlobalOrLocal(gatt);
                // close() set IDLE, so CONNECTING is set again at once; that keeps the next drop
                // on the retry path and makes connect keep the counter. For example, attempt 2
                // closes, reconnects after 3 s, and a third drop reaches attempt 3 and stops.
                handleStateChanges(BleState.CONNECTING);
                // and connect anew
                handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    // Works because close() cleared the stored gatt; connect refuses while a gatt
                    // is stored.
                    connect(address);
                  }
                }, RETRY_DELAY);
              }
            } else {
              // Retries are used up or impossible: the GATT is closed, the counter reset for the
              // next connect, and CONNECTION_ERROR reported.
              logD("BleGattCallback.onConnectionStateChange: stop retries");
              tryCloseGlobalOrLocal(gatt);
              retry.set(0);
              handleStateChanges(BleState.CONNECTION_ERROR);
            }
          } else {
            // When close() found a stored gatt it already set IDLE, so this call makes no second
            // state callback; after disconnect() it moves DISCONNECTING to IDLE.
            // onBleDeviceDisconnected is posted after that state change.
            tryCloseGlobalOrLocal(gatt);
            handleStateChanges(BleState.IDLE);
            handler().post(new Runnable() {
              @Override
              public void run() {
                callback.onBleDeviceDisconnected();
              }
            });
          }
          break;
        default:
          // Other states, such as STATE_CONNECTING, are only logged.
          logV("BleGattCallback.onConnectionStateChange: address=%s, status=%s, newState=%s", address, BleCore.toString(status), newState);
          break;
      }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      super.onServicesDiscovered(gatt, status);
      logV("BleGattCallback.onServicesDiscovered: address=%s, status=%s", getDeviceAddress(gatt), BleCore.toString(status));
      // The outcome rests only on whether any characteristic was collected; the status is only
      // logged.
      if (!retrieveDeviceServicesAndCharacteristics()) {
        handleStateChanges(BleState.CONNECTION_ERROR);
      } else {
        // CONNECTED is set before onBleDeviceConnected is posted, so isConnected and the
        // capability checks already succeed inside that callback.
        handleStateChanges(BleState.CONNECTED);
        handler().post(new Runnable() {
          @Override
          public void run() {
            callback.onBleDeviceConnected();
          }
        });
      }
    }

    /**
     * Runs for every read reply, including one that arrives after the waiting caller timed out;
     * the listener is notified either way.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
      super.onCharacteristicRead(gatt, characteristic, status);
      final UUID uuid = characteristic.getUuid();
      final byte[] value = characteristic.getValue();
      logV("BleGattCallback.onCharacteristicRead: address=%s, char=%s, status=%s, value=%s", getDeviceAddress(gatt), uuid, BleCore.toString(status), BleUtils.bytesToHexString(value));
      LOCK.lock();
      try {
        // Stored and signalled under LOCK so the waiting reader, which wakes holding the lock,
        // sees the new value.
        cache = value;
        conditionRead.signal();
      } finally {
        LOCK.unlock();
      }
      handler().post(new Runnable() {
        @Override
        public void run() {
          callback.onCharacteristicValueRead(uuid, value);
        }
      });
    }

    /**
     * cache receives the characteristic's value as seen in the callback, which
     * writeCharacteristicValue compares with the data it sent.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
      super.onCharacteristicWrite(gatt, characteristic, status);
      final UUID uuid = characteristic.getUuid();
      final byte[] value = characteristic.getValue();
      logV("BleGattCallback.onCharacteristicWrite: address=%s, char=%s, status=%s, value=%s", getDeviceAddress(gatt), uuid, BleCore.toString(status), BleUtils.bytesToHexString(value));
      LOCK.lock();
      try {
        cache = value;
        conditionWrite.signal();
      } finally {
        LOCK.unlock();
      }
      handler().post(new Runnable() {
        @Override
        public void run() {
          callback.onCharacteristicValueWritten(uuid, value);
        }
      });
    }

    /**
     * Notifications do not touch LOCK or cache; they are only posted to the listener, so they
     * never wake a blocking call.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
      super.onCharacteristicChanged(gatt, characteristic);
      final UUID uuid = characteristic.getUuid();
      final byte[] value = characteristic.getValue();
      logV("BleGattCallback.onCharacteristicChanged: address=%s, char=%s, value=%s", getDeviceAddress(gatt), uuid, BleUtils.bytesToHexString(value));
      handler().post(new Runnable() {
        @Override
        public void run() {
          callback.onCharacteristicValueChanged(uuid, value);
        }
      });
    }

    /**
     * Feeds only the subscribe wait; no BleCallback method is called for descriptor writes.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
      super.onDescriptorWrite(gatt, descriptor, status);
      final byte[] value = descriptor.getValue();
      logV("BleGattCallback.onDescriptorWrite: address=%s, descriptor=%s, status=%s, value=%s", getDeviceAddress(gatt), descriptor.getUuid(), BleCore.toString(status), BleUtils.bytesToHexString(value));
      LOCK.lock();
      try {
        cache = value;
        conditionSubscription.signal();
      } finally {
        LOCK.unlock();
      }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
      super.onMtuChanged(BleCore.this.gatt, mtu, status);
      // Discovery starts here whatever the MTU status is; only a refusal to start discovery ends
      // the connection attempt with CONNECTION_ERROR.
      logV("BleGattCallback.onMtuChanged: address=%s, mtu=%s, status=%s", getDeviceAddress(gatt), mtu, BleCore.toString(status));
      //noinspection MissingPermission
      if (!gatt.discoverServices()) {
        logE("onConnectionStateChange: cant start services discovery");
        handleStateChanges(BleState.CONNECTION_ERROR);

      }
    }
  }

}
