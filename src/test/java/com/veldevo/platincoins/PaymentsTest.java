/*
 * Covers the three payment kinds reached by a scanned link: a PlatinHero donation (prm), a
 * PlatinDeal purchase (pdl) and a smart-contract payment (plc). Each test funds a new wallet and
 * registers a project or order in the payments backend. It then scans the link from Home, accepts
 * the terms and confirms. The checks cover the success dialog, the ledger's spendable (false) and
 * frozen (true) balances, and the newest row of the Frozen tab. A second scan of the same code
 * must be refused. The last test checks the refusals on screen and again through WalletUsecase.
 */
package com.veldevo.platincoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.Ledger.COIN;
import static stubs.Ledger.FEE;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.veldevo.platincoins.domain.wallet.WalletUsecase;
import com.veldevo.platincoins.fragments.donation.DonationSuccessDialogFragment;
import com.veldevo.platincoins.fragments.scpayments.success.SmartContractPaymentCompletedDialogFragment;
import com.veldevo.platincoins.fragments.transactions.frozen.FrozenTransactionsFragment;
import com.veldevo.platincoins.model.transaction.UIDealTransaction;
import com.veldevo.platincoins.model.transaction.UIFrozenTransaction;
import com.veldevo.platincoins.model.transaction.UIFundingTransaction;
import com.veldevo.platincoins.model.transaction.UIPriroTiaContractTransaction;
import com.veldevo.platincoins.rest.v3.NetworkException;
import com.veldevo.platincoins.rest.v3.request.CreateFundingTxRequestParams;
import com.veldevo.platincoins.utils.CredentialHolder;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldenia.Key;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.List;

import stubs.Payments;

