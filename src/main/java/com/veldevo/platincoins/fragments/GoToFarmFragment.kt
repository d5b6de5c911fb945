/*
 * Shows a two-button screen that either hands the user off to another app or simply goes back.
 * onPostViewCreated subscribes both button clicks into one CompositeDisposable, and onDestroyView
 * clears it. The farm button first tries the app's own launch intent and otherwise falls back to a
 * store listing. Both buttons end with navigateUp.
 */
package com.veldevo.platincoins.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.navigation.fragment.findNavController
import com.jakewharton.rxbinding3.view.clicks
import com.veldevo.platincoins.R
import com.veldevo.platincoins.fragments.base.BaseFragment
import io.reactivex.disposables.CompositeDisposable

class GoToFarmFragment : BaseFragment() {

    /**
     * Holds both click subscriptions. clear() in onDestroyView keeps it usable, so a recreated
     * view can add new ones.
     */
    private val disposable = CompositeDisposable()
    /**
     * Read from the current view on each access, in onPostViewCreated once the view exists, so a
     * recreated view gets its own clicks.
     */
    private val goToPlcFarmClicks get() = requireView().findViewById<Button>(R.id.goToFarmButton).clicks()
    private val goToPlcCancelClicks get() = requireView().findViewById<Button>(R.id.goToFarmCancelButton).clicks()


    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        disposable.addAll(
                goToPlcFarmClicks.subscribe { goToPlcFarm(context) },
                goToPlcCancelClicks.subscribe { findNavController().navigateUp() }
        )
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    /**
     * With a null context no activity is started, but the screen is still popped.
     */
    private fun goToPlcFarm(context: Context?) {
        // Launch the installed app, otherwise open its store page
        val playStoreIntent: Intent? = context?.packageManager?.getLaunchIntentForPackage("com.prirotia")
                ?: try {
                    // The catch branch builds the same listing as an https link instead of a
                    // market: URI.
                    Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=${"com.prirotia"}"
                    )
                    )
                } catch (e: Exception) {
                    Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=${"com.prirotia"}"
                    )
                    )
                }

        // This also covers a launch intent, which only exists when the package is installed.
        try {
            context?.startActivity(playStoreIntent)
        } catch (e: ActivityNotFoundException) {
            // No store app takes market:, so the store's web page is opened.
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.prirotia")))
        }

        // Pops this screen whether the launch, the store or nothing was opened.
        findNavController().navigateUp()
    }

    override fun getLayoutId() = R.layout.fragment_go_to_farm

}
