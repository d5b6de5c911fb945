/*
 * Builds a request-code result flow on top of Android Navigation. navigateForResult stores the
 * request code under the CODE key in the destination's arguments, and wasResultRequested checks
 * for that key. The navigateBackWithResult functions hand a BackStackChangedListener the child
 * fragment manager of the parent NavHostFragment, the stored code and the result, then pop the
 * stack. The listener is added before the pop so that the back-stack change the pop causes can
 * reach it. The Activity helpers set a result and finish.
 */
package com.veldevo.platincoins.common.extension

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Argument key for the request code, written by every navigateForResult overload and read by the
 * back navigation and wasResultRequested.
 */
private const val CODE = "navigateForResultCode"

/**
 * Pops the stack and hands the result to the destination we are going back to.
 */
fun Fragment.navigateBackWithResult(vararg pairs: Pair<String, Any?> ) {
    navigateBackWithResult(Bundle().withArgs(*pairs))
}

/**
 * Array-based form of the vararg overload; it pops back to destinationId, and also removes
 * destinationId when inclusive is true.
 */
fun Fragment.navigateBackWithResultToDestId(pairs: Array<out Pair<String, Any?>>, destinationId: Int, inclusive: Boolean) {
    navigateBackWithResultToDestId(Bundle().withArgs(*pairs), destinationId, inclusive)
}


/**
 * Pops the stack and hands the result to the destination we are going back to.
 */
fun Fragment.navigateBackWithResult(result: Bundle ) {
    // If the parent is not a NavHostFragment, no listener is added but the stack is still popped,
    // so the result reaches no one.
    castParent<NavHostFragment>()?.let {
        it.childFragmentManager?.let { fm ->
            fm.addOnBackStackChangedListener(
                    BackStackChangedListener(
                            fragmentManager = fm,
                            requestCode = arguments?.extractOptionalArg<Int>(CODE),
                            result =  result
                    )
            )
        }
    }
    this.findNavController().popBackStack()
}

fun Fragment.navigateBackWithResultToDestId(result: Bundle, destinationId: Int, inclusive: Boolean) {
    castParent<NavHostFragment>()?.let {
        it.childFragmentManager?.let { fm ->
            fm.addOnBackStackChangedListener(
                    BackStackChangedListener(
                            fragmentManager = fm,
                            requestCode = arguments?.extractOptionalArg<Int>(CODE),
                            result =  result
                    )
            )
        }
    }
    // Unlike navigateBackWithResult, this can pop several entries at once, back to destinationId.
    this.findNavController().popBackStack(destinationId, inclusive)
}


fun NavController.navigateForResult(requestCode: Int, @IdRes resId: Int) {
    navigate(resId, Bundle().withArgs(CODE to requestCode))
}

fun NavController.navigateForResult(requestCode: Int, @IdRes resId: Int, args: Bundle?) {
    // The caller's args are merged with the request code so that the destination receives both.
    navigate(resId, args.withArgs(CODE to requestCode))
}

fun NavController.navigateForResult(
        requestCode: Int,
        @IdRes resId: Int,
        args: Bundle?,
        navOptions: NavOptions?
) {
    navigate(resId, args.withArgs(CODE to requestCode), navOptions)
}

fun NavController.navigateForResult(
        requestCode: Int,
        @IdRes resId: Int,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
) {
    navigate(resId, args.withArgs(CODE to requestCode), navOptions, navigatorExtras)
}

fun NavController.navigateForResult(
        requestCode: Int,
        directions: NavDirections
) {
    // Only the action id is reused, so the directions' own arguments have to be merged with the
    // code here.
    navigate(directions.actionId, directions.arguments.withArgs(CODE to requestCode))
}

fun NavController.navigateForResult(
        requestCode: Int,
        directions: NavDirections,
        navOptions: NavOptions?
) {
    navigate(directions.actionId, directions.arguments.withArgs(CODE to requestCode), navOptions)
}

fun NavController.navigateForResult(
        requestCode: Int,
        directions: NavDirections,
        navigatorExtras: Navigator.Extras
) {
    // navOptions is passed as null so that the navigatorExtras form of navigate can be used.
    navigate(directions.actionId, directions.arguments.withArgs(CODE to requestCode), null, navigatorExtras)
}


fun Activity.finishWithResult(resultCode: Int, vararg pairs: Pair<String, Any?>) {
    finishWithResult(resultCode, Intent().withArgs(*pairs))
}

/**
 * data defaults to null, in which case only resultCode is returned to the caller.
 */
fun Activity.finishWithResult(resultCode: Int, data: Intent? = null) {
    setResult(resultCode, data)
    finish()
}


fun Fragment.wasResultRequested(): Boolean {
    // True only when arguments exist and hold the key that navigateForResult wrote.
    return arguments?.extractOptionalArg<Int>(CODE) != null
}
