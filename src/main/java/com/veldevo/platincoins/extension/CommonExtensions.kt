package com.veldevo.platincoins.extension

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Base64
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.veldevo.platincoins.App
import java.io.ByteArrayOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * Truncates: 3 dp at density 2.75 gives 8 px.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun String.pathToBase64(): String? {
    val bitmap = BitmapFactory.decodeFile(this)
    val byteArrayOutputStream = ByteArrayOutputStream()
    // Null when the file can't be decoded. JPEG quality 100 keeps full quality.
    if (bitmap == null) return null
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
    return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
}

fun Double.formatPlcWithoutLabel(): String {
    // String.format uses the default locale, so the decimal separator may be a comma.
    return String.format("%.8f", this)
}

fun Double.formatPlc(): String {
    return String.format("%.8f PLC", this)
}

fun Double.format4zeroesWithoutLabel(): String {
    return String.format("%.4f", this)
}

fun Double.format4zeroesPLC(): String {
    return String.format("%.4f PLC", this)
}

fun Double.toSatoshi(): Long {
    // One PLC is 100,000,000 satoshi, rounded to the nearest unit: 0.5 gives 50,000,000.
    return (this * 1e8).roundToLong()
}

fun Calendar.format(): String = SimpleDateFormat(
    "MM/dd/yy",
    Locale.getDefault()
).format(time)

fun Date.format(): String {
    val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    // Treats the Date's time as seconds, not milliseconds: a time of 86400 becomes 86,400,000 ms,
    // one day after the epoch.
    val netDate = Date(TimeUnit.SECONDS.toMillis(this.time))
    return sdf.format(netDate)
}

fun String.formatDate(): String {
    var formattedDate = ""
    // The 'Z' is matched as a literal letter and no time zone is set, so parsing uses the device
    // zone, not UTC.
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    val outputFormat = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
    var date: Date? = null

    try {
        date = inputFormat.parse(this)
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    formattedDate = if (date != null) {
        outputFormat.format(date)
    } else {
        // Unparseable input falls back to today's date, so the result is never empty.
        outputFormat.format(Date())
    }

    return formattedDate
}

fun String.getDate(): Date? {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    var date: Date? = null

    try {
        date = inputFormat.parse(this)
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    return date
}

/**
 * Stored under the enum's qualified name, so an Intent holds one value per enum type. Reordering
 * constants changes what is read back.
 */
inline fun <reified T : Enum<T>> Intent.putExtra(value: T): Intent =
    putExtra(T::class.qualifiedName, value.ordinal)

inline fun <reified T : Enum<T>> Intent.getEnumExtra(): T? {
    val ordinal = getIntExtra(T::class.qualifiedName, -1)
    // -1 marks a missing extra.
    return if (ordinal == -1) null else T::class.java.enumConstants?.get(ordinal)
}

fun ViewPager2.isOpenedLastPage(): Boolean {
    // False with no adapter. With an empty adapter, the last index is -1, so it is also false.
    return adapter?.let { currentItem == it.itemCount - 1 } ?: false
}

/**
 * Get pure text from the resources, using id of string for search in the resources.
 *
 * @param resId id of string inside the resources. Like (R.string.hello_world)
 */
fun getResStr(resId: Int): String = getAppContext().getString(resId)

/**
 * Get text with format arguments from the resources, using id of string for search in the resources.
 *
 * @param resId id of string inside the resources. Like (R.string.hello_world)
 * @param formatArgs format arguments
 */
fun getResStr(resId: Int, vararg formatArgs: Any): String = getAppContext().resources.getString(resId, *formatArgs)

/**
 * Get dimension from the resources, using id of dimension for search in the resources.
 *
 * @param resId id of dimension inside the resources.
 */
fun getDimension(resId: Int): Float {
    return getAppContext().resources.getDimension(resId)
}

/**
 * Get drawable by its id, loaded with the application context.
 *
 * @param resId id of drawable inside the resources.
 */
fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(getAppContext(), resId)

/**
 * Use application context outside of activity.
 */
fun getAppContext(): Context = App.context()

fun Long.fromSatoshi(): Double {
    // Inverse of toSatoshi: 150,000,000 gives 1.5.
    return this / 1e8
}
