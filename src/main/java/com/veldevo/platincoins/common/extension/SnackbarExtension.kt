/*
 * Snackbar helpers. One pads the bar's view by the window insets before showing it. Two update a
 * bar's text: a usable value shows the bar and a missing one dismisses it. When the bar is already
 * shown or queued, the new text waits in a one-time callback until the next shown or dismissed
 * event.
 */
package com.veldevo.platincoins.common.extension

import com.google.android.material.snackbar.Snackbar

fun Snackbar.showWithInsets() {
    withInsets().show()
}

/**
 * Applies the window insets to the bottom padding of the snackbar view.
 */
fun Snackbar.withInsets(): Snackbar {
    view.applyInsetsToPaddingBottom()
    return this
}

/**
 * A null or blank text only dismisses a bar that is shown or queued; any other text is shown, and
 * at once if the bar is idle.
 */
fun Snackbar.applyTextAndVisibility(text: String?) {
    if (!text.isNullOrBlank()) {
        // While the bar is busy, the update waits for whichever of onShown or onDismissed comes
        // first.
        if (isShownOrQueued) {
            addCallback(object : Snackbar.Callback() {
                override fun onShown(snackbar: Snackbar?) {
                    super.onShown(snackbar)
                    // Removing the callback first makes it fire once, so the other event cannot
                    // apply the text a second time.
                    removeCallback(this)
                    // Posting to the view's queue runs setText and show after the current callback
                    // has returned.
                    snackbar?.view?.post {
                        snackbar.setText(text).show()
                    }
                }

                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    removeCallback(this)
                    transientBottomBar?.view?.post {
                        transientBottomBar.setText(text).show()
                    }
                }
            })
        } else {
            this@applyTextAndVisibility.setText(text).show()
        }
    } else {
        if (isShownOrQueued) {
            dismiss()
        }
    }
}

/**
 * Same flow as the String overload, except that only null dismisses, since a resource id has no
 * blank form.
 */
fun Snackbar.applyTextAndVisibility(textResId: Int?) {
    textResId?.also {
        if (isShownOrQueued) {
            addCallback(object : Snackbar.Callback() {
                override fun onShown(snackbar: Snackbar?) {
                    super.onShown(snackbar)
                    removeCallback(this)
                    snackbar?.view?.post {
                        snackbar.setText(it).show()
                    }
                }

                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    removeCallback(this)
                    transientBottomBar?.view?.post {
                        transientBottomBar.setText(it).show()
                    }
                }
            })
        } else {
            this@applyTextAndVisibility.setText(it).show()
        }
    } ?: run {
        if (isShownOrQueued) {
            dismiss()
        }
    }
}
