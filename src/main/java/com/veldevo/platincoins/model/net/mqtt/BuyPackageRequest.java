/*
 * Holds a timestamp, user name and order number and writes them with MessagePack as a
 * three-element array: timestamp first, then user name, then order number, so the receiver reads
 * each by position.
 */
package com.veldevo.platincoins.model.net.mqtt;

import java.io.IOException;

import org.msgpack.core.MessagePacker;

public class BuyPackageRequest implements MsgPackSerializable {
    private long timeStamp;
    private String userName;
    private long orderNumber;

    public BuyPackageRequest(long timeStamp, String userName, long orderNumber) {
        this.timeStamp = timeStamp;
        this.userName = userName;
        this.orderNumber = orderNumber;
    }

    @Override
    public void pack(MessagePacker packer) throws IOException {
        packer.packArrayHeader(3);
        packer.packLong(timeStamp);
        packer.packString(userName);
        packer.packLong(orderNumber);
    }
}
