/*
 * Value holder grouping recipient address, amount and Commission, with data-class equality.
 */
package com.veldevo.platincoins.model.net

import com.veldevo.platincoins.model.Commission

data class HashParams(
        val recipientAddress: String,
        val amount: Double,
        val commission: Commission)
