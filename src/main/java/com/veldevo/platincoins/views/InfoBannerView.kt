/*
 * Inflates a banner layout into itself and fills it from the state that InfoBannerStateProvider
 * hands to a callback. updateBannerState first hides the banner. Only when the callback receives a
 * non-null state does it set the icon, title, message and action button, and then show the banner
 * again. A null state leaves the banner hidden.
 */
package com.veldevo.platincoins.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import com.veldevo.platincoins.R
import com.veldevo.platincoins.model.state.banner.InfoBannerStateProvider

class InfoBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val infoBannerStateProvider by lazy { InfoBannerStateProvider() }

    init {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_info_banner, this)
    }

    fun updateBannerState() {
        // Hidden up front so that a null state, or a callback that never arrives, leaves no stale
        // banner on screen.
        this.visibility = View.GONE

        infoBannerStateProvider.getInfoBannerState {
            it?.let { infoBannerState ->

                //Update banner icon
                findViewById<ImageView>(R.id.iv_logo_info_banner)?.apply {
                    setImageDrawable(infoBannerState.icon)
                    // iconSize is truncated to whole pixels and used for both sides, so the icon
                    // is always square.
                    layoutParams.height = infoBannerState.iconSize.toInt()
                    layoutParams.width = infoBannerState.iconSize.toInt()
                    requestLayout()
                }

                //Update banner title message
                findViewById<TextView>(R.id.tv_title_info_banner)?.apply {
                    visibility = infoBannerState.titleVisibility
                    text = infoBannerState.title
                }

                //Update banner text message
                findViewById<TextView>(R.id.tv_msg_info_banner)?.apply {
                    text = infoBannerState.msg
                    // msgTextSize is applied as raw pixels, not scaled sp.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, infoBannerState.msgTextSize)
                }

                //Update banner action button
                findViewById<Button>(R.id.btn_action_info_banner)?.apply {
                    text = infoBannerState.actionMsg
                    setOnClickListener {
                        // The click passes the button's context and the NavController found from
                        // this button, so the banner state decides what the action does and where
                        // it navigates.
                        infoBannerState.actionClick.invoke(this.context, findNavController())
                    }
                }

                this.visibility = View.VISIBLE
            }
        }


    }
}
