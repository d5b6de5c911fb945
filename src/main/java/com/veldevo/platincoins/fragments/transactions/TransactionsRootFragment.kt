/*
 * Shows a two-page pager for the wallet balance and the frozen balance, under a header whose title
 * and amount follow the selected page; the amounts are read from the wallet info held by
 * CredentialHolder. On attach it registers with HomeActivity for logout and balance-update
 * callbacks, which refresh the banner and the shown amount. Paging and header swipes start
 * disabled and are re-enabled on each resume only when the address data stream reports a non-empty
 * tx list; that subscription ends at the next pause. Menu actions open the camera with a combined
 * flag set or the Platin hero screen, and a donation result moves to page 1 and shows a success
 * dialog.
 */
package com.veldevo.platincoins.fragments.transactions

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager

import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.OnSwipeTouchListener
import com.veldevo.platincoins.R
import com.veldevo.platincoins.common.extension.NavigationResult
import com.veldevo.platincoins.extension.ioToMain
import com.veldevo.platincoins.fragments.base.BaseFragmentToolbar
import com.veldevo.platincoins.fragments.camera.CameraFragment
import com.veldevo.platincoins.rest.LogoutCallback
import com.veldevo.platincoins.utils.BuildUtils
import com.veldevo.platincoins.utils.CredentialHolder
import com.veldevo.platincoins.viewmodel.WalletViewModel
import com.veldevo.platincoins.views.home.HomeActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import kotlinx.android.synthetic.main.fragment_transactions_root.*
import timber.log.Timber

class TransactionsRootFragment : BaseFragmentToolbar(), LogoutCallback, BalanceUpdatesCallback,
    NavigationResult {

    private val walletViewModel: WalletViewModel by viewModels<WalletViewModel> { WalletViewModel.factory() }
    /**
     * Ends at ON_PAUSE, so the subscription made in onResume is disposed at the matching pause;
     * created lazily, once per fragment instance.
     */
    private val onPauseEventScopeProvider: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_PAUSE)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a HomeActivity host registers this fragment, so under any other host
        // onUserLoggedOut and onBalanceUpdated are not driven from here.
        if (context is HomeActivity) {
            context.setLogoutCallback(this)
            context.setBalanceUpdatesCallback(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_transactions_root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
    }

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        vp_root_transactions.adapter = RootTransactionsTabAdapter(childFragmentManager)
        vp_root_transactions.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Page 0 pairs the wallet title with totalBalance and page 1 pairs the frozen
                // label with frozenBalance; any other position leaves the header as it was.
                when(position) {
                    0 -> {
                        tv_lbl_transaction_header.text = getString(R.string.wallet_title)
                        balance_amount.text =
                            CredentialHolder.getInstance().walletInfo.totalBalance.toString()
                    }
                    1 -> {
                        tv_lbl_transaction_header.text = getString(R.string.lbl_frozen)
                        balance_amount.text =
                            CredentialHolder.getInstance().walletInfo.frozenBalance.toString()
                    }
                }
            }
        })
        // swiping over the header flips between the wallet and frozen pages
        cl_root_transactions_header.setOnTouchListener(object :
            OnSwipeTouchListener(requireContext()) {
            // Left goes to the next page and right to the previous one, e.g. on page 0 a left
            // swipe sets item 1; ViewPager clamps an index outside its page range.
            override fun onSwipeLeft() {
                setTransactionViewPagerPosition(vp_root_transactions.currentItem + 1)
            }

            override fun onSwipeRight() {
                setTransactionViewPagerPosition(vp_root_transactions.currentItem - 1)
            }
        })

        tl_transactions_header.setupWithViewPager(vp_root_transactions)

        // Paging stays off until onResume's data shows at least one transaction.
        enableTxsViewPagerSwipes(false)
    }

    override fun onResume() {
        super.onResume()
        farm_config_banner_transactions?.updateBannerState()
        // Address data is observed on an IO thread and delivered on the main thread, so the view
        // updates below run on the UI thread.
        walletViewModel.addressData.ioToMain().`as`(AutoDispose.autoDisposable(onPauseEventScopeProvider))
            .subscribe({
                // A null result or null tx list counts as empty, e.g. zero transactions disables
                // swipes and hides the tabs.
                val isEnable = it?.tx?.isNotEmpty() ?: false
                enableTxsViewPagerSwipes(isEnable)

                // INVISIBLE rather than GONE keeps the tab strip's space in the layout.
                val visibility = if (isEnable) View.VISIBLE else View.INVISIBLE
                tl_transactions_header.visibility = visibility

            }, { error ->
                Timber.e(error, "Failed to load address data")
            }, {})
    }

    private fun enableTxsViewPagerSwipes(isEnabled: Boolean) {
        // The pager and the header are switched together so swiping the pager and swiping the
        // header agree.
        vp_root_transactions.isPagingEnabled = isEnabled
        cl_root_transactions_header.isEnabled = isEnabled
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_transactions, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.qr -> {
                // Navigation happens only if ensureCameraPermission runs the block, yet the item
                // is reported as handled either way.
                ensureCameraPermission {
                    // FLAG_SEND is always set, vending and secure-box flags only when the build
                    // has those features, and the donation, minting-unit and smart-contract flags
                    // always; "balance" is passed as the origin.
                    val camFlags = CameraFragment.FLAG_SEND or (
                            (if (BuildUtils.HAS_VENDING) CameraFragment.FLAG_VENDING else 0) or
                            (if (BuildUtils.HAS_SECURE_BOX) CameraFragment.FLAG_SECURE_BOX else 0) or
                            CameraFragment.FLAG_PLATIN_HERO_DONATION or
                            CameraFragment.FLAG_PLATIN_DEAL_DONATION or
                            CameraFragment.FLAG_MINTING_UNIT or
                            CameraFragment.FLAG_OLD_MINTING_UNIT or
                            CameraFragment.FLAG_SMART_CONTRACT_PAYMENT
                            )

                    findNavController().navigate(GraphHomeDirections.toCamera(camFlags, "balance"))
                }
                true
            }
            R.id.menu_item_platin_hero -> {
                findNavController().navigate(TransactionsRootFragmentDirections.toPlatinHero())
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onUserLoggedOut() {
        farm_config_banner_transactions?.updateBannerState()
    }

    private fun setTransactionViewPagerPosition(position: Int) {
        vp_root_transactions.currentItem = position
    }

    override fun onBalanceUpdated() {
        // Mirrors onPageSelected so an update shows the balance of the visible page; any other
        // page index shows "0.0".
        balance_amount.text = when (vp_root_transactions.currentItem) {
            0 -> CredentialHolder.getInstance().walletInfo.totalBalance.toString()
            1 -> CredentialHolder.getInstance().walletInfo.frozenBalance.toString()
            else -> "0.0"
        }
    }

    override fun onNavigationResult(requestCode: Int?, result: Bundle) {
        val donate = result.getBoolean("RESULT_DONATE")
        if (donate) {
            // The safe call skips the page change when the pager view is null, but the success
            // dialog is still opened.
            vp_root_transactions?.currentItem = 1
            findNavController().navigate(GraphHomeDirections.toDonationSuccessDialog())
        }
    }
}
