package com.veldevo.platincoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage;
import com.veldevo.platincoins.utils.CredentialHolder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldenia.Key;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import stubs.BackendServer;
import stubs.VendingMachine;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VendingTest {
    private static final long COIN = 100_000_000L;

    private BackendServer backend;
    private final List<VendingMachine> machines = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        StartApp.prepareDevice();
        RemoteAppConfigStorage.INSTANCE.setRemoteAppConfig(null);
        // the user allows the camera and the location, and has Bluetooth on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    @After
    public void stop() {
        machines.forEach(VendingMachine::powerOff);
        backend.stop();
    }

    @Test
    public void showsWhyAMachineCannotBePaid() throws Exception {
        BluetoothAdapter.getDefaultAdapter().disable();
        Activity home = Ui.createWallet("135790", "2468");
        int currency = home.getResources().getInteger(R.integer.environment_currency);
        String busy = machine("00:11:22:33:AA:01", VendingMachine.BUSY, currency, COIN);
        String foreign = machine("00:11:22:33:AA:02", VendingMachine.READY, currency + 1, COIN);

        shadowOf(home).clickMenuItem(R.id.qr);
        StartApp.settle(Duration.ofSeconds(1));
        scan(home, busy);
        assertEquals(home.getString(R.string.ble_state_action_enable), Ui.text(home, R.id.ble_state_action));
        Ui.click(home, R.id.ble_state_action);
        // the system turns Bluetooth on and says so
        home.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertEquals(home.getString(R.string.message_ble_not_ready_error), waitForMessage(home));
        Ui.click(home, R.id.message_confirm);

        scan(home, foreign);
        assertEquals(home.getString(R.string.message_ble_connection_error), waitForMessage(home));
    }

    private String machine(String bluetoothAddress, byte state, int currency, long price) {
        String wallet = CredentialHolder.getInstance().getWalletAddress(new Key());
        machines.add(new VendingMachine(bluetoothAddress, wallet, state, currency, price, 10_000, backend).powerOn());
        return wallet;
    }

    /** The host's part of the camera: its decoder hands the QR of the machine to the scanner. */
    private static void scan(Activity activity, String machineWallet) throws Exception {
        ZXingScannerView scanner = (ZXingScannerView) Ui.find(activity, R.id.scanner);
        Field handler = ZXingScannerView.class.getDeclaredField("mResultHandler");
        handler.setAccessible(true);
        ((ZXingScannerView.ResultHandler) handler.get(scanner)).handleResult(
                new Result("platincoin-vending://" + machineWallet, null, null, BarcodeFormat.QR_CODE));
        StartApp.settle(Duration.ofSeconds(2));
    }

    private static String waitForMessage(Activity activity) throws Exception {
        for (int i = 0; i < 60; i++) {
            StartApp.settle(Duration.ofMillis(500));
            if (activity.findViewById(R.id.vending_message).isShown()) {
                return Ui.text(activity, R.id.message_title);
            }
        }
        throw new AssertionError("No message; the screen shows " + Ui.texts(activity));
    }
}
