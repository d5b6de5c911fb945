/*
 * Typed accessors for the views of the minting unit activation dialog, read on any View that
 * contains them. Each read runs findViewById again, so keeping the result in a local saves
 * repeated tree walks. A missing id yields null despite the non-null type, and a view of another
 * class throws ClassCastException.
 */
package kotlinx.android.synthetic.main.dialog_minting_unit_activation.view

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.veldevo.platincoins.R
import kotlinx.android.synthetic.syntheticView

val View.tv_order_id_value_minting_unit_activation: TextView
    get() = syntheticView(R.id.tv_order_id_value_minting_unit_activation)

val View.switch_terms_minting_unit_activation: Switch
    get() = syntheticView(R.id.switch_terms_minting_unit_activation)

val View.tv_terms_and_conditions_minting_unit_activation: TextView
    get() = syntheticView(R.id.tv_terms_and_conditions_minting_unit_activation)

val View.btn_cancel_minting_unit_activation: Button
    get() = syntheticView(R.id.btn_cancel_minting_unit_activation)

val View.btn_confirm_minting_unit_activation: Button
    get() = syntheticView(R.id.btn_confirm_minting_unit_activation)

/**
 * Visibility set on this Group carries over to every view it references.
 */
val View.group_btns_minting_unit_activation: Group
    get() = syntheticView(R.id.group_btns_minting_unit_activation)

val View.pb_action_minting_unit_activation: ProgressBar
    get() = syntheticView(R.id.pb_action_minting_unit_activation)

val View.pl_minting_unit_activation: FrameLayout
    get() = syntheticView(R.id.pl_minting_unit_activation)
