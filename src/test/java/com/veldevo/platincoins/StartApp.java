package com.veldevo.platincoins;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldevo.platincoins.activities.main.MainActivity;
import com.veldevo.platincoins.utils.CredentialHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import stubs.BackendServer;

/**
 * The program's start (README: mvn -q test -Pstart): starts the backend stand-in on 127.0.0.1,
 * runs the launcher MainActivity under Robolectric through App.onCreate, follows the activities it
 * starts, then prints the visible texts of the screen that shows and writes it to target/start.png.
 * Its static methods are the tests' way to start the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(Integer.getInteger("stubs.port", 0));
        prepareDevice();
        try {
            Activity screen = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            File png = new File(System.getProperty("start.png", "target/start.png"));
            writePng(screen.getWindow().getDecorView(), png);
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /**
     * The host's part that a device has and Robolectric lacks: an ANDROID_ID, which App.onCreate
     * reads. Call it before the application is created (tests use @LazyApplication).
     */
    public static void prepareDevice() throws Exception {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5a1e0c0ffee0beef");
        // A phone with Bluetooth LE and location; the system creates the services that the app
        // binds (BleGattService) and hands in their binders
        for (String feature : new String[]{PackageManager.FEATURE_BLUETOOTH, PackageManager.FEATURE_BLUETOOTH_LE, PackageManager.FEATURE_LOCATION}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(feature, true);
        }
        System.setProperty("robolectric.bindRealServices", "true");
        // The install-time permissions of the manifest (the runtime ones are the user's to grant)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        installProviders();
    }

    /**
     * A device creates the content providers of the manifest as the app starts (Firebase starts
     * in FirebaseInitProvider); Robolectric creates none.
     */
    @SuppressWarnings("unchecked")
    private static void installProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /**
     * A new start of the app, with the wallet files and settings of the last one: what the process
     * held in memory (the unlocked key) is gone with it.
     */
    public static Activity restart() throws Exception {
        CredentialHolder.getInstance().clear();
        Application app = RuntimeEnvironment.getApplication();
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        for (Object callback : ((List<?>) callbacks.get(app)).toArray()) {
            if (callback.getClass().getEnclosingClass() == App.class) {
                app.unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) callback);
                Constructor<?> fresh = callback.getClass().getDeclaredConstructor();
                fresh.setAccessible(true);
                app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) fresh.newInstance());
            }
        }
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Starts the activity of the intent and every activity it starts in turn; returns the last. */
    public static Activity launch(Intent intent) throws InterruptedException {
        return follow(start(intent));
    }

    /**
     * Runs the app from the current screen on, starting each activity and service it starts;
     * returns the last activity.
     */
    public static Activity follow(Activity current) throws InterruptedException {
        for (int quiet = 0; quiet < 30; quiet++) {
            settle(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                current = start(next);
                quiet = 0;
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                startService(service);
                quiet = 0;
            }
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) {
        try {
            Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent)
                    .create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper while background work (network on Rx threads) comes back to it. */
    public static void settle(Duration time) throws InterruptedException {
        long end = System.nanoTime() + time.toNanos();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        } while (System.nanoTime() < end);
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(View view, File file) throws Exception {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
