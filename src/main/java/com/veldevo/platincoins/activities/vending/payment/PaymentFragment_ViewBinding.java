/*
 * Connects the payment fragment's amount text view and its Pay and Cancel buttons, the buttons
 * through debouncing listeners that call paymentBtnClicked and cancelBtnClicked. unbind clears all
 * three views and may run only once.
 */
package com.veldevo.platincoins.activities.vending.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldevo.platincoins.R;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  private View view2131362435;

  private View view2131362434;

  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    View view;
    // The view must exist in the layout and be a TextView, or the lookup fails with a message
    // naming the field.
    target.paymentAmount = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'paymentAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payment_pay, "method 'paymentBtnClicked'");
    view2131362435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.paymentBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_cancel, "method 'cancelBtnClicked'");
    view2131362434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so its paymentAmount can still be
    // nulled afterwards. A second unbind finds null and throws.
    PaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentAmount = null;

    view2131362435.setOnClickListener(null);
    view2131362435 = null;
    view2131362434.setOnClickListener(null);
    view2131362434 = null;
  }
}
