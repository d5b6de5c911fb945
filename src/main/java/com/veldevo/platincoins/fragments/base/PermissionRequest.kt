/*
 * Holds one permission request: its Int code, the permission string, an Int explanation id,
 * whether to explain again after a denial, and the deny and grant callbacks.
 */
package com.veldevo.platincoins.fragments.base

/**
 * Every constructor requires the grant callback. The deny callback defaults to null and the flag
 * defaults to true; both secondary constructors forward here with a null deny callback.
 */
class PermissionRequest(
    val code: Int,
    val permission: String,
    val explanationResId: Int,
    val showExplanationAfterDeny: Boolean = true,
    val onDenyCallback: (() -> Unit)? = null,
    val onGrantCallback: () -> Unit) {

    //Default explanation flag & no Deny Callback
    constructor(code: Int, permission: String, explanationResId: Int, onGrantCallback: () -> Unit):
            this(code, permission, explanationResId, onDenyCallback = null, onGrantCallback = onGrantCallback)

    //No Deny Callback
    constructor(code: Int, permission: String, explanationResId: Int, showExplanationAfterDeny: Boolean, onGrantCallback: () -> Unit):
            this(code, permission, explanationResId, showExplanationAfterDeny, null, onGrantCallback)
}
