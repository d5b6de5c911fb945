package com.veldevo.platincoins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.veldevo.platincoins.activities.main.MainActivity;
import com.veldevo.platincoins.utils.CredentialHolder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
        Dialog alert = ShadowDialog.getLatestDialog();
        if (alert != null && alert.isShowing() && !roots.contains(alert.getWindow().getDecorView())) {
            roots.add(0, alert.getWindow().getDecorView());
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
