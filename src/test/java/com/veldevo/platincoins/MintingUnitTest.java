/*
 * Checks minting-unit activation and deactivation through QR links scanned from Home, against the
 * farm account, minting bot and ledger held in the test's backend. Before each test a farm user is
 * created and signed in. farmersHome then creates a wallet, registers it as that user's main
 * wallet, credits it one MINTING coin dated a day back and logs in to the farm in the app. Units
 * are created in the bot first and reached through plc-bot or plc-mu-bot links. Assertions read
 * dialog texts, the unit's status and the wallet's balance with the true flag.
 */
package com.veldevo.platincoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.Ledger.COIN;

import android.app.Activity;

import androidx.navigation.Navigation;

import com.veldevo.platincoins.fragments.oauth.FarmLoginFragment;
import com.veldevo.platincoins.fragments.transactions.TransactionsFragment;
import com.veldevo.platincoins.model.Transaction;
import com.veldevo.platincoins.utils.CredentialHolder;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubs.Farm;
import stubs.MintingBot;

/** Minting units, new and migrated, against the minting-bot, farm and ledger of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MintingUnitTest extends AppTest {
    /**
     * The signed-in farm user; set before each test.
     */
    private Farm.User farmer;
    /**
     * Address of the wallet created in farmersHome; the ledger assertions read its balance.
     */
    private String wallet;

    @Before
    public void prepare() throws Exception {
        farmer = backend.farm.createUser("farmer@example.com");
        backend.farm.signInAs(farmer);
    }

    /** Home with a new wallet that is the farmer's main wallet, logged in to the farm. */
    private Activity farmersHome() throws Exception {
        // The callback gets the new wallet's address. It stores the address and registers it as
        // the farmer's main wallet, so the server accepts activations paid to it.
        Activity home = Ui.createWallet("135790", "2468", address -> {
            wallet = address;
            backend.farm.registerMainWallet(farmer, address);
            backend.ledger.credit(address, "MINTING", COIN, System.currentTimeMillis() - MintingBot.DAY);
        });
        Ui.farmLogin(home);
        return home;
    }

    /** A unit that pays half a coin a day for three days. */
    private MintingBot.Unit unit(Farm.User owner, int orderNum, String code) {
        // Expiry lies three days plus one hour (3_600_000 ms) ahead, so the unit is still running
        // during the test. Three days at COIN / 2 give the 3 * COIN / 2 asserted after activation.
        return backend.mintingBot.createUnit(owner, orderNum, code, COIN / 2,
                System.currentTimeMillis() + 3 * MintingBot.DAY + 3_600_000L);
    }

    /** Scans the unit's QR with the camera of Home's "Scan QR". */
    private static void scan(Activity home, String text) throws Exception {
        // Pops back to root_transactions and keeps it, so every scan starts from Home's start
        // whatever screen or dialog the previous step left open.
        Navigation.findNavController(home, R.id.nav_host).popBackStack(R.id.root_transactions, false);
        StartApp.settle(Duration.ofMillis(300));
        Ui.scanFromHome(home, text);
    }

    private static void activate(Activity home, int orderNum) throws Exception {
        scan(home, "plc-bot://activate/" + orderNum);
        // The activation screen shows the order number taken from the link's last segment.
        assertEquals(String.valueOf(orderNum), Ui.text(home, R.id.tv_order_id_value_minting_unit_activation));
        Ui.click(home, R.id.switch_terms_minting_unit_activation);
        Ui.click(home, R.id.btn_confirm_minting_unit_activation);
        StartApp.settle(Duration.ofSeconds(1));
    }

    @Test
    public void anOfflineUnitActivatesOnceAndPaysTheMainWallet() throws Exception {
        MintingBot.Unit unit = unit(farmer, 7, "bot2_basic_1");
        Activity home = farmersHome();

        activate(home, 7);
        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_your_minting_unit_has_been_activated)));
        assertEquals("ONLINE", unit.status());
        // 3 days × COIN / 2 = 3 * COIN / 2 held on the main wallet once the unit is online.
        assertEquals(3 * COIN / 2, backend.ledger.balance(wallet, true));
        Ui.click(home, R.id.btn_ok_minting_unit_deactivated);
        // The OK button of the result dialog returns to root_transactions.
        assertEquals(R.id.root_transactions, Navigation.findNavController(home, R.id.nav_host).getCurrentDestination().getId());

        // A second activation of the same unit is answered with the already-activated dialog, not
        // a new activation.
        activate(home, 7);
        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_minting_unit_already_activated)));
    }

    @Test
    public void anActiveUnitDeactivatesWithATransactionOfTheWallet() throws Exception {
        unit(farmer, 8, "bot2_pro_1");
        Activity home = farmersHome();
        activate(home, 8);
        Ui.click(home, R.id.btn_ok_minting_unit_deactivated);

        scan(home, "plc-bot://deactivate/8");
        Ui.click(home, R.id.switch_terms_minting_unit_deactivation);
        Ui.click(home, R.id.btn_confirm_minting_unit_deactivation);
        StartApp.settle(Duration.ofSeconds(1));

        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_minting_unit_deactivation_is_confirmed)));
        // Deactivation releases the whole 3 * COIN / 2, leaving nothing under the true flag.
        assertEquals(0, backend.ledger.balance(wallet, true));
        Ui.click(home, R.id.btn_ok_minting_unit_deactivated);
        StartApp.settle(Duration.ofSeconds(2));
        // The newest rows come first: the deactivation with 1.5 coins, then the original contract.
        List<Transaction> rows = TransactionsTest.items(home, TransactionsFragment.class);
        assertEquals(Transaction.Type.BOT_CONTRACT_DEACTIVATION, rows.get(0).getType());
        assertEquals(1.5, rows.get(0).getValueTotal(), 0);
        assertEquals(Transaction.Type.BOT_CONTRACT, rows.get(1).getType());
    }

    @Test
    public void aMigratedUnitActivatesAndDeactivates() throws Exception {
        MintingBot.Unit unit = unit(farmer, 9, "mu_migrated_medium_1");
        Activity home = farmersHome();

        // Migrated units use the plc-mu-bot scheme and their own screens; the activation screen
        // names the main wallet as beneficiary.
        scan(home, "plc-mu-bot://activate/9");
        assertEquals(wallet, Ui.text(home, R.id.tv_beneficiar_address_old_minting_unit_activation));
        Ui.click(home, R.id.switch_terms_old_minting_unit_activation);
        Ui.click(home, R.id.btn_confirm_old_minting_unit_activation);
        StartApp.settle(Duration.ofSeconds(1));
        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_old_minting_units_have_been_activated)));
        assertEquals("ONLINE", unit.status());
        Ui.click(home, R.id.btn_ok_minting_unit_deactivated);

        scan(home, "plc-mu-bot://deactivate/9");
        // The migrated deactivation needs only the confirm button, with no terms switch.
        Ui.click(home, R.id.btn_confirm_old_minting_unit_deactivation);
        StartApp.settle(Duration.ofSeconds(1));

        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_old_minting_units_deactivation_is_confirmed)));
        assertEquals("DEACTIVATION_CONFIRMED", unit.status());
    }

    /** The server's answers from a unit's state lead to their dialogs; a foreign unit's Log in leads to the farm login. */
    @Test
    public void expiredForeignAndWrongWalletUnitsShowTheirDialogs() throws Exception {
        // Expiry one millisecond in the past makes the server answer the activation with the
        // expired dialog.
        backend.mintingBot.createUnit(farmer, 10, "bot2_starter_1", COIN, System.currentTimeMillis() - 1);
        // Unit 11 belongs to another farm user, so the signed-in farmer is told to log in with the
        // buying account.
        unit(backend.farm.createUser("other@example.com"), 11, "bot2_plus_1");
        unit(farmer, 12, "bot2_premium_1");
        Activity home = farmersHome();

        activate(home, 10);
        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_minting_unit_expired)));

        scan(home, "plc-bot://activate/11");
        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_log_in_with_account_from_which_minting_unit_was_purchases)));

        // Registering a fresh key's address as main wallet means the app's wallet no longer
        // matches, so unit 12 is refused.
        backend.farm.registerMainWallet(farmer, CredentialHolder.getInstance().getWalletAddress(new org.peldenia.Key()));
        activate(home, 12);
        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_wallet_address_does_not_match_the_main)));

        // The server answers the deactivation of unit 12, whose activation was just refused, with
        // the already-deactivated dialog.
        scan(home, "plc-bot://deactivate/12");
        Ui.click(home, R.id.switch_terms_minting_unit_deactivation);
        Ui.click(home, R.id.btn_confirm_minting_unit_deactivation);
        StartApp.settle(Duration.ofSeconds(1));
        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_minting_unit_already_deativated)));

        scan(home, "plc-bot://activate/11");
        // The error dialog's positive button for a foreign unit opens the farm login.
        Ui.click(home, R.id.btn_positive_minting_unit_action_error);
        assertTrue(Ui.shows(home, FarmLoginFragment.class));
    }
}
