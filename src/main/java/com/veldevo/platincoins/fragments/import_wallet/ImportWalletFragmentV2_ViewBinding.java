/*
 * Connects the fragment's four view fields to views found by id in a source view, and disconnects
 * them on unbind.
 */
package com.veldevo.platincoins.fragments.import_wallet;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldevo.platincoins.R;
import com.veldevo.platincoins.views.ImportWalletEditView;

public class ImportWalletFragmentV2_ViewBinding implements Unbinder {
  private ImportWalletFragmentV2 target;

  @UiThread
  public ImportWalletFragmentV2_ViewBinding(ImportWalletFragmentV2 target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent, naming the field in the message, so a layout missing
    // any of these views fails at bind time.
    target.rootView = Utils.findRequiredView(source, R.id.root_landing, "field 'rootView'");
    target.imQr = Utils.findRequiredView(source, R.id.import_wallet_imagebt_qr, "field 'imQr'");
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.importWalletView = Utils.findRequiredViewAsType(source, R.id.import_wallet_view, "field 'importWalletView'", ImportWalletEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportWalletFragmentV2 target = this.target;
    // Nulling target before the fields makes a second unbind call throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imQr = null;
    target.btNext = null;
    target.importWalletView = null;
  }
}
