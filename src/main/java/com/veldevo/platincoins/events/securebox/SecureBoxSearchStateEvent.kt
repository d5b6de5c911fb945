/*
 * Carries a secure box search state together with optional event info, which may be null.
 */
package com.veldevo.platincoins.events.securebox

import com.veldevo.platincoins.model.enums.SecureBoxSearchState
import com.veldevo.platincoins.model.securebox.SecureBoxEventInfo

data class SecureBoxSearchStateEvent(
    val searchState: SecureBoxSearchState,
    val eventInfo: SecureBoxEventInfo?
)
