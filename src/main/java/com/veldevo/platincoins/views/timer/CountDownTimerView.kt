/*
 * Shows a minutes-and-seconds countdown. Each constructor inflates the same layout into this view,
 * and setupWithTime then ticks an RxJava interval. On each tick it recomputes the time left to a
 * fixed end instant and writes it into two TextViews from that layout. The caller keeps the
 * returned Disposable to stop the ticks.
 */
package com.veldevo.platincoins.views.timer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.ioToMain
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.Period

class CountDownTimerView : FrameLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        init(context)
    }

    private fun init(context: Context) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.view_count_down_timer,
            this,
            true,
        )
    }

    fun setupWithTime(
        timerTimeMillis: Long,
        initialDelay: Long = INITIAL_DELAY,
        tick: Long = TICK,
        onTimerEnd: () -> Unit,
    ): Disposable {
        // The end instant is fixed once, so each tick reads the clock rather than counting ticks:
        // a tick with 90000 ms left shows "1" and "30".
        val endAt = System.currentTimeMillis() + timerTimeMillis
        // initialDelay and tick are counted in seconds, unlike timerTimeMillis, so the defaults
        // emit at once and then every second.
        return Observable.interval(initialDelay, tick, TimeUnit.SECONDS)
            .map { DateTime(endAt) }
            .map { destinationTime -> Interval(DateTime.now(), destinationTime).toPeriod() }
            .ioToMain()
            // Interval throws once the end time has passed, so the error path marks the timer's end
            .subscribe({ time: Period ->
                findViewById<TextView>(R.id.tv_minutes_count_down_timer).text = time.minutes
                    .toMinutesString()
                // Period keeps hours separately, so with 3700 s left the view shows "1" and "40",
                // not "61".
                findViewById<TextView>(R.id.tv_seconds_count_down_timer).text = time.seconds
                    .toSecondsString()
            }, { onTimerEnd() })
    }

    private fun Int.toMinutesString(): String = String.format("%01d", this)

    /**
     * Seconds are padded to two digits, so 5 becomes "05", while minutes are not padded.
     */
    private fun Int.toSecondsString(): String = String.format("%02d", this)

    companion object {
        private const val INITIAL_DELAY = 0L
        private const val TICK = 1L
    }
}
