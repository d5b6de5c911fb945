/*
 * Reads a ten-element unpacked MessagePack list into typed fields by fixed index. The inherited
 * status comes from index 9, and nine values come from indices 0 through 8. Getters expose the
 * values afterwards, and ConfirmedPackageResponse can carry an instance.
 */
package com.veldevo.platincoins.model.net.mqtt;

import java.util.List;

import org.msgpack.value.Value;

public class BuyPackageResponse extends StatusResponse {
    private long timeStamp;
    private long orderNumber;
    private long academyPoints;
    private int voices;
    private int adPoints;
    private double plcNumber;
    private double currencyNumber;
    private String currencyId;
    private int tanPlc;

    @Override
    public void fillFromMutableList(List immutableValues) {
        // The status read runs first, so a list with fewer than ten entries throws before any
        // field here is set; an entry of the wrong MessagePack type throws at its conversion call.
        super.fillFromMutableList(immutableValues);

        timeStamp = ((Value) immutableValues.get(0)).asIntegerValue().asLong();
        orderNumber = ((Value) immutableValues.get(1)).asIntegerValue().asLong();
        academyPoints = ((Value) immutableValues.get(2)).asIntegerValue().asLong();
        voices = ((Value) immutableValues.get(3)).asIntegerValue().asInt();
        adPoints = ((Value) immutableValues.get(4)).asIntegerValue().asInt();
        // Indices 5 and 6 accept any MessagePack number, integer or float, and convert it to
        // double.
        plcNumber = ((Value) immutableValues.get(5)).asNumberValue().toDouble();
        currencyNumber = ((Value) immutableValues.get(6)).asNumberValue().toDouble();
        currencyId = ((Value) immutableValues.get(7)).asStringValue().asString();
        tanPlc = ((Value) immutableValues.get(8)).asIntegerValue().asInt();
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getOrderNumber() {
        return orderNumber;
    }

    public long getAcademyPoints() {
        return academyPoints;
    }

    public int getVoices() {
        return voices;
    }

    public int getAdPoints() {
        return adPoints;
    }

    public double getPlcNumber() {
        return plcNumber;
    }

    public double getCurrencyNumber() {
        return currencyNumber;
    }

    public String getCurrencyId() {
        // currencyId stays null until fillFromMutableList runs, so callers get an empty string
        // instead of null.
        return currencyId == null ? "" : currencyId;
    }

    public int getTanPlc() {
        return tanPlc;
    }

    @Override
    protected int getPositionOfList() {
        return 9;
    }
}
