package com.prirotia.presentation.view.input

/**
 * The input empty validator.
 * Validates if input is not empty.
 *
 */
class EmptyPinInputValidator : PinInputValidator {

    /**
     * Checks if input length is not empty.
     * @param input a value to be validated.
     * @return [TransportPinInputState.VALID] if input length is not 0 otherwise [TransportPinInputState.EMPTY]
     */
    override fun validate(input: String): TransportPinInputState {
        // Whitespace counts as content, so "   " is VALID here; only a zero-length input is EMPTY.
        return if (input.isNotEmpty()) {
            TransportPinInputState.VALID
        } else {
            TransportPinInputState.EMPTY
        }

    }
}
