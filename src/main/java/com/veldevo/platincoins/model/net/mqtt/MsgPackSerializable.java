/*
 * Contract for types that write themselves to a MessagePack packer.
 */
package com.veldevo.platincoins.model.net.mqtt;

import java.io.IOException;

import org.msgpack.core.MessagePacker;

public interface MsgPackSerializable {
    void pack(MessagePacker packer) throws IOException;
}
