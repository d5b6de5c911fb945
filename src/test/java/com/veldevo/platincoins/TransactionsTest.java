/*
 * Checks the home screen's balance, its Wallet and Frozen history tabs, the explorer link and
 * paging, against ledger entries credited while the wallet is created. Each test credits the new
 * address with typed entries at chosen times, then reads the loaded rows straight from the tab's
 * PagedListAdapter. items finds the adapter through list, which finds the tab fragment through
 * fragment. Times are offsets from the current clock in HOUR steps, which fixes the expected
 * newest-first order. The last test stops the backend to see the error view, then restarts it to
 * load the empty list.
 */
package com.veldevo.platincoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.Ledger.COIN;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veldevo.platincoins.fragments.transactions.TransactionsFragment;
import com.veldevo.platincoins.fragments.transactions.frozen.FrozenTransactionsFragment;
import com.veldevo.platincoins.fragments.web.ExplorerFragment;
import com.veldevo.platincoins.model.Transaction;
import com.veldevo.platincoins.model.transaction.UIFrozenTransaction;
import com.veldevo.platincoins.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Balance and history (both tabs) and the explorer, against the ledger of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TransactionsTest extends AppTest {
    /**
     * One hour in milliseconds, used to space credit times; SendTest uses it too.
     */
    static final long HOUR = 3_600_000L;

    @Test
    public void homeShowsTheBalancesAndTheHistoryNewestFirstUnderTitledTabs() throws Exception {
        long now = System.currentTimeMillis();
        Activity home = Ui.createWallet("135790", "2468", address -> {
            backend.ledger.credit(address, "MINTING", 5 * COIN, now - 4 * HOUR);
            backend.ledger.credit(address, "STANDARD", 2 * COIN, now - 3 * HOUR);
            backend.ledger.credit(address, "BOT_CONTRACT", COIN, now - 2 * HOUR);
            // Only this credit has a second time, 24 hours ahead. It is the one row on the Frozen
            // tab and is not among the three Wallet rows.
            backend.ledger.credit(address, "MINTING_CONTRACT", 3 * COIN, now - HOUR, now + 24 * HOUR);
        });

        TabLayout tabs = (TabLayout) Ui.find(home, R.id.tl_transactions_header);
        assertEquals("Wallet", tabs.getTabAt(0).getText().toString());
        assertEquals("Frozen", tabs.getTabAt(1).getText().toString());
        // The Wallet balance is 5 + 2 + 1 = 8 coins. The 3 frozen coins appear only under the
        // Frozen tab, whose balance reads 3.0.
        assertEquals("8.0", Ui.text(home, R.id.balance_amount));
        List<Transaction> rows = items(home, TransactionsFragment.class);
        assertEquals(3, rows.size());
        // Newest first: BOT_CONTRACT from two hours ago, then the STANDARD credit shown as
        // RECEIVED from three, then MINTING from four.
        assertEquals(Transaction.Type.BOT_CONTRACT, rows.get(0).getType());
        assertEquals(Transaction.Type.RECEIVED, rows.get(1).getType());
        assertEquals(Transaction.Type.MINTING, rows.get(2).getType());
        List<String> texts = Ui.texts(home);
        assertTrue(texts.contains("+1 PLC"));
        assertTrue(texts.contains("+2 PLC"));
        // The expected date is formatted with DateUtil from the same time as the BOT_CONTRACT
        // credit.
        assertTrue(texts.contains(DateUtil.formatTransactionDate(home, now - 2 * HOUR)));

        tabs.getTabAt(1).select();
        StartApp.settle(Duration.ofSeconds(1));
        assertEquals("Frozen", Ui.text(home, R.id.tv_lbl_transaction_header));
        assertEquals("3.0", Ui.text(home, R.id.balance_amount));
        List<UIFrozenTransaction> frozen = items(home, FrozenTransactionsFragment.class);
        assertEquals(1, frozen.size());
        assertEquals(3.0, frozen.get(0).getAmount(), 0);
    }

    @Test
    public void aTransactionsExplorerLinkOpensItInTheExplorer() throws Exception {
        String[] txid = new String[1];
        // credit returns the new transaction's id, which is kept for the explorer URL check.
        Activity home = Ui.createWallet("135790", "2468",
                address -> txid[0] = backend.ledger.credit(address, "STANDARD", 2 * COIN, System.currentTimeMillis() - HOUR));

        // Clicking the first row opens its details, where the explorer link is clicked after the
        // looper settles.
        list(home, TransactionsFragment.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        StartApp.settle(Duration.ofMillis(500));
        Ui.click(home, R.id.transaction_info_explorer_link);

        assertTrue(StartTest.shows(((FragmentActivity) home).getSupportFragmentManager(), ExplorerFragment.class));
        WebView web = (WebView) fragment(home, ExplorerFragment.class).requireView().findViewById(R.id.web_content);
        // The explorer loads the backend's /explorer/ page with the txid after "#/tx/".
        assertEquals(backend.url("/explorer/") + "#/tx/" + txid[0], shadowOf(web).getLastLoadedUrl());
    }

    /** Each page merges the four types, newest first within the page; the next page comes on scroll. */
    @Test
    public void pagesMergeTheFourTypesNewestFirstAndLoadOnScroll() throws Exception {
        long now = System.currentTimeMillis();
        Activity home = Ui.createWallet("135790", "2468", address -> {
            // The 32 STANDARD credits are of i coins at i hours ago, so value and age rise
            // together. MINTING at 90 hours is the oldest entry, the deactivation at 2.5 hours
            // falls between the 2- and 3-coin credits, and BOT_CONTRACT at half an hour is the
            // newest.
            for (int i = 1; i <= 32; i++) {
                backend.ledger.credit(address, "STANDARD", i * COIN, now - i * HOUR);
            }
            backend.ledger.credit(address, "MINTING", COIN, now - 90 * HOUR);
            backend.ledger.credit(address, "BOT_CONTRACT_DEACTIVATION", COIN, now - 5 * HOUR / 2);
            backend.ledger.credit(address, "BOT_CONTRACT", COIN, now - HOUR / 2);
        });

        List<Transaction> rows = items(home, TransactionsFragment.class);
        // Traced: BOT_CONTRACT at 0, credits 1 and 2 at 1 and 2, the deactivation at 3, credits 3
        // to 15 at 4 to 16, and MINTING at 17 make 18 rows. The 90-hour MINTING thus arrives on
        // the first page beside only fifteen credits.
        assertEquals(18, rows.size());
        assertEquals(Transaction.Type.BOT_CONTRACT, rows.get(0).getType());
        assertEquals(1.0, rows.get(1).getValueTotal(), 0);
        assertEquals(Transaction.Type.BOT_CONTRACT_DEACTIVATION, rows.get(3).getType());
        assertEquals(15.0, rows.get(16).getValueTotal(), 0);
        assertEquals(Transaction.Type.MINTING, rows.get(17).getType());

        RecyclerView list = list(home, TransactionsFragment.class);
        // Each scroll to the last loaded row lets the next page load during the settle.
        for (int scrolls = 0; scrolls < 3; scrolls++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            StartApp.settle(Duration.ofSeconds(1));
        }
        rows = items(home, TransactionsFragment.class);
        // 35 = 32 STANDARD credits plus the three other entries, with credits 16 to 32 at indexes
        // 18 to 34 after the first page.
        assertEquals(35, rows.size());
        assertEquals(16.0, rows.get(18).getValueTotal(), 0);
        assertEquals(32.0, rows.get(34).getValueTotal(), 0);
    }

    /** With the server down the list shows its error view; Try again reloads it, and a new wallet's list is empty. */
    @Test
    public void theListShowsItsErrorViewThenTryAgainLoadsTheEmptyView() throws Exception {
        // The backend stops before the home screen's first load, so the list's request fails.
        Activity home = Ui.createWallet("135790", "2468", address -> backend.stop());
        List<String> texts = Ui.texts(home);
        assertTrue(texts.contains(home.getString(R.string.msg_err_etc)));
        assertTrue(texts.contains(home.getString(R.string.bt_try_again)));

        // After the restart, Try again reloads the list. No entries were credited, so the empty
        // view shows in place of the error.
        backend.restart();
        Ui.click(home, R.id.btn_retry_toast);
        StartApp.settle(Duration.ofSeconds(1));
        texts = Ui.texts(home);
        assertFalse(texts.contains(home.getString(R.string.msg_err_etc)));
        assertTrue(texts.contains(home.getString(R.string.no_transactions)));
    }

    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        T found = find(((FragmentActivity) activity).getSupportFragmentManager(), type);
        if (found == null) {
            // Throwing AssertionError fails the test with the missing fragment's name.
            throw new AssertionError("No " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // A fragment matches only once its view exists; otherwise its children are searched,
            // depth first, and the first match wins.
            T found = type.isInstance(fragment) && fragment.getView() != null
                    ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static RecyclerView list(Activity activity, Class<? extends Fragment> tab) {
        return fragment(activity, tab).requireView().findViewById(R.id.rv_transactions);
    }

    /** The rows that the tab's list has loaded. */
    @SuppressWarnings("unchecked")
    static <T> List<T> items(Activity activity, Class<? extends Fragment> tab) {
        PagedListAdapter<T, ?> adapter = (PagedListAdapter<T, ?>) list(activity, tab).getAdapter();
        // Before the adapter has a list the result is empty; otherwise the loaded items are
        // copied, so later paging leaves the returned list as it was.
        return adapter.getCurrentList() == null ? List.of() : new ArrayList<>(adapter.getCurrentList());
    }
}
