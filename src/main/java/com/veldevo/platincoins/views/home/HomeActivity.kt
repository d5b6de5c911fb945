/*
 * Hosts the home navigation graph behind a toolbar and a start-side drawer menu, and keeps that
 * menu in step with navigation, login state and farm state. onCreate wires the toolbar and drawer
 * to the NavController, whose destination listener then re-locks the drawer, re-checks the
 * currency submenu and recomputes menu visibility on every screen change. onResume hides the
 * farm-related items, refreshes farm info (asynchronously when a farm login token exists) and then
 * acts once on any pending launch type held in App. Fragments register logout and balance
 * callbacks through setters; the activity forwards events to them, and onDestroy drops them along
 * with pending subscriptions.
 */
package com.veldevo.platincoins.views.home

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.veldevo.platincoins.App
import com.veldevo.platincoins.AppLaunchType
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.base.AuthorizedActivity
import com.veldevo.platincoins.common.analytic.Analytics
import com.veldevo.platincoins.common.delegate.bindView
import com.veldevo.platincoins.common.extension.applyInsetsToPaddingExceptBottom
import com.veldevo.platincoins.common.extension.navigateForResult
import com.veldevo.platincoins.data.repository.UserProfileRepository
import com.veldevo.platincoins.domain.farm.FarmState
import com.veldevo.platincoins.domain.farm.FarmUsecaseImpl
import com.veldevo.platincoins.domain.login.LoginState
import com.veldevo.platincoins.fragments.camera.CameraFragment
import com.veldevo.platincoins.fragments.transactions.BalanceUpdatesCallback
import com.veldevo.platincoins.fragments.transactions.TransactionsFragment
import com.veldevo.platincoins.rest.LogoutCallback
import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.utils.InputUtils
import com.veldevo.platincoins.utils.ResourceUtils
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import io.reactivex.disposables.CompositeDisposable

