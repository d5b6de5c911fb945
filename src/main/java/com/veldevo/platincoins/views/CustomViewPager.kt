/*
 * ViewPager whose swipe paging can be turned off at runtime: while isPagingEnabled is false it
 * neither intercepts nor handles touches, so page swipes are ignored and the gesture is left to
 * other views.
 */
package com.veldevo.platincoins.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {
    var isPagingEnabled: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : this(context, null)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isPagingEnabled) {
            super.onTouchEvent(ev)
        } else false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isPagingEnabled) {
            super.onInterceptTouchEvent(ev)
        } else false
    }
}
