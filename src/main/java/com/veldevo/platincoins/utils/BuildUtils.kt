/*
 * Holds build flags and environment settings in one object, most of them read from Android
 * resources through App.context(). The @JvmField values are computed once, when the object is
 * first initialized, so App must already provide a context at that point. Const values are inlined
 * by the compiler and do not start that initialization. Optional string settings pass through
 * adjustValue so that a blank resource comes out as null rather than as an empty string.
 */
package com.veldevo.platincoins.utils

import com.veldevo.platincoins.App
import com.veldevo.platincoins.R

object BuildUtils {
    const val PRODUCTION = true
    @JvmField
    val QA = false
    @JvmField
    val DEBUG = false

    const val VERSION_NAME = "v.2.9.0"
    const val VERSION_NAME_FULL = "v.2.9.0 #497 (27.03.2023)"

    /**
     * Maps null and empty input to null and returns any other text unchanged; for example "" gives
     * null and "abc" gives "abc".
     */
    private fun adjustValue(value: String?): String? {
        if (value.isNullOrEmpty())
            return null
        return value
    }

    @JvmField
    val CURRENCY = App.context().getString(R.string.currency)!!
    @JvmField
    val FARM_SECRET = adjustValue(App.context().getString(R.string.environment_client_secret_api))
    @JvmField
    val FARM_CLIENT_ID = adjustValue(App.context().getString(R.string.environment_client_id_api))
    @JvmField
    val ENVIRONMENT_CURRENCY = App.context().resources.getInteger(R.integer.environment_currency)
    @JvmField
    val SCHEME = App.context().getString(R.string.scheme)
    @JvmField
    val ALLOWED_SCHEMES = App.context().resources.getStringArray(R.array.allowed_schemes)
    @JvmField
    val SCHEME_VENDING = adjustValue(App.context().getString(R.string.scheme_vending))
    @JvmField
    val HAS_SECURE_BOX = App.context().resources.getBoolean(R.bool.hasSecureBox)
    @JvmField
    val HAS_VENDING = App.context().resources.getBoolean(R.bool.hasVending)
    @JvmField
    val SINGLE_KEY_LENGTH = App.context().resources.getInteger(R.integer.single_key_length)
    @JvmField
    val SINGLE_KEY_BYTES = App.context().resources.getInteger(R.integer.single_key_length_bytes)
    @JvmField
    val COMPLEX_KEY_LENGTH = App.context().resources.getInteger(R.integer.complex_key_length)
    @JvmField
    val COMPLEX_KEY_LENGTH_BYTES = App.context().resources.getInteger(R.integer.complex_key_length_bytes)
    @JvmField
    val PUBLIC_KEY_LENGTH = App.context().resources.getInteger(R.integer.public_key_length)
    @JvmField
    val DEPOT_KEY = adjustValue(App.context().getString(R.string.depot_key))
    @JvmField
    val DEPOT_VALUE = adjustValue(App.context().getString(R.string.depot_value))
    @JvmField
    val DEPOT_COMMISSION = adjustValue(App.context().getString(R.string.depot_commission))
    /**
     * A resource value of -1 marks the product ID as absent and becomes null; any other integer is
     * kept as it is.
     */
    @JvmField
    val PRODUCT_ID = if (App.context().resources.getInteger(R.integer.product_id) != -1) {
        App.context().resources.getInteger(R.integer.product_id)
    } else {
        null
    }
    @JvmField
    val MAGIC_PATTERN = App.context().getString(R.string.magic_pattern)!!
    @JvmField
    val TRANSACTION_DATE_FORMAT = App.context().resources.getInteger(R.integer.transaction_date_format)
    @JvmField
    val DIGITS_PATTERN = App.context().getString(R.string.digits_pattern)!!
    /**
     * The integer resource holds a character code that is turned into a Char; for example, 44
     * would become ','.
     */
    @JvmField
    val DIGITS_DECIMAL_SEPARATOR = App.context().resources.getInteger(R.integer.digits_decimal_separator)
        .toChar()
    @JvmField
    val DIGITS_GROUPING_SEPARATOR = App.context().resources.getInteger(R.integer.digits_grouping_separator)
        .toChar()

    /**
     * Formats the currency code as uppercase hex with a 0x prefix, so 255 gives "0xFF". It must
     * stay below ENVIRONMENT_CURRENCY, because object properties initialize in declaration order.
     */
    @JvmField
    val ENVIRONMENT_CURRENCY_STR = "0x${Integer.toHexString(ENVIRONMENT_CURRENCY).uppercase()}"

    const val DISCONNECT_TIMEOUT = 60000L
}
