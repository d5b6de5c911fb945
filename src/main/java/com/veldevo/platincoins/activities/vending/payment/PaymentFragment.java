/*
 * Shows the total to pay with Pay and Cancel buttons, passes clicks to an injected presenter, and
 * forwards the presenter's outcomes to a host found at attach time. newInstance puts the wallet
 * and amount in the arguments bundle, and the extract methods read them back, throwing when either
 * is missing. The presenter is registered on the default EventBus only between onStart and onStop,
 * so events posted while the fragment is stopped never reach it.
 */
package com.veldevo.platincoins.activities.vending.payment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldevo.platincoins.R;
import com.veldevo.platincoins.common.extension.FragmentExtensionKt;
import com.veldevo.platincoins.fragments.base.BaseFragment;
import com.veldevo.platincoins.utils.DialogUtil;
import com.veldevo.platincoins.utils.DigitsUtils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;
import javax.inject.Qualifier;

import org.greenrobot.eventbus.EventBus;

public class PaymentFragment extends BaseFragment implements PaymentView {
    /**
     * Default for a missing amount; extractAmount also treats a stored amount equal to it as
     * missing, so an amount of -1.0 is rejected.
     */
    public static final int EMPTY_VALUE = -1;

    private static final String ARG_WALLET = "ARG_WALLET";
    private static final String ARG_AMOUNT = "ARG_AMOUNT";

    @BindView(R.id.payment_amount)
    TextView paymentAmount;

    @Inject
    PaymentPresenter paymentPresenter;

    /**
     * Set in onAttach and cleared in onDetach, so each forwarding method checks it for null first.
     */
    private PaymentCallback paymentCallback;

    public static PaymentFragment newInstance(String wallet, double amount) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_WALLET, wallet);
        bundle.putDouble(ARG_AMOUNT, amount);

        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        paymentCallback = FragmentExtensionKt.castParent(this, context, PaymentCallback.class);
    }

    @Override
    protected void onPostViewCreated(View view, Bundle savedInstanceState) {
        // The presenter writes the total as soon as this hook runs, so paymentAmount must already
        // be bound by then.
        paymentPresenter.onViewAttached();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(paymentPresenter);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(paymentPresenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        paymentPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        paymentCallback = null;
    }

    @Override
    public void showTotalAmount(double amount) {
        String pattern = getString(R.string.payment_amount_pattern, DigitsUtils.format(amount));
        String text = getString(R.string.payment_amount_label, pattern);
        // The formatted amount is wrapped in its own pattern, which is then embedded in the label,
        // and indexOf finds where the pattern sits so only that part becomes bold. For example, if
        // the pattern starts at index 8 and is 6 characters long, the span covers characters 8 to
        // 13.
        int strIndex = text.indexOf(pattern);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), strIndex, strIndex + pattern.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        paymentAmount.setText(ssb);
    }

    @Override
    public void paymentSuccess() {
        if (paymentCallback != null) {
            paymentCallback.paymentSuccess();
        }
    }

    @Override
    public void paymentError() {
        if (paymentCallback != null) {
            paymentCallback.paymentError();
        }
    }

    @Override
    public void notEnoughMoney() {
        if (paymentCallback != null) {
            paymentCallback.notEnoughMoney();
        }
    }

    @Override
    public void cancelPayment() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void noInternetConnection() {
        if (paymentCallback != null) {
            paymentCallback.noInternetConnection();
        }
    }

    @Override
    public void showProgress() {
        DialogUtil.openDialogSimpleProgressSync(getActivity(), getResources().getString(R.string.app_name),
                getString(R.string.payment_dialog_message));
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog();
    }

    @OnClick(R.id.payment_pay)
    public void paymentBtnClicked() {
        paymentPresenter.onDoPayment();
    }

    @OnClick(R.id.payment_cancel)
    public void cancelBtnClicked() {
        paymentPresenter.onCancelPayment();
    }

    @WalletAddress
    public String extractWalletAddress() {
        String wallet = null;
        final Bundle args = getArguments();
        if (args != null) {
            wallet = args.getString(ARG_WALLET);
        }
        // TextUtils.isEmpty covers a missing bundle, a missing key (both give null) and an empty
        // string, and each of these throws instead of paying to no address.
        if (TextUtils.isEmpty(wallet)) {
            throw new IllegalStateException("Wallet address should be provided!");
        }
        return wallet;
    }

    @Amount
    public double extractAmount() {
        double amount = -1.0;
        final Bundle args = getArguments();
        if (args != null) {
            // Without arguments the initial -1.0 stays; with arguments but no ARG_AMOUNT key,
            // getDouble returns EMPTY_VALUE. Both then fail the check below.
            amount = args.getDouble(ARG_AMOUNT, EMPTY_VALUE);
        }
        if (amount == EMPTY_VALUE) {
            throw new IllegalStateException("Amount should be provided!");
        }
        return amount;
    }

    /**
     * Qualifier that marks the wallet address value, telling it apart from other String bindings.
     */
    @Documented
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface WalletAddress {
    }

    /**
     * Qualifier that marks the payment amount value, in the same way as WalletAddress.
     */
    @Documented
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Amount {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment;
    }
}
