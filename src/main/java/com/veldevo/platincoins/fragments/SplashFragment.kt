/*
 * Shows the splash layout and, when the view model's timeout LiveData emits, picks the first
 * screen to open. In QA builds, the first emission in the process asks once for storage
 * permission, and routing runs after the user grants or denies it. In all other cases routing
 * starts at once. Routing checks, in order, whether the tutorials were shown, whether wallet.dat
 * is authorised and whether the user is logged in.
 */
package com.veldevo.platincoins.fragments

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.veldevo.platincoins.R
import com.veldevo.platincoins.fragments.base.BaseFragment
import com.veldevo.platincoins.utils.BuildUtils
import com.veldevo.platincoins.utils.CredentialHolder
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import com.veldevo.platincoins.viewmodel.SplashViewModel

class SplashFragment : BaseFragment() {

  private lateinit var viewModel: SplashViewModel

  override fun getLayoutId(): Int {
    return R.layout.fragment_splash
  }

  override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
    viewModel = ViewModelProviders.of(this).get(SplashViewModel::class.java)

    // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so a late
    // timeout cannot navigate from a dead view.
    viewModel.splashTimeoutLiveData.observe(viewLifecycleOwner, Observer {

      // The flag lives in the companion object, so the request is made at most once per process,
      // even if the fragment is recreated.
      if (BuildUtils.QA && !STORAGE_PERMISSION_REQUESTED) {
        STORAGE_PERMISSION_REQUESTED = true
        // Passing false means a denial calls the first lambda directly instead of showing the
        // explanation dialog again, and the trailing lambda runs on grant.
        ensurePermission(
            111,
            WRITE_EXTERNAL_STORAGE,
            R.string.permission_explanation_logs,
            false, {
          // On denial, the explanation shows as a toast and routing still goes on, so the
          // permission never blocks startup.
          Toast.makeText(activity, R.string.permission_explanation_logs, Toast.LENGTH_LONG)
              .show()
          startRouting()
        }) {
          startRouting()
        }
      } else {
        startRouting()
      }

    })

  }

  internal fun startRouting() {
    // The tutorial check comes first, so the tutorial is shown before any credential settings are
    // loaded.
    if (!SharedPreferencesUtil.isStartTutorialsShown) {
      findNavController().navigate(SplashFragmentDirections.toTutorialScreen())
    } else {
      // Settings are loaded into the shared holder before the checks below query it.
      CredentialHolder.getInstance().loadSetting(context)
      if (CredentialHolder.getInstance().isAuthorised(context, "wallet.dat")) {
        if (CredentialHolder.getInstance().isLoggedIn) {
          findNavController().navigate(SplashFragmentDirections.toHomeActivity())
        } else {
          findNavController().navigate(SplashFragmentDirections.toLoginScreen())
        }
      } else {
        findNavController().navigate(SplashFragmentDirections.toLoginSelectedScreen())
      }
    }
  }

  companion object {
    private var STORAGE_PERMISSION_REQUESTED = false
  }

}
