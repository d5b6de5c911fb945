package com.veldevo.platincoins.common.extension

import android.view.View
import android.view.WindowInsets
import com.veldevo.platincoins.utils.DeviceUtils

/**
 * Checked once; below Lollipop every helper here does nothing and f is never called.
 */
private val hasLollipop: Boolean = DeviceUtils.hasLollipop()

/**
 * Replaces any insets listener already on the view; insets pass through and padding is left alone.
 */
fun View.skipWindowInsetsApplying() = doOnApplyWindowInsets { _, _, _ ->
    // intentionally empty: insets are received but not applied
}

fun View.applyInsetsToPaddingFull() = applyInsetsToPadding(left = true, top = true, right = true, bottom = true)
fun View.applyInsetsToPaddingBottom() = applyInsetsToPadding(left = false, top = false, right = false, bottom = true)
fun View.applyInsetsToPaddingHorizontal() = applyInsetsToPadding(left = true, top = false, right = true, bottom = false)
fun View.applyInsetsToPaddingVertical() = applyInsetsToPadding(left = false, top = true, right = false, bottom = true)
fun View.applyInsetsToPaddingExceptTop() = applyInsetsToPadding(left = true, top = false, right = true, bottom = true)
fun View.applyInsetsToPaddingExceptBottom() = applyInsetsToPadding(left = true, top = true, right = true, bottom = false)

/**
 * Padding is the setup snapshot plus the insets, so repeated dispatches never stack: initial
 * bottom 16 and inset 48 give 64 every time.
 */
fun View.applyInsetsToPadding(left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false) =
    doOnApplyWindowInsets { view, insets, padding ->
        view.setPadding(
            if (left) padding.left + insets.systemWindowInsetLeft else padding.left,
            if (top) padding.top + insets.systemWindowInsetTop else padding.top,
            if (right) padding.right + insets.systemWindowInsetRight else padding.right,
            if (bottom) padding.bottom + insets.systemWindowInsetBottom else padding.bottom
        )
    }

fun View.doOnApplyWindowInsets(needFollow: Boolean = false, f: (View, WindowInsets, InitialPadding) -> Unit) {
    if (hasLollipop) {
        // Create a snapshot of the view's padding state
        val initialPadding = recordInitialPaddingForView(this)
        // Set an actual OnApplyWindowInsetsListener which proxies to the given
        // lambda, also passing in the original padding state
        setOnApplyWindowInsetsListener { v, insets ->
            f(v, insets, initialPadding)
            // Returned unconsumed, so child views still receive the same insets.
            insets
        }
        // request some insets
        requestApplyInsetsWhenAttached(needFollow)
    }
}

/**
 * Like doOnApplyWindowInsets, but f chooses the insets returned, so it can consume them.
 */
fun View.handleOnApplyWindowInsets(needFollow: Boolean = false, f: (View, WindowInsets, InitialPadding) -> WindowInsets) {
    if (hasLollipop) {
        // Create a snapshot of the view's padding state
        val initialPadding = recordInitialPaddingForView(this)
        // Set an actual OnApplyWindowInsetsListener which proxies to the given
        // lambda, also passing in the original padding state
        setOnApplyWindowInsetsListener { v, insets ->
            f(v, insets, initialPadding)
        }
        // request some insets
        requestApplyInsetsWhenAttached(needFollow)
    }
}

fun View.doOnApplyWindowInsets(f: (View, WindowInsets, InitialPadding) -> Unit) = doOnApplyWindowInsets(false, f)
fun View.handleOnApplyWindowInsets(f: (View, WindowInsets, InitialPadding) -> WindowInsets) = handleOnApplyWindowInsets(false, f)

fun View.requestApplyInsetsWhenAttached() = requestApplyInsetsWhenAttached(false)

fun View.requestApplyInsetsWhenAttached(needFollow: Boolean = false) {
    if (hasLollipop) {
        if (isAttachedToWindow) {
            // We're already attached, just request as normal
            requestApplyInsets()
        }
        // With needFollow the listener stays and insets are requested on every attach; without it,
        // it removes itself after the first.
        if (needFollow || !isAttachedToWindow) {
            // Request again on attach; the listener stays only when following every attach
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (!needFollow) v.removeOnAttachStateChangeListener(this)
                    v.requestApplyInsets()
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }
}

/**
 * Taken once when the listener is installed; padding set later by other code is overwritten on the
 * next dispatch.
 */
private fun recordInitialPaddingForView(view: View) = InitialPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
