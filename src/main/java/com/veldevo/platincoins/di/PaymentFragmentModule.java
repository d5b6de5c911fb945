/*
 * Reads a wallet address and an amount from a PaymentFragment under two qualifiers, then combines
 * them with a Context and the fragment into a PaymentPresenterImpl. The qualifiers keep this
 * String and double apart from any other unqualified String or double bindings in the same graph.
 */
package com.veldevo.platincoins.di;

import android.content.Context;

import com.veldevo.platincoins.activities.vending.payment.PaymentFragment;
import com.veldevo.platincoins.activities.vending.payment.PaymentPresenter;
import com.veldevo.platincoins.activities.vending.payment.PaymentPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class PaymentFragmentModule {

    @PaymentFragment.WalletAddress
    @Provides
    String provideWalletAddress(PaymentFragment fragment) {
        return fragment.extractWalletAddress();
    }

    @PaymentFragment.Amount
    @Provides
    double provideAmount(PaymentFragment fragment) {
        // The amount is a primitive double, so this binding cannot be null.
        return fragment.extractAmount();
    }

    @Provides
    PaymentPresenter providePaymentPresenter(Context context, PaymentFragment paymentFragment,
                                             @PaymentFragment.WalletAddress String walletAddress, @PaymentFragment.Amount double amount) {
        return new PaymentPresenterImpl(context, paymentFragment, walletAddress, amount);
    }

}
