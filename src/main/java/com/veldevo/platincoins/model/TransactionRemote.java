/*
 * Models one blockchain transaction as it arrives from the REST layer. It decides its direction
 * (self, sent or received) and its counterpart address by comparing input and output addresses
 * with the wallet's own public key from CredentialHolder and the blockchain address set in
 * SharedPreferencesUtil. It also maps the raw type string to a contract kind and counts
 * confirmation progress. toLocal combines all of this into a display Transaction, so each of its
 * results depends on the key held in memory when it is called.
 */
package com.veldevo.platincoins.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.veldevo.platincoins.extension.CommonExtensionsKt;
import com.veldevo.platincoins.rest.model.TransactionOutputData;
import com.veldevo.platincoins.rest.v3.entity.TransactionFundingData;
import com.veldevo.platincoins.rest.v3.entity.TransactionInput;
import com.veldevo.platincoins.rest.v3.entity.TransactionMintingData;
import com.veldevo.platincoins.utils.CredentialHolder;
import com.veldevo.platincoins.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TransactionRemote {

    /**
     * Confirmation targets are floats so the division in getProgress keeps fractions; the coinbase
     * target applies when there are no inputs.
     */
    private static final float CONFIRMATIONS_MAX_USUAL = 6;
    private static final float CONFIRMATIONS_MAX_COINBASE = 100;
    /**
     * Raw type strings matched exactly and case-sensitively in getType; the emission value is
     * lowercase while the rest are uppercase.
     */
    private static final String TRANSACTION_TYPE_MINTING = "MINTING";
    private static final String TRANSACTION_TYPE_MINTING_CONTRACT = "MINTING_CONTRACT";
    private static final String TRANSACTION_TYPE_EMISSION = "emission";
    private static final String TRANSACTION_TYPE_FUNDING = "FUNDING_CONTRACT";
    private static final String TRANSACTION_TYPE_BOT_CONTRACT = "BOT_CONTRACT";
    private static final String TRANSACTION_TYPE_BOT_CONTRACT_DEACTIVATION = "BOT_CONTRACT_DEACTIVATION";
    private static final String TRANSACTION_TYPE_DEAL = "DEAL_CONTRACT";
    private static final String TRANSACTION_TYPE_PRIROTIA_CONTRACT = "PRIROTIA_CONTRACT";
    private static final float PROGRESS_MAX = 1;

    private String txid;
    /**
     * The JSON key "time" fills this field.
     */
    @SerializedName("time")
    private long date;
    private int confirmations;

    /**
     * Output list that the direction and amount logic scans; several methods call size() on it
     * without a null check.
     */
    private ArrayList<TransactionOutputData> outputs;
    @SerializedName("inputs")
    private List<TransactionInput> inputs;
    /**
     * Signed totals as received; the public getters return absolute values, but toLocal uses the
     * raw difference of the two.
     */
    private long inputsValue;
    private long outputsValue;
    @SerializedName("minting")
    private TransactionMintingData transactionMintingData;
    @SerializedName("funding")
    private TransactionFundingData transactionFundingData;
    private String type;

    /**
     * Transient, so Gson neither reads nor writes it; it only holds the expanded state of a list
     * row in memory.
     */
    private transient boolean isExpanded = false;

    public TransactionRemote(){

    }

    /**
     * Builds a transaction with no inputs and an empty output list, so isStatusSent returns true
     * and getSum returns the absolute value of sum.
     */
    public TransactionRemote(long date, long sum){
        this.date = date;
        outputsValue = sum;
        outputs = new ArrayList<>();
    }

    public String getTxid() {
        return txid;
    }

    public long getDate() {
        return date;
    }

    public ArrayList<TransactionOutputData> getOutputs() {
        return outputs;
    }

    public long getOutputsValue() {
        // Drops the sign, so -500 and 500 both give 500.
        return Math.abs(outputsValue);
    }

    public long getInputsValue() {
        return Math.abs(inputsValue);
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setInputs(ArrayList<TransactionInput> inputs) {
        this.inputs = inputs;
    }

    public void setOutputs(ArrayList<TransactionOutputData> outputs) {
        this.outputs = outputs;
    }

    public void setOutputsValue(long sum) {
        this.outputsValue = sum;
    }

    public int getConfirmations() {
        return confirmations;
    }

    public void setConfirmations(int confirmations) {
        this.confirmations = confirmations;
    }

    public TransactionMintingData getTransactionMintingData() {
        return transactionMintingData;
    }

    public void setTransactionFundingData(TransactionFundingData transactionFundingData) {
        this.transactionFundingData = transactionFundingData;
    }

    public TransactionFundingData getTransactionFundingData() {
        return transactionFundingData;
    }

    public void setTransactionMintingData(TransactionMintingData transactionMintingData) {
        this.transactionMintingData = transactionMintingData;
    }

    /**
     * Returns the amount that moved for this wallet as an absolute value in the same units as the
     * output values.
     */
    public long getSum(Context context) {
        long sum = 0;

        // With no inputs and no outputs, the stored total is the only amount available.
        if ((inputs == null || inputs.size() == 0) && outputs.size() == 0) return getOutputsValue();

        // For a sent transaction, outputs paying the own key are change and are subtracted from
        // the inputs total. Example: inputs 1000 and an own output of 300 give 700, and this
        // covers the fee as well as the payment.
        if (isStatusSent(context)) {
            for (int i = 0; i < outputs.size(); i++) {

                String address = outputs.get(i).getAddress();

                if (outputs.get(i).getAddress().equals(CredentialHolder.getInstance().getPublicKeyFromMemory(context))) {
                    sum += outputs.get(i).getValue();
                }
            }

            // sum = inputSum[N-vouts] - sum[vouts]
            sum = getInputsValue() - sum;
        } else {
            // For a received transaction, only outputs paying the own key count, and null outputs
            // are skipped.
            for (int i = 0; i < outputs.size(); i++) {
                TransactionOutputData output = outputs.get(i);
                if (output != null &&
                        output.getAddress().equals(CredentialHolder
                                .getInstance().getPublicKeyFromMemory(context))) {
                    sum += output.getValue();
                }
            }
        }


        return Math.abs(sum);
    }

    /**
     * Counts as sent when any input address equals the own key, or when there are no inputs and no
     * outputs at all.
     */
    public boolean isStatusSent(Context context) {
        if ((inputs == null || inputs.size() == 0) && outputs.size() == 0) return true;

        for (int i = 0; inputs != null && i < inputs.size(); i++) {
            if (inputs.get(i).getAddress().equals(
                    CredentialHolder.getInstance().getPublicKeyFromMemory(context))) {
                return true;
            }
        }
        return false;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }


    /**
     * Gives the address to show as the other party: the own key for a self transfer, otherwise the
     * receiver for sent and the sender for received, or "" when none is found.
     */
    public String getRecieverSenderWalletAddress(Context context) {

        if(isMyself(context)) {
            return CredentialHolder.getInstance().getPublicKeyFromMemory(context);
        }

        if (isStatusSent(context)) {
            String receiverAddrress = getReceiverAddress(context);
            return receiverAddrress != null ? receiverAddrress : "";
        } else {
            String senderAddress = getSenderAddress(context);
            return senderAddress != null ? senderAddress : "";
        }
    }

    /**
     * Returns the first input address that is not the own key. For MINTING or MINTING_CONTRACT
     * with minting data, it returns the core address on the first input instead, so that still
     * needs at least one input. Returns null when every input is own.
     */
    private String getSenderAddress(Context context) {
        String ownAddress = CredentialHolder.getInstance().getPublicKeyFromMemory(context);
        if (inputs == null) return null;
        for (TransactionInput input : inputs) {
            String inputAddress = input.getAddress();
            if (transactionMintingData != null
                    && (type.equals(TransactionType.MINTING_CONTRACT.toString())
                    || type.equals(TransactionType.MINTING.toString()))) {
                return transactionMintingData.getCoreAddress();
            } else if (!inputAddress.equals(ownAddress)) {
                return inputAddress;
            }
        }
        return null;
    }

    /**
     * Removes outputs whose address is in the stored blockchain address set, then returns the
     * first remaining non-null address that differs from the own key, or null.
     */
    private String getReceiverAddress(Context context) {
        String ownAddress = CredentialHolder.getInstance().getPublicKeyFromMemory(context);

        List<String> usualAddresses = new ArrayList<>();
        Set<String> blockchainAddresses = SharedPreferencesUtil.INSTANCE.getBlockchainAddresses();
        // When the stored blockchain address set is null or empty, every output is collected.
        for (TransactionOutputData output : outputs) {
            final String outputAddress = output.getAddress();
            if (blockchainAddresses == null || !blockchainAddresses.contains(outputAddress) ) {
                usualAddresses.add(outputAddress);
            }
        }

        for (String outputAddress : usualAddresses) {
            if (outputAddress != null && !outputAddress.equals(ownAddress)) {
                return outputAddress;
            }
        }
        return null;
    }

    /**
     * True only when there are inputs and outputs, every input address is non-empty and equals the
     * own key, and every output either matches that input address or is in the blockchain address
     * set.
     */
    public boolean isMyself(Context context){
        final Set<String> addresses = SharedPreferencesUtil.INSTANCE.getBlockchainAddresses();

        if (inputs == null || inputs.size() <= 0) {
            return false;
        }

        if(outputs == null || outputs.size() <= 0){
            return false;
        }

        String ownAddress = CredentialHolder.getInstance().getPublicKeyFromMemory(context);

        for (TransactionInput txinput : inputs) {
            final String txAddress = txinput.getAddress();
            if (TextUtils.isEmpty(txAddress) || !txAddress.equals(ownAddress)) {
                return false;
            }
            for(TransactionOutputData txoutput : outputs){
                final String outputAddress = txoutput == null ? null : txoutput.getAddress();

                if(TextUtils.equals(txAddress, outputAddress)) continue;

                // When the stored set is null, outputs are not checked at all, so an all-own-input
                // transaction counts as self.
                if (addresses != null && !addresses.contains(outputAddress)) {
                    return false;
                }
            }
        }
        //all inputs are own, every output is own or a blockchain address
        return true;
    }

    /**
     * Progress is confirmations over 6 when there are inputs and over 100 when there are none.
     * Example: 3 confirmations with inputs gives 0.5, and 50 without inputs also gives 0.5. The
     * result is not capped at 1.
     */
    public float getProgress() {
       float max;
         if(inputs != null && inputs.size()>0) {
             max = CONFIRMATIONS_MAX_USUAL;
         } else {
             max = CONFIRMATIONS_MAX_COINBASE;
         }
         return confirmations / max;
    }

    /**
     * Confirmed at 6 confirmations for transactions with inputs, or 100 without.
     */
    public boolean isConfirmed(){ return getProgress() >= PROGRESS_MAX; }

    public TransactionType getType() {

        // A null type is turned into "" so the switch cannot throw; null and unknown strings both
        // become STANDARD.
        switch (type == null ? "" : type) {
            case TRANSACTION_TYPE_EMISSION:
                return TransactionType.EMISSION;
            case TRANSACTION_TYPE_MINTING:
                return TransactionType.MINTING;
            case TRANSACTION_TYPE_MINTING_CONTRACT:
                return TransactionType.MINTING_CONTRACT;
            case TRANSACTION_TYPE_FUNDING:
                return TransactionType.FUNDING_CONTRACT;
            case TRANSACTION_TYPE_BOT_CONTRACT:
                return TransactionType.BOT_CONTRACT;
            case TRANSACTION_TYPE_BOT_CONTRACT_DEACTIVATION:
                return TransactionType.BOT_CONTRACT_DEACTIVATION;
            case TRANSACTION_TYPE_DEAL:
                return TransactionType.DEAL_CONTRACT;
            case TRANSACTION_TYPE_PRIROTIA_CONTRACT:
                return TransactionType.PRIROTIA_CONTRACT;
            default:
                return TransactionType.STANDARD;
        }
    }

    /**
     * Contract kinds from getType take priority; only STANDARD transactions are classed as self,
     * sent or received, tested in that order, so a self transfer is never reported as SENT.
     */
    public Transaction toLocal(Context context) {
        Transaction.Type type;

        if(getType()==TransactionType.BOT_CONTRACT_DEACTIVATION){
            type = Transaction.Type.BOT_CONTRACT_DEACTIVATION;
        } else if(getType()==TransactionType.PRIROTIA_CONTRACT){
            type = Transaction.Type.PRIROTIA_CONTRACT;
        } else if(getType()==TransactionType.BOT_CONTRACT){
            type = Transaction.Type.BOT_CONTRACT;
        }else if(getType()==TransactionType.MINTING){
            type = Transaction.Type.MINTING;
        } else if(getType()==TransactionType.MINTING_CONTRACT){
            type = Transaction.Type.MINTING_CONTRACT;
        } else if(getType()==TransactionType.FUNDING_CONTRACT){
            type = Transaction.Type.FUNDING_CONTRACT;
        } else if(getType() ==TransactionType.DEAL_CONTRACT) {
            type = Transaction.Type.DEAL_CONTRACT;
        }else if(getType()==TransactionType.EMISSION){
            type = Transaction.Type.EMISSION;
        }else if(isMyself(context)) {
            type = Transaction.Type.SELF;
        } else if(isStatusSent(context)) {
            type = Transaction.Type.SENT;
        } else {
            type = Transaction.Type.RECEIVED;
        }

        String ownAddress = CredentialHolder.getInstance().getPublicKeyFromMemory(context);
        // The own key is the sender for self, sent, deal and PRIROTIA_CONTRACT transactions; all
        // other types search the inputs.
        String senderAddress = type == Transaction.Type.SELF
                || type == Transaction.Type.SENT
                || type == Transaction.Type.DEAL_CONTRACT
                || type == Transaction.Type.PRIROTIA_CONTRACT
                ? ownAddress : getSenderAddress(context);
        // The own key is the receiver for self, received and emission; bot contract types use the
        // minting data's ben address, or "" without minting data; the rest search the outputs.
        String receiverAddress = type == Transaction.Type.SELF
                || type == Transaction.Type.RECEIVED
                || type == Transaction.Type.EMISSION ? ownAddress :
                (type == Transaction.Type.BOT_CONTRACT || type == Transaction.Type.BOT_CONTRACT_DEACTIVATION ?
                        (this.transactionMintingData != null ? this.transactionMintingData.getBenAddress() : "") : getReceiverAddress(context));
        // Picks the amount by type. Minting uses the minted amount when it is positive, otherwise
        // getSum. Bot deactivation gives the absolute frozen amount only when the ben address is
        // the own key, else 0. Deal and funding use their frozen amounts when that data exists,
        // otherwise getSum. Self uses the outputs total.
        long sum = type == Transaction.Type.MINTING || type == Transaction.Type.MINTING_CONTRACT ? (getTransactionMintingData() != null && getTransactionMintingData().getMintedAmount()>0 ? getTransactionMintingData().getMintedAmount() : getSum(context)) : (type == Transaction.Type.BOT_CONTRACT_DEACTIVATION ? (getTransactionMintingData() != null && getTransactionMintingData().getBenAddress()!=null && getTransactionMintingData().getBenAddress().equals(ownAddress) ? Math.abs(getTransactionMintingData().getFrozenAmount()) : 0)  : (type == Transaction.Type.DEAL_CONTRACT && getTransactionMintingData() != null ?
             getTransactionMintingData().getFrozenAmount() : ( type == Transaction.Type.FUNDING_CONTRACT && getTransactionFundingData() != null  ? getTransactionFundingData().getFrozenAmount() : (type == Transaction.Type.SELF ? getOutputsValue() : getSum(context)) )));

        // The second-to-last amount argument is inputsValue minus outputsValue taken with signs,
        // unlike the absolute getters; each missing address becomes "".
        return new Transaction(txid, type, date,
                CommonExtensionsKt.fromSatoshi(sum),
                getProgress(),
                senderAddress != null ? senderAddress : "",
                receiverAddress != null ? receiverAddress : "",
                CommonExtensionsKt.fromSatoshi(inputsValue - outputsValue), getOutputs(),
                getTransactionMintingData(),
                getTransactionFundingData()
        );
    }

    /**
     * Contract kinds read from the raw type string; getSenderAddress compares the raw string with
     * the names of MINTING and MINTING_CONTRACT.
     */
    public enum TransactionType {
        STANDARD,
        MINTING,
        MINTING_CONTRACT,
        EMISSION,
        FUNDING_CONTRACT,
        BOT_CONTRACT,
        BOT_CONTRACT_DEACTIVATION,
        DEAL_CONTRACT,
        PRIROTIA_CONTRACT
    }
}
