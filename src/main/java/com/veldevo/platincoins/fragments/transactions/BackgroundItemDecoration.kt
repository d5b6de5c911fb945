/*
 * Item decoration painting a full-width band behind each visible row, with the colour chosen by
 * whether the adapter position is even or odd.
 */
package com.veldevo.platincoins.fragments.transactions

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Paints the rows behind their views, alternating two colours by adapter position.
 */
class BackgroundItemDecoration(
    @ColorRes private val evenColorRes: Int,
    @ColorRes private val oddColorRes: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Rows without an adapter position, such as ones being removed, are skipped.
            if (position == RecyclerView.NO_POSITION) continue
            // Positions 0 and 2 get evenColorRes, and positions 1 and 3 get oddColorRes.
            val colorRes = if (position % 2 == 0) evenColorRes else oddColorRes
            paint.color = ContextCompat.getColor(parent.context, colorRes)
            // Adding translationY keeps the band under a row while it animates.
            c.drawRect(
                parent.paddingLeft.toFloat(),
                child.top.toFloat() + child.translationY,
                (parent.width - parent.paddingRight).toFloat(),
                child.bottom.toFloat() + child.translationY,
                paint
            )
        }
    }
}
