/*
 * Gives the wrong-account dialog message in two variants, DEFAULT and OLD_PACK. Each String is
 * resolved once, when the enum class is first initialized.
 */
package com.veldevo.platincoins.fragments.unit.dialog.config

import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr

enum class MintingUnitIncorrectAccountDialogConfig(val message: String) {
  DEFAULT(
      message = getResStr(R.string.msg_log_in_with_account_from_which_minting_unit_was_purchases)),
  OLD_PACK(
      message = getResStr(R.string.msg_log_in_with_account_from_which_old_minting_units_was_purchases))
}
