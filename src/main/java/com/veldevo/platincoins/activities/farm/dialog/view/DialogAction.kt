package com.veldevo.platincoins.activities.farm.dialog.view

import java.io.Serializable

/**
 * The button the user chose in a DialogActivity, returned under the "dialog_action" extra.
 */
enum class DialogAction : Serializable {
    POSITIVE
}
