/*
 * Base for replies carrying an integer status: each subclass names the list index that holds it,
 * and subclasses call this fill before reading their own fields.
 */
package com.veldevo.platincoins.model.net.mqtt;

import java.util.List;

import org.msgpack.value.Value;

public abstract class StatusResponse implements MsgPackDeserializable {
    private int status;

    @Override
    public void fillFromMutableList(List immutableValues) {
        status = ((Value) immutableValues.get(getPositionOfList())).asIntegerValue().asInt();
    }

    public int getStatus() {
        return status;
    }

    protected abstract int getPositionOfList();
}
