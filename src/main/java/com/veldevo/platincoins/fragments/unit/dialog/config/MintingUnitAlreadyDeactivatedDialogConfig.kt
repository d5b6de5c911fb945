/*
 * Gives the message for the already-deactivated dialog in two variants. Each String is fixed once,
 * when the enum class initializes.
 */
package com.veldevo.platincoins.fragments.unit.dialog.config

import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr

enum class MintingUnitAlreadyDeactivatedDialogConfig(val message: String) {
  DEFAULT(
      message = getResStr(R.string.msg_minting_unit_already_deativated)),
  OLD_PACK(
      message = getResStr(R.string.msg_old_minting_units_already_deactivated))
}
