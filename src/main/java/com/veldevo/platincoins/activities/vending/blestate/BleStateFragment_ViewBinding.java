/*
 * Binds the Bluetooth-state layout to the fragment. The constructor looks up the title and action
 * views, stores them in the fragment's fields and wires the action button's click to
 * onActionClicked through a debouncing listener. unbind reverses all of this once.
 */
package com.veldevo.platincoins.activities.vending.blestate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldevo.platincoins.R;

public class BleStateFragment_ViewBinding implements Unbinder {
  private BleStateFragment target;

  private View btnConfirmView;

  public BleStateFragment_ViewBinding(final BleStateFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.ble_state_title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ble_state_action, "field 'btnConfirm' and method 'onActionClicked'");
    target.btnConfirm = Utils.castView(view, R.id.ble_state_action, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BleStateFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btnConfirm = null;

    // The listener is removed through the view reference kept here, because the fragment's field
    // has already been cleared.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
