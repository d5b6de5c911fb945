/*
 * Wires the keypad keys found in its inflated layout to a single listener. Each digit key reports
 * its digit as a one-character string, while backspace and confirm report their own events.
 * Nothing is bound until onFinishInflate, so the view only works when inflated from XML that
 * contains all twelve key ids. A listener set before or after inflation still takes effect,
 * because the click handlers read the field at click time.
 */
package com.veldevo.platincoins.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldevo.platincoins.R;

/**
 * PIN keypad laid out by its parent layout: ten digit keys, backspace and confirm, reported to a
 * LoginKeyboardListener.
 */
public class LoginKeyboardView extends FrameLayout {

    @BindView(R.id.login_keyboard_key_0)
    TextView key0View;
    @BindView(R.id.login_keyboard_key_1)
    TextView key1View;
    @BindView(R.id.login_keyboard_key_2)
    TextView key2View;
    @BindView(R.id.login_keyboard_key_3)
    TextView key3View;
    @BindView(R.id.login_keyboard_key_4)
    TextView key4View;
    @BindView(R.id.login_keyboard_key_5)
    TextView key5View;
    @BindView(R.id.login_keyboard_key_6)
    TextView key6View;
    @BindView(R.id.login_keyboard_key_7)
    TextView key7View;
    @BindView(R.id.login_keyboard_key_8)
    TextView key8View;
    @BindView(R.id.login_keyboard_key_9)
    TextView key9View;
    @BindView(R.id.login_keyboard_key_backspace)
    ImageView keyBackspaceView;
    @BindView(R.id.login_keyboard_key_confirm)
    ImageView keyConfirmView;
    @BindInt(R.integer.pin_length)
    int pinLength;

    /**
     * Null until set; clicks that arrive while it is null are dropped.
     */
    private LoginKeyboardListener loginKeyboardListener;

    public LoginKeyboardView(Context context) {
        super(context);
    }

    public LoginKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoginKeyboardListener(LoginKeyboardListener loginKeyboardListener) {
        this.loginKeyboardListener = loginKeyboardListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The keys are children from the layout, so they can be bound only once it is inflated.
        ButterKnife.bind(this);

        // The array index is the digit sent, so the order 0 to 9 must be kept; for example,
        // keys[7] reports "7".
        TextView[] keys = {key0View, key1View, key2View, key3View, key4View,
                key5View, key6View, key7View, key8View, key9View};
        for (int i = 0; i < keys.length; i++) {
            // Computed per key before the lambda, so each handler captures its own digit.
            final String value = String.valueOf(i);
            keys[i].setOnClickListener(v -> {
                if (loginKeyboardListener != null) loginKeyboardListener.onKeyboardButtonClicked(value);
            });
        }
        keyBackspaceView.setOnClickListener(v -> {
            if (loginKeyboardListener != null) loginKeyboardListener.onBackspaceClicked();
        });
        keyConfirmView.setOnClickListener(v -> {
            if (loginKeyboardListener != null) loginKeyboardListener.onApplyButtonClicked();
        });
    }
}
