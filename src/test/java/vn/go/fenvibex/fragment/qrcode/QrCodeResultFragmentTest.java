/*
 * Starts the main activity, then for each sample scanned text shows a QrCodeResultFragment from
 * newInstance on it and asserts which child fragment it embedded, covering each content kind and
 * the text that matches no prefix. Each sheet is dismissed before the next one opens, and the
 * @After hook stops the app even after a failed assertion.
 */
package vn.go.fenvibex.fragment.qrcode;

import static org.junit.Assert.assertEquals;
import static vn.go.fenvibex.UtilityApp.startMain;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.lstvgo.AppRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeResultFragmentTest {

    private AppRunner app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** The scanned text's prefix (any case) picks the result screen; anything else is plain text. */
    @Test
    public void routesByPrefix() throws Exception {
        app = startMain();
        // Pairs of scanned text and the simple class name of the result fragment expected for it;
        // MATMSG and mailto texts both lead to the email screen.
        String[][] cases = {
                {"SMSTO:0912345678:Xin chao", "QRCodeResultSmsFragment"}, {"tel:0912345678", "QRCodeResultPhoneFragment"},
                {"https://app.example/", "QRCodeResultWebLinkFragment"}, {"WIFI:S:Home;T:WPA;P:secret;;", "QRCodeResultWifiFragment"},
                {"mailto:an@mail.example", "QRCodeResultEmailFragment"}, {"MATMSG:TO:an@mail.example;SUB:Hi;BODY:x;;", "QRCodeResultEmailFragment"},
                {"BEGIN:VEVENT\nSUMMARY:Hop\nEND:VEVENT", "QRCodeResultEventFragment"}, {"geo:21.85,106.76", "QRCodeResultGeoFragment"},
                {"MECARD:N:Nguyen An;TEL:0912345678;;", "QRCodeResultVCardFragment"}, {"Xin chào", "QRCodeResultTextFragment"}};
        FragmentActivity activity = (FragmentActivity) app.current();
        for (String[] c : cases) {
            QrCodeResultFragment sheet = QrCodeResultFragment.Companion.newInstance(c[0], null);
            sheet.show(activity.getSupportFragmentManager(), c[1]);
            app.runFor(100);
            // Only the first child fragment is checked, and the scanned text is the failure
            // message, so a failure names the case that broke.
            assertEquals(c[0], c[1], sheet.getChildFragmentManager().getFragments().get(0).getClass().getSimpleName());
            sheet.dismiss();
        }
    }
}
