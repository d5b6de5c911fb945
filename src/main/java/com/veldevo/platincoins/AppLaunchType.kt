/*
 * Turns an optional launch parameter string into one AppLaunchType, the sealed set of ways the app
 * can start: default, farm top-up, or a deep link carrying an id or order id.
 * getLaunchTypeFromParams asks the PlatinHero, PlatinDeal, smart contract payment and minting unit
 * managers in a fixed order whether the string is theirs, and the first match wins. A string
 * accepted by two managers therefore takes the earlier branch. Any string no manager accepts
 * becomes TopUpFarm or Default.
 */
package com.veldevo.platincoins

import com.veldevo.platincoins.domain.donation.platindeal.PlatinDealManager
import com.veldevo.platincoins.domain.donation.platinhero.PlatinHeroManager
import com.veldevo.platincoins.domain.scpayment.SmartContractPaymentManager
import com.veldevo.platincoins.domain.unit.MintingUnitManager
import com.veldevo.platincoins.model.WalletIdentifier
import com.veldevo.platincoins.model.unit.MintingUnitEventData

sealed class AppLaunchType {

    object Default : AppLaunchType()

    object TopUpFarm : AppLaunchType()

    class PlatinHeroDonationDeepLink(
        val id: String,
    ) : AppLaunchType()

    class PlatinDealDonationDeepLink(
        val id: String,
        val region: String?,
    ) : AppLaunchType()

    class SmartContractPaymentDeepLink(
        val id: String,
    ) : AppLaunchType()

    /**
     * The order id is null when the text after the last slash is not a whole number, for example
     * "…/abc" gives null while "…/42" gives 42.
     */
    class MintingUnitActivationDeepLink(
        val orderId: Int?,
    ) : AppLaunchType()

    class MintingUnitDeactivationDeepLink(
        val orderId: Int?,
    ) : AppLaunchType()

    class OldMintingUnitActivationDeepLink(
        val orderId: Int?,
    ) : AppLaunchType()

    class OldMintingUnitDeactivationDeepLink(
        val orderId: Int?,
    ) : AppLaunchType()

    companion object {
        private const val TOP_UP_FARM_KEY = "TOP_UP_FARM"

        /**
         * A null parameter returns Default before any manager is created.
         */
        fun getLaunchTypeFromParams(param: String?): AppLaunchType {
            return when {
                param == null -> Default
                // substringAfterLast returns the whole string when it has no slash, and an empty
                // id when it ends with one, so "x/y/" yields "".
                PlatinHeroManager().isScannedQRForDonation(param) -> {
                    PlatinHeroDonationDeepLink(
                        id = param.substringAfterLast('/')
                    )
                }
                PlatinDealManager().isScannedQRForDonation(param) -> {
                    val walletIdentifier = WalletIdentifier(param)
                    // A missing order id becomes an empty string, while a missing region stays
                    // null.
                    PlatinDealDonationDeepLink(
                        id = walletIdentifier.platinDealOrderId ?: "",
                        region = walletIdentifier.donationRegion
                    )
                }
                SmartContractPaymentManager().isScannedQrForSmartContractPayment(param) -> {
                    SmartContractPaymentDeepLink(
                        id = param.substringAfterLast('/')
                    )
                }
                MintingUnitManager().isScannedQrForMintingUnitAction(param) -> {
                    val mintingUnitEventData = WalletIdentifier(param).mintingUnitEventData
                    val action = mintingUnitEventData?.action
                    val id = param.substringAfterLast('/').toIntOrNull()
                    // When the event data or its action is absent, the result is Default; the
                    // later branches, including the old minting unit check, are not tried.
                    when (action) {
                        MintingUnitEventData.Action.ACTIVATE -> MintingUnitActivationDeepLink(id)
                        MintingUnitEventData.Action.DEACTIVATE -> MintingUnitDeactivationDeepLink(id)
                        else -> Default
                    }
                }
                MintingUnitManager().isScannedQrForOldMintingUnitAction(param) -> {
                    val mintingUnitEventData = WalletIdentifier(param).mintingUnitEventData
                    val action = mintingUnitEventData?.action
                    val id = param.substringAfterLast('/').toIntOrNull()
                    when (action) {
                        MintingUnitEventData.Action.ACTIVATE -> {
                            OldMintingUnitActivationDeepLink(id)
                        }
                        MintingUnitEventData.Action.DEACTIVATE -> {
                            OldMintingUnitDeactivationDeepLink(id)
                        }
                        else -> Default
                    }
                }
                else -> {
                    // The key may appear anywhere in the raw string and must match case, so
                    // "app?TOP_UP_FARM=1" gives TopUpFarm.
                    if (param.contains(TOP_UP_FARM_KEY)) {
                        TopUpFarm
                    } else {
                        Default
                    }
                }
            }
        }
    }


}
