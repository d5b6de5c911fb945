/*
 * Holds a minting unit's details as read from JSON through Gson annotations: its identifiers,
 * income amounts, optional timestamps, lifecycle status, package info and the list of drops. The
 * nested enums map the server's status and package strings to constants. MintingUnitType also
 * carries a display label taken from string resources. Its safeValueOf resolves a key by checking
 * the labels first, then looking for a package-name fragment inside the key, and falls back to
 * UNKNOWN.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr

/**
 * The three timestamps are nullable, so code that reads them must handle their absence. The JSON
 * key "drops" fills the property named drop.
 */
data class MintingUnitDetails(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("orderNum")
    val orderNum: Int,
    @SerializedName("lastActivationTxId")
    val lastActivationTxId: String,
    @SerializedName("incomeAmount")
    val incomeAmount: Double,
    @SerializedName("totalIncomeAmount")
    val totalIncomeAmount: Double,
    @SerializedName("createdAt")
    val createdAt: Long?,
    @SerializedName("expiredAt")
    val expiredAt: Long?,
    @SerializedName("deactivatedAt")
    val deactivatedAt: Long?,
    @SerializedName("status")
    val status: Status,
    @SerializedName("packageInfo")
    val packageInfo: PackageInfo,
    @SerializedName("drops")
    val drop: List<Drop>
) {

    /**
     * Each constant is bound to the identical upper-case JSON string.
     */
    enum class Status {
        @SerializedName("OFFLINE") OFFLINE,
        @SerializedName("ONLINE") ONLINE,
        @SerializedName("ACTIVATION_REQUESTED") ACTIVATION_REQUESTED,
        @SerializedName("DEACTIVATION_REQUESTED") DEACTIVATION_REQUESTED,
        @SerializedName("DEACTIVATION_CONFIRMED") DEACTIVATION_CONFIRMED,
        @SerializedName("EXPIRED") EXPIRED,
    }

    /**
     * The JSON field "code" is read into type, which is matched against the SerializedName keys
     * declared on MintingUnitType.
     */
    data class PackageInfo(
        @SerializedName("code")
        val type: MintingUnitType,
        @SerializedName("name")
        val name: String,
        @SerializedName("cost")
        val cost: Double
    ) {


        /**
         * Each stringValue is resolved through getResStr when the enum class is first initialised.
         * UNKNOWN declares no serialized key and is the value getTypeByName returns when nothing
         * matches.
         */
        enum class MintingUnitType(val stringValue: String) {
            UNKNOWN(getResStr(R.string.lbl_minting_unit)),
            @SerializedName("bot2_starter_1")
            STARTER(getResStr(R.string.lbl_minting_unit_starter)),
            @SerializedName("bot2_basic_1")
            BASIC(getResStr(R.string.lbl_minting_unit_basic)),
            @SerializedName("bot2_medium_1")
            MEDIUM(getResStr(R.string.lbl_minting_unit_medium)),
            @SerializedName("bot2_pro_1")
            PRO(getResStr(R.string.lbl_minting_unit_pro)),
            @SerializedName("bot2_plus_1")
            PLUS(getResStr(R.string.lbl_minting_unit_plus)),
            @SerializedName("bot2_premium_1")
            PREMIUM(getResStr(R.string.lbl_minting_unit_premium)),
            @SerializedName("bot2_platin_1")
            PLATIN(getResStr(R.string.lbl_minting_unit_platin));

            companion object {
                // Falls back to the package name contained in the key when no display string matches.
                fun safeValueOf(key: String): MintingUnitType {
                    // Compares the key with the resolved display labels, so passing a label back
                    // in returns its own constant.
                    val keyType = values().find { it.stringValue == key }
                    // For example, "bot2_pro_1" matches no label, getNameByKey returns "pro", and
                    // the result is PRO. A key containing none of the fragments gives null, which
                    // becomes UNKNOWN.
                    return keyType ?: getTypeByName(MintingUnitName.getNameByKey(key))
                }

                private fun getTypeByName(name: String?): MintingUnitType {
                    return when (name) {
                        MintingUnitName.STARTER -> STARTER
                        MintingUnitName.BASIC -> BASIC
                        MintingUnitName.MEDIUM -> MEDIUM
                        MintingUnitName.PRO -> PRO
                        MintingUnitName.PLUS -> PLUS
                        MintingUnitName.PREMIUM -> PREMIUM
                        MintingUnitName.PLATIN -> PLATIN
                        else -> UNKNOWN
                    }
                }
            }
        }

        /**
         * Private holder for the name fragments that getNameByKey and getTypeByName both use, so
         * the two lookups stay in step.
         */
        private class MintingUnitName {

            companion object {
                const val STARTER = "starter"
                const val BASIC = "basic"
                const val MEDIUM = "medium"
                const val PRO = "pro"
                const val PLUS = "plus"
                const val PREMIUM = "premium"
                const val PLATIN = "platin"

                /**
                 * The checks are case-sensitive substring tests run in the order written, and the
                 * first hit wins. For example, "bot2_medium_1" returns "medium". Reordering the
                 * branches could change the result for a key that contains more than one fragment.
                 */
                fun getNameByKey(key: String): String? {
                    return when {
                        key.contains(STARTER) -> STARTER
                        key.contains(BASIC) -> BASIC
                        key.contains(MEDIUM) -> MEDIUM
                        key.contains(PRO) -> PRO
                        key.contains(PLUS) -> PLUS
                        key.contains(PREMIUM) -> PREMIUM
                        key.contains(PLATIN) -> PLATIN
                        else -> null
                    }
                }
            }
        }
    }

    /**
     * One payout entry for the unit. txId is nullable, so a drop may have no transaction id.
     */
    data class Drop(
        @SerializedName("dropAt")
        val dropAt: Long,
        @SerializedName("amount")
        val amount: Double,
        @SerializedName("wallet")
        val walletAddress: String,
        @SerializedName("txId")
        val txId: String?,
        @SerializedName("status")
        val status: Status
    ) {

        /**
         * This Status is separate from the unit-level Status above and covers only per-drop
         * outcomes.
         */
        enum class Status {
            @SerializedName("PENDING")
            PENDING,
            @SerializedName("MISSING")
            MISSING,
            @SerializedName("MISSED")
            MISSED,
            @SerializedName("COMPLETED")
            COMPLETED
        }
    }
}
