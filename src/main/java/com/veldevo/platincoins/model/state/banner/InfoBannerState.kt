/*
 * Sealed set of banner states: each subclass supplies a message, an action label and a click that
 * either navigates the home graph or opens the store page. All of them use the secondary
 * constructor, which adds the gold logo, a hidden empty title, and icon and message sizes
 * converted to px. FarmNotInstalled and FarmNotConfigured lead to the same farm setup destination
 * and differ only in text.
 */
package com.veldevo.platincoins.model.state.banner

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.View
import androidx.navigation.NavController
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.dpToPx
import com.veldevo.platincoins.extension.getAppContext
import com.veldevo.platincoins.extension.getDrawable
import com.veldevo.platincoins.extension.getResStr

/**
 * What InfoBannerView shows: icon (iconSize in px), title, message (msgTextSize in px) and an
 * action button with its click.
 */
sealed class InfoBannerState(
    val icon: Drawable?,
    val iconSize: Float,
    val titleVisibility: Int,
    val title: String,
    val msg: String,
    val msgTextSize: Float,
    val actionMsg: String,
    val actionClick: (Context, NavController) -> Unit
) {

    /**
     * Resources are read each time an instance is built. applyDimension scales the 14 sp message
     * size by the scaled density, giving 28 px at a scaled density of 2.
     */
    constructor(msg: String, actionMsg: String, actionClick: (Context, NavController) -> Unit) : this(
        getDrawable(R.drawable.plc_logo_gold),
        ICON_SIZE_DP.dpToPx().toFloat(),
        View.GONE,
        "",
        msg,
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MSG_TEXT_SIZE_SP, getAppContext().resources.displayMetrics),
        actionMsg,
        actionClick
    )

    /**
     * A newer wallet version is out: opens this app's store page.
     */
    class WalletUpdateAvailable : InfoBannerState(
        getResStr(R.string.info_banner_wallet_update),
        getResStr(R.string.info_banner_action_update),
        { context, _ -> openStorePage(context, context.packageName) }
    )

    /**
     * The farm app is not installed: the farm screen offers to install it.
     */
    class FarmNotInstalled : InfoBannerState(
        getResStr(R.string.info_banner_farm_not_installed),
        getResStr(R.string.info_banner_action_install),
        { _, navController -> navController.navigate(GraphHomeDirections.toSetupFarmWallet()) }
    )

    /**
     * Its action goes to the main wallet setup rather than to the farm screens.
     */
    class MainWalletNotConfigured : InfoBannerState(
        getResStr(R.string.msg_main_wallet_not_found),
        getResStr(R.string.lbl_setup_main_wallet),
        { _, navController -> navController.navigate(GraphHomeDirections.toSetupMainWallet()) }
    )

    /**
     * The farm has no wallet yet: it is set up in the farm app.
     */
    class FarmNotConfigured : InfoBannerState(
        getResStr(R.string.info_banner_farm_not_configured),
        getResStr(R.string.info_banner_action_go_to_farm),
        { _, navController -> navController.navigate(GraphHomeDirections.toSetupFarmWallet()) }
    )

    class FarmNotMaxLoaded : InfoBannerState(
        getResStr(R.string.msg_not_enough_max_load),
        getResStr(R.string.lbl_transfer_to_farm),
        { _, navController -> navController.navigate(GraphHomeDirections.toTransferToFarm()) }
    )

    /**
     * Sizes are in dp and sp; the secondary constructor turns both into px.
     */
    private companion object {
        const val ICON_SIZE_DP = 40
        const val MSG_TEXT_SIZE_SP = 14f

        fun openStorePage(context: Context, packageName: String) {
            // FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity. If no app
            // handles the market scheme, startActivity throws ActivityNotFoundException.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
