package com.prirotia.presentation.view.input

/**
 * Invalid input state.
 */
object Invalid : InputState()
