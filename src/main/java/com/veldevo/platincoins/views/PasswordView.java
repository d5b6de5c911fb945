/*
 * Shows a row of dots for a PIN and fills them as digits arrive from a LoginKeyboardView. The dot
 * count comes from the first styleable attribute, or six by default, and initView adds one dot per
 * digit. setLoginKeyboardView must be called for input to arrive: digits append to the entered PIN
 * and colour the matching dot, backspace clears the last one, and a full PIN is handed to
 * PasswordViewListener. clearPassword resets both the text and every dot.
 */
package com.veldevo.platincoins.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.veldevo.platincoins.R;

public class PasswordView extends BaseCustomView {

    public static final int PIN_LENGTH = 6;

    @BindView(R.id.password_layout)
    LinearLayout passwordLayout;

    private StringBuilder inputtedPin = new StringBuilder("");

    private PasswordViewListener passwordViewListener;

    /**
     * Number of digits and dots; read from attributes in the two-argument constructor before
     * initView builds the dots.
     */
    private int max = PIN_LENGTH;

    private LoginKeyboardView loginKeyboardView;

    public void setPasswordViewListener(final PasswordViewListener passwordViewListener) {
        this.passwordViewListener = passwordViewListener;
    }

    public PasswordView(final Context context) {
        super(context);

        initView();
    }

    public PasswordView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordView, 0, 0);
        // Index 0 is the first attribute of the PasswordView styleable; the default applies when
        // it is unset.
        max = a.getInt(0, PIN_LENGTH);

        a.recycle();

        initView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_password;
    }

    @Override
    protected void initView() {
        // Changed in place to centre the row, which assumes the layout's parent gives it
        // FrameLayout params.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) passwordLayout.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;

        final int itemSize = (int) getResources().getDimension(R.dimen.password_item_size);
        final int itemMargin = (int) getResources().getDimension(R.dimen.password_item_margin);

        // One dot per digit, so dot index i shows PIN position i.
        for (int i = 0; i < max; i++) {
            final View itemView = getItemView(itemSize, itemMargin);
            passwordLayout.addView(itemView);
        }
    }

    @Override
    public void setContent(final Object... objects) {

    }

    private View getItemView(final int size, final int margin) {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.setMargins(margin, 0, margin, 0);
        final View itemView = new View(getContext());
        itemView.setLayoutParams(layoutParams);
        itemView.setBackgroundResource(R.drawable.empty_password_item);
        return itemView;
    }

    public void setLoginKeyboardView(final LoginKeyboardView loginKeyboardView) {
        this.loginKeyboardView = loginKeyboardView;
        loginKeyboardView.setLoginKeyboardListener(new LoginKeyboardListener() {
            @Override
            public void onKeyboardButtonClicked(final String button) {
                // Digits past max are ignored. After the append, the new digit's dot is at
                // length - 1.
                if (inputtedPin.length() < max) {
                    inputtedPin.append(button);
                    setPasswordViewBackgroundByPosition(inputtedPin.length() - 1, R.drawable.filled_password_colored_item);
                }

                // Reported as soon as the PIN is full; a key pressed while full adds nothing but
                // reports the same PIN again.
                if (inputtedPin.length() == max) {
                    if (passwordViewListener != null) {
                        passwordViewListener.onPasswordEntered(inputtedPin.toString());
                    }
                }
            }

            @Override
            public void onBackspaceClicked() {
                if (inputtedPin.length() > 0) {
                    // After the delete, the length equals the index of the dot to empty: "123"
                    // becomes "12" and dot 2 is cleared.
                    inputtedPin.deleteCharAt(inputtedPin.length() - 1);
                    setPasswordViewBackgroundByPosition(inputtedPin.length(), R.drawable.empty_password_item);
                }
            }

            @Override
            public void onApplyButtonClicked() {
                // An incomplete PIN shakes the row instead of being reported.
                if (inputtedPin.length() != max) {
                    passwordLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_shake));
                    return;
                }
                if (passwordViewListener != null) {
                    passwordViewListener.onPasswordEntered(inputtedPin.toString());
                }
            }
        });
    }

    private void setPasswordViewBackgroundByPosition(final int position, final int drawable) {
        // getChildAt gives null past the last dot, so an out-of-range position changes nothing.
        final View filledPasswordView = passwordLayout.getChildAt(position);
        if (filledPasswordView != null) {
            filledPasswordView.setBackgroundResource(drawable);
        }
    }

    public void clearPassword() {
        final int passwordViewCount = passwordLayout.getChildCount();
        // A new builder drops the digits; the loop then empties every dot.
        inputtedPin = new StringBuilder();
        for (int i = 0; i < passwordViewCount; i++) {
            setPasswordViewBackgroundByPosition(i, R.drawable.empty_password_item);
        }
    }
}
