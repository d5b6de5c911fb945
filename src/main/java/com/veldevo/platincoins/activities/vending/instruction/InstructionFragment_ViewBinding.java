/*
 * Connects the instruction fragment's cancel button to cancelBtnClicked through a debouncing
 * listener, and removes that link on unbind, which may run only once.
 */
package com.veldevo.platincoins.activities.vending.instruction;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldevo.platincoins.R;

public class InstructionFragment_ViewBinding implements Unbinder {
  private InstructionFragment target;

  private View view2131362215;

  public InstructionFragment_ViewBinding(final InstructionFragment target, View source) {
    this.target = target;

    View view;
    // If the layout has no instruction_cancel view, findRequiredView fails, and the text names the
    // method in its error.
    view = Utils.findRequiredView(source, R.id.instruction_cancel, "method 'cancelBtnClicked'");
    view2131362215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362215.setOnClickListener(null);
    view2131362215 = null;
  }
}
