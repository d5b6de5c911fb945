package com.prirotia.presentation.view.input

/**
 * Valid input state.
 */
object Valid : InputState()
