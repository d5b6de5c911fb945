package com.veldevo.platincoins.activities.farm.dialog.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.veldevo.platincoins.R

/**
 * Dialogs shown by DialogActivity. The request code comes back in the caller's onActivityResult.
 */
enum class Dialog(
    val requestCode: Int,
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val message: Int,
    @StringRes val button: Int
) {
    MAIN_WALLET_BIND(
        requestCode = 301,
        icon = R.drawable.ic_dialog_success,
        title = R.string.congratulations,
        message = R.string.verification_dialog_success_wallet_main,
        button = R.string.bt_ok)
}
