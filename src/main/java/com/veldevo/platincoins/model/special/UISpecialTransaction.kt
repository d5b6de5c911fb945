/*
 * Base type for displayed special transactions, holding the id, the status flags, date, amount and
 * the two icon resources that each subclass supplies.
 */
package com.veldevo.platincoins.model.special

abstract class UISpecialTransaction(
    val txId: String,
    var isCompleted: Boolean,
    var isExpanded: Boolean,
    val date: Long,
    val amount: Double,
    val completionIconResId: Int,
    val progressIconResId: Int
) {
    /**
     * The mutable flags are compared too, so toggling isExpanded makes an item unequal to its
     * earlier state; the icon ids are not compared.
     */
    override fun equals(other: Any?): Boolean {
        return other is UISpecialTransaction
                && txId == other.txId
                && isCompleted == other.isCompleted
                && isExpanded == other.isExpanded
                && date == other.date
                && amount == other.amount
    }

    /**
     * Hashes only txId, so the hash stays fixed while isCompleted or isExpanded change; equal
     * objects always share txId, and so they share a hash.
     */
    override fun hashCode(): Int {
        return txId.hashCode()
    }
}
