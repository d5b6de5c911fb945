package com.veldevo.platincoins;

import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage;

import org.junit.After;
import org.junit.Before;

import stubs.BackendServer;

/**
 * The setting of every test: the backend stand-in on 127.0.0.1, a device prepared as the start
 * prepares it, and no config loaded yet. Subclasses run under Robolectric with a lazy application.
 */
public abstract class AppTest {
    protected BackendServer backend;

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
}
