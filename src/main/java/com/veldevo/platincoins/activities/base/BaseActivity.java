/*
 * Base for screens that wraps each layout in a shared shell with toolbar, pull-to-refresh and an
 * optional custom toolbar slot, binds views, then calls the subclass's initUI. Subclasses turn
 * shell parts on or off through the use* methods. While started, every screen except MainActivity
 * receives error events, shown as an error dialog, and credential-cleared events. onStart also
 * records the last opened screen name and may clear credentials and restart when timerLogOut
 * returns true.
 */
package com.veldevo.platincoins.activities.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.veldevo.platincoins.R;
import com.veldevo.platincoins.activities.login.LoginActivity;
import com.veldevo.platincoins.activities.main.MainActivity;
import com.veldevo.platincoins.events.CredentialsCleared;
import com.veldevo.platincoins.model.net.mqtt.errors.ConnectionLostError;
import com.veldevo.platincoins.model.net.mqtt.errors.DefaultError;
import com.veldevo.platincoins.model.net.mqtt.errors.MqttTimeoutError;
import com.veldevo.platincoins.utils.CredentialHolder;
import com.veldevo.platincoins.utils.DialogUtil;
import com.veldevo.platincoins.views.BaseCustomView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public abstract class BaseActivity extends AuthorizedActivity implements BaseView, Drawer.OnDrawerItemClickListener {

    public static final int REQUEST_CODE_LOGIN = 2;
    public static final int REQUEST_CODE_LOGIN_TRANSPORT = 3;
    public static final int REQUEST_CODE_HOMESCREEN = 5;
    public static final int REQUEST_CODE_SEND = 7;
    public static final int REQUEST_CODE_LOGIN_SElECTED = 9;
    public static final int REQUEST_CODE_NEW_PLC_WALLET = 12;
    private static Intent intent;
    /**
     * Read by onCredentialsCleared: a LoginActivity finishes only when it equals 4.
     */
    private static int typeResult = 0;

    /**
     * Simple name of the concrete subclass, so log lines show which screen wrote them.
     */
    private final String tag = getClass().getSimpleName();
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.custom_toolbar)
    protected FrameLayout baseCustomViewTollbar;

    /**
     * Order matters: the shell must be set as content before ButterKnife.bind can find the toolbar
     * and refresh views, setSupportActionBar needs the bound toolbar, and initUI runs last so
     * subclasses see bound, configured views.
     */
    @Override
    public void setContentView(int layoutResId) {
        LinearLayout baseView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_base, null);
        FrameLayout frameLayout = baseView.findViewById(R.id.base_activity_content);
        // Attaching to the frame puts the subclass layout inside base_activity_content.
        getLayoutInflater().inflate(layoutResId, frameLayout, true);
        super.setContentView(baseView);

        // Forbid horizontal orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (useToolbar())
            toolbar.setVisibility(View.VISIBLE);
        else toolbar.setVisibility(View.GONE);

        if (useSwipeRefresh()) {
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.primary));
            swipeRefreshLayout.setEnabled(true);
            // The flag is read again at refresh time, so a subclass whose answer changes later
            // stops getting onRefreshAction.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                if (useSwipeRefresh()) onRefreshAction();
            });
        } else swipeRefreshLayout.setEnabled(false);

        // getCustomToolbar returns null by default, so a subclass returning true here must
        // override it to supply a view.
        if(useCustomToolbar()){
            baseCustomViewTollbar.addView(getCustomToolbar());
            baseCustomViewTollbar.setVisibility(View.VISIBLE);
        } else {
            baseCustomViewTollbar.setVisibility(View.GONE);
        }
        initUI();
    }

    /**
     * Locking is handled as a credentials-cleared event, which for a LoginActivity finishes it
     * when typeResult is 4 and otherwise only logs.
     */
    @Override
    protected void lockApp() {
        onCredentialsCleared(new CredentialsCleared());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.tag(tag).v("onStart");
        // Registration here and unregistration in onStop use the same MainActivity exclusion,
        // keeping the two calls paired.
        boolean mainActivity = this instanceof MainActivity;
        if (!mainActivity) {
            EventBus.getDefault().register(this);
        }
        String lastActivity = getClass().getName();

        // Three cases: LoginActivity clears the saved name; a non-main screen different from the
        // saved one stores its class name; otherwise, e.g. MainActivity or the same screen
        // restarting, timerLogOut decides whether to clear credentials and restart.
        if (this instanceof LoginActivity) {
            CredentialHolder.getInstance().saveActivityName(this, "");
        } else if (!lastActivity.equals(CredentialHolder.getInstance().restoreActivityName(this)) && !mainActivity){
            CredentialHolder.getInstance().saveActivityName(this, lastActivity);
        } else {
            if (timerLogOut()) {
                CredentialHolder.getInstance().clearAndRestart();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.tag(tag).v("onStop");
        if (!(this instanceof MainActivity)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected abstract void initUI();

    protected abstract boolean useToolbar();

    protected abstract boolean useSwipeRefresh();

    protected abstract boolean useCustomToolbar();

    /**
     * Reports every drawer click as handled without acting on it.
     */
    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes to onToolbarActionHomeSelected, which finishes the screen
        // unless overridden.
        if (item.getItemId() == android.R.id.home) {
            onToolbarActionHomeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Error subscribers run on the main thread because they open a dialog; each maps one error
     * type to its message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getConnectionErrorResponse(ConnectionLostError error) {
        openDialogInfo(R.string.connection_error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDefaultErrorResponse(DefaultError error) {
        openDialogInfo(R.string.default_error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTimeoutErrorResponse(MqttTimeoutError error) {
        openDialogInfo(R.string.system_timeout);
    }

    /**
     * Any open dialog is hidden first so only this error dialog remains; its click listener does
     * nothing extra.
     */
    private void openDialogInfo(int message) {
        DialogUtil.hideDialog();
        DialogUtil.openDialogInfo(getContext(), R.string.system_error, message, R.drawable.ic_dialog_error, v -> {
        });
    }

    protected BaseCustomView getCustomToolbar(){return null;};

    protected void onRefreshAction() {
    }

    protected void onToolbarActionHomeSelected() {
        finish();
    }

    /**
     * No thread mode is set, so it runs on the posting thread; lockApp also calls it directly.
     */
    @Subscribe
    public void onCredentialsCleared(CredentialsCleared event) {
        Timber.tag(tag).v("onCredentialsCleared");
        if (this instanceof LoginActivity){
            switch (typeResult){
                case 4:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The activity itself serves as the BaseView context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
