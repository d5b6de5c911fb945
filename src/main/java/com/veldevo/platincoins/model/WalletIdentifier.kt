package com.veldevo.platincoins.model

import android.net.Uri
import com.veldevo.platincoins.common.extension.getQueryParameterOrNull
import com.veldevo.platincoins.model.unit.MintingUnitEventData
import com.veldevo.platincoins.utils.BuildUtils
import timber.log.Timber

/**
 * Wallet identifier is base part of the wallet address that can be shared as a QR code or used as a link. Consists of address and transaction parameters.
 */
class WalletIdentifier() {

    companion object {

        private const val QUERY_PARAM_TYPE = "type"
        private const val QUERY_PARAM_AMOUNT = "amount"
        private const val QUERY_PARAM_PURPOSE = "purpose"

        /**
         * Under DONATION_SCHEME, the host picks which id field is filled from the last path
         * segment.
         */
        private const val SMART_CONTRACT_PAYMENT_HOST = "plc"
        private const val PLATIN_DEAL_DONATION_HOST = "pdl"
        private const val PLATIN_HERO_DONATION_HOST = "prm"
        const val DONATION_SCHEME = "plc-donation"

        /**
         * Both minting unit schemes are parsed the same way.
         */
        const val MINTING_UNIT_SCHEME = "plc-bot"
        const val OLD_MINTING_UNIT_SCHEME = "plc-mu-bot"

        /**
         * Used to rewrite the separator after the scheme to "://", so that Uri reads the next part
         * as the host.
         */
        private const val COLON = ":"
        private const val COLON_SLASH = ":/"
        private const val COLON_DOUBLE_SLASH = "://"

        private val PATTERN_COLON = COLON.toPattern()
        private val PATTERN_COLON_SLASH = COLON_SLASH.toPattern()
        private val PATTERN_COLON_DOUBLE_SLASH = COLON_DOUBLE_SLASH.toPattern()

        private val ALLOWED_SCHEMES = BuildUtils.ALLOWED_SCHEMES.toList()

        /**
         * Used to construct string representation of wallet identifier from string parts.
         *
         * @param address A wallet address of receiver.
         * @param type A type of wallet address.
         * @param amount A suggested amount for sending.
         * @param purpose Optional information for transaction that can be attached by sender.
         * @return Valid string that can be parsed by wallet.
         */
        fun createWalletIdentifier(
                address: String,
                type: String?,
                amount: String?,
                purpose: String?
        ): String {

            // The address becomes the authority. Empty or null parameters are left out: address
            // "abc" with only amount "5" gives "<SCHEME>://abc?amount=5", and Uri.Builder encodes
            // the query values.
            val identifierUriBuilder =
                    Uri.Builder().scheme(BuildUtils.SCHEME).authority(address)

            if (!type.isNullOrEmpty()) identifierUriBuilder.appendQueryParameter(QUERY_PARAM_TYPE, type)
            if (!amount.isNullOrEmpty()) identifierUriBuilder.appendQueryParameter(QUERY_PARAM_AMOUNT, amount)
            if (!purpose.isNullOrEmpty()) identifierUriBuilder.appendQueryParameter(QUERY_PARAM_PURPOSE, purpose)

            return identifierUriBuilder.build().toString()
        }
    }

    /**
     * String representation of URI scheme.
     */
    var scheme: String? = null

    /**
     * Wallet address that can be used for transactions.
     */
    var address: String? = null

    /**
     * A type of wallet address.
     */
    var type: String? = null

    /**
     * A suggested amount for sending.
     */
    var amount: String? = null

    /**
     * An optional information for transaction that can be attached by sender.
     */
    var purpose: String? = null

    /**
     * Platin hero donation id.
     */
    var platinHeroTxId: String? = null

    /**
     * Smart contract payment id.
     */
    var smartContractPaymentId: String? = null

    /**
     * Platin deal donation id.
     */
    var platinDealOrderId: String? = null

    /**
     * Donation region.
     */
    var donationRegion: String? = null

