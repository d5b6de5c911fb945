/*
 * Shows the farm packs screen. The learn-more button opens an external web page and closes this
 * screen, and the back arrow acts like the system back button.
 */
package com.veldevo.platincoins.activities.packs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import com.jakewharton.rxbinding3.view.clicks
import com.veldevo.platincoins.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class PacksActivity : Activity() {

    private val disposable = CompositeDisposable()
    /**
     * Lazy, so the button is looked up on first use in onCreate, after setContentView has inflated
     * the layout.
     */
    private val learnMoreClicks: Observable<Unit> by lazy { findViewById<Button>(R.id.packs_learn_more).clicks() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_farm_packs)

        disposable.add(learnMoreClicks.subscribe {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example"))
            startActivity(intent)
            // Finishing after starting the view intent removes this screen, so coming back from
            // the browser lands on the previous screen.
            finish()
        })

        findViewById<ImageView>(R.id.backArrow).setOnClickListener { onBackPressed() }
    }
}
