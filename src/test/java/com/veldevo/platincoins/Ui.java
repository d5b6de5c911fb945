package com.veldevo.platincoins;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import com.veldevo.platincoins.activities.main.MainActivity;
import com.veldevo.platincoins.utils.CredentialHolder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** What a user does on a screen: finds views in the activity and its dialogs, clicks, types. */
final class Ui {
    private Ui() {
    }

    /** The view with this id in the activity or in a dialog it shows, the dialog first. */
    static View find(Activity activity, int id) {
        for (View root : roots(activity)) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("No view " + activity.getResources().getResourceEntryName(id) + " on " + activity);
    }

    static void click(Activity activity, int id) throws InterruptedException {
        View view = find(activity, id);
        // A button that waits on throttled input is enabled later on a loaded machine.
        for (int tries = 0; tries < 20 && !view.isEnabled(); tries++) {
            StartApp.settle(Duration.ofMillis(250));
        }
        if (!view.isEnabled()) {
            throw new AssertionError("Not enabled: " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        StartApp.settle(Duration.ofMillis(300));
    }

    static void type(Activity activity, int id, String text) throws InterruptedException {
        ((EditText) find(activity, id)).setText(text);
        StartApp.settle(Duration.ofMillis(200));
    }

    static String text(Activity activity, int id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    /** Enters a PIN on the app's PIN keyboard (LoginKeyboardView). */
    static void enterPin(Activity activity, String pin) throws InterruptedException {
        int[] keys = {R.id.login_keyboard_key_0, R.id.login_keyboard_key_1, R.id.login_keyboard_key_2,
                R.id.login_keyboard_key_3, R.id.login_keyboard_key_4, R.id.login_keyboard_key_5,
                R.id.login_keyboard_key_6, R.id.login_keyboard_key_7, R.id.login_keyboard_key_8,
                R.id.login_keyboard_key_9};
        for (char digit : pin.toCharArray()) {
            find(activity, keys[digit - '0']).performClick();
        }
        StartApp.settle(Duration.ofMillis(500));
    }

    /**
     * A first start to Home as a new user goes: tutorial Skip, Create, the app PIN twice, no
     * fingerprint, the transport PIN twice, "saved" and Next. Returns Home.
     */
    static Activity createWallet(String pin, String transportPin) throws InterruptedException {
        return createWallet(pin, transportPin, address -> { });
    }

    /** The same, with what befalls the new wallet's address (e.g. the ledger crediting it) before Home opens. */
    static Activity createWallet(String pin, String transportPin, Consumer<String> beforeHome) throws InterruptedException {
        Activity screen = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(screen, R.id.btn_previous_action_tutorial);
        screen = StartApp.follow(screen);
        click(screen, R.id.bt_create);
        enterPin(screen, pin);
        enterPin(screen, pin);
        click(screen, R.id.btn_no_set_biometric_login);
        type(screen, R.id.et_pin_create_transport, transportPin);
        type(screen, R.id.et_confirm_pin_create_transport, transportPin);
        click(screen, R.id.btn_next_create_transport_pin);
        StartApp.settle(Duration.ofSeconds(2));
        click(screen, R.id.switch_compat);
        beforeHome.accept(CredentialHolder.getInstance().getWalletAddress(RuntimeEnvironment.getApplication()));
        click(screen, R.id.bt_next);
        return StartApp.follow(screen);
    }

    /** Taps the text (a list row, a preference, a button without an id), scrolling lists to it. */
    static void clickText(Activity activity, String text) throws InterruptedException {
        View view = scrollTo(activity, text);
        if (view == null) {
            throw new AssertionError("No text \"" + text + "\" on " + activity + ": " + texts(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        StartApp.settle(Duration.ofMillis(300));
    }

    /** The view that shows the text, after scrolling the lists down to it; null if none has it. */
    static View scrollTo(Activity activity, String text) {
        for (View root : roots(activity)) {
            View view = withText(root, text);
            for (RecyclerView list : lists(root, new ArrayList<>())) {
                while (view == null && list.canScrollVertically(1)) {
                    list.scrollBy(0, list.getHeight() / 2);
                    shadowOf(Looper.getMainLooper()).idle();
                    view = withText(root, text);
                }
            }
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView && view.isShown()) {
            found.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pastes a key into the import screen's boxes, as from the clipboard. */
    static void pasteKey(Activity activity, String key) throws InterruptedException {
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("key", key));
        View boxes = find(activity, R.id.import_wallet_view);
        firstEditText(boxes).onTextContextMenuItem(android.R.id.paste);
        StartApp.settle(Duration.ofMillis(300));
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The host's part of a scan: the camera's decoder hands the text to the scanner's handler. */
    static void scan(Activity activity, String text) throws Exception {
        ZXingScannerView scanner = (ZXingScannerView) find(activity, R.id.scanner);
        Field handlerField = ZXingScannerView.class.getDeclaredField("mResultHandler");
        handlerField.setAccessible(true);
        ZXingScannerView.ResultHandler handler = (ZXingScannerView.ResultHandler) handlerField.get(scanner);
        handlerField.set(scanner, null);
        handler.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        StartApp.settle(Duration.ofSeconds(2));
    }

    /** Home's "Scan QR" opens the camera (the user allows it), which reads a QR with this text. */
    static void scanFromHome(Activity home, String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(home).clickMenuItem(R.id.qr);
        StartApp.settle(Duration.ofMillis(500));
        scan(home, text);
    }

    /** Presses Back on the dialog that shows, if one does. */
    static boolean backOnDialog(Activity activity) throws InterruptedException {
        for (Fragment fragment : allFragments(((FragmentActivity) activity).getSupportFragmentManager(), new ArrayList<>())) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                ((DialogFragment) fragment).getDialog().onBackPressed();
                StartApp.settle(Duration.ofMillis(300));
                return true;
            }
        }
        return false;
    }

    private static List<Fragment> allFragments(FragmentManager manager, List<Fragment> found) {
        for (Fragment fragment : manager.getFragments()) {
            found.add(fragment);
            allFragments(fragment.getChildFragmentManager(), found);
        }
        return found;
    }

    static void back(Activity activity) throws InterruptedException {
        activity.onBackPressed();
        StartApp.settle(Duration.ofMillis(300));
    }

    /** Opens the drawer of Home and picks an item; the item must show. */
    static void drawer(Activity home, int itemId) throws InterruptedException {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        if (!drawer.getMenu().findItem(itemId).isVisible()) {
            throw new AssertionError("Not in the drawer: " + home.getResources().getResourceEntryName(itemId));
        }
        drawer.getMenu().performIdentifierAction(itemId, 0);
        StartApp.settle(Duration.ofMillis(500));
    }

    static boolean inDrawer(Activity home, int itemId) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(itemId).isVisible();
    }

    /**
     * Logs in to the farm from Home as the user that the sign-in stand-in signs in: drawer
     * farm_login, Log in, and the sign-in page in the WebView.
     */
    static void farmLogin(Activity home) throws Exception {
        drawer(home, R.id.farm_login);
        click(home, R.id.auth_sign_in);
        signIn(home);
    }

    /**
     * The WebView's part, which Robolectric lacks: loads the page that the sign-in screen opened
     * and hands the redirect it answers with to the screen's WebViewClient.
     */
    static void signIn(Activity activity) throws Exception {
        WebView webView = (WebView) find(activity, R.id.web_view_passport);
        String page = shadowOf(webView).getLastLoadedUrl().replace(" ", "%20");
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        Uri redirect = Uri.parse(connection.getHeaderField("Location"));
        connection.disconnect();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return redirect; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        StartApp.settle(Duration.ofSeconds(2));
    }

    /** Whether a fragment of this type is resumed on the screen. */
    static boolean shows(Activity activity, Class<? extends Fragment> type) {
        return StartTest.shows(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    /** Every text that shows, dialogs included. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View root : roots(activity)) {
            texts.addAll(StartApp.visibleTexts(root));
        }
        return texts;
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            dialogs(((FragmentActivity) activity).getSupportFragmentManager(), roots);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !roots.contains(dialog.getWindow().getDecorView())) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static void dialogs(FragmentManager manager, List<View> roots) {
        for (Fragment fragment : manager.getFragments()) {
            dialogs(fragment.getChildFragmentManager(), roots);
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    roots.add(dialog.getWindow().getDecorView());
                }
            }
        }
    }
}
