package com.veldevo.platincoins.common.listener

import android.animation.Animator

/**
 * Animator.AnimatorListener with empty methods, so subclasses override only what they need.
 */
open class SimpleAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
