/*
 * Tests the farm account features end to end under Robolectric, against the backend started in
 * AppTest. Each test registers users on backend.farm, drives the screens from the activity that
 * Ui.createWallet returns, and checks drawer items, stored profile data, LoginState, the main
 * wallet the farm records and the ledger. confirm and setUpMainWallet bundle steps that several
 * tests repeat.
 */
package com.veldevo.platincoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import static stubs.Ledger.COIN;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.veldevo.platincoins.domain.login.LoginState;
import com.veldevo.platincoins.fragments.import_wallet.ImportWalletFragmentV2;
import com.veldevo.platincoins.fragments.oauth.AcceptLegalDocumentsFragment;
import com.veldevo.platincoins.utils.CredentialHolder;
import com.veldevo.platincoins.utils.SharedPreferencesUtil;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldenia.Key;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Farm;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FarmTest extends AppTest {

    /**
     * Login must add farm_logout and plc_farm_main_wallet to the drawer and drop farm_login.
     * Logout must reverse all three and leave the stored profile email as an empty string.
     */
    @Test
    public void loginShowsTheFarmItemsAndLogoutHidesThem() throws Exception {
        Farm.User user = backend.farm.createUser("farmer@example.com");
        backend.farm.signInAs(user);
        Activity home = Ui.createWallet("135790", "2468");

        Ui.farmLogin(home);

        assertTrue(Ui.inDrawer(home, R.id.farm_logout));
        assertTrue(Ui.inDrawer(home, R.id.plc_farm_main_wallet));
        assertFalse(Ui.inDrawer(home, R.id.farm_login));
        assertEquals("farmer@example.com", SharedPreferencesUtil.INSTANCE.getUserProfileData().getEmail());

        Ui.drawer(home, R.id.farm_logout);

        assertTrue(Ui.inDrawer(home, R.id.farm_login));
        assertFalse(Ui.inDrawer(home, R.id.farm_logout));
        assertFalse(Ui.inDrawer(home, R.id.plc_farm_main_wallet));
        assertEquals("", SharedPreferencesUtil.INSTANCE.getUserProfileData().getEmail());
    }

    /**
     * Runs in two phases. First, a blocked user is shown the blocked message and stays logged out.
     * Then a user who has not accepted the terms is routed through the legal documents, which log
     * the user in only after the confirm button is pressed.
     */
    @Test
    public void blockedUserSeesTheBlockedDialogAndTermsLeadThroughTheLegalDocuments() throws Exception {
        Farm.User blocked = backend.farm.createUser("blocked@example.com");
        backend.farm.block(blocked);
        backend.farm.signInAs(blocked);
        Activity home = Ui.createWallet("135790", "2468");

        Ui.farmLogin(home);

        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_account_blocked)));
        assertEquals(LoginState.LOGGED_OUT, LoginState.Companion.getLoginState(home));
        Ui.click(home, R.id.btn_ok_oauth_error);

        Farm.User newcomer = backend.farm.createUser("new@example.com");
        backend.farm.setTermsNotAccepted(newcomer);
        backend.farm.signInAs(newcomer);
        // The second user signs in and then backs out; the legal documents fragment must be gone
        // before the sign-in is repeated to reach it again.
        Ui.click(home, R.id.auth_sign_in);
        Ui.signIn(home);
        Ui.back(home);
        assertFalse(Ui.shows(home, AcceptLegalDocumentsFragment.class));
        Ui.click(home, R.id.auth_sign_in);
        Ui.signIn(home);

        // The first clickable span in the terms text is the link. Clicking it must start an
        // activity whose data is the terms link resource, while the user stays LOGGED_OUT.
        TextView terms = (TextView) Ui.find(home, R.id.tv_terms_of_platin_genesis_accept_legal_documents);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals(home.getString(R.string.link_general_terms_and_conditions),
                shadowOf(home.getApplication()).getNextStartedActivity().getDataString());
        assertEquals(LoginState.LOGGED_OUT, LoginState.Companion.getLoginState(home));

        Ui.click(home, R.id.btn_confirm_accept_legal_documents);

        assertTrue(newcomer.termsAccepted());
        assertEquals(LoginState.LOGGED_IN, LoginState.Companion.getLoginState(home));
        assertTrue(Ui.inDrawer(home, R.id.farm_logout));
    }

    /**
     * Choosing Yes makes this wallet the user's farm main wallet and removes the setup item. The
     * farm entry then opens the store page while no app answers the farm package's launcher
     * intent, and opens that app's main activity once one does.
     */
    @Test
    public void mainWalletSetUpMovesTheDrawerOnToTheFarmAppOrItsStore() throws Exception {
        Farm.User user = backend.farm.createUser("farmer@example.com");
        backend.farm.signInAs(user);
        Activity home = Ui.createWallet("135790", "2468");
        Ui.farmLogin(home);

        setUpMainWallet(home, R.id.setupPlcFarmYesOption);
        confirm(home, StartApp.follow(home));

        assertEquals(CredentialHolder.getInstance().getWalletAddress(home), user.mainWallet());
        assertFalse(Ui.inDrawer(home, R.id.plc_farm_main_wallet));

        Ui.drawer(home, R.id.plc_farm);
        Ui.click(home, R.id.goToFarmButton);
        assertEquals("market://details?id=com.prirotia", shadowOf(home.getApplication()).getNextStartedActivity().getDataString());

        // Registering this resolve info lets the package manager find a launcher activity in the
        // farm package. That switches the second click from the store link to launching the
        // activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.prirotia");
        ResolveInfo farmApp = new ResolveInfo();
        farmApp.activityInfo = new ActivityInfo();
        farmApp.activityInfo.packageName = "com.prirotia";
        farmApp.activityInfo.name = "com.prirotia.MainActivity";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(launcher, farmApp);
        Ui.drawer(home, R.id.plc_farm);
        Ui.click(home, R.id.goToFarmButton);
        assertEquals(new ComponentName("com.prirotia", "com.prirotia.MainActivity"),
                shadowOf(home.getApplication()).getNextStartedActivity().getComponent());
    }

    /**
     * A wallet already registered as main wallet for one user is refused for another. The toast
     * text, the second user's null main wallet and the setup item still in the drawer all show the
     * refusal. Choosing No and accepting the alert then logs the wallet out.
     */
    @Test
    public void aWalletOfAnotherUserIsRefusedAndNoDeletesTheWalletForAnImport() throws Exception {
        Farm.User first = backend.farm.createUser("first@example.com");
        backend.farm.signInAs(first);
        Activity home = Ui.createWallet("135790", "2468");
        Ui.farmLogin(home);
        setUpMainWallet(home, R.id.setupPlcFarmYesOption);
        confirm(home, StartApp.follow(home));
        Ui.drawer(home, R.id.farm_logout);

        Farm.User second = backend.farm.createUser("second@example.com");
        backend.farm.signInAs(second);
        Ui.farmLogin(home);
        setUpMainWallet(home, R.id.setupPlcFarmYesOption);

        assertEquals(home.getString(R.string.msg_wallet_alredy_registered_for_some_user), ShadowToast.getTextOfLatestToast());
        assertEquals(null, second.mainWallet());
        assertTrue(Ui.inDrawer(home, R.id.plc_farm_main_wallet));

        setUpMainWallet(home, R.id.setupPlcFarmNoOption);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity screen = StartApp.follow(home);

        // With the wallet gone, the screen reached next must host the import wallet fragment.
        assertFalse(CredentialHolder.getInstance().isLoggedIn());
        assertTrue(StartTest.shows(((FragmentActivity) screen).getSupportFragmentManager(), ImportWalletFragmentV2.class));
    }

    /**
     * The new wallet is credited 10 * COIN dated an hour back, so it has funds, and the farm
     * wallet is the address of a fresh key registered for the user. Sending 2 must leave exactly 2
     * * COIN on it in the ledger, one STANDARD transaction and 2 * COIN as the stored farm
     * balance.
     */
    @Test
    public void topUpSendsCoinsToTheFarmWallet() throws Exception {
        Farm.User user = backend.farm.createUser("farmer@example.com");
        backend.farm.signInAs(user);
        Activity home = Ui.createWallet("135790", "2468",
                address -> backend.ledger.credit(address, "STANDARD", 10 * COIN, System.currentTimeMillis() - TransactionsTest.HOUR));
        String farmWallet = CredentialHolder.getInstance().getWalletAddress(new Key());
        backend.farm.createFarmWallet(user, farmWallet, 100 * COIN, 100 * COIN);
        Ui.farmLogin(home);
        setUpMainWallet(home, R.id.setupPlcFarmYesOption);
        confirm(home, StartApp.follow(home));

        Ui.drawer(home, R.id.plc_farm_transfer);
        StartApp.settle(Duration.ofSeconds(1));
        // The transfer screen must open with the farm wallet already filled in as the recipient.
        assertEquals(farmWallet, Ui.text(home, R.id.recipient_address));
        Ui.type(home, R.id.amount, "2");
        StartApp.settle(Duration.ofSeconds(2));
        Ui.click(home, R.id.send);
        Ui.click(home, android.R.id.button1);
        StartApp.settle(Duration.ofSeconds(1));
        Ui.click(home, R.id.message_confirm);
        StartApp.settle(Duration.ofSeconds(1));

        assertEquals(2 * COIN, backend.ledger.balance(farmWallet, false));
        // The tx list in the farm wallet's STANDARD address data must hold exactly one entry, the
        // transfer just made.
        assertEquals(1, ((List<?>) backend.ledger.addressData(farmWallet, "STANDARD", 0, 10).get("tx")).size());
        assertEquals(2 * COIN, SharedPreferencesUtil.INSTANCE.getFarmBalance());
    }

    /** Confirms the dialog that the caller started, which hands its result back (the host's part). */
    private static void confirm(Activity caller, Activity dialog) throws InterruptedException {
        Ui.click(dialog, R.id.message_confirm);
        // Robolectric does not hand a finished activity's result to the activity that started it.
        // So after the confirm click, the dialog's intent, result code and result intent are
        // delivered to the caller through its shadow.
        shadowOf(caller).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        StartApp.settle(Duration.ofMillis(500));
    }

    /**
     * Goes through plc_farm_main_wallet in the drawer, then the given option, then
     * setupPlcFarmButton, in that order; the tests pass setupPlcFarmYesOption or
     * setupPlcFarmNoOption as choice.
     */
    private static void setUpMainWallet(Activity home, int choice) throws InterruptedException {
        Ui.drawer(home, R.id.plc_farm_main_wallet);
        Ui.click(home, choice);
        Ui.click(home, R.id.setupPlcFarmButton);
    }
}
