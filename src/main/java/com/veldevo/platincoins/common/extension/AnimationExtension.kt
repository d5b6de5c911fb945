/*
 * Builds alpha fade animators for views and changes visibility in listener callbacks, so a view is
 * visible while it fades in and ends GONE, or another chosen state, after it fades out. Callers
 * must start the returned animators themselves.
 */
package com.veldevo.platincoins.common.extension

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.veldevo.platincoins.common.listener.SimpleAnimatorListener

private const val ALPHA_MIN = 0f
private const val ALPHA_MAX = 1f

fun View.showObjectAnimator(): ObjectAnimator {
    // A view that is already visible fades from its current alpha, for example 0.4 to 1. A hidden
    // view fades from 0.
    val fromAlpha = if (this.visibility == View.VISIBLE) this.alpha else ALPHA_MIN
    return ObjectAnimator.ofFloat(this, View.ALPHA, fromAlpha, ALPHA_MAX).apply {
        addListener(object : SimpleAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                if (this@showObjectAnimator.visibility != View.VISIBLE) {
                    this@showObjectAnimator.visibility = View.VISIBLE
                }
            }
        })
    }
}

fun View.hideObjectAnimator(endVisibility: Int = View.GONE): ObjectAnimator {
    // With a single value, ObjectAnimator starts from the current alpha.
    return ObjectAnimator.ofFloat(this, View.ALPHA, ALPHA_MIN).apply {
        addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                // Animator also calls onAnimationEnd after a cancel, so the visibility is applied
                // even then.
                this@hideObjectAnimator.visibility = endVisibility
            }
        })
    }
}

fun View.showFromScratchObjectAnimator(): ObjectAnimator {
    return if (this.visibility == View.VISIBLE) {
        // A visible view first fades down to 0 and then back up to 1, so the fade-in always starts
        // from nothing.
        ObjectAnimator.ofFloat(this, View.ALPHA, this.alpha, ALPHA_MIN, ALPHA_MAX)
    } else {
        ObjectAnimator.ofFloat(this, View.ALPHA, ALPHA_MIN, ALPHA_MAX).apply {
            addListener(object : SimpleAnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    // Alpha is set to 0 before the view becomes visible, so the old alpha never
                    // shows for a frame.
                    this@showFromScratchObjectAnimator.alpha = ALPHA_MIN
                    this@showFromScratchObjectAnimator.visibility = View.VISIBLE
                }
            })
        }
    }
}
