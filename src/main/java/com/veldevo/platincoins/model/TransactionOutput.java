/*
 * Holds one transaction output: its transaction id, its position (mapped by Gson from the JSON key
 * "vout"), its script, amount, address and value. The constructor fills it from a Parcel, and
 * every field can be changed afterwards through setters.
 */
package com.veldevo.platincoins.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class TransactionOutput {

    private String txid;

    @SerializedName("vout")
    private int order;

    private String scriptPubKey;
    private double amount;
    private String address;
    private double value;

    /**
     * Parcel reads are positional, so this sequence of string, int, string, double, string, double
     * must match the order in which the data was written. Moving any line would shift every later
     * field onto the wrong value.
     */
    protected TransactionOutput(Parcel in) {
        txid = in.readString();
        order = in.readInt();
        scriptPubKey = in.readString();
        amount = in.readDouble();
        address = in.readString();
        value = in.readDouble();
    }

    public String getTxid() {
        return txid;
    }

    public int getOrder() {
        return order;
    }

    public String getScriptPubKey() {
        return scriptPubKey;
    }

    public double getAmount() {
        return amount;
    }

    public String getAddress() {
        return address;
    }

    public double getValue() {
        return value;
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setScriptPubKey(String scriptPubKey) {
        this.scriptPubKey = scriptPubKey;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setValue(double value) {
        this.value = value;
    }

}
