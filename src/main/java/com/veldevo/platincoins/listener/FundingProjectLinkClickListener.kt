/*
 * Callback that receives the link string of a clicked funding project.
 */
package com.veldevo.platincoins.listener

interface FundingProjectLinkClickListener {
  fun onFundingProjectLincClicked(link: String)
}
