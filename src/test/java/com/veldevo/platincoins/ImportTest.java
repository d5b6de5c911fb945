/*
 * Drives the wallet import under Robolectric, from MainActivity's first start to the import
 * screen, where an encrypted key is pasted or scanned. The tests check which transport-PIN screen
 * the key's form selects and how a right or wrong PIN is answered. importScreen and
 * enterTransportPin are the shared steps. A two-part key needs both parts, each opened with the
 * same transport PIN, before the new wallet PIN and the biometric choice lead to Home. The camera
 * permission is granted before each test because the second part is read through the QR button.
 */
package com.veldevo.platincoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.veldevo.platincoins.activities.main.MainActivity;
import com.veldevo.platincoins.fragments.import_wallet.ImportWalletFragmentV2;
import com.veldevo.platincoins.utils.CredentialHolder;
import com.veldevo.platincoins.utils.NumberUtil;
import com.veldevo.platincoins.v2.ui.wallet.tpin.view.enter.EnterComplexTransportPinFragment;
import com.veldevo.platincoins.v2.ui.wallet.tpin.view.enter.EnterSingleTransportPinFragment;
import com.veldevo.platincoins.views.home.HomeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldenia.Key;
import org.peldenia.KeyEncryptor;
import org.peldenia.TwoPartKeys;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImportTest extends AppTest {

    @Before
    public void prepare() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** From a first start to the import screen through the create/import choice. */
    private static Activity importScreen() throws Exception {
        // The first start shows the tutorial, whose previous-action button leads to the
        // create/import choice; follow returns the activity that this screen started.
        Activity screen = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Ui.click(screen, R.id.btn_previous_action_tutorial);
        screen = StartApp.follow(screen);
        Ui.click(screen, R.id.bt_import);
        return screen;
    }

    private static void enterTransportPin(Activity screen, String pin) throws InterruptedException {
        Ui.type(screen, R.id.et_pin_enter_transport, pin);
        Ui.click(screen, R.id.btn_next_enter_transport_pin);
        // Gives the app two seconds to check the PIN against the key before the caller asserts on
        // the outcome.
        StartApp.settle(Duration.ofSeconds(2));
    }

    @Test
    public void aTwoPartKeyImportsPartByPart() throws Exception {
        Key key = new Key();
        // Both parts are encrypted under transport PIN 5555: the first is pasted and the second
        // scanned.
        String[] parts = TwoPartKeys.split(key, "5555");
        Activity screen = importScreen();

        Ui.pasteKey(screen, parts[0]);
        Ui.click(screen, R.id.bt_next);
        // A part of a two-part key selects the complex-PIN screen, while a whole encrypted key
        // selects the single-PIN screen in the next test.
        assertTrue(Ui.shows(screen, EnterComplexTransportPinFragment.class));
        enterTransportPin(screen, "5555");
        // After the first part the app asks for the second part instead of finishing the import.
        assertTrue(Ui.texts(screen).contains(screen.getString(R.string.message_continue_import_complex_key)));
        Ui.click(screen, R.id.message_confirm);
        Ui.click(screen, R.id.import_wallet_imagebt_qr);
        Ui.scan(screen, parts[1]);
        Ui.click(screen, R.id.bt_next);
        enterTransportPin(screen, "5555");
        // The new wallet PIN is entered twice, the second time as its confirmation.
        Ui.enterPin(screen, "246810");
        Ui.enterPin(screen, "246810");
        Ui.click(screen, R.id.btn_no_set_biometric_login);
        screen = StartApp.follow(screen);

        assertTrue(screen instanceof HomeActivity);
        // The imported wallet's address equals the one derived from the split key, which shows
        // that both parts were joined back into that key.
        assertEquals(CredentialHolder.getInstance().getWalletAddress(key),
                CredentialHolder.getInstance().getWalletAddress(screen));
    }

    @Test
    public void theKeyLengthPicksTheTransportPinScreenAndAWrongPinIsRefused() throws Exception {
        // A whole key encrypted directly with the same PIN and the app's prefix, so only its form
        // differs from a key part; the progress callback does nothing.
        String single = KeyEncryptor.encrypt(new Key(), "5555", 8192, NumberUtil.getKeyEncryptorPrefix(), percent -> { });
        String[] parts = TwoPartKeys.split(new Key(), "5555");
        Activity screen = importScreen();

        Ui.pasteKey(screen, single);
        Ui.click(screen, R.id.bt_next);
        assertTrue(Ui.shows(screen, EnterSingleTransportPinFragment.class));
        enterTransportPin(screen, "4444");
        // A wrong PIN for a whole key gives a toast and keeps the user on the PIN screen.
        assertEquals(screen.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertTrue(Ui.shows(screen, EnterSingleTransportPinFragment.class));

        Ui.back(screen);
        assertTrue(Ui.shows(screen, ImportWalletFragmentV2.class));
        Ui.pasteKey(screen, parts[0]);
        Ui.click(screen, R.id.bt_next);
        assertTrue(Ui.shows(screen, EnterComplexTransportPinFragment.class));
        // For a key part, the wrong PIN instead returns to the import screen with an
        // invalid-complex-key message.
        enterTransportPin(screen, "4444");

        assertTrue(Ui.shows(screen, ImportWalletFragmentV2.class));
        assertTrue(Ui.texts(screen).contains(screen.getString(R.string.message_not_valid_complex_key)));
    }
}
