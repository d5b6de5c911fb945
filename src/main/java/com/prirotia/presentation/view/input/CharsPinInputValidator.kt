package com.prirotia.presentation.view.input

import java.util.regex.Pattern

/**
 * Pin input characters validator.
 * Validates only letters and numbers from a - z, A - Z, 0 - 9.
 */
class CharsPinInputValidator : PinInputValidator {

    /**
     * Checks if input match with the following pattern '^[a-zA-Z0-9]+$'
     */
    private val pattern = Pattern.compile("^[a-zA-Z0-9]+\$")

    /**
     * Validates input base on pattern.
     * @param input a value to be validated.
     * @return [TransportPinInputState.VALID] if the input matches the pattern otherwise [TransportPinInputState.WRONG_CHARS].
     */
    override fun validate(input: String): TransportPinInputState {
        // matches() checks the whole input and '+' needs at least one character, so an empty input
        // is reported as WRONG_CHARS, not EMPTY.
        return if (pattern.matcher(input).matches()) {
            TransportPinInputState.VALID
        } else {
            TransportPinInputState.WRONG_CHARS
        }

    }

}
