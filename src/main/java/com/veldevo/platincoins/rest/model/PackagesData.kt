/*
 * Pairs the package list with the exchange entries inside one response's data.
 */
package com.veldevo.platincoins.rest.model

data class PackagesData(val packs: List<Package>,
                        val exchange: List<Exchange>)
