/*
 * Turns a plain string into a SpannableString with clickable ranges and installs it on a TextView.
 * Every public overload funnels into addSpans, pairing each PFSpanStyle with its click handler;
 * the extension form does the same on its receiver. Only a style's spanRes is looked up, through
 * the view's context; its textRes is not read here.
 */
package com.veldevo.platincoins.activities.farm.span

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import java.util.Locale

/**
 * Sets a text on a TextView and makes the part of each style clickable, each with its own action
 * (the n-th action belongs to the n-th style). The parts are found without regard to case, in the
 * given language.
 */
object SpannableHelper {

    fun addSpan(view: TextView, text: String, style: PFSpanStyle, language: String, onClick: () -> Unit) {
        addSpans(view, text, language, style to onClick)
    }

    /**
     * Without this JVM name the extension would have the same Java signature as the first addSpan
     * overload (TextView, String, PFSpanStyle, String, Function0).
     */
    @JvmName("addSpanTo")
    fun TextView.addSpan(text: String, style: PFSpanStyle, language: String, onClick: () -> Unit) {
        addSpans(this, text, language, style to onClick)
    }

    fun addSpan(
        view: TextView,
        text: String,
        privacyStyle: PFSpanStyle,
        tocStyle: PFSpanStyle,
        language: String,
        onPrivacyClick: () -> Unit,
        onTocClick: () -> Unit
    ) {
        addSpans(view, text, language, privacyStyle to onPrivacyClick, tocStyle to onTocClick)
    }

    fun addSpan(
        view: TextView,
        text: String,
        firstStyle: PFSpanStyle,
        secondStyle: PFSpanStyle,
        thirdStyle: PFSpanStyle,
        language: String,
        onFirstClick: () -> Unit,
        onSecondClick: () -> Unit,
        onThirdClick: () -> Unit
    ) {
        addSpans(view, text, language, firstStyle to onFirstClick, secondStyle to onSecondClick, thirdStyle to onThirdClick)
    }

    private fun addSpans(view: TextView, text: String, language: String, vararg spans: Pair<PFSpanStyle, () -> Unit>) {
        val locale = Locale(language)
        // Both the text and each phrase are lowercased with the same locale, so matching ignores
        // case. Positions found in searchText are then applied to the original text.
        val searchText = text.lowercase(locale)
        val spannable = SpannableString(text)
        spans.forEach { (style, onClick) ->
            val part = view.context.getString(style.spanRes).lowercase(locale)
            // Only the first occurrence is linked, and a missing phrase is skipped without error.
            // For example, a 7-character phrase found at index 10 spans 10 to 17, end exclusive.
            val start = searchText.indexOf(part)
            if (start >= 0) {
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = onClick()
                }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        view.text = spannable
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
