/*
 * Holds the title and message for the activation-success dialog in two variants, and both variants
 * use the same title. Each string is resolved once, when the enum class is initialized.
 */
package com.veldevo.platincoins.fragments.unit.dialog.config

import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr

enum class MintingUnitActivatedDialogConfig(val title: String, val message: String) {
  DEFAULT(
      title = getResStr(R.string.congratulations),
      message = getResStr(R.string.msg_your_minting_unit_has_been_activated)),
  OLD_PACK(
      title = getResStr(R.string.congratulations),
      message = getResStr(R.string.msg_old_minting_units_have_been_activated))

}
