package com.veldevo.platincoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.WebView;

import com.veldevo.platincoins.model.securebox.QrData;
import com.veldevo.platincoins.securebox.SecureBoxRPCConnection;
import com.veldevo.platincoins.utils.CredentialHolder;
import com.veldevo.platincoins.utils.SecureBoxHelper;

import java.net.InetAddress;
import java.time.Duration;

import org.bitcoinj.core.ECKey;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.Farm;
import stubs.SecureBoxDevice;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SecureBoxTest extends AppTest {
    /**
     * The device of the current test; it is null until a test creates one.
     */
    private SecureBoxDevice box;

    @After
    public void stopDevices() {
        // A test that failed before creating its box leaves nothing to stop.
        if (box != null) {
            box.stop();
        }
    }

    @Test
    public void aBoxQrLeadsToTheActivatedBoxConfigurationWhereANewNodeIpIsSent() throws Exception {
        Activity home = loggedInHome();
        box = new SecureBoxDevice("SB-0001", "10.0.0.7", CredentialHolder.getPublicKeyPrefix());
        // The activated state leads the search to the configuration screen.
        backend.boxes.setActivation(box.serial, "activated");

        // The camera refused, and its explanation closed with Back: the drawer item can ask again
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Ui.drawer(home, R.id.secure_box);
        shadowOf(home.getApplication()).getNextStartedActivity(); // the system's request, answered here
        // Answers the request with a denial under the request code the activity used, as the
        // system would.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().onBackPressed();
        StartApp.settle(Duration.ofMillis(300));
        // Granted only now, so reaching the box through findBox shows that the drawer item asks
        // again after the denial.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        findBox(home);

        assertEquals("10.0.0.7", Ui.text(home, R.id.secure_box_current_node_edit));
        assertEquals("SB-0001", Ui.text(home, R.id.secure_box_serial_text));
        // The configuration shows the box's node IP and serial, and the address where it was
        // found, 127.0.0.1.
        assertEquals("127.0.0.1", Ui.text(home, R.id.secure_box_ip));

        Ui.type(home, R.id.secure_box_current_node_edit, "10.0.0.99");
        StartApp.settle(Duration.ofMillis(500));
        Ui.click(home, R.id.bt_send);
        StartApp.settle(Duration.ofSeconds(2));

        assertEquals(home.getString(R.string.secure_box_updated), ShadowToast.getTextOfLatestToast());
        // The box now holds the new node IP, status 0 and the app's wallet address.
        assertEquals("10.0.0.99", box.nodeIp());
        assertEquals(0, box.status());
        assertEquals(CredentialHolder.getInstance().getWalletAddress(home), box.walletAddress());

        // An octet of 300 is above 255, so this is not an IPv4 address. The app refuses it with a
        // toast, and the box keeps 10.0.0.99.
        Ui.type(home, R.id.secure_box_current_node_edit, "10.0.0.300");
        StartApp.settle(Duration.ofMillis(500));
        Ui.click(home, R.id.bt_send);
        StartApp.settle(Duration.ofSeconds(2));

        assertEquals(home.getString(R.string.secure_box_incorrect_node_ip), ShadowToast.getTextOfLatestToast());
        assertEquals("10.0.0.99", box.nodeIp());
    }

    @Test
    public void aBoxNotFoundOpensTheActivationPageAndPendingOrRejectedShowTheirMessages() throws Exception {
        Activity home = loggedInHome();
        box = new SecureBoxDevice("SB-0002", "10.0.0.7", CredentialHolder.getPublicKeyPrefix());

        // No activation state is set for this serial, so the search ends on the activation web
        // page.
        findBox(home);

        QrData qr = SecureBoxHelper.extractDataFromQR(box.qr());
        // The page URL joins the server's web path, the language, the wallet address, the serial,
        // the device's public key and the MAC address read from the QR.
        assertEquals(backend.url("/web/") + "en/activation/" + CredentialHolder.getInstance().getWalletAddress(home) + "/SB-0002/"
                        + box.devicePublicKey() + "/" + qr.getMacAddress(),
                shadowOf((WebView) Ui.find(home, R.id.web_content)).getLastLoadedUrl());

        backend.boxes.setActivation(box.serial, "pending");
        // Each findBox repeats the whole search, so the new server state is read again.
        findBox(home);
        assertTrue(Ui.texts(home).contains(home.getString(R.string.secure_box_activation_pending)));

        backend.boxes.setActivation(box.serial, "rejected");
        findBox(home);
        assertTrue(Ui.texts(home).contains(home.getString(R.string.secure_box_activation_rejected)));
    }

    @Test
    public void theBoxRefusesARequestThatTheAppKeyDidNotSign() throws Exception {
        Ui.createWallet("135790", "2468");
        box = new SecureBoxDevice("SB-0003", "10.0.0.7", CredentialHolder.getPublicKeyPrefix());
        // The request time is in seconds since the epoch.
        long now = System.currentTimeMillis() / 1000;
        String data = SecureBoxHelper.getGetConfigAppData(CredentialHolder.getInstance().getKey().getKey().getPublicKeyAsHex());
        String signature = SecureBoxHelper.prepareSignature(box.boxId(), data, now);

        // A request signed for data naming the app key returns the box's configuration with the
        // node IP it was created with.
        assertTrue(SecureBoxRPCConnection.getConfig("127.0.0.1", box.boxId(), data, now, signature, SecureBoxDevice.PORT, "http")
                .contains("\"node_ip\":\"10.0.0.7\""));

        String otherKeysData = SecureBoxHelper.getGetConfigAppData(new ECKey().getPublicKeyAsHex());
        // The same signature sent with data naming another public key is refused, and getConfig
        // returns an empty string.
        assertEquals("", SecureBoxRPCConnection.getConfig("127.0.0.1", box.boxId(), otherKeysData, now, signature, SecureBoxDevice.PORT, "http"));
    }

    private Activity loggedInHome() throws Exception {
        Farm.User user = backend.farm.createUser("farmer@example.com");
        backend.farm.signInAs(user);
        Activity home = Ui.createWallet("135790", "2468");
        Ui.farmLogin(home);
        // The host's part: the camera permission, and the Wi-Fi address that the subnet scan starts from
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        return home;
    }

    /** Drawer secure_box, the box's QR to the camera, then the search. */
    private void findBox(Activity home) throws Exception {
        Ui.drawer(home, R.id.secure_box);
        Ui.scan(home, box.qr());
        StartApp.follow(home);
        // Eight seconds for the search to reach the device and load the resulting screen.
        StartApp.settle(Duration.ofSeconds(8));
    }
}
