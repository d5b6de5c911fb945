package kotlinx.android.synthetic.main.fragment_donation_details

import android.widget.Button
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.veldevo.platincoins.R
import kotlinx.android.synthetic.syntheticView

val Fragment.tv_project_id_donation_details: TextView
    get() = syntheticView(R.id.tv_project_id_donation_details)

val Fragment.tv_amount_donation_details: TextView
    get() = syntheticView(R.id.tv_amount_donation_details)

val Fragment.tv_date_donation_details: TextView
    get() = syntheticView(R.id.tv_date_donation_details)

val Fragment.switch_privacy_policy_donation_details: Switch
    get() = syntheticView(R.id.switch_privacy_policy_donation_details)

val Fragment.tv_lbl_privacy_policy_donation_details: TextView
    get() = syntheticView(R.id.tv_lbl_privacy_policy_donation_details)

val Fragment.btn_cancel_donation_details: Button
    get() = syntheticView(R.id.btn_cancel_donation_details)

val Fragment.btn_confirm_donation_details: Button
    get() = syntheticView(R.id.btn_confirm_donation_details)

val Fragment.fl_progress_container_donation_details: FrameLayout
    get() = syntheticView(R.id.fl_progress_container_donation_details)
