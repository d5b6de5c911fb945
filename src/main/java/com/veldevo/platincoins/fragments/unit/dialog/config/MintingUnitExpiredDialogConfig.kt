/*
 * Gives the expired-dialog title in two variants. Each String is resolved once, when the enum
 * initializes.
 */
package com.veldevo.platincoins.fragments.unit.dialog.config

import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr

enum class MintingUnitExpiredDialogConfig(val title: String) {
  DEFAULT(
      title = getResStr(R.string.msg_minting_unit_expired)),
  OLD_PACK(
      title = getResStr(R.string.msg_old_minting_units_expired))
}
