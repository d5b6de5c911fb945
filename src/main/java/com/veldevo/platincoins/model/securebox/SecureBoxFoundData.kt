/*
 * Mutable endpoint holder whose defaults mark fields as not yet set.
 */
package com.veldevo.platincoins.model.securebox

class SecureBoxFoundData(
    var ipAddress: String = "",
    var port: Int = 0,
    var protocol: String = "",
) {

    /**
     * True only once both strings are non-empty and port is nonzero.
     */
    fun isDataValid(): Boolean =
        ipAddress.isNotEmpty() && port != 0 && protocol.isNotEmpty()
}
