/*
 * Models a minting unit record read from JSON through Gson's SerializedName mappings: income
 * totals, last and next drop amounts and times, lifecycle timestamps, a status and the purchased
 * package. PackageInfo turns the JSON "code" into an OldMintingUnitType, and safeValueOf maps free
 * text onto those constants with UNKNOWN as the catch-all.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr
import java.util.Locale

data class OldMintingUnitDetails(
    @SerializedName("uid") val uid : String,
    @SerializedName("orderNum") val orderNum : Int,
    @SerializedName("lastActivationTxId") val lastActivationTxId : String,
    @SerializedName("incomeAmount") val incomeAmount : Double,
    @SerializedName("totalIncomeAmount") val  totalIncomeAmount : Double,
    @SerializedName("activeMuCount") val activeMuCount : Int,
    @SerializedName("expiredMuCount") val expiredMuCount : Int,
    @SerializedName("lastMuDropAmount") val lastMuDropAmount : Double,
    @SerializedName("lastMuDropAt") val lastMuDropAt : Long,
    @SerializedName("nextMuDropAmount") val nextMuDropAmount : Double,
    @SerializedName("nextMuDropAt") val nextMuDropAt : Long,
    @SerializedName("createdAt") val createdAt : Long,
    @SerializedName("expiredAt") val expiredAt : Long?,
    @SerializedName("deactivatedAt") val deactivatedAt : Long?,
    @SerializedName("status") val status : Status,
    @SerializedName("packageInfo") val packageInfo : PackageInfo) {


    /**
     * Each constant's serialized name equals its own name, so the JSON status must match a
     * constant exactly in upper case.
     */
    enum class Status {
        @SerializedName("OFFLINE") OFFLINE,
        @SerializedName("ONLINE") ONLINE,
        @SerializedName("ACTIVATION_REQUIRED") ACTIVATION_REQUIRED,
        @SerializedName("DEACTIVATION_REQUESTED") DEACTIVATION_REQUESTED,
        @SerializedName("DEACTIVATION_CONFIRMED") DEACTIVATION_CONFIRMED,
        @SerializedName("EXPIRED") EXPIRED
    }

    data class PackageInfo(
        @SerializedName("code") val type: OldMintingUnitType,
        @SerializedName("name") val name: String,
        @SerializedName("cost") val cost: Double
    ) {
        /**
         * Each stringValue is resolved through getResStr once, when the enum class is first
         * initialized, not on every read.
         */
        enum class OldMintingUnitType(val stringValue: String) {
            /**
             * UNKNOWN has no serialized code and an empty label.
             */
            UNKNOWN(""),
            @SerializedName("mu_migrated_starter_1") STARTER(R.string.lbl_old_minting_unit_starter.getResStr()),
            @SerializedName("mu_migrated_basic_1") BASIC(R.string.lbl_old_minting_unit_basic.getResStr()),
            @SerializedName("mu_migrated_medium_1") MEDIUM(R.string.lbl_old_minting_unit_medium.getResStr()),
            @SerializedName("mu_migrated_pro_1") PRO(R.string.lbl_old_minting_unit_pro.getResStr()),
            @SerializedName("mu_migrated_plus_1") PLUS(R.string.lbl_old_minting_unit_plus.getResStr()),
            @SerializedName("mu_migrated_premium_1") PREMIUM(R.string.lbl_old_minting_unit_premium.getResStr()),
            @SerializedName("mu_migrated_platin_1") PLATIN(R.string.lbl_old_minting_unit_platin.getResStr());

            // Falls back to UNKNOWN for null or unrecognized names
            fun safeValueOf(text: String?): OldMintingUnitType {
                return try {
                    // valueOf matches constant names, not serialized codes: "pro" becomes "PRO"
                    // and returns PRO, while "mu_migrated_pro_1" matches nothing, so valueOf
                    // throws and the catch returns UNKNOWN.
                    this.takeIf { text != null }?.let{ OldMintingUnitType.valueOf(text!!.toUpperCase(Locale.ROOT)) } ?: UNKNOWN
                } catch (e: Throwable) {
                    UNKNOWN
                }
            }
        }
    }
}
