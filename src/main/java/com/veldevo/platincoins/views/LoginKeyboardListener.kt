/*
 * Callbacks for an on-screen login keyboard: a typed value, a backspace press and an apply press.
 */
package com.veldevo.platincoins.views

interface LoginKeyboardListener {
    fun onKeyboardButtonClicked(value: String)
    fun onBackspaceClicked()
    fun onApplyButtonClicked()
}
