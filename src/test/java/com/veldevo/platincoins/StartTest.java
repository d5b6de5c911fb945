/*
 * Checks the first launch through MainActivity. With the backend up, the remote config carries the
 * backend's API URL; with it stopped, no config is stored; either way the tutorial shows. Skipping
 * the tutorial marks it as shown and leads to InitialActivity. shows looks through a fragment
 * manager and, recursively, each fragment's child manager for a resumed fragment of the given
 * type.
 */
package com.veldevo.platincoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.veldevo.platincoins.activities.initial.InitialActivity;
import com.veldevo.platincoins.activities.main.MainActivity;
import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage;
import com.veldevo.platincoins.fragments.tutorial.TutorialFragment;
import com.veldevo.platincoins.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest extends AppTest {

    @Test
    public void firstRunLoadsTheConfigAndShowsTheTutorial() throws Exception {
        Activity screen = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        assertEquals(backend.url("/api/"), RemoteAppConfigStorage.INSTANCE.getRemoteAppConfig().getPlcApiUrl());
        assertTrue(shows(((FragmentActivity) screen).getSupportFragmentManager(), TutorialFragment.class));
    }

    @Test
    public void splashStillRoutesWhenTheConfigCannotBeLoaded() throws Exception {
        // Stopping the backend before launch makes the config request fail.
        backend.stop();

        Activity screen = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        assertNull(RemoteAppConfigStorage.INSTANCE.getRemoteAppConfig());
        assertTrue(shows(((FragmentActivity) screen).getSupportFragmentManager(), TutorialFragment.class));
    }

    @Test
    public void skippingTheTutorialLeadsToTheCreateOrImportChoice() throws Exception {
        Activity tutorial = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        // This button skips the tutorial, as the preference check and the InitialActivity that
        // follows show.
        tutorial.findViewById(R.id.btn_previous_action_tutorial).performClick();
        Activity screen = StartApp.follow(tutorial);

        assertTrue(SharedPreferencesUtil.INSTANCE.isStartTutorialsShown());
        assertTrue(screen instanceof InitialActivity);
    }

    static boolean shows(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Only a resumed fragment counts, so one that is attached but paused or stopped does
            // not match.
            if ((type.isInstance(fragment) && fragment.isResumed())
                    || shows(fragment.getChildFragmentManager(), type)) {
                return true;
            }
        }
        // An empty manager, or a tree without a resumed match, gives false.
        return false;
    }
}
