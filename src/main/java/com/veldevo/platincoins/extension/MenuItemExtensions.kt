/*
 * Colors a menu item's whole title with one color.
 */
package com.veldevo.platincoins.extension

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem

fun MenuItem.setTextWithColor(text: String, color: Int) {
    val spannableString = SpannableString(text)
    // The span runs from index 0 to the text length, so every character takes the color.
    spannableString.setSpan(
        ForegroundColorSpan(color),
        0,
        spannableString.length,
        0
    )
    title = spannableString
}
