package com.veldevo.platincoins.events.complex_key;

/**
 * Carries no data; subscribers react to the event type alone.
 */
public class WrongComplexPart {

    public WrongComplexPart() {
    }

}
