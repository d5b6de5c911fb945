/*
 * Drives sending coins end to end against the test backend's ledger, both through the UI and
 * directly through the REST API. The first test credits a new wallet and fills in the Send screen,
 * then confirms the send. It then checks the shown balance, the sender's history row, both ledger
 * balances, and that the recipient's ledger history holds the same txid. The second test calls the
 * wallet use case and V2Api directly: the server must refuse an overspend and a signature from a
 * foreign key, and must accept the same payload once the wallet's own key signs it.
 */
package com.veldevo.platincoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.Ledger.COIN;
import static stubs.Ledger.FEE;

import android.app.Activity;

import com.google.android.material.navigation.NavigationView;
import com.veldevo.platincoins.domain.FeeMode;
import com.veldevo.platincoins.domain.wallet.WalletUsecase;
import com.veldevo.platincoins.fragments.transactions.TransactionsFragment;
import com.veldevo.platincoins.model.Transaction;
import com.veldevo.platincoins.rest.RestModule;
import com.veldevo.platincoins.rest.V2Api;
import com.veldevo.platincoins.rest.v3.NetworkException;
import com.veldevo.platincoins.rest.v3.entity.StandardTx;
import com.veldevo.platincoins.rest.v3.request.CreateStandardTxRequestParams;
import com.veldevo.platincoins.rest.v3.request.SendTxRequestParams;
import com.veldevo.platincoins.utils.CredentialHolder;

import io.reactivex.observers.TestObserver;

