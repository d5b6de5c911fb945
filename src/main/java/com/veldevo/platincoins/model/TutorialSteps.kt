package com.veldevo.platincoins.model

import android.graphics.drawable.Drawable
import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getDrawable
import com.veldevo.platincoins.extension.getResStr
import kotlin.reflect.full.createInstance

/**
 * Model representing data for Setup wallet screen sealed class tutorial steps.
 *
 * @property screenExampleDrawable [Drawable] for displaying app screenshot
 * @property message Message for tutorial step.
 * @property title Title of tutorial category
 */
sealed class TutorialSteps(
    val screenExampleDrawable: Drawable?,
    val message: String,
    val title: String
) {
    /**
     * Steps are reached through kotlin-reflect, so step order is the order of sealedSubclasses as
     * reflection returns it. Adding or removing a subclass changes size and shifts positions.
     */
    companion object {
        /**
        Number of [TutorialSteps] sealed subclasses.
         */
        val size: Int =
                TutorialSteps::class.sealedSubclasses.size

        /**
         * Get [TutorialSteps] sealed object class instance by its position
         * in [TutorialSteps] sealed class.
         *
         * @param position Position in [TutorialSteps] sealed class.
         * @return [TutorialSteps] sealed object instance.
         * @throws IllegalArgumentException If position is less than 0
         * or not less than [size].
         */
        fun getByPosition(position: Int): TutorialSteps {
            // Valid positions are 0 until size. With the eight subclasses here that is 0..7; -1 or
            // 8 throws.
            return when (position in 0 until size) {
                // createInstance needs a constructor with no parameters, so a step class that
                // takes arguments would fail here. Each call builds a new instance, and that
                // reloads its drawable and strings.
                true -> TutorialSteps::class.sealedSubclasses[position].createInstance()
                false -> throw java.lang.IllegalArgumentException("Incorrect position")
            }
        }
    }

    /**
     * Setup wallet screen > create wallet > export wallet > backup phrase message
     */
    class ExportWallet : TutorialSteps(
            screenExampleDrawable =
                    getDrawable(R.drawable.img_tutorial_export_wallet),
            message = getResStr(R.string.msg_tutorial_export_wallet),
            title = getResStr(R.string.lbl_export)
    )

    /**
     * Setup wallet screen > create wallet step
     */
    class CreateWallet : TutorialSteps(
            screenExampleDrawable = getDrawable(R.drawable.img_tutorial_create_wallet),
            message = getResStr(R.string.msg_tutorial_create_wallet),
            title = getResStr(R.string.lbl_create)
    )

    /**
     * Start import wallet tutorial step.
     */
    class ImportWalletStart : TutorialSteps(
            screenExampleDrawable = getDrawable(R.drawable.img_tutorial_import_wallet_start),
            message = getResStr(R.string.msg_tutorial_import_start),
            title = getResStr(R.string.lbl_import)
    )

    /**
     * End import wallet tutorial step.
     */
    class ImportWalletEnd : TutorialSteps(
            screenExampleDrawable = getDrawable(R.drawable.img_tutorial_import_wallet_end),
            message = getResStr(R.string.msg_tutorial_import_end),
            title = getResStr(R.string.lbl_import)
    )

    /**
     * Set main wallet tutorial step.
     */
    class SetMainWalletStart : TutorialSteps(
            screenExampleDrawable = getDrawable(R.drawable.img_tutorial_set_main_wallet_start),
            message = getResStr(R.string.msg_tutorial_set_main_wallet_start),
            title = getResStr(R.string.lbl_setup_main_wallet)
    )

    /**
     * End of set main wallet tutorial step.
     */
    class SetMainWalletEnd : TutorialSteps(
            screenExampleDrawable = getDrawable(R.drawable.img_tutorial_set_main_wallet_end),
            message = getResStr(R.string.msg_tutorial_set_main_wallet_end),
            title = getResStr(R.string.lbl_setup_main_wallet)
    )

    /**
     * Start of transfer to farm tutorial step.
     */
    class TransferToFarmStart : TutorialSteps(
            screenExampleDrawable = getDrawable(R.drawable.img_tutorial_transfer_to_farm_start),
            message = getResStr(R.string.msg_tutorial_transfer_to_farm_start),
            title = getResStr(R.string.lbl_transfer_to_farm)
    )

    /**
     * End of transfer to farm tutorial step.
     */
    class TransferToFarmEnd : TutorialSteps(
            screenExampleDrawable = getDrawable(R.drawable.img_tutorial_transfer_to_farm_end),
            message = getResStr(R.string.msg_tutorial_transfer_to_farm_end),
            title = getResStr(R.string.lbl_transfer_to_farm)
    )
}
