/*
 * Empty marker object with no state; its type is the signal.
 */
package com.veldevo.platincoins.events;

public class SuccessfulAuthorisation {

    public SuccessfulAuthorisation() {
    }

}
