/*
 * Base activity that locks the app after a period with no user interaction. Each interaction
 * (onUserInteraction, or a horizontal drag past the touch slop) records a timestamp and, if no
 * timer is pending, posts disconnectCallback DISCONNECT_TIMEOUT later. When the callback runs, it
 * either locks or re-posts itself for the time that remains. Subclasses decide through timerLogOut
 * whether the timeout applies and implement lockApp. isLocked stops re-arming until onResume
 * clears it, and onStop cancels the timer.
 */
package com.veldevo.platincoins.activities.base

import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.ViewConfiguration

import com.veldevo.platincoins.App
import com.veldevo.platincoins.utils.BuildUtils
import com.veldevo.platincoins.utils.CredentialHolder

import timber.log.Timber
import kotlin.math.abs

abstract class AuthorizedActivity : BaseActivity2(), App.LockCallback {

    /**
     * Empty array used only as the monitor for the synchronized blocks that guard ticking and the
     * posted callback.
     */
    private val lock = arrayOf<Unit>()
    private var scaledTouchSlop = 0
    private var firstTouchPoint = 0f
    private val handler = Handler()
    private var ticking = false
    private var isActive = false
    private var isLocked = false
    private var timestamp: Long = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scaledTouchSlop = ViewConfiguration.get(applicationContext).scaledTouchSlop
    }

    // Locks the app once the inactivity timeout has elapsed, otherwise re-arms the timer for the remainder
    private val disconnectCallback = Runnable {
        val currentTimestamp = System.currentTimeMillis()
        val timestampDelta: Long = currentTimestamp - timestamp
        if (timestampDelta >= BuildUtils.DISCONNECT_TIMEOUT) {
            stopTicking()
            onAppLock()
            // onAppLock runs even while paused, but lockApp and isLocked are set only when the
            // activity is resumed.
            if (isActive) {
                Timber.v("callback > lockApp")
                isLocked = true
                lockApp()
            }
        } else {
            Timber.v("callback > postponed with delta = %s", timestampDelta)
            // Re-posts for the remainder; for example, with a 60000 ms timeout and 20000 ms since
            // the last interaction, it fires again in 40000 ms.
            startTicking(timestampDelta)
        }
    }

    private fun startTicking(delta: Long = 0) {
        synchronized(lock) {
            // Cancelling first keeps at most one pending callback.
            if (ticking) {
                handler.removeCallbacks(disconnectCallback)
            }
            ticking = true
            handler.postDelayed(disconnectCallback, BuildUtils.DISCONNECT_TIMEOUT - delta)
        }
    }

    private fun startTickingIfNeed(delta: Long = 0) {
        // Unlike startTicking, this leaves a pending callback in place, so repeated interactions
        // only move timestamp and the callback works out the remainder itself.
        if (!ticking) {
            synchronized(lock) {
                if (!ticking) {
                    ticking = true
                    handler.postDelayed(disconnectCallback, BuildUtils.DISCONNECT_TIMEOUT - delta)
                }
            }
        }
    }

    private fun stopTicking() {
        if (ticking) {
            synchronized(lock) {
                if (ticking) {
                    handler.removeCallbacks(disconnectCallback)
                    ticking = false
                }
            }
        }
    }

    private fun resetTimer() {
        // Once locked, or when timerLogOut is false, interaction cancels the timer instead of
        // extending it.
        if (!isLocked && timerLogOut()) {
            timestamp = System.currentTimeMillis()
            startTickingIfNeed()
        } else {
            stopTicking()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                firstTouchPoint = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                // Only horizontal travel from the down point counts. Every move event past the
                // slop resets the timer.
                if (abs(ev.x - firstTouchPoint) > scaledTouchSlop) {
                    resetTimer()
                }
            }
            MotionEvent.ACTION_UP -> {
                firstTouchPoint = 0f
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    public override fun onUserInteraction() {
        super.onUserInteraction()
        resetTimer()
    }

    override fun onResume() {
        super.onResume()
        isActive = true
        // isLocked is cleared before resetTimer; otherwise resetTimer would stop the timer rather
        // than re-arm it.
        isLocked = false

        if (timerLogOut()) {
            onAppUnlock()
        }

        resetTimer()
    }

    override fun onPause() {
        // A callback that fires while paused sees isActive false and skips lockApp.
        isActive = false
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        stopTicking()
    }

    override fun onAppLock() {
        Timber.tag(javaClass.simpleName).v("onAppLock")
    }

    override fun onAppUnlock() {
        Timber.tag(javaClass.simpleName).v("onAppUnlock")
    }

    /**
     * Locks at once without checking elapsed time. It also clears CredentialHolder, which the
     * timeout path does not.
     */
    fun lockAppIfNeed() {
        if (timerLogOut()) {
            stopTicking()
            onAppLock()
            CredentialHolder.getInstance().clear()
            isLocked = true
            lockApp()
        }
    }

    protected abstract fun lockApp()

    protected abstract fun timerLogOut(): Boolean
}
