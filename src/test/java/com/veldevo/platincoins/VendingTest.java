package com.veldevo.platincoins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.Ledger.COIN;
import static stubs.Ledger.FEE;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.veldevo.platincoins.utils.CredentialHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldenia.Key;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import stubs.VendingMachine;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VendingTest extends AppTest {
    /**
     * One hour in milliseconds, used to date the ledger credits an hour before now.
     */
    private static final long HOUR = 3_600_000L;

    private final List<VendingMachine> machines = new ArrayList<>();

    @Before
    public void prepare() throws Exception {
        // the user allows the camera and the location, and has Bluetooth on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Bluetooth is on for every test; showsWhyAMachineCannotBePaid turns it off again first.
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    @After
    public void stop() {
        machines.forEach(VendingMachine::powerOff);
    }

    @Test
    public void paysTheAskedAmountFromTheWalletToTheMachine() throws Exception {
        // A one-slot array lets the lambda record the address, since a local that a lambda
        // captures must be effectively final.
        String[] me = new String[1];
        Activity home = Ui.createWallet("135790", "2468", address -> {
            me[0] = address;
            // The credit is made before Home opens, so Home starts with 5 * COIN.
            backend.ledger.credit(address, "STANDARD", 5 * COIN, System.currentTimeMillis() - HOUR);
        });
        String machine = machine("00:11:22:33:AA:01", VendingMachine.READY, currency(home), 150_000_000L);

        Ui.scanFromHome(home, "platincoin-vending://" + machine);
        assertEquals("Amount to pay: 1.501 PLC", waitFor(home, R.id.payment_amount));
        Ui.click(home, R.id.payment_pay);

        assertEquals(home.getString(R.string.payment_success), waitFor(home, R.id.message_title));
        assertEquals(150_000_000L, backend.ledger.balance(machine, false));
        // The machine gets exactly its price, while the wallet pays the price plus FEE: from 5 *
        // COIN it keeps 5 * COIN - 150_000_000 - FEE.
        assertEquals(5 * COIN - 150_000_000L - FEE, backend.ledger.balance(me[0], false));
    }

    /** Bluetooth off, a busy machine, one of another currency, and too little money to pay. */
    @Test
    public void showsWhyAMachineCannotBePaid() throws Exception {
        // With Bluetooth off, the first scan shows the enable action instead of connecting.
        BluetoothAdapter.getDefaultAdapter().disable();
        // One COIN is half of pricey's 2 * COIN, so the last payment must fail for lack of money.
        Activity home = Ui.createWallet("135790", "2468",
                address -> backend.ledger.credit(address, "STANDARD", COIN, System.currentTimeMillis() - HOUR));
        String busy = machine("00:11:22:33:AA:01", VendingMachine.BUSY, currency(home), COIN);
        // The environment currency plus one, so this machine's currency never matches the app's.
        String foreign = machine("00:11:22:33:AA:02", VendingMachine.READY, currency(home) + 1, COIN);
        String pricey = machine("00:11:22:33:AA:03", VendingMachine.READY, currency(home), 2 * COIN);

        Ui.scanFromHome(home, "platincoin-vending://" + busy);
        assertEquals(home.getString(R.string.ble_state_action_enable), Ui.text(home, R.id.ble_state_action));
        Ui.click(home, R.id.ble_state_action);
        // the system turns Bluetooth on and says so
        home.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Once Bluetooth is on, the BUSY machine ends in the not-ready message.
        assertEquals(home.getString(R.string.message_ble_not_ready_error), waitFor(home, R.id.message_title));
        Ui.click(home, R.id.message_confirm);

        // After the message is confirmed the scanner shows again, so Ui.scan reads the next code
        // without going through Home's menu.
        Ui.scan(home, "platincoin-vending://" + foreign);
        assertEquals(home.getString(R.string.message_ble_connection_error), waitFor(home, R.id.message_title));
        Ui.click(home, R.id.message_confirm);

        Ui.scan(home, "platincoin-vending://" + pricey);
        waitFor(home, R.id.payment_amount);
        Ui.click(home, R.id.payment_pay);
        assertEquals(home.getString(R.string.payment_error), waitFor(home, R.id.message_title));
        assertEquals(home.getString(R.string.no_money), Ui.text(home, R.id.message_description));
        // The third machine, pricey, reports mode 1 while the payment error shows and 0 once it is
        // confirmed.
        assertEquals(1, machines.get(2).mode());
        Ui.click(home, R.id.message_confirm);
        assertEquals(0, machines.get(2).mode());
        // No money left the wallet: the balance is still the one COIN credited.
        assertEquals(COIN, backend.ledger.balance(CredentialHolder.getInstance().getWalletAddress(home), false));
    }

    /**
     * Each machine gets the address of a fresh Key as its wallet; that address is also what the QR
     * text carries.
     */
    private String machine(String bluetoothAddress, byte state, int currency, long price) {
        String wallet = CredentialHolder.getInstance().getWalletAddress(new Key());
        machines.add(new VendingMachine(bluetoothAddress, wallet, state, currency, price, 10_000, backend).powerOn());
        return wallet;
    }

    private static int currency(Activity activity) {
        // Read from the app's resources, so a machine can be given the app's own currency or, plus
        // one, a different one.
        return activity.getResources().getInteger(R.integer.environment_currency);
    }

    /** The text of the view once it shows (the machine answers over its own time). */
    private static String waitFor(Activity activity, int id) throws Exception {
        // Up to 60 rounds of settling at least 500 ms each, so at least 30 s before the
        // AssertionError.
        for (int i = 0; i < 60; i++) {
            StartApp.settle(Duration.ofMillis(500));
            View view = activity.findViewById(id);
            if (view != null && view.isShown()) {
                return Ui.text(activity, id);
            }
        }
        throw new AssertionError("Not shown: " + activity.getResources().getResourceEntryName(id) + "; the screen shows " + Ui.texts(activity));
    }
}
