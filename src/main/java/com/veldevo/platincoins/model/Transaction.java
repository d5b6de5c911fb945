/*
 * Models one wallet transaction for display. The constructor clamps progress into 0..1, and
 * isConfirmed reads that progress, except for MINTING_CONTRACT, where it asks
 * getMintingTxsOfSmartContract whether the locktime of every selected output has passed. Output,
 * minting and funding data can be replaced through setters, and the output selection depends on
 * them, so replacing them changes later results. equals and hashCode cover id, type, date, value,
 * progress, sender and receiver, but not fee or the attached data. Type maps each kind of
 * transaction to the colour, icon and string resources used to draw it.
 */
package com.veldevo.platincoins.model;

import androidx.core.math.MathUtils;

import com.veldevo.platincoins.R;
import com.veldevo.platincoins.domain.farm.contract.SmartContractTx;
import com.veldevo.platincoins.extension.CommonExtensionsKt;
import com.veldevo.platincoins.rest.model.TransactionOutputData;
import com.veldevo.platincoins.rest.v3.entity.TransactionFundingData;
import com.veldevo.platincoins.rest.v3.entity.TransactionMintingData;
import com.veldevo.platincoins.utils.CredentialHolder;
import com.veldevo.platincoins.utils.DigitsUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class Transaction {

    /**
     * This DecimalFormat pattern always shows five fraction digits, so a rounded fee of 0.1 prints
     * as 0.10000, using the decimal separator of the default locale.
     */
    private static final String HUMAN_READABLE_FEE_FORMAT = "0.00000";
    /**
     * These are the bounds for progress, which is a fraction where 1 means isConfirmed reports
     * true for ordinary types.
     */
    private static final float PROGRESS_MIN = 0f;
    private static final float PROGRESS_MAX = 1f;
    private final String id;
    private final Type type;
    private final long date;
    private final double valueTotal;
    private final float progress;
    private final String sender;
    private final String receiver;
    private final double fee;
    /**
     * Not final, because the setters below can replace these attachments after construction.
     */
    private List<TransactionOutputData> transactionOutputsData;
    private TransactionMintingData transactionMintingData;

    private TransactionFundingData transactionFundingData;

    public Transaction(
            String id,
            Type type,
            long date,
            double valueTotal,
            float progress,
            String sender,
            String receiver,
            double fee,
            List<TransactionOutputData> transactionOutputsData,
            TransactionMintingData transactionMintingData,
            TransactionFundingData transactionFundingData
    ) {
        this.id = id;
        this.type = type;
        this.date = date;
        this.valueTotal = valueTotal;
        // Clamping keeps progress in [0, 1]: for example, 1.4 is stored as 1.0 and -0.2 as 0.0.
        // This means the >= 1 test in isConfirmed and the equality checks only ever see bounded
        // values.
        this.progress = MathUtils.clamp(progress, PROGRESS_MIN, PROGRESS_MAX);
        this.sender = sender;
        this.receiver = receiver;
        this.fee = fee;
        this.transactionOutputsData = transactionOutputsData;
        this.transactionMintingData = transactionMintingData;
        this.transactionFundingData = transactionFundingData;
    }

    public String getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public long getDate() {
        return date;
    }

    public double getValueTotal() {
        return valueTotal;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * For MINTING_CONTRACT the result ignores progress. An empty selection of outputs counts as
     * confirmed, because the loop finds nothing incomplete.
     */
    public boolean isConfirmed() {

        if (getType() == Type.MINTING_CONTRACT) {
            for (SmartContractTx transaction : getMintingTxsOfSmartContract()) {
                if (!transaction.isCompleted()) {
                    return false;
                }
            }
            return true;
        }

        final boolean isConfirmed;

        // Every other type reaches this check. Because progress is clamped, only a stored value of
        // exactly 1.0 passes.
        if (progress >= PROGRESS_MAX) {
            isConfirmed = true;
        } else {
            isConfirmed = false;
        }
        return isConfirmed;
    }

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    /**
     * The fee is rounded through DigitsUtils before formatting, so the text shows the rounded fee
     * rather than the raw double.
     */
    public String getHumanReadableFee() {
        DecimalFormat df = new DecimalFormat(HUMAN_READABLE_FEE_FORMAT);
        return df.format(DigitsUtils.roundResult(getFee()));
    }

    public double getFee() {
        return fee;
    }

    public TransactionFundingData getTransactionFundingData() {
        return transactionFundingData;
    }

    public void setTransactionFundingData(TransactionFundingData transactionFundingData) {
        this.transactionFundingData = transactionFundingData;
    }

    public TransactionMintingData getTransactionMintingData() {
        return transactionMintingData;
    }

    public void setTransactionMintingData(TransactionMintingData transactionMintingData) {
        this.transactionMintingData = transactionMintingData;
    }

    /**
     * Picks the outputs that pay a tracked address and converts each value from satoshi units.
     * Each entry is marked completed once its locktime, compared with the current time in
     * milliseconds, is no longer in the future. A new list is built on every call and sorted by
     * ascending date. The output data must be non-null, or the loop throws.
     */
    public List<SmartContractTx> getMintingTxsOfSmartContract() {

        List<SmartContractTx> transactions = new ArrayList<>();

        for (TransactionOutputData transactionOutputData : getTransactionOutputsData()) {
            // Operator precedence groups this as (BOT_CONTRACT and the output pays this wallet's
            // address) or (minting data present and the output pays its ben address). The null
            // check on transactionMintingData guards only the second branch. For example, any
            // type's output to the ben address is kept, but a BOT_CONTRACT output to some other
            // address is not.
            if (getType() == Type.BOT_CONTRACT && Objects.equals(transactionOutputData.getAddress(), CredentialHolder.getInstance().getWalletAddress(CommonExtensionsKt.getAppContext())) || transactionMintingData != null && Objects.equals(transactionOutputData.getAddress(), transactionMintingData.getBenAddress())) {
                // The locktime serves both as the entry's date and as its completion test, so a
                // locktime equal to now already counts as completed.
                SmartContractTx smartContractTx = new SmartContractTx(transactionOutputData.getLocktime(), CommonExtensionsKt.fromSatoshi(transactionOutputData.getValue()), transactionOutputData.getLocktime() <= System.currentTimeMillis());
                transactions.add(smartContractTx);
            }
        }

        // Long.compare avoids the overflow that subtracting two long dates could cause.
        Collections.sort(transactions, (smartContractTx, smartContractTx2) -> Long.compare(smartContractTx.getDate(), smartContractTx2.getDate()));
        return transactions;
    }

    public List<TransactionOutputData> getTransactionOutputsData() {
        return transactionOutputsData;
    }

    public void setTransactionOutputsData(List<TransactionOutputData> transactionOutputsData) {
        this.transactionOutputsData = transactionOutputsData;
    }

    /**
     * id, type, sender and receiver must be non-null, because they are dereferenced here. Fee and
     * attached data are not compared. Float.compare treats 0.0 and -0.0 as different progress
     * values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Transaction that = (Transaction) o;
        return date == that.date && Double.compare(that.valueTotal, valueTotal) == 0 && Float.compare(that.progress, progress) == 0 && id.equals(that.id) && type == that.type && sender.equals(that.sender) && receiver.equals(that.receiver);
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, using the usual multiplier of 31. date and the bits
        // of valueTotal are folded from 64 to 32 bits by xoring their high and low halves.
        int result = id.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + (int) (date ^ (date >>> 32));
        long temp;
        temp = Double.doubleToLongBits(valueTotal);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // Both signs of zero hash to 0 here, since -0.0f != +0.0f is false.
        result = 31 * result + (progress != +0.0f ? Float.floatToIntBits(progress) : 0);
        result = 31 * result + sender.hashCode();
        result = 31 * result + receiver.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Leaves out fee and attached data, just as equals does.
        return "Transaction{" + "id='" + id + '\'' + ", type=" + type + ", date=" + date + ", valueTotal=" + valueTotal + ", progress=" + progress + ", sender='" + sender + '\'' + ", receiver='" + receiver + '\'' + '}';
    }

    /**
     * Each constant carries five resource ids: colour, icon, title text, info label and value-sign
     * text. SELF passes 0 instead of a sign string.
     */
    public enum Type {
        SENT(R.color.transactions_send, R.drawable.ic_send_tx, R.string.transaction_status_send, R.string.label_to, R.string.transaction_value_negative),
        RECEIVED(R.color.transactions_received, R.drawable.ic_receive_tx, R.string.transaction_status_received, R.string.label_from, R.string.transaction_value_positive),
        SELF(R.color.transactions_send, R.drawable.ic_myself, R.string.transaction_status_send, R.string.label_to, 0),
        MINTING(R.color.transactions_special, R.drawable.ic_minting, R.string.transaction_status_minting, R.string.transaction_label_details, R.string.transaction_value_positive),
        /**
         * MINTING_CONTRACT is the one type whose confirmation depends on output locktimes rather
         * than on progress.
         */
        MINTING_CONTRACT(R.color.transactions_special, R.drawable.ic_minting, R.string.transaction_status_minting, R.string.transaction_label_details, R.string.transaction_value_positive),
        FUNDING_CONTRACT(R.color.transactions_donation, R.drawable.ic_donation_tx, R.string.lbl_donation, R.string.transaction_label_details, R.string.transaction_value_negative),
        DEAL_CONTRACT(R.color.transactions_donation, R.drawable.ic_donation_tx, R.string.lbl_donation, R.string.transaction_label_details, R.string.transaction_value_negative),
        PRIROTIA_CONTRACT(R.color.transactions_donation, R.drawable.ic_donation_tx, R.string.lbl_smart_contract_payment, R.string.transaction_label_details, R.string.transaction_value_negative),
        /**
         * This is also the type under which getMintingTxsOfSmartContract keeps outputs that pay
         * this wallet's own address.
         */
        BOT_CONTRACT(R.color.transaction_minting_unit, R.drawable.ic_minting_unit_tx, R.string.lbl_minting_unit, R.string.transaction_label_details, R.string.transaction_value_positive),
        BOT_CONTRACT_DEACTIVATION(R.color.transaction_minting_unit, R.drawable.ic_minting_unit_tx, R.string.lbl_minting_unit, R.string.transaction_label_details, R.string.transaction_value_negative),
        EMISSION(R.color.transactions_special, R.drawable.ic_emission, R.string.transaction_status_emission, R.string.transaction_label_depot, R.string.transaction_value_positive);

        private final int colorResId;
        private final int iconResId;
        private final int titleResId;
        private final int infoResId;
        private final int signResId;

        Type(final int colorResId, final int iconResId, final int titleResId, final int infoResId, final int signResId) {
            this.colorResId = colorResId;
            this.iconResId = iconResId;
            this.titleResId = titleResId;
            this.infoResId = infoResId;
            this.signResId = signResId;
        }

        public int getColorResId() {
            return colorResId;
        }

        public int getIconResId() {
            return iconResId;
        }

        public int getTitleResId() {
            return titleResId;
        }

        public int getInfoResId() {
            return infoResId;
        }

        public int getSignResId() {
            return signResId;
        }
    }

}
