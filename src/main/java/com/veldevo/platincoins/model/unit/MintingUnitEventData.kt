/*
 * Carries a minting unit event as an action and an order id, where the action is parsed from a
 * string without throwing.
 */
package com.veldevo.platincoins.model.unit

import java.util.Locale

data class MintingUnitEventData(
    val action: Action,
    val orderId: Int,
) {

    companion object {

        /**
         * Order id constant that is marked as not valid.
         */
        const val INVALID_ORDER_ID = -1

    }

    enum class Action {

        ACTIVATE,

        DEACTIVATE,

        UNKNOWN,

        ;

        companion object {

            // Falls back to UNKNOWN for null or unrecognized values.
            fun safeValueOf(value: String?): Action {
                return try {
                    // Uppercasing with Locale.ROOT lets "activate" match ACTIVATE on any device
                    // locale; valueOf throws IllegalArgumentException for other names, and the
                    // catch turns that into UNKNOWN.
                    value?.uppercase(Locale.ROOT)?.let { valueOf(it) } ?: UNKNOWN
                } catch (error: Throwable) {
                    UNKNOWN
                }
            }

        }

    }

}
