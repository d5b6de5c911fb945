package com.prirotia.presentation.view.input

/**
 * Empty input state.
 */
object Empty : InputState()
