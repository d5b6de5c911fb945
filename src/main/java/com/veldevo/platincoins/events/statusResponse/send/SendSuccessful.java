/*
 * Holds a list of TransactionRemote objects. The getter returns the same list reference that was
 * passed in, so changes made through either reference are shared.
 */
package com.veldevo.platincoins.events.statusResponse.send;

import com.veldevo.platincoins.model.TransactionRemote;

import java.util.ArrayList;

public class SendSuccessful {

    private ArrayList<TransactionRemote> transactions;

    public SendSuccessful(ArrayList<TransactionRemote> transactions) {
        this.transactions = transactions;
    }

    public ArrayList<TransactionRemote> getTransactions() {
        return transactions;
    }
}
