package com.veldevo.platincoins.fragments.unit.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldevo.platincoins.R
import com.veldevo.platincoins.fragments.FullWidthDialogFragment

/**
 * Shared layout of the minting unit error dialogs: a title, a message and a positive and a negative
 * button. Subclasses set their texts and actions.
 */
open class MintingUnitActionError : FullWidthDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_minting_unit_action_error, container, false)
}
