/*
 * Limits a text field to a non-negative decimal amount with at most eight fractional digits, and
 * turns a typed comma into a dot. filter builds the text the edit would produce and matches it
 * against one pattern. It either returns the accepted text, possibly rewritten, or an empty string
 * that rejects the edit. A single character is tested at its cursor position, while longer input
 * is tested as if appended to the end.
 */
package com.veldevo.platincoins

import android.text.InputFilter
import android.text.Spanned

class TransferInputFilter : InputFilter {

    /**
     * Matches "12", "12." and "0.12345678"; it does not match ".5", "-1" or "1.123456789".
     */
    private val regex = Regex("^[0-9]+(\\.[0-9]{0,8})?$")

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        return if (source == null) {
            ""
        } else {
            if (source.length <= 1) {
                handleSingleInputtedChar(source, dest.toString(), dstart)
            } else {
                handleInputtedStr(source, dest.toString())
            }
        }
    }

    private fun handleSingleInputtedChar(source: CharSequence?, currentStr: String, dstart: Int): String {
        // An empty source, such as a deletion, gives "" in both branches, so deletions are never
        // blocked.
        return (source?.lastOrNull() ?: "")
            .let { lastInputtedChar ->
                if (lastInputtedChar == ',') SEPARATION_CHAR else lastInputtedChar
            }
            .let { validatableChar ->
                insertString(currentStr, validatableChar.toString(), dstart)
                    .let { str ->
                        if (str.matches(regex)) {
                            validatableChar.toString()
                        } else {
                            ""
                        }
                    }
            }
    }

    private fun handleInputtedStr(source: CharSequence?, currentStr: String): String {
        return (currentStr + (source ?: ""))
            .replace(',', SEPARATION_CHAR)
            .let { str ->
                if (str.matches(regex)) {
                    // Returns only the new part with commas replaced. For example, current "1" and
                    // pasted "2,5" give "12.5", which matches, so "2.5" is inserted.
                    str.substring(currentStr.length)
                } else {
                    ""
                }
            }
    }

    private fun insertString(originalString: String, stringToBeInserted: String, index: Int): String {

        val newString = StringBuffer(originalString)

        newString.insert(index, stringToBeInserted)
        return newString.toString()
    }

    companion object {
        private const val SEPARATION_CHAR = '.'
    }
}
