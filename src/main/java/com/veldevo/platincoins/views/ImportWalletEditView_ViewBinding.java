/*
 * Links ImportWalletEditView's rootView to the table layout with id root_table_layout found under
 * the source view, and clears that link on unbind.
 */
package com.veldevo.platincoins.views;

import android.view.View;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldevo.platincoins.R;

public class ImportWalletEditView_ViewBinding implements Unbinder {
  private ImportWalletEditView target;

  public ImportWalletEditView_ViewBinding(ImportWalletEditView target) {
    // The view itself serves as the source to search.
    this(target, target);
  }

  public ImportWalletEditView_ViewBinding(ImportWalletEditView target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_table_layout, "field 'rootView'", TableLayout.class);
  }

  @Override
  public void unbind() {
    ImportWalletEditView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