/** PlatinHero donation, PlatinDeal purchase and smart-contract payment, reached by a scanned QR. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PaymentsTest extends AppTest {
    /**
     * One day in milliseconds, built from TransactionsTest.HOUR times 24.
     */
    static final long DAY = 24 * TransactionsTest.HOUR;
    /**
     * The test wallet's address, set by the walletWith callback.
     */
    private String me;

    private Activity walletWith(long amount) throws InterruptedException {
        return Ui.createWallet("135790", "2468", address -> {
            me = address;
            // Credits the amount as STANDARD coins dated an hour earlier; the tests start from 10
            // or 3 COIN.
            backend.ledger.credit(address, "STANDARD", amount, System.currentTimeMillis() - TransactionsTest.HOUR);
        });
    }

    private static String someWallet() {
        // Address of a fresh key: a recipient that the app's wallet does not own.
        return CredentialHolder.getInstance().getWalletAddress(new Key());
    }

    @Test
    public void aPlatinHeroDonationFreezesTheAmountOnce() throws Exception {
        Activity home = walletWith(10 * COIN);
        // A project asking 2 COIN; its screen shows the name followed by the external id 77.
        long id = backend.payments.project(new Payments.Project("77", someWallet(), "Clean Water", 2 * COIN, 30 * DAY,
                System.currentTimeMillis() + 10 * DAY));

        Ui.scanFromHome(home, "plc-donation://prm/" + id);
        assertTrue(Ui.texts(home).contains("Clean Water (id : 77)"));
        Ui.click(home, R.id.switch_privacy_policy_donation_details);
        Ui.click(home, R.id.btn_confirm_donation_details);
        StartApp.settle(Duration.ofSeconds(1));

        assertTrue(StartTest.shows(((FragmentActivity) home).getSupportFragmentManager(), DonationSuccessDialogFragment.class));
        Ui.click(home, R.id.btn_ok_minting_unit_deactivated);
        // balance_amount reads 2.0, which matches the frozen 2 COIN rather than the spendable
        // remainder.
        assertEquals("2.0", Ui.text(home, R.id.balance_amount));
        // 10 COIN − 2 COIN moved to frozen − one FEE paid from the spendable balance.
        assertEquals(10 * COIN - 2 * COIN - FEE, backend.ledger.balance(me, false));
        assertEquals(2 * COIN, backend.ledger.balance(me, true));
        UIFundingTransaction donation = (UIFundingTransaction) frozenRow(home);
        assertEquals(2.0, donation.getAmount(), 0);
        assertEquals("Clean Water", donation.getProjectName());

        Ui.scanFromHome(home, "plc-donation://prm/" + id);
        // The same donation code scanned again is refused as already used.
        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_qr_code_has_already_been_used_before)));
    }

    @Test
    public void aPlatinDealPurchaseFreezesTheOrdersAmountOnce() throws Exception {
        Activity home = walletWith(10 * COIN);
        Key merchant = new Key();
        // The order carries the merchant's address and public key and two shop names. The frozen
        // amount asserted below, 3 COIN, matches its 3 * COIN argument.
        String order = backend.payments.dealOrder(new Payments.DealOrder("eu", CredentialHolder.getInstance().getWalletAddress(merchant),
                merchant.getKey().getPublicKeyAsHex(), List.of("Shop A", "Shop B"), 3, 50 * COIN, 3 * COIN, 7 * DAY, COIN / 10, COIN / 20));

        Ui.scanFromHome(home, "plc-donation://pdl/" + order + "?region=eu");
        // The shop names are shown joined by a comma with no space.
        assertTrue(Ui.texts(home).contains("Shop A,Shop B"));
        Ui.click(home, R.id.switch_terms_platindeal_donation_details);
        Ui.click(home, R.id.btn_confirm_platindeal_donation_details);
        StartApp.settle(Duration.ofSeconds(1));

        assertTrue(StartTest.shows(((FragmentActivity) home).getSupportFragmentManager(), DonationSuccessDialogFragment.class));
        Ui.click(home, R.id.btn_ok_minting_unit_deactivated);
        assertEquals("3.0", Ui.text(home, R.id.balance_amount));
        assertEquals(10 * COIN - 3 * COIN - FEE, backend.ledger.balance(me, false));
        UIDealTransaction purchase = (UIDealTransaction) frozenRow(home);
        assertEquals(3.0, purchase.getAmount(), 0);

        Ui.scanFromHome(home, "plc-donation://pdl/" + order + "?region=eu");
        // A second scan of the order reports that confirmation is unavailable, so nothing is
        // frozen twice.
        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_confirm_unavailable)));
    }

    @Test
    public void aSmartContractPaymentFreezesTheOrdersAmountOnce() throws Exception {
        Activity home = walletWith(10 * COIN);
        // The screen shows 120.5, while the amount frozen is the 4 COIN argument.
        long order = backend.payments.paymentOrder(new Payments.PaymentOrder(120.5, 4 * COIN, 14 * DAY));

        Ui.scanFromHome(home, "plc-donation://plc/" + order);
        assertTrue(Ui.texts(home).contains("120.5"));
        Ui.click(home, R.id.switch_terms_smart_contract_payment);
        Ui.click(home, R.id.btn_confirm_smart_contract_payment);
        StartApp.settle(Duration.ofSeconds(1));

        assertTrue(StartTest.shows(((FragmentActivity) home).getSupportFragmentManager(),
                SmartContractPaymentCompletedDialogFragment.class));
        Ui.click(home, R.id.btn_ok_minting_unit_deactivated);
        // 10 − 4 COIN − FEE remain spendable, and 4 COIN are frozen.
        assertEquals(10 * COIN - 4 * COIN - FEE, backend.ledger.balance(me, false));
        assertEquals(4 * COIN, backend.ledger.balance(me, true));
        UIPriroTiaContractTransaction payment = (UIPriroTiaContractTransaction) frozenRow(home);
        assertEquals(4.0, payment.getAmount(), 0);

        Ui.scanFromHome(home, "plc-donation://plc/" + order);
        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_confirm_unavailable)));
    }

    /** An ended project and too little money are refused on the screen, and by the server too. */
    @Test
    public void endedProjectsAndTooLittleMoneyAreRefused() throws Exception {
        Activity home = walletWith(3 * COIN);
        long now = System.currentTimeMillis();
        // ended has its deadline a day in the past; tooDear asks 5 COIN of a wallet holding 3.
        long ended = backend.payments.project(new Payments.Project("1", someWallet(), "Done", COIN, DAY, now - DAY));
        long tooDear = backend.payments.project(new Payments.Project("2", someWallet(), "Dear", 5 * COIN, DAY, now + DAY));

        Ui.scanFromHome(home, "plc-donation://prm/" + ended);
        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_canot_donate_to_completed_project)));
        Ui.click(home, R.id.btn_cancel_donation_error);
        Ui.scanFromHome(home, "plc-donation://prm/" + tooDear);
        assertTrue(Ui.texts(home).contains(home.getString(R.string.msg_insufficient_fund)));

        // The screen is bypassed: the use case is called directly with the wallet's public key,
        // and test() subscribes at once.
        String pubKey = CredentialHolder.getInstance().getKey().getKey().getPublicKeyAsHex();
        TestObserver<?> toEnded = new WalletUsecase().performPlatinHeroDonation(new CreateFundingTxRequestParams(me, pubKey, ended)).test();
        TestObserver<?> tooMuch = new WalletUsecase().performPlatinHeroDonation(new CreateFundingTxRequestParams(me, pubKey, tooDear)).test();
        // Lets both requests reach the backend and fail before the errors are checked.
        StartApp.settle(Duration.ofSeconds(1));
        toEnded.assertError(NetworkException.TransactionExpiredException.class);
        tooMuch.assertError(NetworkException.NotEnoughMoneyException.class);
        // Neither refusal moved money or charged a fee: all 3 COIN stay spendable and nothing is
        // frozen.
        assertEquals(3 * COIN, backend.ledger.balance(me, false));
        assertEquals(0, backend.ledger.balance(me, true));
    }

    /** The newest row of the Frozen tab. */
    private static UIFrozenTransaction frozenRow(Activity home) {
        return TransactionsTest.<UIFrozenTransaction>items(home, FrozenTransactionsFragment.class).get(0);
    }
}
