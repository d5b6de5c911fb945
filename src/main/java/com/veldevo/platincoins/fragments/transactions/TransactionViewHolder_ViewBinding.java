/*
 * Connects a TransactionViewHolder to its inflated row: the constructor finds each view by id
 * under the source view and stores it in the matching holder field, and unbind clears those fields
 * again. Most lookups are required and fail with a message naming the field when the id is missing
 * or the view has the wrong type. The confirmation icon and percent lookups may leave their fields
 * null instead. Binding must finish before the holder touches any view, and each binding can be
 * unbound only once.
 */
package com.veldevo.platincoins.fragments.transactions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldevo.platincoins.R;

public class TransactionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null to mark the binding as cleared.
   */
  private TransactionViewHolder target;

  @UiThread
  public TransactionViewHolder_ViewBinding(TransactionViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.transaction_root, "field 'rootView'", ConstraintLayout.class);
    target.valueView = Utils.findRequiredViewAsType(source, R.id.transaction_value, "field 'valueView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.transaction_icon, "field 'iconView'", ImageView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.transaction_type, "field 'typeView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.transaction_date, "field 'dateView'", TextView.class);
    target.expanderView = Utils.findRequiredViewAsType(source, R.id.transaction_expander, "field 'expanderView'", ImageView.class);
    target.receiverContainer = Utils.findRequiredView(source, R.id.transaction_info, "field 'receiverContainer'");
    target.receiverTitleView = Utils.findRequiredViewAsType(source, R.id.transaction_info_receiver_title, "field 'receiverTitleView'", TextView.class);
    target.receiverView = Utils.findRequiredViewAsType(source, R.id.transaction_info_receiver, "field 'receiverView'", TextView.class);
    target.frozenInfoContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_frozen_info_transaction, "field 'frozenInfoContainerLinearLayout'", LinearLayout.class);
    target.frozenAmountTextView = Utils.findRequiredViewAsType(source, R.id.tv_frozen_amount_transaction, "field 'frozenAmountTextView'", TextView.class);
    // These two lookups tolerate absence: both fields stay null when their id is not in the
    // layout, so any code reading them must check for null.
    target.confirmationIconView = source.findViewById(R.id.transaction_confirmation_icon);
    target.confirmationPercentView = Utils.findOptionalViewAsType(source, R.id.transaction_confirmation_percent, "field 'confirmationPercentView'", TextView.class);
    target.feeView = Utils.findRequiredViewAsType(source, R.id.transaction_info_fee, "field 'feeView'", TextView.class);
    target.feeAmountView = Utils.findRequiredViewAsType(source, R.id.transaction_info_fee_amount, "field 'feeAmountView'", TextView.class);
    target.explorerLinkView = Utils.findRequiredViewAsType(source, R.id.transaction_info_explorer_link, "field 'explorerLinkView'", TextView.class);
    target.smartContractsTxsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_minting_txs_item_smart_contract, "field 'smartContractsTxsRecyclerView'", RecyclerView.class);
    target.confirmationPercentTextView = Utils.findRequiredViewAsType(source, R.id.tv_confirmation_percent_transaction, "field 'confirmationPercentTextView'", TextView.class);
    target.confirmationIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_confirmation_transaction, "field 'confirmationIconImageView'", ImageView.class);
    target.expandedTransactionConstraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_expanded_transaction, "field 'expandedTransactionConstraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call reaches the exception above.
    this.target = null;

    target.rootView = null;
    target.valueView = null;
    target.iconView = null;
    target.typeView = null;
    target.dateView = null;
    target.expanderView = null;
    target.receiverContainer = null;
    target.receiverTitleView = null;
    target.receiverView = null;
    target.frozenInfoContainerLinearLayout = null;
    target.frozenAmountTextView = null;
    target.confirmationIconView = null;
    target.confirmationPercentView = null;
    target.feeView = null;
    target.feeAmountView = null;
    target.explorerLinkView = null;
    target.smartContractsTxsRecyclerView = null;
    target.confirmationPercentTextView = null;
    target.confirmationIconImageView = null;
    target.expandedTransactionConstraintLayout = null;
  }
}
