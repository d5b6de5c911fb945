/*
 * Supplies the tutorial pages to a RecyclerView adapter, typically shown by a ViewPager2. The page
 * count is the number of sealed subclasses of TutorialSteps, and each position is turned into a
 * step by TutorialSteps.getByPosition. That step's title, message and drawable are then written
 * into an inflated item_tutorial view.
 */
package com.veldevo.platincoins.fragments.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.veldevo.platincoins.R
import com.veldevo.platincoins.model.TutorialSteps

class TutorialAdapter : RecyclerView.Adapter<TutorialAdapter.TutorialViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder {
        // Inflated with attachToRoot false because the RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tutorial, parent, false)
        return TutorialViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Counted by reflection over the sealed hierarchy, so adding a TutorialSteps subclass adds
        // a page. getByPosition must accept every index from 0 to this size minus one.
        return TutorialSteps::class.sealedSubclasses.size
    }

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        holder.bind(TutorialSteps.getByPosition(position))
    }

    class TutorialViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(tutorialStep: TutorialSteps) {
            // Views are looked up on every bind rather than cached in the holder, so each bind
            // overwrites all three fields.
            itemView.findViewById<TextView>(R.id.tv_title_item_tutorial).text =
                tutorialStep.title
            itemView.findViewById<TextView>(R.id.tv_msg_item_tutorial).text =
                tutorialStep.message
            itemView.findViewById<ImageView>(R.id.iv_img_item_tutorial)
                .setImageDrawable(tutorialStep.screenExampleDrawable)
        }
    }

}
