/*
 * Holds the icon, title and message for the deactivation-confirmed dialog, one set each for
 * DEFAULT and OLD_PACK. The icon is a drawable resource id that stays an Int. The title and
 * message are resolved into Strings once, when the enum class initializes, so they do not change
 * afterwards.
 */
package com.veldevo.platincoins.fragments.unit.dialog.config

import androidx.annotation.DrawableRes

import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr

enum class MintingUnitDeactivatedDialogConfig(@DrawableRes val icon: Int, val title: String, val message: String) {
  DEFAULT(
      icon = R.drawable.ic_minting_unit_gold,
      title = getResStr(R.string.msg_minting_unit_deactivation_is_confirmed),
      message = getResStr(R.string.msg_it_will_be_deactivated_at_the_end_of_the_current_minting_period)),
  OLD_PACK(
      icon = R.drawable.plc_logo_gold,
      title = getResStr(R.string.msg_old_minting_units_deactivation_is_confirmed),
      message = getResStr(R.string.msg_they_will_be_deactivated_at_the_end_of_current_minting_period))
}
