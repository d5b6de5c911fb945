/*
 * Gives the message for the already-activated dialog in two variants. Each String is resolved
 * once, when the enum is first initialized.
 */
package com.veldevo.platincoins.fragments.unit.dialog.config

import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr

enum class MintingUnitAlreadyActivatedDialogConfig(val message: String) {
  DEFAULT(
      message = getResStr(R.string.msg_minting_unit_already_activated)),
  OLD_PACK(
      message = getResStr(R.string.msg_old_minting_units_already_activated))
}
