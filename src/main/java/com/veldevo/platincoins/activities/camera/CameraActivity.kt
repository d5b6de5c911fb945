/*
 * Hosts the camera screen: on first creation it reads the required "typeResult" and "FROM" extras
 * from the launching intent and puts a CameraFragment built from them into the container view.
 * Once the activity is recreated, the fragment manager brings back the fragment it already holds.
 */
package com.veldevo.platincoins.activities.camera

import android.os.Bundle

import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.base.BaseActivity2
import com.veldevo.platincoins.common.extension.extractArg
import com.veldevo.platincoins.fragments.camera.CameraFragment

class CameraActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        // Skipping this on recreation keeps a second fragment from being stacked over the one the
        // framework restored.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            // Both extras are required; a missing value aborts with an explicit error
            val typeResult = intent?.extras?.extractArg("typeResult", Int::class.javaObjectType, null)
                ?: throw IllegalStateException("Cannot read value for 'typeResult' if no extras have been set")
            val from = intent?.extras?.extractArg("FROM", String::class.java, null)
                ?: throw IllegalStateException("Cannot read value for 'FROM' if no extras have been set")
            // Tagging with CameraFragment.TAG lets the fragment manager find this fragment again
            // by that tag.
            transaction.replace(
                R.id.container,
                CameraFragment.create(
                    typeResult.toInt(),
                    from
                ),
                CameraFragment.TAG
            )
                .commit()
        }
    }
}
