/*
 * Robolectric tests of how a locked app is opened again, each starting from a wallet made by
 * Ui.createWallet. One restarts the app and enters a wrong and then the right PIN on
 * LoginFragment. One turns fingerprint unlock on in settings and lets the shadowed biometric
 * prompt succeed after a restart. One waits out BuildUtils.DISCONNECT_TIMEOUT on Home until
 * LockActivity appears, then unlocks it with the PIN. StartApp.follow picks up the screen each
 * step leads to.
 */
package com.veldevo.platincoins;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;

import com.veldevo.platincoins.fragments.login.LoginFragment;
import com.veldevo.platincoins.utils.BuildUtils;
import com.veldevo.platincoins.utils.SharedPreferencesUtil;
import com.veldevo.platincoins.views.home.HomeActivity;
import com.veldevo.platincoins.views.home.LockActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UnlockTest extends AppTest {

    @Test
    public void aNewStartAsksForThePinAndOpensHomeWithTheRightOne() throws Exception {
        // 135790 is the app PIN and 2468 the transport PIN; only the app PIN is entered again
        // below.
        Ui.createWallet("135790", "2468");

        Activity screen = StartApp.restart();
        assertTrue(Ui.shows(screen, LoginFragment.class));
        // 111111 is not the wallet's PIN, so the login screen must stay and show wrong_password.
        Ui.enterPin(screen, "111111");
        System.out.println(Ui.texts(screen));
        assertTrue(Ui.texts(screen).contains(screen.getString(R.string.wrong_password)));
        // The right PIN, entered after a wrong one, must still open Home.
        Ui.enterPin(screen, "135790");
        Activity home = StartApp.follow(screen);
        System.out.println("home " + home + " " + Ui.texts(home));

        assertTrue(home instanceof HomeActivity);
    }

    @Test
    public void theFingerprintUnlocksOnceItIsEnabled() throws Exception {
        Activity home = Ui.createWallet("135790", "2468");
        // The shadowed BiometricManager now reports that the device can authenticate, before the
        // settings item for fingerprint unlock is tapped.
        Shadow.<ShadowBiometricManager>extract(home.getSystemService(BiometricManager.class)).setCanAuthenticate(true);
        Ui.drawer(home, R.id.settings);
        Ui.clickText(home, "Unlock with fingerprint");
        Ui.click(home, R.id.btn_yes_set_biometric_login);
        // Completes the biometric session that the yes button opened; only then is the preference
        // checked.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        StartApp.settle(Duration.ofMillis(300));
        assertTrue(SharedPreferencesUtil.INSTANCE.isBiometricLoginEnabled());

        Activity screen = StartApp.restart();
        assertTrue(Ui.shows(screen, LoginFragment.class));
        // No PIN is entered here: a successful prompt on the login screen alone must lead to Home.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();

        assertTrue(StartApp.follow(screen) instanceof HomeActivity);
    }

    @Test
    public void homeLocksAfterTheTimeoutWithoutTouchesAndThePinUnlocksIt() throws Exception {
        Activity home = Ui.createWallet("135790", "2468");

        // The activity times the minute by the wall clock and waits for it on the main looper.
        Thread.sleep(BuildUtils.DISCONNECT_TIMEOUT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BuildUtils.DISCONNECT_TIMEOUT));
        Activity lock = StartApp.follow(home);
        // Nothing is touched between creating the wallet and here, so the timeout must have opened
        // LockActivity.
        assertTrue(lock instanceof LockActivity);
        Ui.enterPin(lock, "135790");

        // The right PIN makes LockActivity finish, which is the unlocked state checked here.
        assertTrue(lock.isFinishing());
    }
}
