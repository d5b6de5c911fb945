/*
 * Shows one transaction as a list row: a coloured header with icon, type text, date and signed
 * amount, plus an expandable detail area with the counterpart address, the fee or frozen amount, a
 * nested list of contract transactions and a confirmation mark. bind writes every header field
 * from the transaction's type, then lets the unconfirmed state override icon, text and colour for
 * non-minting types. expand and collapse only switch the detail area and the expander arrow. A
 * null item fills the header with its unknown placeholders and keeps the row collapsed.
 */
package com.veldevo.platincoins.fragments.transactions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldevo.platincoins.R;
import com.veldevo.platincoins.common.extension.ViewExtensionsKt;
import com.veldevo.platincoins.extension.CommonExtensionsKt;
import com.veldevo.platincoins.model.Transaction;
import com.veldevo.platincoins.utils.DateUtil;
import com.veldevo.platincoins.utils.DigitsUtils;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class TransactionViewHolder extends RecyclerView.ViewHolder {

    private static final long MAX_DELTA = TimeUnit.DAYS.toMillis(30);

    @BindView(R.id.transaction_root)
    ConstraintLayout rootView;
    @BindView(R.id.transaction_value)
    TextView valueView;
    @BindView(R.id.transaction_icon)
    ImageView iconView;
    @BindView(R.id.transaction_type)
    TextView typeView;
    @BindView(R.id.transaction_date)
    TextView dateView;
    @BindView(R.id.transaction_expander)
    ImageView expanderView;
    @BindView(R.id.transaction_info)
    View receiverContainer;
    @BindView(R.id.transaction_info_receiver_title)
    TextView receiverTitleView;
    @BindView(R.id.transaction_info_receiver)
    TextView receiverView;
    @BindView(R.id.ll_frozen_info_transaction)
    LinearLayout frozenInfoContainerLinearLayout;
    @BindView(R.id.tv_frozen_amount_transaction)
    TextView frozenAmountTextView;
    @BindView(R.id.transaction_confirmation_percent)
    TextView confirmationPercentView;
    @BindView(R.id.transaction_confirmation_icon)
    View confirmationIconView;
    @BindView(R.id.transaction_info_fee)
    TextView feeView;
    @BindView(R.id.transaction_info_fee_amount)
    TextView feeAmountView;
    @BindView(R.id.transaction_info_explorer_link)
    TextView explorerLinkView;
    @BindView(R.id.rv_minting_txs_item_smart_contract)
    RecyclerView smartContractsTxsRecyclerView;
    @BindView(R.id.tv_confirmation_percent_transaction)
    TextView confirmationPercentTextView;
    @BindView(R.id.iv_confirmation_transaction)
    ImageView confirmationIconImageView;
    @BindView(R.id.cl_expanded_transaction)
    ConstraintLayout expandedTransactionConstraintLayout;

    /**
     * Last bound transaction; expand checks it so that placeholder rows stay collapsed.
     */
    private Transaction item;

    /**
     * Inflates without attaching, because RecyclerView adds the row itself, then fills the
     * annotated fields from the new view.
     */
    TransactionViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction, parent, false));

        ButterKnife.bind(this, itemView);

        // Adds the left and right system-window insets to the row's starting padding and keeps top
        // and bottom as they were. Each pass starts from the initial padding, so repeated inset
        // passes do not stack up.
        ViewExtensionsKt.doOnApplyWindowInsets(rootView, true, (view, windowInsets, initialState) -> {
            view.setPadding(
                    initialState.getLeft() + windowInsets.getSystemWindowInsetLeft(),
                    initialState.getTop(),
                    initialState.getRight() + windowInsets.getSystemWindowInsetRight(),
                    initialState.getBottom());
            return Unit.INSTANCE;
        });
    }

    private Context getContext() {
        return itemView.getContext();
    }

    /**
     * Scales progress by 100 and rounds to the nearest int, e.g. 0.456 gives 45.6, which rounds to
     * 46.
     */
    private int getPercentProgress(Transaction item) {
        return Math.round(item.getProgress() * 100);
    }

    /**
     * With nothing bound, this falls back to collapse so a placeholder row never opens its
     * details.
     */
    public void expand() {
        if (item == null) {
            collapse();
        } else {
            expanderView.setVisibility(View.GONE);
            expandedTransactionConstraintLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the details and shows the expander arrow again; this is also the state kept for rows
     * without a transaction.
     */
    public void collapse() {
        expanderView.setVisibility(View.VISIBLE);
        expandedTransactionConstraintLayout.setVisibility(View.GONE);
    }

    public void bind(Transaction item) {

        this.item = item;
        // Passing 0 or null makes each helper use its unknown or hidden form, e.g. black text, a
        // hidden icon and the unknown-date text.
        if (item == null) {
            bindIcon(0);
            bindType(0, null);
            bindDate(0);
            bindHeaderColor(0);
            bindValue(null, 0);
        } else {
            Transaction.Type type = item.getType();
            boolean confirmed = item.isConfirmed();
            bindIcon(type.getIconResId());
            bindType(type.getTitleResId(), null);
            bindHeaderColor(type.getColorResId());
            bindDate(item.getDate());
            // Minting contracts get a fresh adapter over their contract transactions before the
            // expanded part is filled; every other type uses the standard sender or receiver
            // layout.
            if (type == Transaction.Type.MINTING_CONTRACT) {
                smartContractsTxsRecyclerView.setAdapter(new MintingContractTxsAdapter(item.getMintingTxsOfSmartContract()));
                bindExpandedMinting(this.item);
            } else {
                bindExpandedStandard(this.item);
            }
            bindValue(item.getValueTotal(), type.getSignResId());
            // Only transfers show a fee, and this branch also hides the frozen-amount box; the
            // else branch leaves that box as the expanded binding set it.
            if (type == Transaction.Type.SENT ||
                    type == Transaction.Type.SELF ||
                    type == Transaction.Type.RECEIVED) {
                String fee = getContext().getString(R.string.transaction_fee_format, item.getHumanReadableFee());
                feeAmountView.setText(fee);
                feeAmountView.setVisibility(View.VISIBLE);
                feeView.setVisibility(View.VISIBLE);
                frozenInfoContainerLinearLayout.setVisibility(View.GONE);
            } else {
                feeAmountView.setVisibility(View.GONE);
                feeView.setVisibility(View.GONE);
            }

            // Runs after the type-based header on purpose: an unconfirmed non-minting row replaces
            // its icon, type text and colour with the processing look, e.g. the status text
            // formatted with progress "46". Unconfirmed minting keeps its header and only shows
            // the processing icon in the confirmation slot.
            if (!confirmed) {
                if (type == Transaction.Type.MINTING_CONTRACT || type == Transaction.Type.MINTING) {
                    confirmationIconImageView.setVisibility(View.VISIBLE);
                    confirmationIconImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_processing));
                } else {
                    confirmationIconImageView.setVisibility(View.GONE);
                    bindIcon(R.drawable.ic_processing);
                    bindType(R.string.transaction_status_unconfirmed, String.valueOf(getPercentProgress(item)));
                    bindHeaderColor(R.color.transactions_unconfirmed);
                }
            } else {
                confirmationIconImageView.setVisibility(View.VISIBLE);
                confirmationIconImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_check));
            }
        }
    }

    /**
     * A resource id of 0 means black; the same colour goes to the type, value and fee amount
     * texts.
     */
    private void bindHeaderColor(@ColorRes int colorResId) {
        @ColorInt int color = colorResId == 0
                ? Color.BLACK
                : ContextCompat.getColor(getContext(), colorResId);
        typeView.setTextColor(color);
        valueView.setTextColor(color);
        feeAmountView.setTextColor(color);
    }

    /**
     * Hides the icon for id 0, for a missing drawable, or for one without a positive minimum width
     * and height, so an empty image takes no space.
     */
    private void bindIcon(@DrawableRes int iconResId) {
        if (iconResId == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            Drawable drawable = AppCompatResources.getDrawable(getContext(), iconResId);
            if (drawable == null || drawable.getMinimumWidth() <= 0 || drawable.getMinimumHeight() <= 0) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setImageDrawable(drawable);
                iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When progress is present it is joined to the type text through transaction_progress_format;
     * with neither, the unknown status text is shown.
     */
    private void bindType(@StringRes int typeResId, @Nullable String progress) {
        bindText(typeView, typeResId, progress, R.string.transaction_progress_format, R.string.transaction_status_unknown);
    }

    @SuppressLint("StringFormatInvalid")
    private void bindValue(Double value, @StringRes int signResId) {
        String currencyStr = getContext().getString(R.string.currency);
        String sign = signResId == 0 ? "" : getContext().getString(signResId);
        String valueStr;
        if (value == null) {
            String unknown = getContext().getString(R.string.transaction_status_unknown);
            valueStr = getContext().getString(R.string.transaction_value_format, sign, unknown, currencyStr);
        } else {
            String result = DigitsUtils.format(DigitsUtils.roundResult(value));
            valueStr = getContext().getString(R.string.transaction_value_format, sign, result, currencyStr);
        }
        valueView.setText(valueStr);
    }

    /**
     * A date of 0, or one that the formatter turns into empty text, shows the unknown-date text.
     */
    private void bindDate(long date) {
        if (date == 0) {
            dateView.setText(R.string.transaction_date_unknown);
        } else {
            String result = DateUtil.formatTransactionDate(getContext(), date);
            if (TextUtils.isEmpty(result)) {
                dateView.setText(R.string.transaction_date_unknown);
            } else {
                dateView.setText(result);
            }
        }
    }

    /**
     * Uses the fullest text available: resource text plus arg through the holder format, else
     * either one alone, else the default resource. An id of 0 or an empty resource string counts
     * as no text, and a null or empty arg counts as no arg.
     */
    private void bindText(TextView textView, @StringRes int resId, @Nullable String arg, @StringRes int holderId, @StringRes int defaultId) {
        String string = resId == 0 ? null : getContext().getString(resId);
        boolean hasResText = !TextUtils.isEmpty(string);
        boolean hasArg = !TextUtils.isEmpty(arg);
        if (hasResText && hasArg) {
            textView.setText(getContext().getString(holderId, string, arg));
        } else if (hasResText) {
            textView.setText(string);
        } else if (hasArg) {
            textView.setText(arg);
        } else {
            textView.setText(defaultId);
        }
    }

    /**
     * Picks title and address by type: RECEIVED shows the sender, MINTING shows a minting title
     * with the sender, and SENT, SELF or any other type shows the receiver.
     */
    private void bindExpandedStandard(@NonNull Transaction transaction) {
        Context c = getContext();
        @StringRes int titleResId;
        String walletAddress;
        switch (transaction.getType()) {
            case RECEIVED:
                titleResId = R.string.sender;
                walletAddress = transaction.getSender();
                break;
            case MINTING:
                titleResId = R.string.transaction_status_minting;
                walletAddress = transaction.getSender();
                break;
            case SENT:
            case SELF:
            default:
                titleResId = R.string.receiver;
                walletAddress = transaction.getReceiver();
                break;
        }
        String title = c.getString(titleResId);

        receiverTitleView.setText(c.getString(R.string.wallet_address_label, title));
        receiverView.setText(walletAddress);
        // Hides the contract list and frozen amount that a recycled minting row may have left visible.
        smartContractsTxsRecyclerView.setVisibility(View.GONE);
        frozenInfoContainerLinearLayout.setVisibility(View.GONE);
        receiverContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Always titled with the sender. The frozen box is shown only when minting data exists; the
     * amount is converted from satoshi and formatted first. Otherwise the box is hidden so a
     * recycled row does not keep an old value. The contract list, whose adapter bind has just set,
     * is made visible.
     */
    private void bindExpandedMinting(@NonNull Transaction transaction) {
        Context c = getContext();
        String title = c.getString(R.string.sender);

        receiverTitleView.setText(c.getString(R.string.wallet_address_label, title));
        receiverView.setText(transaction.getSender());

        if (transaction.getTransactionMintingData() != null) {

            double formattedTotalIncomeAmountOfSmartContract = CommonExtensionsKt.fromSatoshi(transaction
                    .getTransactionMintingData().getFrozenAmount());
            String totalInfoText = CommonExtensionsKt.format4zeroesPLC(formattedTotalIncomeAmountOfSmartContract);
            frozenAmountTextView.setText(totalInfoText);
            frozenInfoContainerLinearLayout.setVisibility(View.VISIBLE);
        } else {
            frozenInfoContainerLinearLayout.setVisibility(View.GONE);
        }

        receiverContainer.setVisibility(View.VISIBLE);
        smartContractsTxsRecyclerView.setVisibility(View.VISIBLE);
    }
}
