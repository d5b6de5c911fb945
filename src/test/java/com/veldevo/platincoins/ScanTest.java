/*
 * Checks QR handling both ways. The Receive screen's QR is decoded with ZXing and compared with
 * the platincoin link. Texts scanned from Home must open the navigation destination of their kind.
 * scanFromHome first returns to root_transactions so every scan starts from the same place; opens
 * then looks for the destination on the back stack. A deep link given to MainActivity after a
 * restart must reach the donation screen once the PIN unlocks the wallet.
 */
package com.veldevo.platincoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.veldevo.platincoins.activities.main.MainActivity;
import com.veldevo.platincoins.utils.CredentialHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldenia.Key;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import stubs.SecureBoxDevice;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScanTest extends AppTest {

    private static NavController nav(Activity home) {
        return Navigation.findNavController(home, R.id.nav_host);
    }

    /** Reads the QR that the screen shows, as a scanner sees it on the screen's white. */
    private static String decodeQr(Activity activity) throws Exception {
        // Before the QR is drawn the drawable can be missing, which qrOnceDrawn catches as a
        // NullPointerException.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) Ui.find(activity, R.id.qr)).getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The bitmap is copied into a white buffer 40 pixels larger on every side, giving the
        // reader a quiet zone. A 200×200 QR becomes 280×280, placed at offset 40·280 + 40 with a
        // row stride of 280.
        int margin = 40;
        int[] pixels = new int[(width + 2 * margin) * (height + 2 * margin)];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        bitmap.getPixels(pixels, margin * (width + 2 * margin) + margin, width + 2 * margin, 0, 0, width, height);
        // HybridBinarizer reduces the luminance to black and white; decode throws
        // NotFoundException when it finds no code.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width + 2 * margin, height + 2 * margin, pixels)))).getText();
    }

    /** The QR that the screen shows once it reads as expected, or as it reads after ten seconds. */
    private static String qrOnceDrawn(Activity activity, String expected) throws Exception {
        // The amount is throttled and the QR is drawn on an I/O thread: a loaded machine is slower.
        for (int tries = 0; tries < 50; tries++) {
            try {
                if (decodeQr(activity).equals(expected)) {
                    return expected;
                }
            } catch (com.google.zxing.NotFoundException | NullPointerException notDrawnYet) {
                // read again below
            }
            // Fifty tries 200 ms apart give the ten seconds named above.
            StartApp.settle(java.time.Duration.ofMillis(200));
        }
        // One last read, so the assertion sees the actual text, or the exception propagates.
        return decodeQr(activity);
    }

    @Test
    public void receiveShowsTheAddressAndItsQrWithTheAmount() throws Exception {
        Activity home = Ui.createWallet("135790", "2468");
        String address = CredentialHolder.getInstance().getWalletAddress(home);
        Ui.drawer(home, R.id.receive);

        assertEquals("platincoin://" + address, qrOnceDrawn(home, "platincoin://" + address));
        assertEquals(address, Ui.text(home, R.id.wallet_address));
        Ui.type(home, R.id.amount, "2.5");
        // A typed amount adds ?amount=2.5 to the link in the QR.
        assertEquals("platincoin://" + address + "?amount=2.5", qrOnceDrawn(home, "platincoin://" + address + "?amount=2.5"));
    }

    /** Whether the scan of the text, with the camera of Home's "Scan QR", opened the destination. */
    private static boolean opens(Activity home, String text, int destination) throws Exception {
        scanFromHome(home, text);
        // The screen loads what it shows before the user leaves it.
        StartApp.settle(java.time.Duration.ofSeconds(2));
        try {
            // getBackStackEntry throws IllegalArgumentException when the destination is not on the
            // stack. Checking the stack rather than the current destination still passes if the
            // screen opened something on top.
            nav(home).getBackStackEntry(destination);
            return true;
        } catch (IllegalArgumentException notOnTheStack) {
            return false;
        }
    }

    private static int scanFromHome(Activity home, String text) throws Exception {
        // Back to Home's start as its drawer's Balance item goes.
        for (int tries = 0; tries < 5 && nav(home).getCurrentDestination().getId() != R.id.root_transactions; tries++) {
            if (!Ui.backOnDialog(home)) {
                nav(home).popBackStack(R.id.root_transactions, false);
            }
            StartApp.settle(java.time.Duration.ofMillis(500));
        }
        Ui.scanFromHome(home, text);
        // Returns where the scan landed, so a caller can check an unrecognised text.
        return nav(home).getCurrentDestination().getId();
    }

    @Test
    public void aScannedTextOpensTheScreenOfItsKind() throws Exception {
        Activity home = Ui.createWallet("135790", "2468");
        String other = CredentialHolder.getInstance().getWalletAddress(new Key());

        assertTrue(opens(home, other, R.id.send));
        assertEquals(other, Ui.text(home, R.id.recipient_address));
        assertTrue(opens(home, "platincoin://" + other + "?amount=1.5", R.id.send));
        // The amount field shows 1.5 with a comma as the decimal separator.
        assertEquals("1,5", Ui.text(home, R.id.amount));
        assertTrue(opens(home, "platincoin-vending://" + other, R.id.vending));
        assertTrue(opens(home, "plc-donation://pdl/34?region=eu", R.id.platinDealDonation));
        assertTrue(opens(home, "plc-donation://plc/56", R.id.smartContractPayment));
        assertTrue(opens(home, "plc-bot://activate/7", R.id.mintingUnitActivation));
        assertTrue(opens(home, "plc-bot://deactivate/7", R.id.mintingUnitDeactivation));
        assertTrue(opens(home, "plc-mu-bot://activate/8", R.id.oldMintingUnitActivation));
        assertTrue(opens(home, "plc-mu-bot://deactivate/8", R.id.oldMintingUnitDeactivation));
        // Text of no known kind stays on the camera with its fail-scan message.
        assertEquals(R.id.camera, scanFromHome(home, "just some text"));
        assertTrue(Ui.texts(home).contains(home.getString(R.string.camera_failScan)));
        SecureBoxDevice box = new SecureBoxDevice("SB-0002", "10.0.0.7", CredentialHolder.getPublicKeyPrefix());
        try {
            assertTrue(opens(home, box.qr(), R.id.findSecureBox));
        } finally {
            // Stops the device even when the assertion fails.
            box.stop();
        }
        assertTrue(opens(home, "plc-donation://prm/12", R.id.platinHeroDonation));
    }

    @Test
    public void aDeepLinkOpensItsScreenAfterTheUnlock() throws Exception {
        Ui.createWallet("135790", "2468");
        // After the restart the app asks for the PIN before it opens a link.
        StartApp.restart();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("plc-donation://prm/12"),
                RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity screen = StartApp.launch(link);
        Ui.enterPin(screen, "135790");
        Activity home = StartApp.follow(screen);

        // The link's last segment, 12, reaches the donation destination as its QR_RESULT argument.
        assertEquals("12", nav(home).getBackStackEntry(R.id.platinHeroDonation).getArguments().getString("QR_RESULT"));
    }
}
