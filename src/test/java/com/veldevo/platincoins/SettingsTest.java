/*
 * Exercises the Settings screen reached from the home drawer: changing the PIN, the version line,
 * the tutorial, deleting the wallet, and exporting then importing the wallet key. Each test starts
 * from a newly created wallet and uses StartApp.follow to reach the activity that a flow opens.
 * The PIN change is checked across StartApp.restart, which drops the unlocked key while keeping
 * the wallet files, so the next unlock must use the new PIN. The export test carries the shown key
 * text into the import flow and compares addresses.
 */
package com.veldevo.platincoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.veldevo.platincoins.activities.initial.InitialActivity;
import com.veldevo.platincoins.fragments.initial.WalletAuthFragment;
import com.veldevo.platincoins.fragments.new_wallet.ExportedWalletFragment;
import com.veldevo.platincoins.fragments.tutorial.TutorialFragment;
import com.veldevo.platincoins.utils.CredentialHolder;
import com.veldevo.platincoins.views.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest extends AppTest {

    @Test
    public void aChangedPinReplacesTheOldOneAtTheNextUnlock() throws Exception {
        Activity home = Ui.createWallet("135790", "2468");
        Ui.drawer(home, R.id.settings);
        Ui.clickText(home, "Change PIN");
        // Change PIN asks for the current PIN first, then the new one twice.
        Ui.enterPin(home, "135790");
        Ui.enterPin(home, "975310");
        Ui.enterPin(home, "975310");
        assertEquals(home.getString(R.string.successfully_change_password), ShadowToast.getTextOfLatestToast());

        // restart clears the key from memory, so the app asks for the PIN again. The old PIN is
        // refused and the new one unlocks.
        Activity screen = StartApp.restart();
        Ui.enterPin(screen, "135790");
        assertTrue(Ui.texts(screen).contains(screen.getString(R.string.wrong_password)));
        Ui.enterPin(screen, "975310");

        assertTrue(StartApp.follow(screen) instanceof HomeActivity);
    }

    @Test
    public void settingsShowTheVersionAndTheTutorialAndDeleteTheWallet() throws Exception {
        Activity home = Ui.createWallet("135790", "2468");
        Ui.drawer(home, R.id.settings);
        // scrollTo must find the version line formatted with the build's VERSION_NAME.
        assertNotNull(Ui.scrollTo(home, home.getString(R.string.pref_version, BuildConfig.VERSION_NAME)));

        Ui.clickText(home, "Tutorial");
        assertTrue(Ui.shows(home, TutorialFragment.class));
        // Going back from the tutorial returns to Settings, where the delete entry can be clicked.
        Ui.back(home);
        Ui.clickText(home, "Delete wallet");
        Ui.clickText(home, home.getString(R.string.bt_continue));
        Activity screen = StartApp.follow(home);

        assertTrue(screen instanceof InitialActivity);
        assertTrue(Ui.shows(screen, WalletAuthFragment.class));
        // After deletion the wallet file no longer counts as authorised, and the app shows the
        // create-or-import screen.
        assertFalse(CredentialHolder.getInstance().isAuthorised(screen, CredentialHolder.FILE_PATH_WALLET));
    }

    @Test
    public void theExportedKeyImportsTheSameWalletThroughSettings() throws Exception {
        Activity home = Ui.createWallet("135790", "2468");
        String address = CredentialHolder.getInstance().getWalletAddress(home);
        Ui.drawer(home, R.id.settings);
        Ui.clickText(home, "Export wallet");
        // Export sets a separate transport PIN, entered twice, which the import asks for later.
        Ui.type(home, R.id.et_pin_create_transport, "8642");
        Ui.type(home, R.id.et_confirm_pin_create_transport, "8642");
        Ui.click(home, R.id.btn_next_create_transport_pin);
        StartApp.settle(java.time.Duration.ofSeconds(2));
        assertTrue(Ui.shows(home, ExportedWalletFragment.class));
        // The key is shown wrapped with spaces and line breaks. Spaces are dropped and each line
        // break becomes a hyphen to get the text to paste.
        String key = Ui.text(home, R.id.new_plc_address).replace(" ", "").replace("\n", "-");
        // The switch is clicked before bt_next, which leaves the export screen for Settings again.
        Ui.click(home, R.id.switch_compat);
        Ui.click(home, R.id.bt_next);

        Ui.clickText(home, "Import wallet");
        Ui.clickText(home, home.getString(R.string.bt_continue));
        Activity screen = StartApp.follow(home);
        // Import, like delete, first leaves the app with no authorised wallet.
        assertFalse(CredentialHolder.getInstance().isAuthorised(screen, CredentialHolder.FILE_PATH_WALLET));
        Ui.pasteKey(screen, key);
        Ui.click(screen, R.id.bt_next);
        // A wrong transport PIN comes first and must give the wrong-password toast. The right one
        // then leads to setting a new unlock PIN twice and declining biometric login.
        Ui.type(screen, R.id.et_pin_enter_transport, "1111");
        Ui.click(screen, R.id.btn_next_enter_transport_pin);
        StartApp.settle(java.time.Duration.ofSeconds(2));
        assertEquals(screen.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        Ui.type(screen, R.id.et_pin_enter_transport, "8642");
        Ui.click(screen, R.id.btn_next_enter_transport_pin);
        StartApp.settle(java.time.Duration.ofSeconds(2));
        Ui.enterPin(screen, "246810");
        Ui.enterPin(screen, "246810");
        Ui.click(screen, R.id.btn_no_set_biometric_login);
        screen = StartApp.follow(screen);

        assertTrue(screen instanceof HomeActivity);
        // The imported wallet has the address of the exported one, so the key survives the round
        // trip.
        assertEquals(address, CredentialHolder.getInstance().getWalletAddress(screen));
    }
}
