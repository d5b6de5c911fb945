/*
 * Looks up the ten digit keys, backspace and confirm images of a LoginKeyboardView by id under the
 * source view and stores them in its fields, then reads the PIN length from an integer resource.
 * unbind sets every view field back to null and can run only once.
 */
package com.veldevo.platincoins.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldevo.platincoins.R;

public class LoginKeyboardView_ViewBinding implements Unbinder {
  private LoginKeyboardView target;

  public LoginKeyboardView_ViewBinding(LoginKeyboardView target) {
    this(target, target);
  }

  public LoginKeyboardView_ViewBinding(LoginKeyboardView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails binding with an
    // exception naming the field.
    target.key0View = Utils.findRequiredViewAsType(source, R.id.login_keyboard_key_0, "field 'key0View'", TextView.class);
    target.key1View = Utils.findRequiredViewAsType(source, R.id.login_keyboard_key_1, "field 'key1View'", TextView.class);
    target.key2View = Utils.findRequiredViewAsType(source, R.id.login_keyboard_key_2, "field 'key2View'", TextView.class);
    target.key3View = Utils.findRequiredViewAsType(source, R.id.login_keyboard_key_3, "field 'key3View'", TextView.class);
    target.key4View = Utils.findRequiredViewAsType(source, R.id.login_keyboard_key_4, "field 'key4View'", TextView.class);
    target.key5View = Utils.findRequiredViewAsType(source, R.id.login_keyboard_key_5, "field 'key5View'", TextView.class);
    target.key6View = Utils.findRequiredViewAsType(source, R.id.login_keyboard_key_6, "field 'key6View'", TextView.class);
    target.key7View = Utils.findRequiredViewAsType(source, R.id.login_keyboard_key_7, "field 'key7View'", TextView.class);
    target.key8View = Utils.findRequiredViewAsType(source, R.id.login_keyboard_key_8, "field 'key8View'", TextView.class);
    target.key9View = Utils.findRequiredViewAsType(source, R.id.login_keyboard_key_9, "field 'key9View'", TextView.class);
    target.keyBackspaceView = Utils.findRequiredViewAsType(source, R.id.login_keyboard_key_backspace, "field 'keyBackspaceView'", ImageView.class);
    target.keyConfirmView = Utils.findRequiredViewAsType(source, R.id.login_keyboard_key_confirm, "field 'keyConfirmView'", ImageView.class);
    // A plain int from resources, not a view, so unbind leaves it as set.
    target.pinLength = source.getContext().getResources().getInteger(R.integer.pin_length);
  }

  @Override
  public void unbind() {
    LoginKeyboardView target = this.target;
    // Once target is nulled, any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.key0View = null;
    target.key1View = null;
    target.key2View = null;
    target.key3View = null;
    target.key4View = null;
    target.key5View = null;
    target.key6View = null;
    target.key7View = null;
    target.key8View = null;
    target.key9View = null;
    target.keyBackspaceView = null;
    target.keyConfirmView = null;
  }
}
