/*
 * Creates CameraViewModel with a fixed scan type and source tag for ViewModelProvider; any
 * requested class that is not assignable from CameraViewModel throws
 * UnsupportedOperationException.
 */
package com.veldevo.platincoins.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CameraViewModelFactory(private val scanType: Int, private val from: String) : ViewModelProvider.Factory {

  /**
   * The cast holds because the branch runs only when T is CameraViewModel or one of its
   * supertypes.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {

    return when {
      modelClass.isAssignableFrom(CameraViewModel::class.java) -> {
        CameraViewModel(scanType, from) as T
      }
      else -> throw UnsupportedOperationException("Cant handle such ViewModel class: $modelClass")
    }
  }
}
