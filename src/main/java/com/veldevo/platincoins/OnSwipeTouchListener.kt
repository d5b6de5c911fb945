/*
 * Turns touch events on a view into swipe, tap, double-tap and long-press hooks. onTouch hands
 * every MotionEvent to a GestureDetector, and its inner listener sorts out the gesture and calls
 * one of the hook methods below. Only onSwipeRight and onSwipeLeft are open, so a subclass can
 * react only to horizontal swipes. The other hooks are private and empty. onTouch returns whatever
 * the detector returns.
 */
package com.veldevo.platincoins

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class OnSwipeTouchListener(c: Context) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(c, GestureListener())

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(motionEvent)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true claims the ACTION_DOWN, so the detector keeps getting the later events
         * and can report flings and taps.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onClick()
            return super.onSingleTapUp(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            onDoubleClick()
            return super.onDoubleTap(e)
        }

        override fun onLongPress(e: MotionEvent) {
            onLongClick()
            super.onLongPress(e)
        }

        /**
         * Picks the axis with the larger distance, then needs both distance and velocity on that
         * axis to pass the thresholds. For example, diffX=150, diffY=-40 and velocityX=300 calls
         * onSwipeRight, while diffX=90 calls nothing.
         */
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                if (abs(diffX) > abs(diffY)) {
                    if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                    }
                } else if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeDown()
                    } else {
                        onSwipeUp()
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // The fling is never reported as consumed, even when a swipe hook ran.
            return false
        }
    }

    open fun onSwipeRight() {}
    open fun onSwipeLeft() {}
    private fun onSwipeUp() {}
    private fun onSwipeDown() {}
    private fun onClick() {}
    private fun onDoubleClick() {}
    private fun onLongClick() {}

    companion object {
        /**
         * Distances are in pixels and velocities in pixels per second. The tests use a strict
         * greater-than, so a move of exactly 100 is not a swipe.
         */
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
