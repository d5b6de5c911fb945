/*
 * Contract for types that fill their fields from an unpacked MessagePack value list.
 */
package com.veldevo.platincoins.model.net.mqtt;

import java.util.List;

public interface MsgPackDeserializable {
    void fillFromMutableList(List immutableValues);
}