    /**
     * Model class that stores data from Minting Unit QR for activating/deactivating unit.
     */
    var mintingUnitEventData: MintingUnitEventData? = null

    /**
     * @param identifier The string representation of wallet identifier.
     */
    constructor(identifier: String) : this() {
        Timber.d("identifier: %s", identifier)
        // An empty identifier leaves every field null.
        if (identifier.isNotEmpty()) {
            val matchStrDoubleSlash = PATTERN_COLON_DOUBLE_SLASH.matcher(identifier)
            val matchStrSlash = PATTERN_COLON_SLASH.matcher(identifier)
            val matchStr = PATTERN_COLON.matcher(identifier)

            val validURIIdentifier: String = when {
                matchStrDoubleSlash.find() -> identifier
                matchStrSlash.find() -> COLON_SLASH.toRegex(setOf()).replaceFirst(identifier, COLON_DOUBLE_SLASH)
                matchStr.find() -> COLON.toRegex(setOf()).replaceFirst(identifier, COLON_DOUBLE_SLASH)
                else -> ""
            }

            Timber.d("Valid uri identifier: %s", validURIIdentifier)

            // With no colon the string is empty, so scheme is null and the else branch runs with a
            // null host.
            val uri = Uri.parse(validURIIdentifier)

            scheme = uri.scheme
            when (scheme) {
                DONATION_SCHEME -> {
                    // An unknown host under the donation scheme leaves all id fields null.
                    when (uri.host) {
                        PLATIN_HERO_DONATION_HOST -> {
                            platinHeroTxId = uri.lastPathSegment
                        }
                        PLATIN_DEAL_DONATION_HOST -> {
                            platinDealOrderId = uri.lastPathSegment
                            // Null when the link has no region parameter.
                            donationRegion = uri.getQueryParameter("region")
                        }
                        SMART_CONTRACT_PAYMENT_HOST -> {
                            smartContractPaymentId = uri.lastPathSegment
                        }
                    }
                }
                MINTING_UNIT_SCHEME,
                OLD_MINTING_UNIT_SCHEME -> {
                    val action = uri.host
                    // -1 marks a missing or non-numeric id, so an actual id of -1 is rejected as
                    // well.
                    val unitId = uri.lastPathSegment?.toIntOrNull() ?: -1
                    val parsedAction = MintingUnitEventData.Action.safeValueOf(action)
                    // Event data is set only when both the action and the id parsed, otherwise it
                    // stays null.
                    if (parsedAction != MintingUnitEventData.Action.UNKNOWN && unitId != -1) {
                        mintingUnitEventData = MintingUnitEventData(
                                parsedAction,
                                unitId
                        )
                    }
                }
                else -> {
                    // This branch also handles a null scheme and any other scheme. It does not
                    // check the scheme; schemeType makes that decision.
                    address = uri.host
                    type = uri.getQueryParameterOrNull(QUERY_PARAM_TYPE)
                    amount = uri.getQueryParameterOrNull(QUERY_PARAM_AMOUNT)
                    purpose = uri.getQueryParameterOrNull(QUERY_PARAM_PURPOSE)
                }
            }
        }
        Timber.d("scheme: %s, address: %s, type: %s, amount: %s, purpose: %s", scheme, address, type, amount, purpose)
    }

    /**
     * Computed on every read. The vending check runs last, so a scheme that is both allowed and
     * the vending scheme yields VENDING.
     */
    val schemeType: SchemeType
        get() {
            var type = SchemeType.UNKNOWN
            if (ALLOWED_SCHEMES.contains(scheme)) type = SchemeType.WALLET
            val vendingScheme = BuildUtils.SCHEME_VENDING
            if (vendingScheme != null && vendingScheme == scheme) type = SchemeType.VENDING
            Timber.d("identifier scheme type : %s", type)
            return type
        }

    /**
     * Only WALLET counts as a simple wallet.
     */
    enum class SchemeType(val isSimpleWallet: Boolean) {
        WALLET(true), VENDING(false), UNKNOWN(false);
    }
}
