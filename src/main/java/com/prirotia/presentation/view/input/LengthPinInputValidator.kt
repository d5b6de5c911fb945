package com.prirotia.presentation.view.input

/**
 * Pin input length validator.
 *
 * Validates if input length is between [min] and [max] else [TransportPinInputState.WRONG_LENGTH].
 */
class LengthPinInputValidator(private val min: Int = 4, private val max: Int = 6) : PinInputValidator {

    /**
     * Checks if input length is matches in the range (inclusive both min and max).
     * @param input a value to be validated.
     * @return [TransportPinInputState.VALID] if input length is in the given range, otherwise [TransportPinInputState.WRONG_LENGTH]
     */
    override fun validate(input: String): TransportPinInputState {
        val length = input.length

        // Both bounds are inclusive: with the defaults 4 and 6, "123" and "1234567" are
        // WRONG_LENGTH while "1234" is VALID.
        return if (min > length || length > max) {
            TransportPinInputState.WRONG_LENGTH
        } else {
            TransportPinInputState.VALID
        }
    }

}
