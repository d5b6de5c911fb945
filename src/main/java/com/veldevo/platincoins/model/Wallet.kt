/*
 * Four wallet amounts, each defaulting to zero, plus a real-balance flag.
 */
package com.veldevo.platincoins.model

data class Wallet(
  val totalBalance: Double = .0,
  val frozenBalance: Double = .0,
  val totalReceived: Double = .0,
  val totalSent: Double = .0,
  val hasRealBalance: Boolean
)
