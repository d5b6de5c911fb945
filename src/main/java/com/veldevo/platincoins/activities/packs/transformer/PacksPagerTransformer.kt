package com.veldevo.platincoins.activities.packs.transformer

import android.view.View

import androidx.viewpager.widget.ViewPager

/**
 * Scales each page down and pulls it toward the centre the further its centre is from the pager's
 * centre.
 */
class PacksPagerTransformer : ViewPager.PageTransformer {

    private var viewPager: ViewPager? = null

    override fun transformPage(page: View, position: Float) {
        if (viewPager == null)
            // The pager is taken from the page's parent on the first call and reused for later
            // pages.
            viewPager = page.parent as ViewPager

        viewPager?.let {

            val leftInScreen = page.left - it.scrollX + page.measuredWidth / 2 - it.measuredWidth / 2

            // distance of the page centre from the pager centre, relative to the pager width and damped by 0.38
            val offset = 0.38f * leftInScreen / it.measuredWidth

            // Example: 1000px pager, page centre 500px to the right gives offset 0.19, scale 0.81
            // and translationX -38.
            val scale = 1 - Math.abs(offset)

            // scales and shifts the page by its offset
            if (scale > 0) {
                page.scaleX = scale
                page.scaleY = scale
                page.translationX = -200 * offset
            }
        }
    }
}
