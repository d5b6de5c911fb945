package com.veldevo.platincoins.fragments.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Directly extends [BaseFragment] so Screens can have a toolbar Actionbar, implementing @[onResume] it will
 * show de Android's toolbar.
 */
abstract class BaseFragmentToolbar : BaseFragment() {

  /**
   * super.onResume skips hiding for this type, and this then shows the bar. Nothing happens when
   * the host is not an AppCompatActivity or has no action bar.
   */
  override fun onResume() {
    super.onResume()
    @Suppress("CAST_NEVER_SUCCEEDS")
    (activity as? AppCompatActivity)?.let { it.supportActionBar?.show() }
  }

}
