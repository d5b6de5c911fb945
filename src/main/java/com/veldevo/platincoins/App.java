/*
 * Sets up process-wide state when the application starts. It builds the dependency component and
 * injects the application, initializes Joda-Time for Android, plants log trees chosen by build
 * flags, and in non-debug builds wraps the uncaught-exception handler. It also registers a
 * lifecycle watcher that asks authorized screens to lock. The context and component are kept in
 * static fields that onCreate fills, so the static accessors throw until onCreate has run.
 */
package com.veldevo.platincoins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.veldevo.platincoins.activities.base.AuthorizedActivity;
import com.veldevo.platincoins.activities.farm.dialog.DialogActivity;
import com.veldevo.platincoins.activities.login.LoginActivity;
import com.veldevo.platincoins.activities.main.MainActivity;
import com.veldevo.platincoins.common.AppExceptionHandler;
import com.veldevo.platincoins.common.listener.SimpleActivityLifecycleCallbacks;
import com.veldevo.platincoins.common.timber.CrashlyticsTree;
import com.veldevo.platincoins.common.timber.FileTree;
import com.veldevo.platincoins.di.AppComponent;
import com.veldevo.platincoins.domain.provider.appinfo.SimpleAppInfoProvider;
import com.veldevo.platincoins.utils.BuildUtils;
import com.veldevo.platincoins.utils.CredentialHolder;
import com.veldevo.platincoins.views.home.HomeActivity;
import com.veldevo.platincoins.views.home.LockActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

public class App extends Application implements HasAndroidInjector{
    /**
     * Pattern for the last segment of the per-launch log folder: year-month-day, an underscore,
     * then hour:minute:second.
     */
    private final static DateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
    /**
     * Public and non-final, so any class can replace the launch mode; it starts as the default
     * instance.
     */
    public static AppLaunchType walletLaunchType = AppLaunchType.Default.INSTANCE;

    /**
     * Holds the application context rather than an activity, so keeping it static does not pin a
     * screen; it is set in onCreate.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context CONTEXT;

    private static AppComponent COMPONENT;

    /**
     * Filled by COMPONENT.inject(this) and handed out by androidInjector for per-component
     * injection.
     */
    @Inject
    DispatchingAndroidInjector<Object> dispatchingAndroidInjector;

    /**
     * Builds "<currency>/<app name>.v.<version>/<timestamp>", so each QA launch logs into a fresh
     * folder; with VERSION_NAME "v.2.9.0" the middle segment reads "<app name>.v.v.2.9.0".
     */
    private String getLogsRelativeFolder() {
        return BuildUtils.CURRENCY + "/" + getString(R.string.app_name) + ".v." + BuildConfig.VERSION_NAME + "/" +
                TIMESTAMP_FORMAT.format(new Date());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the component is built, so code run during createComponent can already call
        // App.context() without it throwing.
        CONTEXT = getApplicationContext();

        COMPONENT = createComponent();
        // Injection must follow creation so dispatchingAndroidInjector is set before any activity
        // asks androidInjector().
        COMPONENT.inject(this);

        JodaTimeAndroid.init(this);

        // Debug builds log to logcat only; other builds log through CrashlyticsTree and chain the
        // previous default handler into AppExceptionHandler.
        if (BuildUtils.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        } else {
            Timber.plant(new CrashlyticsTree());
            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new AppExceptionHandler(defaultHandler, this));
        }
        // Checked separately from DEBUG, so a QA build gets the file tree in addition to whichever
        // tree was planted above.
        if (BuildUtils.QA) {
            Timber.plant(new FileTree(this, getLogsRelativeFolder()));
        }

        registerActivityLifecycleCallbacks(new LockActivityLifecycleCallbacks());

        SimpleAppInfoProvider.Companion.init(this);

        // RxJava sends errors that no subscriber can receive here; UndeliverableException is
        // dropped silently and anything else is only logged, so neither crashes the app.
        RxJavaPlugins.setErrorHandler(e -> {
            if(e instanceof UndeliverableException){
                return;
            }
            Timber.e(e,"Undeliverable exception received, not sure what to do");
        });
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjector;
    }

    /**
     * Protected so a subclass can supply a different component; onCreate calls it once.
     */
    protected AppComponent createComponent() {
        return AppComponent.Initializer.INSTANCE.init(this);
    }

    public static AppComponent component() {
        if (COMPONENT == null) {
            throw new RuntimeException("App has't been configured yet");
        }
        return COMPONENT;
    }

    public static Context context() {
        if (CONTEXT == null) {
            throw new RuntimeException("App has't been configured yet");
        }
        return CONTEXT;
    }

    /**
     * Remembers the last started non-main activity and the last stopped one to decide when a
     * started AuthorizedActivity must call lockAppIfNeed.
     */
    private static class LockActivityLifecycleCallbacks extends SimpleActivityLifecycleCallbacks {

        /**
         * Cleared when LockActivity starts, so the next non-main start skips the lock check once
         * and sets it back to true.
         */
        private boolean needToCheck = true;
        private Class prevActivity;
        private boolean isPrevMain = false;

        Class stoppedActivity;

        /**
         * Lock is requested when the last stopped screen was DialogActivity, the same class starts
         * twice in a row, or no user is logged in. Example: HomeActivity starts, the app goes to
         * background, HomeActivity starts again; prevActivity equals HomeActivity, so it locks.
         * MainActivity starts only set isPrevMain.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityResumed(activity);
            if(activity != null && !(activity instanceof MainActivity)){
                if (activity instanceof LockActivity) {
                    needToCheck = false;
                }  else if (needToCheck){
                    if(activity instanceof AuthorizedActivity) {
                        Class activityClass = activity.getClass();
                        Timber.d("onActivityStarted: new=%s, prev=%s", activityClass, prevActivity);
                        if(stoppedActivity == DialogActivity.class || prevActivity == activityClass || !CredentialHolder.getInstance().isLoggedIn()){
                            ((AuthorizedActivity) activity).lockAppIfNeed();
                        }
                        if(isPrevMain && (activityClass == HomeActivity.class) && stoppedActivity == LoginActivity.class) {
                            ((AuthorizedActivity) activity).lockAppIfNeed();
                        }
                    }
                } else {
                    needToCheck = true;
                }
                isPrevMain = false;
                prevActivity = activity.getClass();
            } else if(activity != null ) {
                isPrevMain = true;
            }
        }

        /**
         * Records the last stopped class for the next onActivityStarted check.
         */
        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            if (activity != null) {
                Timber.d("OnActivityStopped - %s", activity);
                stoppedActivity = activity.getClass();
            }
        }
    }

    /**
     * Only onAppLock must be implemented; onAppUnlock defaults to doing nothing.
     */
    public interface LockCallback {
        void onAppLock();

        default void onAppUnlock() {}
    }
}
