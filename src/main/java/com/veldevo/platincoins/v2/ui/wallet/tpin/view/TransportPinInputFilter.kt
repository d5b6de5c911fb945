package com.veldevo.platincoins.v2.ui.wallet.tpin.view

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets only the characters a transport PIN may hold through: latin letters and digits.
 */
class TransportPinInputFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val allowed = StringBuilder()
        for (i in start until end) {
            val char = source[i]
            if (char in 'a'..'z' || char in 'A'..'Z' || char in '0'..'9') {
                allowed.append(char)
            }
        }
        // null keeps the source as it is
        return if (allowed.length == end - start) null else allowed
    }
}
