package com.prirotia.presentation.view.input

/**
 * Input states.
 */
sealed class InputState
