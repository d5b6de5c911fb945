/*
 * Holds one purchasable package as Gson decodes it from JSON. Properties whose JSON keys are
 * snake_case carry @SerializedName, and the rest match by their own names.
 */
package com.veldevo.platincoins.rest.model

import com.google.gson.annotations.SerializedName

/**
 * Only mintingDuration and rentedPlc are nullable, so code reading them must handle null. name is
 * the one var and can be reassigned after decoding, while every other property is fixed.
 * paymentMethodList stays the single String it arrives as, not a parsed list.
 */
data class Package(val id: Int,
                   var name: String,
                   @SerializedName("ad_points") val adPoints: Int,
                   val voices: Int,
                   @SerializedName("coins_count") val coinsCount: Double,
                   @SerializedName("currency_amount") val currencyAmount: Double,
                   @SerializedName("ac_points") val acPoints: Int,
                   val code: String,
                   val priority: Int,
                   val description: String,
                   @SerializedName("css_style") val cssStyle: String,
                   val visible: Boolean,
                   @SerializedName("minting_duration") val mintingDuration: Int?, /*nullable*/
                   @SerializedName("minting_unit") val mintingUnit: String,
                   @SerializedName("rented_plc") val rentedPlc: Double?, /*nullable*/
                   val type: String,
                   @SerializedName("sub_type") val subtype: String,
                   @SerializedName("amount_vat") val amountVat: Double,
                   @SerializedName("currency_amount_vat") val currencyAmountVat: Double,
                   @SerializedName("percentage_vat") val percentageVat: Double,
                   @SerializedName("payment_method_list") val paymentMethodList: String,
                   @SerializedName("max_load") val maxLoad: Double
)
