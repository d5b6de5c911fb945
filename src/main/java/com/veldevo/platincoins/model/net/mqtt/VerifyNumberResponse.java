/*
 * Reads a five-element unpacked list: the status from index 4 through the base class, then
 * timestamp, user name, msisdn and tanPlc from indices 0 to 3.
 */
package com.veldevo.platincoins.model.net.mqtt;

import java.util.List;

import org.msgpack.value.Value;

public class VerifyNumberResponse extends StatusResponse {
    private long timeStamp;
    private String userName;
    private String msisdn;
    private int tanPlc;

    @Override
    public void fillFromMutableList(List immutableValues) {
        // A list shorter than five entries throws here, before any field below is assigned; until
        // a fill succeeds the string getters return null.
        super.fillFromMutableList(immutableValues);

        timeStamp = ((Value) immutableValues.get(0)).asIntegerValue().asLong();
        userName = ((Value) immutableValues.get(1)).asStringValue().asString();
        msisdn = ((Value) immutableValues.get(2)).asStringValue().asString();
        tanPlc = ((Value) immutableValues.get(3)).asIntegerValue().asInt();
    }

    public String getUserName() {
        return userName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public int getTanPlc() {
        return tanPlc;
    }

    @Override
    protected int getPositionOfList() {
        return 4;
    }
}
