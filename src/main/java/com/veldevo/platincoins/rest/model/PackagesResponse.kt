/*
 * Top-level reply: a state string plus the nested packages and exchange data.
 */
package com.veldevo.platincoins.rest.model

data class PackagesResponse(val state: String,
                            val data: PackagesData)
