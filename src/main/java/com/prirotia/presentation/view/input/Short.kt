package com.prirotia.presentation.view.input

/**
 * Input value is less than [min].
 */
data class Short(val min: Int) : InputState()
