package com.prirotia.presentation.view.input

import com.veldevo.platincoins.R

/**
 * The validation states for pin input.
 */

enum class TransportPinInputState {

    /**
     * The input value is valid.
     */
    VALID,

    /**
     * The input value was empty.
     */
    EMPTY,

    /**
     * The input value has wrong length.
     */
    WRONG_LENGTH,

    /**
     * The input value contain some forbidden characters.
     */
    WRONG_CHARS;


    /**
     * Get specific error message resource by current state.
     */
    fun getErrorMessageRes(): Int {
        return when (this) {
            // -1 means there is no error message; it is not a string resource, so it must be
            // checked before being used as a resource id.
            VALID, EMPTY -> -1
            WRONG_LENGTH -> R.string.create_wallet_pin_wrong_length
            WRONG_CHARS -> R.string.create_wallet_pin_wrong_characters
        }
    }
}
