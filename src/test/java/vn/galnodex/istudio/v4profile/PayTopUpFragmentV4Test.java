/*
 * Drives the bank-transfer top-up flow end to end through AppRunner. A saved user starts the app
 * from its splash screen and reaches the personal page through GeneralUtils' popup handler. The
 * test then taps the top-up row and types amounts into the input dialog. An amount under the
 * minimum must raise a toast and open no pay dialog. The minimum amount opens the pay dialog: its
 * visible transfer details are checked, its QR image request must carry the amount and transfer
 * message, and the image view must end up holding a bitmap.
 */
package vn.galnodex.istudio.v4profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubRequest;
import vn.galnodex.istudio.R;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.lstvgo.AppRunner;
import vn.go.dradevia.model.ItemPopUp;

/** Top up by bank transfer inside the lstvgo app: an amount, then the QR built from the channel's config and the user. */
@RunWith(RobolectricTestRunner.class)
public class PayTopUpFragmentV4Test {

    /**
     * Assigned at the top of the test, and tearDown stops it so no runner outlives the test.
     */
    private AppRunner app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void belowTenThousandStaysThenTheQrCarriesAmountAndTransferMessage() throws Exception {
        app = new AppRunner();
        // Stores the user and token before launching, so the run starts from a saved sign-in.
        SharedPreferencesManager.saveUser(app.application(), "0912345678", "tok-21");
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue(app.runUntil(20000, () -> app.current() instanceof vn.galnodex.lstvgo.activity.MainActivity));
        // Reaches the profile by the same path a popup item with the "personal" key takes, rather
        // than by tapping a tab.
        GeneralUtils.Companion.clickPopup(app.current(), new ItemPopUp("personal", "", ""));
        // Waits for exactly one profile fragment whose top-up row is actually shown before tapping
        // that row.
        assertTrue(app.runUntil(15000, () -> app.fragments(TabProfileFragmentV4.class).size() == 1
                && app.fragments(TabProfileFragmentV4.class).get(0).getView().findViewById(R.id.layoutTopUp).isShown()));
        app.fragments(TabProfileFragmentV4.class).get(0).getView().findViewById(R.id.layoutTopUp).performClick();
        // The input fragment is a dialog fragment, and its dialog must exist before any of its
        // views can be looked up.
        assertTrue(app.runUntil(5000, () -> app.fragments(InputTopUpFragmentV4.class).size() == 1
                && app.fragments(InputTopUpFragmentV4.class).get(0).getDialog() != null));
        InputTopUpFragmentV4 input = app.fragments(InputTopUpFragmentV4.class).get(0);
        EditText amount = input.getDialog().findViewById(R.id.edtAmount);

        // 9999 is one below the 10000 minimum, so the next tap must be rejected.
        amount.setText("9999");
        input.getDialog().findViewById(R.id.buttonNext).performClick();
        // A rejection leaves no new fragment to poll for, so the clock is advanced a fixed 300 ms
        // before the toast is read.
        app.runFor(300);
        assertEquals("Số tiền nạp không nhỏ hơn 10.000 VNĐ", ShadowToast.getTextOfLatestToast());
        // A rejected amount must not open the pay fragment.
        assertEquals(0, app.fragments(PayTopUpFragmentV4.class).size());

        // The same EditText is reused because the input dialog stays open after the rejection.
        amount.setText("10000");
        input.getDialog().findViewById(R.id.buttonNext).performClick();
        // Both the transfer message and the receiving account number must appear among the pay
        // dialog's visible texts.
        assertTrue(app.runUntil(5000, () -> app.fragments(PayTopUpFragmentV4.class).size() == 1
                && app.visibleTexts().contains("LSTV21") && app.visibleTexts().contains("0987001122")));
        // The QR image is fetched by URL, and that request's query parameters carry the amount and
        // transfer message checked next.
        assertTrue(app.runUntil(5000, () -> app.requests("qr.example/image/970422-0987001122-qr_only.jpg").size() > 0));
        StubRequest qr = app.requests("qr.example/image/970422-0987001122-qr_only.jpg").get(0);
        assertEquals("10000", qr.param("amount"));
        assertEquals("LSTV21", qr.param("addInfo"));
        ImageView image = app.fragments(PayTopUpFragmentV4.class).get(0).getDialog().findViewById(R.id.imgQR);
        // Polls until the fetched image has been decoded into a BitmapDrawable on the QR
        // ImageView.
        assertTrue(app.runUntil(5000, () -> image.getDrawable() instanceof BitmapDrawable));
    }
}
