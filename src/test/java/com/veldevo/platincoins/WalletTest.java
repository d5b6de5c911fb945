/*
 * Robolectric tests of wallet creation. One runs the whole first start through Ui.createWallet and
 * expects Home; the other repeats its first steps by hand and stops where the two PINs differ.
 */
package com.veldevo.platincoins;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.veldevo.platincoins.activities.main.MainActivity;
import com.veldevo.platincoins.views.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WalletTest extends AppTest {

    @Test
    public void createsAWalletAndOpensHome() throws Exception {
        Activity home = Ui.createWallet("135790", "2468");

        assertTrue(home instanceof HomeActivity);
    }

    @Test
    public void aSecondPinThatDiffersIsRefused() throws Exception {
        Activity screen = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Ui.click(screen, R.id.btn_previous_action_tutorial);
        screen = StartApp.follow(screen);
        Ui.click(screen, R.id.bt_create);
        Ui.enterPin(screen, "135790");
        // 135791 differs from the first PIN only in its last digit, and that is enough for the
        // screen to show wrong_password and ask for the new PIN again.
        Ui.enterPin(screen, "135791");

        assertTrue(Ui.texts(screen).contains(screen.getString(R.string.wrong_password)));
        assertTrue(Ui.texts(screen).contains(screen.getString(R.string.login_change_new_password)));
    }
}
