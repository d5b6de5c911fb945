package com.veldevo.platincoins.common.extension

import android.animation.ObjectAnimator
import android.view.View

/**
 * Call forms of View.showObjectAnimator and View.hideObjectAnimator that take the view as argument.
 */
fun showObjectAnimator(view: View): ObjectAnimator = view.showObjectAnimator()

fun hideObjectAnimator(view: View, endVisibility: Int = View.GONE): ObjectAnimator = view.hideObjectAnimator(endVisibility)
