package kotlinx.android.synthetic

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Looks a view up by id the way the Kotlin synthetic properties did: whatever findViewById gives,
 * null included, so a caller's safe call still sees a missing view or a fragment without a view.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> View.syntheticView(id: Int): T = findViewById<View>(id) as T

@Suppress("UNCHECKED_CAST")
internal fun <T> Fragment.syntheticView(id: Int): T = view?.findViewById<View>(id) as T
