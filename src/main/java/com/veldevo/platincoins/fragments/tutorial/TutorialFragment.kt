/*
 * Runs a paged tutorial: a ViewPager2 fed by TutorialAdapter, two buttons that move between pages
 * or leave, and a TabLayout linked as a page indicator. A page-change callback relabels both
 * buttons depending on whether the last page is showing, and both buttons branch on that same
 * last-page check. Leaving through a button calls finishTutorial, which records the tutorial as
 * shown and navigates up. The back key is handled separately: it navigates up once the shown flag
 * is set, and otherwise closes the activity task.
 */
package com.veldevo.platincoins.fragments.tutorial

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.isOpenedLastPage
import com.veldevo.platincoins.fragments.base.BaseFragment
import com.veldevo.platincoins.utils.SharedPreferencesUtil

class TutorialFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_tutorial

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<Button>(R.id.btn_next_action_tutorial).setOnClickListener {
            // On the last page, next completes the tutorial. On any other page, it advances by
            // one.
            if (requireView().findViewById<ViewPager2>(R.id.vp_tutorial).isOpenedLastPage()) {
                finishTutorial()
                return@setOnClickListener
            }
            requireView().findViewById<ViewPager2>(R.id.vp_tutorial).let {
                it.currentItem += 1
            }
        }
        requireView().findViewById<Button>(R.id.btn_previous_action_tutorial).setOnClickListener {
            // The previous button steps back one page only from the last page. On every other page
            // it ends the tutorial, matching the skip label set below.
            if (requireView().findViewById<ViewPager2>(R.id.vp_tutorial).isOpenedLastPage()) {
                requireView().findViewById<ViewPager2>(R.id.vp_tutorial).let {
                    it.currentItem -= 1
                }
            } else {
                finishTutorial()
                return@setOnClickListener
            }
        }
        requireView().findViewById<ViewPager2>(R.id.vp_tutorial).adapter = TutorialAdapter()
        requireView().findViewById<ViewPager2>(R.id.vp_tutorial).adapter = TutorialAdapter()
        requireView().findViewById<ViewPager2>(R.id.vp_tutorial)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Keeps the labels in step with the buttons' behaviour: back/start on the last
                // page, skip/next elsewhere.
                override fun onPageSelected(position: Int) {
                    if (requireView().findViewById<ViewPager2>(R.id.vp_tutorial)
                            .isOpenedLastPage()
                    ) {
                        requireView().findViewById<Button>(R.id.btn_previous_action_tutorial).text =
                            getString(R.string.lbl_back)
                        requireView().findViewById<Button>(R.id.btn_next_action_tutorial).text =
                            getString(R.string.lbl_start)
                    } else {
                        requireView().findViewById<Button>(R.id.btn_previous_action_tutorial).text =
                            getString(R.string.lbl_skip)
                        requireView().findViewById<Button>(R.id.btn_next_action_tutorial).text =
                            getString(R.string.lbl_next)
                    }
                }
            })
        // The tab configuration lambda is empty, so the tabs get no text. They only mirror the
        // adapter's item count and the current page.
        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.tl_tutorial),
            requireView().findViewById<ViewPager2>(R.id.vp_tutorial)
        ) { _, _ ->
        }.attach()
        // Registered with viewLifecycleOwner, so the callback is removed when this fragment's view
        // is destroyed.
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Before the tutorial has been recorded as shown, back does not return to the
                    // previous screen but ends the app's task instead.
                    if (SharedPreferencesUtil.isStartTutorialsShown) {
                        findNavController().navigateUp()
                    } else {
                        // finishAffinity finishes this activity and the activities below it in the
                        // same task that share its affinity.
                        activity?.finishAffinity()
                    }
                }
            })
    }

    private fun finishTutorial() {
        // The flag is written before navigating up, so it is already set for any screen that
        // checks it on return.
        SharedPreferencesUtil.isStartTutorialAsShown = true
        findNavController().navigateUp()
    }

}