import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Utils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldenia.Key;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Sending coins: the Send screen, signing each input, and the ledger's checks of sendtx. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SendTest extends AppTest {

    @Test
    public void sendingCoinsLowersTheBalanceByAmountAndFeeAndShowsInBothHistories() throws Exception {
        // A one-element array lets the lambda record the address, since a lambda may only capture
        // effectively final locals.
        String[] me = new String[1];
        // The callback receives the new wallet's address and credits it 10 coins dated an hour
        // earlier, so there are funds to send.
        Activity home = Ui.createWallet("135790", "2468", address -> {
            me[0] = address;
            backend.ledger.credit(address, "STANDARD", 10 * COIN, System.currentTimeMillis() - TransactionsTest.HOUR);
        });
        // The recipient is the address of a freshly generated key, so its ledger balance starts at
        // zero.
        String other = CredentialHolder.getInstance().getWalletAddress(new Key());

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.send, 0);
        // settle runs the main looper for the given time so that replies from background threads
        // reach the UI.
        StartApp.settle(Duration.ofSeconds(1));
        Ui.type(home, R.id.recipient_address, other);
        // A malformed amount with a trailing dot is typed first, then replaced. The later checks
        // show that 1.5 is what gets sent.
        Ui.type(home, R.id.amount, "1.5.");
        Ui.type(home, R.id.amount, "1.5");
        StartApp.settle(Duration.ofSeconds(2));
        Ui.click(home, R.id.send);
        // android.R.id.button1 is the positive button of the confirmation dialog that the send
        // opens.
        Ui.click(home, android.R.id.button1);
        StartApp.settle(Duration.ofSeconds(1));
        assertTrue(Ui.texts(home).contains(home.getString(R.string.successful_transaction_dialog_text)));
        Ui.click(home, R.id.message_confirm);
        StartApp.settle(Duration.ofSeconds(1));

        // Worked: 10 coins minus the 1.5 sent minus the fee gives 8.499, so the row's total of
        // 1.501 is the amount plus a fee of 0.001.
        assertEquals("8.499", Ui.text(home, R.id.balance_amount));
        List<Transaction> rows = TransactionsTest.items(home, TransactionsFragment.class);
        assertEquals(Transaction.Type.SENT, rows.get(0).getType());
        assertEquals(1.501, rows.get(0).getValueTotal(), 1e-9);
        assertEquals(other, rows.get(0).getReceiver());
        // The ledger counts in base units, so 150_000_000 of them are the 1.5 coins sent, and the
        // sender also loses FEE.
        assertEquals(10 * COIN - 150_000_000L - FEE, backend.ledger.balance(me[0], false));
        assertEquals(150_000_000L, backend.ledger.balance(other, false));
        // The sender's top row and the recipient's first ledger entry carry the same id, which
        // ties the UI row to the real transfer.
        assertEquals(rows.get(0).getId(), txids(other).get(0));
    }

    /** sendtx takes only the signatures of the sender's key, and no more coins than it has. */
    @Test
    public void theServerRefusesABadSignatureAndTooLittleMoney() throws Exception {
        String[] me = new String[1];
        Ui.createWallet("135790", "2468", address -> {
            me[0] = address;
            backend.ledger.credit(address, "MINTING", 2 * COIN, System.currentTimeMillis() - TransactionsTest.HOUR);
        });
        String other = CredentialHolder.getInstance().getWalletAddress(new Key());
        String pubKey = CredentialHolder.getInstance().getKey().getKey().getPublicKeyAsHex();

        // The request asks for the whole 2-coin balance. Once the looper settles, the observer
        // must end with NotEnoughMoneyException.
        TestObserver<?> tooMuch = new WalletUsecase().transferCoinsByAddress(
                new CreateStandardTxRequestParams(me[0], pubKey, other, 2 * COIN, FeeMode.OUR)).test();
        StartApp.settle(Duration.ofSeconds(1));
        tooMuch.assertError(NetworkException.NotEnoughMoneyException.class);

        // A Retrofit V2Api aimed at the backend lets the test create and submit a transaction
        // without the wallet use case.
        V2Api api = RestModule.getRetrofitInstance(backend.url("/api/"), RuntimeEnvironment.getApplication()).create(V2Api.class);
        // The created transaction carries the payload and a map from each input to the hash that
        // must be signed for it.
        StandardTx tx = api.createStandardTx(new CreateStandardTxRequestParams(me[0], pubKey, other, COIN, FeeMode.OUR))
                .blockingFirst().getData();
        Key stranger = new Key();
        Map<String, String> forged = new HashMap<>();
        // Each hash is hex-decoded, byte-reversed and wrapped as a Sha256Hash, then signed with an
        // unrelated key and DER-encoded to hex. The signatures are therefore well-formed but come
        // from the wrong key.
        tx.getInputs().forEach((input, hash) -> forged.put(input, Utils.HEX.encode(stranger.getKey()
                .sign(Sha256Hash.wrap(Utils.reverseBytes(Utils.HEX.decode(hash)))).encodeToDER())));
        // The refused send must leave the sender's 2 coins untouched and give the recipient no
        // transaction.
        assertFalse(api.sendTxV2(new SendTxRequestParams(tx.getPayload(), forged)).blockingFirst().isSuccess());
        assertEquals(2 * COIN, backend.ledger.balance(me[0], false));
        assertTrue(txids(other).isEmpty());

        Map<String, String> signed = new HashMap<>();
        // The same inputs are now signed through CredentialHolder with the wallet's key, and the
        // unchanged payload is accepted, moving exactly one coin.
        tx.getInputs().forEach((input, hash) -> signed.put(input, CredentialHolder.getInstance().prepareSignature(hash)));
        assertTrue(api.sendTxV2(new SendTxRequestParams(tx.getPayload(), signed)).blockingFirst().isSuccess());
        assertEquals(COIN, backend.ledger.balance(other, false));
    }

    @SuppressWarnings("unchecked")
    private List<String> txids(String address) {
        // The ledger's address data holds the STANDARD transactions under "tx" as a list of maps,
        // and each one's txid is returned in the ledger's order.
        List<Map<String, Object>> txs = (List<Map<String, Object>>) backend.ledger.addressData(address, "STANDARD", 0, 10).get("tx");
        return txs.stream().map(tx -> (String) tx.get("txid")).collect(java.util.stream.Collectors.toList());
    }
}
