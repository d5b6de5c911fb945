package com.prirotia.presentation.view.input

/**
 * Pin input validator.
 */
interface PinInputValidator {

    /**
     * Validate pin input.
     * @param input a value to be validated.
     * @return Specific transport state as result of validation.
     */
    fun validate(input: String) : TransportPinInputState

}
