/*
 * Empty marker object with no fields; only its class carries meaning.
 */
package com.veldevo.platincoins.events;

public class CredentialsCleared {

    public CredentialsCleared() {
    }

}
