package com.veldevo.platincoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.veldevo.platincoins.activities.main.MainActivity;
import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage;
import com.veldevo.platincoins.views.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WalletTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        StartApp.prepareDevice();
        RemoteAppConfigStorage.INSTANCE.setRemoteAppConfig(null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void createsAWalletAndOpensHome() throws Exception {
        Activity home = Ui.createWallet("135790", "2468");

        assertTrue(home instanceof HomeActivity);
    }
}
