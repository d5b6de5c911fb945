/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.veldevo.platincoins.model.exception;

public class KeyException extends Exception {

    public KeyException(String errorMsg) {
        super(errorMsg);
    }

}
