/*
 * Exception whose message is looked up from a string resource every time it is read.
 */
package com.veldevo.platincoins.model.exception

import com.veldevo.platincoins.App

class SimpleResourcesException(val resId: Int) : RuntimeException() {

    override val message: String
        get() = App.context().getString(resId)
}