class HomeActivity : AuthorizedActivity(),
    AppBarConfiguration.OnNavigateUpListener,
    NavigationView.OnNavigationItemSelectedListener,
    BalanceUpdatesCallback {

    companion object {
        /**
         * Position of the currency-actions group in the drawer menu; the destination listener
         * reads its submenu only when the item at this index has one.
         */
        private const val CURRENCY_ACTIONS_MENU_ITEM_INDEX = 0
    }

    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val navigationView by bindView<NavigationView>(R.id.nav_view)
    private val drawerView by bindView<DrawerLayout>(R.id.drawer)
    /**
     * Set by a fragment through setBalanceUpdatesCallback and cleared in onDestroy, so only the
     * latest registration receives forwarded updates.
     */
    private var balanceUpdatesCallback: BalanceUpdatesCallback? = null
    private var logoutCallback: LogoutCallback? = null
    /**
     * Lazy because coreDestinations is initialised further down and the drawer exists only after
     * setContentView; core destinations get the drawer icon instead of an up arrow, and the
     * fallback returns false when up navigation is impossible.
     */
    private val appBarConfiguration by lazy {
        AppBarConfiguration.Builder(coreDestinations).setOpenableLayout(drawerView)
            .setFallbackOnNavigateUpListener { false }.build()
    }
    /**
     * Lazy so the lookup runs only after setContentView has inflated the nav host.
     */
    private val navController by lazy { findNavController(R.id.nav_host) }
    private val startDestinationId = R.id.root_transactions
    private val coreDestinations = setOf(startDestinationId, R.id.send, R.id.receive)

    /**
     * Null while the controller has no current destination.
     */
    private val currentDestinationId: Int?
        get() {
            val currentDestination = navController.currentDestination
            return currentDestination?.id
        }

    private val disposable = CompositeDisposable()

    var token: String = ""

    private val farmUsecase: FarmUsecaseImpl by lazy {
        FarmUsecaseImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        setSupportActionBar(toolbar)
        toolbar.applyInsetsToPaddingExceptBottom()
        prepareNavigationView()
        prepareToken()
    }

    /**
     * Fetches the Firebase instance id asynchronously and stores its token under "push_token" in
     * the default preferences; a failed task is ignored and leaves any earlier value in place.
     */
    private fun prepareToken() {
        val baseActivity = this
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            val newToken = task.result?.token
            PreferenceManager.getDefaultSharedPreferences(baseActivity.applicationContext).edit()
                .putString("push_token", newToken).apply()
        }
    }

    /** Whether this build and device offer the Secure Box item at all. */
    private val isSecureBoxSupported: Boolean
        get() = resources.getBoolean(R.bool.showMenuSecureBox)
                && packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)

    /**
     * Must run after setContentView and setSupportActionBar, because it binds the action bar and
     * drawer to the NavController.
     */
    private fun prepareNavigationView() {
        setupActionBarWithNavController(
            navController = navController, configuration = appBarConfiguration
        )
        navigationView.setupWithNavController(navController)
        navigationView.setCheckedItem(startDestinationId)
        navigationView.menu.findItem(R.id.secure_box).run {
            isVisible = isSecureBoxSupported
        }
        // Replaces the listener installed by setupWithNavController, so every drawer click is
        // routed through onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this)
        // A null tint list keeps each menu icon in its own colours.
        navigationView.itemIconTintList = null

        val baseActivity = this

        // Runs on every destination change. The drawer can be opened only on root_transactions,
        // send or receive and is locked shut elsewhere; after that, menu visibility is rebuilt
        // from the stored login and farm state.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            // handle core destinations
            drawerView.setDrawerLockMode(
                when (baseActivity.coreDestinations.contains(destination.id)) {
                    true -> DrawerLayout.LOCK_MODE_UNLOCKED
                    else -> DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                }
            )
            // check currency actions menu item children
            baseActivity.navigationView.menu.getItem(CURRENCY_ACTIONS_MENU_ITEM_INDEX)
                .takeIf { it.hasSubMenu() }
                ?.subMenu
                ?.let {
                // A submenu item stays checked while any nested destination beneath it is shown,
                // because matchDestination also compares against the destination's parent graphs.
                for (i in 0 until it.size()) {
                    val subItem = it.getItem(i)
                    subItem.isChecked = baseActivity.matchDestination(destination, subItem.itemId)
                }
            }
            baseActivity.checkIsLogged()
            baseActivity.checkIsFarmSet()
        }

        // Starting to drag the drawer hides the soft keyboard and pulls focus away from any field
        // on the current screen.
        drawerView.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    clearInputArtifacts()
                }
            }
        })
    }

    /**
     * Order matters: everything farm-related is hidden first, then refreshMintingInfo reveals only
     * what the current state allows, and only then is a pending deep link handled.
     */
    override fun onResume() {
        super.onResume()
        hideAllFarmItems()
        refreshMintingInfo()
        handleAppLaunchType()
    }

    /**
     * Disposing drops any updateFarmInfo result still pending, so it cannot update the menu after
     * the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        logoutCallback = null
        balanceUpdatesCallback = null
        disposable.dispose()
    }

    /**
     * Returning true marks the item as selected. Every branch closes the drawer and logs a MENU
     * analytics event named after the item's resource.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (val itemId = item.itemId) {
            startDestinationId -> {
                // Pops back to the existing start screen instead of stacking a new copy on top of
                // it.
                navController.popBackStack(startDestinationId, false)
            }
            R.id.secure_box -> {
                // The secure box camera screen opens only after ensureCameraPermission invokes the
                // block.
                ensureCameraPermission {
                    navController.navigate(
                        GraphHomeDirections.toCamera(
                            CameraFragment.FLAG_SECURE_BOX,
                            "securebox",
                        )
                    )
                }
            }
            R.id.send -> {
                // Opened through navigateForResult with REQUEST_CODE_SEND, so its result can be
                // matched to that request code.
                navController.navigateForResult(requestCode = TransactionsFragment.REQUEST_CODE_SEND, directions = GraphHomeDirections.toSend())
            }
            R.id.farm_logout -> {
                logoutFromFarm()
            }
            else -> {
                // Leaving a core screen for a non-core one stacks the target, so back returns to
                // that core screen. Any other move first pops to the start screen. For example,
                // choosing receive while on send pops to root_transactions and then opens receive.
                if (currentDestinationId in coreDestinations && !coreDestinations.contains(itemId)) {
                    navController.navigate(item.itemId)
                } else {
                    navController.navigate(item.itemId, null, NavOptions.Builder()
                        .setPopUpTo(startDestinationId, false)
                        .build()
                    )
                }
            }
        }
        closeDrawer()
        Analytics.Event.MENU.track("action_type" to ResourceUtils.getResourceName(item.itemId))
        return true
    }

    /**
     * Clears the cached profile and login data before recomputing visibility, so the checks see
     * the logged-out state, and only then notifies a registered logout callback.
     */
    private fun logoutFromFarm() {
        val userProfileRepository = UserProfileRepository();
        userProfileRepository.deleteCachedUserProfileData()
        SharedPreferencesUtil.clearLoginData()
        hideAllFarmItems()
        checkIsLogged()
        checkIsFarmSet()
        logoutCallback?.onUserLoggedOut()
    }

    /**
     * A missing or empty farm login token skips the network call. Only checkIsLogged runs then, so
     * the farm-wallet items hidden in onResume stay hidden.
     */
    private fun refreshMintingInfo() {
        val loginToken =
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .getString("farm login token", "")

        if ((loginToken ?: "").isNotEmpty()) {
            disposable.add(
                farmUsecase.updateFarmInfo().subscribe({
                    checkIsLogged()
                    checkIsFarmSet()
                }, {
                    if (it is NetworkException.UserBlockedException) {
                        logoutFromFarm()
                        navController.navigate(
                            GraphHomeDirections.toAccountBlocked()
                        )
                    }

                    checkIsLogged()
                    checkIsFarmSet()
                })
            )
        } else {
            checkIsLogged()
        }
    }

    /**
     * Also hides secure_box, which only checkIsLogged can show again.
     */
    private fun hideAllFarmItems() {
        with(navigationView.menu) {
            findItem(R.id.farm_login).isVisible = false
            findItem(R.id.farm_logout).isVisible = false
            findItem(R.id.plc_farm_packs).isVisible = false
            findItem(R.id.plc_farm_main_wallet).isVisible = false
            findItem(R.id.plc_farm).isVisible = false
            findItem(R.id.plc_farm_transfer).isVisible = false
            findItem(R.id.secure_box).isVisible = false
        }
    }

    /**
     * LOGGED_OUT shows only the login item, while LOGGED_IN shows logout and, where supported, the
     * secure box. A state matching neither hides all three.
     */
    private fun checkIsLogged() {
        val loginState = LoginState.getLoginState(applicationContext)

        with(navigationView.menu) {
            findItem(R.id.farm_login).isVisible = loginState == LoginState.LOGGED_OUT
            findItem(R.id.farm_logout).isVisible = loginState == LoginState.LOGGED_IN
            findItem(R.id.secure_box).isVisible = loginState == LoginState.LOGGED_IN && isSecureBoxSupported
        }
    }

    /**
     * Each of the three farm states reveals exactly one item; a state outside those three leaves
     * all of them hidden.
     */
    private fun checkIsFarmSet() {
        val farmStatus = FarmState.getState(applicationContext)

        with(navigationView.menu) {
            findItem(R.id.plc_farm_main_wallet).isVisible = farmStatus == FarmState.NO_MAIN_WALLET
            findItem(R.id.plc_farm).isVisible = farmStatus == FarmState.NO_FARM_WALLET
            findItem(R.id.plc_farm_transfer).isVisible = farmStatus == FarmState.ALL_SET_UP
        }
    }

    /**
     * Consumes the launch type held in App and resets it to Default at the end, so the same deep
     * link is not handled again on the next resume.
     */
    private fun handleAppLaunchType() {
        val farmStatus = FarmState.getState(applicationContext)
        val appLaunchType = App.walletLaunchType

        when (appLaunchType) {
            is AppLaunchType.PlatinHeroDonationDeepLink -> {
                navController.navigate(
                    GraphHomeDirections.toPlatinHeroDonationScreen(appLaunchType.id)
                )
            }
            is AppLaunchType.PlatinDealDonationDeepLink -> {
                navController.navigate(
                    GraphHomeDirections.toPlatinDealDonationScreen(appLaunchType.id, appLaunchType.region)
                )
            }
            is AppLaunchType.SmartContractPaymentDeepLink -> {
                navController.navigate(
                    GraphHomeDirections.toSmartContractPaymentScreen(appLaunchType.id)
                )
            }
            is AppLaunchType.MintingUnitActivationDeepLink -> {
                // A null orderId skips the navigation, and the launch type is still reset.
                appLaunchType.orderId?.toInt()?.let {
                    navController.navigate(GraphHomeDirections.toMintingUnitActivation(it))
                }
            }
            is AppLaunchType.MintingUnitDeactivationDeepLink -> {
                appLaunchType.orderId?.toInt()?.let {
                    navController.navigate(GraphHomeDirections.toMintingUnitDeactivation(it))
                }
            }
            is AppLaunchType.OldMintingUnitActivationDeepLink -> {
                appLaunchType.orderId?.toInt()?.let {
                    navController.navigate(GraphHomeDirections.toOldMintingUnitActivation(it))
                }
            }
            is AppLaunchType.OldMintingUnitDeactivationDeepLink -> {
                appLaunchType.orderId?.toInt()?.let {
                    navController.navigate(GraphHomeDirections.toOldMintingUnitDeactivation(it))
                }
            }
            is AppLaunchType.TopUpFarm -> {
                // Top-up opens the transfer screen only when the farm is fully set up; otherwise
                // the request is dropped because the launch type is reset below.
                if (farmStatus == FarmState.ALL_SET_UP) {
                    navController.navigate(R.id.plc_farm_transfer)
                }
            }
            AppLaunchType.Default -> Unit
        }
        App.walletLaunchType = AppLaunchType.Default
    }

    override fun onSupportNavigateUp(): Boolean {
        // The keyboard is hidden whether or not up navigation succeeded, and that result is
        // returned unchanged.
        return NavigationUI.navigateUp(navController, appBarConfiguration).also {
            clearInputArtifacts()
        }
    }

    private fun clearInputArtifacts() {
        // Requesting focus on the drawer's view moves focus off any text field the keyboard was
        // serving.
        InputUtils.hideKeyboard(this, navigationView)
        navigationView.requestFocus()
    }

    /**
     * An open drawer is closed first. On the start screen, back finishes this activity and those
     * below it in the task, rather than leaving an empty host.
     */
    override fun onBackPressed() {
        when {
            isDrawerOpen() -> closeDrawer()
            currentDestinationId == startDestinationId -> ActivityCompat.finishAffinity(this)
            else -> super.onBackPressed()
        }
    }

    private fun isDrawerOpen() = drawerView.isDrawerOpen(GravityCompat.START)

    private fun closeDrawer() = drawerView.closeDrawer(GravityCompat.START)

    private fun openDrawer() = drawerView.openDrawer(GravityCompat.START)

    /**
     * Walks up the parent graphs until the id matches or the root is reached. For example, a
     * screen inside a nested graph whose id equals destId returns true, even though the screen's
     * own id differs.
     */
    private fun matchDestination(destination: NavDestination, destId: Int): Boolean {
        var currentDestination = destination
        while (currentDestination.id != destId && currentDestination.parent != null) {
            currentDestination = currentDestination.parent!!
        }
        return currentDestination.id == destId
    }

    override fun lockApp() {
        // Shows the lock screen on top of the current navigation stack.
        navController.navigate(GraphHomeDirections.toLock())
    }

    override fun onAppLock() {
        super.onAppLock()
        currentLockCallbackFragment()?.onAppLock()
    }

    override fun onAppUnlock() {
        super.onAppUnlock()
        currentLockCallbackFragment()?.onAppUnlock()
    }

    /**
     * Only the first child fragment of the nav host is checked; it is returned when it implements
     * App.LockCallback and null otherwise.
     */
    private fun currentLockCallbackFragment(): App.LockCallback? {
        val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host)
        val childFragment = hostFragment?.childFragmentManager?.fragments?.firstOrNull()
        return childFragment as? App.LockCallback
    }

    // region BalanceUpdatesCallback

    fun setLogoutCallback(logoutCallback: LogoutCallback) {
        this.logoutCallback = logoutCallback
    }

    fun setBalanceUpdatesCallback(balanceUpdatesCallback: BalanceUpdatesCallback) {
        this.balanceUpdatesCallback = balanceUpdatesCallback
    }

    override fun onBalanceUpdated() {
        // Has no effect until a fragment registers through setBalanceUpdatesCallback, and again
        // after onDestroy.
        balanceUpdatesCallback?.onBalanceUpdated()
    }

    override fun timerLogOut(): Boolean {
        return true
    }

    // endregion

}
