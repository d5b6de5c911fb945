/*
 * Writes a user name and timestamp as a two-element MessagePack array.
 */
package com.veldevo.platincoins.model.net.mqtt;

import java.io.IOException;

import org.msgpack.core.MessagePacker;

public class VerifyNumberRequest implements MsgPackSerializable {
    private String userName;
    private long timeStamp;

    public VerifyNumberRequest(String userName, long timeStamp) {
        this.userName = userName;
        this.timeStamp = timeStamp;
    }

    @Override
    public void pack(MessagePacker packer) throws IOException {
        // The packed order is timestamp then user name, the reverse of the constructor's
        // parameters; the receiver reads by position.
        packer.packArrayHeader(2);
        packer.packLong(timeStamp);
        packer.packString(userName);
    }
}
