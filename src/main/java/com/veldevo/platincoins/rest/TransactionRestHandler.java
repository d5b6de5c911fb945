/*
 * Builds, signs and submits a coin transfer, then reports the outcome through the default
 * EventBus. sendTransaction records a pending debit and asks getHashToSend to choose inputs and
 * produce the signed transaction hash. It passes that hash to the REST client. The callback or
 * exception path sets the shared status field and calls getEvent, which posts the event matching
 * that status. Status and the pending list are static, so one send is tracked at a time, and
 * clear() resets them so that later callbacks post nothing.
 */
package com.veldevo.platincoins.rest;

import android.content.Context;

import com.veldevo.platincoins.events.statusResponse.OnStatusError;
import com.veldevo.platincoins.events.statusResponse.OnStatusTimeOut;
import com.veldevo.platincoins.events.statusResponse.send.SendErrorAddress;
import com.veldevo.platincoins.events.statusResponse.send.SendSuccessful;
import com.veldevo.platincoins.model.Commission;
import com.veldevo.platincoins.model.TransactionOutput;
import com.veldevo.platincoins.model.TransactionRemote;
import com.veldevo.platincoins.model.net.SendResponse;
import com.veldevo.platincoins.model.net.TransactionSendObject;
import com.veldevo.platincoins.utils.CredentialHolder;
import com.veldevo.platincoins.utils.DigitsUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.bitcoinj.core.AddressFormatException;
import org.greenrobot.eventbus.EventBus;
import org.peldenia.Transaction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public final class TransactionRestHandler {

    /*
   * Send statuses
   */
    private static final int NONE = 0;
    private static final int STATUS_SENDING = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_TIMEOUT = 3;
    private static final int STATUS_SUCCESS = 4;
    private static final int STATUS_ERROR_ADDRESS = 5;

    /**
     * Shared by the send flow and its asynchronous callbacks. At NONE, the default, callbacks
     * leave it unchanged and getEvent posts nothing, as it also does for STATUS_SENDING.
     */
    private static int status;
    /**
     * Handed to SendSuccessful; replaced on each send and nulled by clear().
     */
    private static ArrayList<TransactionRemote> transactions;

    /**
     * Every path ends in getEvent. A null hash becomes STATUS_ERROR, an AddressFormatException
     * while building becomes STATUS_ERROR_ADDRESS, and any other exception becomes STATUS_ERROR.
     * The network reply or failure sets success, error or timeout.
     */
    private static void sendTransaction(final Context context, SWCoinClient restClient, final List<TransactionOutput> unspentValues,
                                        final String receiverAddress, long amount, Commission commission) {
        transactions = getTransactionsForUpdate(amount);
        // Callbacks only change status while it is not NONE, so a clear() before the reply
        // suppresses the result.
        status = STATUS_SENDING;

        double sendAmount = amount;

        try {
            String hashToSend = getHashToSend(context, unspentValues, receiverAddress, sendAmount, commission);
            if (hashToSend == null) {
                Timber.w("hashToSend == null");
                status = STATUS_ERROR;
                getEvent();
                return;
            }

            restClient.sendTransaction(new TransactionSendObject(hashToSend), new Callback<SendResponse>() {
                @Override
                public void onResponse(Call<SendResponse> call, Response<SendResponse> response) {
                    Timber.w("onResponse1()");
                    if (status != NONE) {
                        // Any non-2xx reply counts as a plain error; the body is not read.
                        if (response.isSuccessful()) {
                            status = STATUS_SUCCESS;
                            getEvent();
                        } else {
                            status = STATUS_ERROR;
                            getEvent();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SendResponse> call, Throwable t) {
                    Timber.w("onFailure1(%s)", t.getMessage());
                    if (status != NONE) {
                        // A socket timeout maps to OnStatusTimeOut and anything else to
                        // OnStatusError. If status was reset to NONE, getEvent still runs but
                        // posts nothing.
                        if (t instanceof SocketTimeoutException) {
                            status = STATUS_TIMEOUT;
                        } else {
                            status = STATUS_ERROR;
                        }
                    }
                    getEvent();
                }
            });
        } catch (Exception e) {
            Timber.w("catch(%s)", e.getMessage());
            if (status != NONE) {
                if (e instanceof AddressFormatException) {
                    status = STATUS_ERROR_ADDRESS;
                } else {
                    status = STATUS_ERROR;
                }
            }
            getEvent();
        }

    }

    /**
     * Returns one entry stamped with the current Unix time in seconds and the negated amount, e.g.
     * amount 5 gives value -5.
     */
    private static ArrayList<TransactionRemote> getTransactionsForUpdate(long amount) {
        ArrayList<TransactionRemote> result = new ArrayList<>();
        result.add(new TransactionRemote(System.currentTimeMillis() / 1000, -amount));
        return result;
    }

    /**
     * Returns the signed transaction's hash, or null when no wallet address is stored or more than
     * 500 inputs were added. The receiver gets amount minus the commission's output value. Inputs
     * are taken from the smallest unspent output upward until they cover amount plus the input
     * fee, and any positive remainder returns to the sender as change.
     */
    private static String getHashToSend(
            Context context, final List<TransactionOutput> unspentValues,
            String receiverAddress, double amount, Commission commission) throws Exception {

        String senderAddress = CredentialHolder.getInstance().getWalletAddress(context);
        double inputFee = commission.getInputValue();
        double commissionAmount = commission.getOutputValue();

        if (senderAddress != null) {
            Transaction transaction = new Transaction(CredentialHolder.getInstance().getKey());

            // Example: amount 1.0 with commission output 0.01 sends 0.99, i.e. 99000000 units.
            long outputAmount = calculateOutputValue(DigitsUtils.subtract(amount, commissionAmount));
            transaction.addOutput(receiverAddress, outputAmount);

            // Sorts the caller's list in place, smallest amount first.
            List<TransactionOutput> sortedUnspentValues = getSortedUnspentValues(unspentValues);
            double inputsAmount = 0;

            int i;
            TransactionOutput unspentOutput;
            for (i = 0; i < sortedUnspentValues.size(); i++) {
                unspentOutput = sortedUnspentValues.get(i);
                // Stops once inputs reach amount plus inputFee; if the list runs out first, every
                // output has been added.
                if (!(inputsAmount < DigitsUtils.add(amount, inputFee))) {
                    break;
                }

                transaction.addInput(unspentOutput.getTxid(), unspentOutput.getOrder(), unspentOutput.getScriptPubKey());

                inputsAmount = DigitsUtils.add(inputsAmount, unspentOutput.getAmount());
            }

            // i equals the number of inputs added, since the break comes before addInput.
            if (i > 500) {
                return null;
            }

            // Example: inputs 0.3, 0.5 and 0.8 total 1.6 against amount 1.0 and inputFee 0.001,
            // leaving change 0.599 (59900000 units). Change of zero or below adds no output.
            double change = DigitsUtils.roundResult(DigitsUtils.subtract(DigitsUtils.subtract(inputsAmount, amount), inputFee));
            if (change > 0) {
                transaction.addOutput(senderAddress, calculateOutputValue(change));
            }

            // Signed only after every input and output is in place; getHash then gives the value
            // sent to the server.
            transaction.sign();

            return transaction.getHash();
        } else {
            return null;
        }
    }

    /**
     * Scales by 1e8, passes the product through DigitsUtils.roundResult, then truncates it to a
     * long.
     */
    private static long calculateOutputValue(double value) {
        double satoshiValue = DigitsUtils.multiply(value, 1e8);
        satoshiValue = DigitsUtils.roundResult(satoshiValue);

        return Double.valueOf(satoshiValue).longValue();
    }

    private static List<TransactionOutput> getSortedUnspentValues(final List<TransactionOutput> unspentValues) {
        Collections.sort(unspentValues, new Comparator<TransactionOutput>() {
            @Override
            public int compare(TransactionOutput u1, TransactionOutput u2) {
                return Double.compare(u1.getAmount(), u2.getAmount());
            }
        });
        return unspentValues;
    }

    /**
     * Because status is static, a repeat call re-posts the last outcome until clear() runs.
     */
    public static void getEvent() {
        Timber.w("getEvent(%s)", status);
        switch (status) {
            case STATUS_ERROR_ADDRESS:
                EventBus.getDefault().post(new SendErrorAddress());
                break;
            case STATUS_ERROR:
                EventBus.getDefault().post(new OnStatusError(7));
                break;
            case STATUS_TIMEOUT:
                EventBus.getDefault().post(new OnStatusTimeOut(7));
                break;
            case STATUS_SUCCESS:
                EventBus.getDefault().post(new SendSuccessful(transactions));
                break;
        }
    }

    /**
     * After this, pending callbacks leave status at NONE and post nothing.
     */
    public static void clear() {
        Timber.w("clear()");
        status = NONE;
        transactions = null;
    }

}
