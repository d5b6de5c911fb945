/*
 * Wraps one response's list of donation transactions.
 */
package com.veldevo.platincoins.model.net

import com.veldevo.platincoins.model.donation.DonationTransaction

data class DonationTransactionsResponse(
    var transactions: List<DonationTransaction>
)
