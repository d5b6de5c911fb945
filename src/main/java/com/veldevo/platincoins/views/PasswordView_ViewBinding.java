/*
 * Links PasswordView's passwordLayout to the LinearLayout with id password_layout under the source
 * view, and nulls it again on unbind.
 */
package com.veldevo.platincoins.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldevo.platincoins.R;

public class PasswordView_ViewBinding implements Unbinder {
  private PasswordView target;

  public PasswordView_ViewBinding(PasswordView target) {
    this(target, target);
  }

  public PasswordView_ViewBinding(PasswordView target, View source) {
    this.target = target;

    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PasswordView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a repeated unbind throw.
    this.target = null;

    target.passwordLayout = null;
  }
}
