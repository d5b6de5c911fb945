/*
 * Base for frozen-fund transaction rows, holding id, completion and expansion flags, date, amount
 * and two icon resource ids.
 */
package com.veldevo.platincoins.model.transaction

abstract class UIFrozenTransaction(
    val txId: String,
    var isCompleted: Boolean,
    var isExpanded: Boolean,
    val date: Long,
    val amount: Double,
    val completionIconResId: Int,
    val progressIconResId: Int,
) {

    /**
     * Hashes only txId, which agrees with equals because equal objects always share txId.
     */
    override fun hashCode(): Int {
        return txId.hashCode()
    }

    /**
     * Compares txId, both flags, date and amount but not icons or subclass fields, so rows of
     * different subclasses with matching values are equal, and toggling isExpanded makes a row
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is UIFrozenTransaction) {
            return txId == other.txId &&
                isCompleted == other.isCompleted &&
                isExpanded == other.isExpanded &&
                date == other.date &&
                amount == other.amount
        }
        return false
    }

}
