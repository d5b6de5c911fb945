/*
 * Holds one fixed paging setup for transaction lists: 30 items loaded first, then 15-item pages,
 * no placeholders and no size cap.
 */
package com.veldevo.platincoins.model

import androidx.paging.PagedList

/**
 [PagedList.Config] for paged transactions.
 */
class TransactionsPagedConfig {

    companion object {
        private const val INITIAL_SIZE = 30
        /**
         * This equals the page size, so the next page loads when 15 items remain unseen.
         */
        private const val PREFETCH_SIZE = 15
        private const val PAGE_SIZE = 15
    }


    /**
     Paging configuration without placeholders.
     */
    val config: PagedList.Config =
            PagedList.Config.Builder()
                    .setInitialLoadSizeHint(INITIAL_SIZE)
                    .setPrefetchDistance(PREFETCH_SIZE)
                    .setPageSize(PAGE_SIZE)
                    .setEnablePlaceholders(false)
                    .setMaxSize(Int.MAX_VALUE)
                    .build()
}
