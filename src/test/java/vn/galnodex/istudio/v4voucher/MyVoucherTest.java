/*
 * Runs the lstvgo app's "my vouchers" screens under Robolectric on a tall screen, with voucher
 * user 7 signed in before each test through istudio's login popup. Each test opens the list with a
 * my_voucher popup, walks the screens by clicking shown texts, and checks two things: the
 * StubServer's istudioVoucher.endows and users data, and the requests it recorded. Camera capture
 * is simulated. cameraApp registers an activity for the capture intent, and photo or scan deliver
 * a result to the current activity. The click and find helpers search shown dialogs before the
 * activity window, so a dialog on top wins over the screen beneath.
 */
package vn.galnodex.istudio.v4voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import stub.server.StubRequest;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.util.ServiceManager;
import vn.galnodex.istudio.voucher.ItemVoucher;
import vn.galnodex.istudio.v4user.UserEnterPasswordFragmentV4;
import vn.galnodex.istudio.v4user.UserLoginActivityV4;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.lstvgo.AppRunner;
import vn.go.dradevia.model.ItemPopUp;

/** My vouchers inside the lstvgo app: list by tab, detail, redeem at the counter or by the store's QR. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class MyVoucherTest {

    /**
     * Made per test; setUp hands back one that is already signed in.
     */
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = startSignedIn(new AppRunner());
    }

    /** Starts the lstvgo app and signs voucher user 7 in through istudio's login screen, which the "login" popup opens. */
    public static AppRunner startSignedIn(AppRunner app) throws Exception {
        // The lstvgo splash starts first; the 20 s wait covers its move on to MainActivity.
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue(app.runUntil(20000, () -> app.current() instanceof vn.galnodex.lstvgo.activity.MainActivity));
        // The start's device sign-in (check-user) is refused for this new device, which clears any saved token.
        app.runFor(1000);
        Activity main = app.current();
        // The "login" popup opens UserLoginActivityV4 on top of main; the phone and password
        // screens follow the same path as in the login tests.
        GeneralUtils.Companion.clickPopup(main, new ItemPopUp("login", null, null));
        assertTrue(app.runUntil(5000, () -> app.current() instanceof UserLoginActivityV4));
        UserLoginActivityV4 login = (UserLoginActivityV4) app.current();
        ((EditText) login.getCurrentFragment().requireView().findViewById(vn.galnodex.istudio.R.id.edtPhone)).setText("0900000007");
        login.getCurrentFragment().requireView().findViewById(vn.galnodex.istudio.R.id.buttonNext).performClick();
        assertTrue(app.runUntil(5000, () -> login.getCurrentFragment() instanceof UserEnterPasswordFragmentV4));
        ((EditText) login.getCurrentFragment().requireView().findViewById(vn.galnodex.istudio.R.id.editPassword)).setText("lananh07");
        login.getCurrentFragment().requireView().findViewById(vn.galnodex.istudio.R.id.buttonNext).performClick();
        // Coming back to the same main instance shows the login activity finished and main
        // returned to the front.
        assertTrue(app.runUntil(5000, () -> app.current() == main));
        assertEquals("tok-voucher-7", SharedPreferencesManager.getAccessToken(main));
        return app;
    }

    /** Voucher user 7 as the server keeps them. */
    public static JsonObject serverUser(AppRunner app) {
        // Matches by numeric id 7 and returns null when no such user exists.
        for (com.google.gson.JsonElement e : app.server.data().getAsJsonObject("istudio").getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsInt() == 7) return e.getAsJsonObject();
        }
        return null;
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Looks up an endow by uniqueId; it reads the server data on every call, so polling it inside
     * runUntil sees the status the server sets after a request.
     */
    private JsonObject endow(String uniqueId) {
        for (com.google.gson.JsonElement e : app.server.data().getAsJsonObject("istudioVoucher").getAsJsonArray("endows")) {
            if (e.getAsJsonObject().get("uniqueId").getAsString().equals(uniqueId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Opens my vouchers the way a home card of type my_voucher does, then the voucher's row. */
    private void openDetail(String name) throws Exception {
        // A my_voucher popup opens the list the way the home card does; the 20 s wait covers the
        // list's loading.
        GeneralUtils.Companion.clickPopup(app.current(), new ItemPopUp("my_voucher", "", ""));
        assertTrue(app.runUntil(20000, () -> app.visibleTexts().contains(name)));
        click(name);
        // "Sử dụng" is the detail screen's use button, so its showing marks the detail as loaded.
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Sử dụng")));
    }

    @Test
    public void redeemAtCounterThenSuccessAndReview() throws Exception {
        openDetail("Giảm 20% đồ uống");
        assertTrue(app.visibleTexts().contains("Cafe Phố Núi"));
        // the store's other voucher with its chips, as detail/same answers it, under "Voucher liên quan"
        assertTrue(app.runUntil(10000, () -> find(vn.galnodex.istudio.R.id.recyclerViewRelate) != null
                && withText(find(vn.galnodex.istudio.R.id.recyclerViewRelate), "Tặng bánh ngọt") != null
                && withText(find(vn.galnodex.istudio.R.id.recyclerViewRelate), "300 Chip") != null));
        // Use opens the counter screen with "Xác nhận sử dụng" for the staff.
        click("Sử dụng");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Xác nhận sử dụng")));
        // the screen for the staff is stacked on the voucher's detail and hides it
        View staff = app.fragments(ShowVoucherToStaffFragmentV4.class).get(0).getView();
        // The staff screen must have an opaque background, since that is what hides the detail
        // beneath; a missing or translucent one fails here.
        assertTrue(staff.getBackground() != null && staff.getBackground().getOpacity() == PixelFormat.OPAQUE);
        click("Xác nhận sử dụng");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Sử dụng ngay")));
        click("Sử dụng ngay");
        assertTrue(app.runUntil(10000, () -> app.fragments(UseVoucherSuccessFragmentV4.class).size() == 1));
        // The server sets statusType 3 once the counter redemption goes through, and the request
        // carried the endow's uniqueId as endow_id.
        assertEquals(3, endow("e701").get("statusType").getAsInt());
        assertEquals("e701", last("/api/v4/my-voucher/change-status-endow").param("endow_id"));
        // "Hoàn tất" closes the success screen and leads to the review form.
        click("Hoàn tất");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Gửi đánh giá")));
        // Too short a review stays on the phone; a long enough one is kept with the voucher.
        EditText review = (EditText) find(vn.galnodex.istudio.R.id.edtReview);
        review.setText("Ngon");
        click("Gửi đánh giá");
        // The toast is read straight after the click; click has already run the looper for 200 ms,
        // and no request is needed for the length check.
        assertEquals("Vui lòng nhập nội dung đánh giá lớn hơn 20 kí tự", ShadowToast.getTextOfLatestToast());
        // Well over the 20 characters the toast asks for.
        review.setText("Cà phê ngon, nhân viên nhiệt tình");
        click("Gửi đánh giá");
        // The review is stored under the endow on the server, so polling the endow shows when the
        // request arrived.
        assertTrue(app.runUntil(10000, () -> endow("e701").has("review")));
        assertEquals("Cà phê ngon, nhân viên nhiệt tình", endow("e701").getAsJsonObject("review").get("content").getAsString());
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Thành công")));
    }

    @Test
    public void reportVoucherStoreWouldNotAccept() throws Exception {
        openDetail("Giảm 20% đồ uống");
        click("Sử dụng");
        // The "Không sử dụng được" text appears twice: first on the use screen, then as the button
        // on CanNotUseVoucherFragmentV4 that opens the report form with its "Gửi" button.
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Không sử dụng được")));
        click("Không sử dụng được");
        assertTrue(app.runUntil(10000, () -> app.fragments(CanNotUseVoucherFragmentV4.class).size() == 1));
        click("Không sử dụng được");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Gửi")));
        // layoutReason opens the list of reasons; picking one fills the report's reason.
        find(vn.galnodex.istudio.R.id.layoutReason).performClick();
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Nhân viên không đồng ý giảm ngay")));
        click("Nhân viên không đồng ý giảm ngay");
        ((EditText) find(vn.galnodex.istudio.R.id.edtComment)).setText("Cửa hàng nói chương trình đã kết thúc");
        // A photo from the camera app goes up first (v4/upload-image); the report carries its URL.
        cameraApp();
        // cameraApp, called above, must be in place before this click so the capture intent
        // resolves; the fragment then holds the file it asked the camera to write, which photo
        // fills.
        find(vn.galnodex.istudio.R.id.buttonCamera).performClick();
        ReportUseVoucherFragmentV4 report = app.fragments(ReportUseVoucherFragmentV4.class).get(0);
        photo(report.getPhotoFile());
        click("Gửi");
        // The report leaves statusType 12 on the server; the uploaded URLs are kept both as images
        // and as report_images, checked equal below.
        assertTrue(app.runUntil(10000, () -> endow("e701").get("statusType").getAsInt() == 12));
        assertEquals("Cửa hàng nói chương trình đã kết thúc", endow("e701").get("report").getAsString());
        assertEquals(endow("e701").get("images"), endow("e701").get("report_images"));
        assertTrue(endow("e701").getAsJsonArray("images").get(0).getAsString().endsWith(".jpg"));
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Đã gửi khiếu nại, chúng tôi sẽ phản hồi sớm nhất")));
    }

    @Test
    public void redeemByScanningStoreQr() throws Exception {
        // This test takes no photo through cameraApp, so the camera permission for the QR capture
        // is granted here.
        shadowOf(app.application()).grantPermissions(Manifest.permission.CAMERA);
        openDetail("Tặng bánh ngọt");
        click("Sử dụng");
        // A QR of another store is refused and the voucher stays unused; the store's own one redeems it.
        scan("{\"store_id\":\"32\",\"store_user_id\":\"320\"}");
        assertTrue(app.runUntil(10000, () -> "Mã QR không thuộc cửa hàng áp dụng voucher".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, endow("e702").get("statusType").getAsInt());
        click("Sử dụng");
        scan("{\"store_id\":\"31\",\"store_user_id\":\"310\"}");
        assertTrue(app.runUntil(10000, () -> endow("e702").get("statusType").getAsInt() == 3));
        // The QR redemption goes through v2/voucher/paymentQr with the endow's uniqueId as
        // voucher_id.
        assertEquals("e702", last("/api/v2/voucher/paymentQr").param("voucher_id"));
        assertTrue(app.runUntil(10000, () -> app.fragments(ConfirmUseVoucherByQRFragmentV4.class).size() == 1));
    }

    /**
     * Cashback: the guide, an invoice photo from the camera app (v4/upload-image), the rating sheet; with no payout
     * account the server refuses, after picking one v4/cashback/store takes the claim with the invoice's URL.
     */
    @Test
    public void claimCashbackWithInvoiceAndBankAccount() throws Exception {
        // Set up front because the invoice photo below is taken through the camera app.
        cameraApp();
        GeneralUtils.Companion.clickPopup(app.current(), new ItemPopUp("my_voucher", "", ""));
        assertTrue(app.runUntil(20000, () -> app.visibleTexts().contains("Hoàn tiền")));
        // "Hoàn tiền" is a tab of the list, and the cashback voucher is listed under it.
        click("Hoàn tiền");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Hoàn 10% sách")));
        click("Hoàn 10% sách");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Sử dụng")));
        // the only voucher of its store: detail/same answers none and the related section hides
        assertTrue(app.runUntil(10000, () -> !app.requests("portal.example/api/v2.1/istudio/endow/voucher/detail/same").isEmpty()
                && find(vn.galnodex.istudio.R.id.textBoxRelateTitle) == null));
        click("Sử dụng");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Xác nhận")));
        click("Xác nhận");
        // Confirming opens the invoice upload screen.
        assertTrue(app.runUntil(10000, () -> app.fragments(UpdloadInvoiceImageFragmentV4.class).size() == 1));
        find(vn.galnodex.istudio.R.id.buttonCamera).performClick();
        photo(app.fragments(UpdloadInvoiceImageFragmentV4.class).get(0).getPhotoFile());
        // The button label counts the photos, so "(1)" shows that exactly one photo was taken in.
        click("Gửi hình ảnh (1)");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Gửi yêu cầu")));
        ((EditText) find(vn.galnodex.istudio.R.id.edtReview)).setText("Nhà sách rộng, nhiều sách hay");
        click("Gửi yêu cầu");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Vui lòng chọn tài khoản nhận tiền")));
        // Status still 0 alongside the refusal message shows that no claim was recorded.
        assertEquals(0, endow("e703").get("statusType").getAsInt());

        JsonObject account = new JsonObject();
        account.addProperty("id", "77");
        account.addProperty("user", 7);
        account.addProperty("bank", "2");
        account.addProperty("account_number", "7788990011");
        account.addProperty("account_name", "LE LAN ANH");
        account.addProperty("set_default", 1);
        // The account goes into the server data only after the refusal, so only the next bank-list
        // request can return it.
        app.server.data().getAsJsonObject("istudio").getAsJsonArray("userBanks").add(account);
        // layoutBank opens UserBankFragmentV4; picking the row closes it, and the account number
        // then shows on the claim form.
        find(vn.galnodex.istudio.R.id.layoutBank).performClick();
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("7788990011")));
        click("7788990011");
        assertTrue(app.runUntil(10000, () -> app.fragments(vn.galnodex.istudio.v4profile.UserBankFragmentV4.class).isEmpty()
                && app.visibleTexts().contains("7788990011")));
        click("Gửi yêu cầu");
        assertTrue(app.runUntil(10000, () -> endow("e703").get("statusType").getAsInt() == 3));
        StubRequest claim = last("/api/v4/cashback/store");
        assertEquals("77", claim.param("bank_id"));
        // receipt_image carries the invoice URLs as the JSON text of the images array the server
        // stored, so the two strings must match exactly.
        assertEquals(endow("e703").get("images").toString(), claim.param("receipt_image"));
        // The test sets no rating, so the stored 5 is the rating sheet's value as it opens.
        assertEquals(5, endow("e703").getAsJsonObject("review").get("rate").getAsInt());
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Thành công")));
    }

    /** A camera app the capture intent resolves to; its photo is handed back through ShadowActivity. */
    private void cameraApp() throws Exception {
        // Both the permission and an activity that resolves the intent are needed before any
        // capture click.
        shadowOf(app.application()).grantPermissions(Manifest.permission.CAMERA);
        // No such activity ever runs; the name only has to resolve, and photo or scan deliver the
        // result.
        android.content.ComponentName camera = new android.content.ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.application().getPackageManager()).addActivityIfNotPresent(camera);
        // Implicit startActivity intents carry CATEGORY_DEFAULT, so with it the filter makes the
        // PackageManager resolve the app's capture intent to this component.
        android.content.IntentFilter capture = new android.content.IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.application().getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /** The camera app writes its photo to the file the screen asked for and returns OK. */
    private void photo(java.io.File file) throws Exception {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // Writes a JPEG at quality 90 over the file the fragment chose; the QR of "invoice" is
            // just ready-made picture content.
            qr("invoice").compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data intent, as a camera given an output file answers, so the screen
        // has to read the photo from the file.
        shadowOf(app.current()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        // 300 ms of looper time lets the screen handle the result and show the photo.
        app.runFor(300);
    }

    /** Exchanging chips (no screen calls it in this code: clickButtonBuy has no button). */
    @Test
    public void exchangeChipsChecksAndLowersBalance() throws Exception {
        // Slot 0 holds isSuccess as text and slot 1 the message; an array lets the anonymous
        // listener write them, and reply[0] null means no answer yet.
        String[] reply = new String[2];
        ServiceManager.OnBaseRequestListener listener = new ServiceManager.OnBaseRequestListener() {
            @Override
            public void onPreRequest(vn.galnodex.istudio.service.MyHttpRequest request) {
            }

            @Override
            public void onResponse(boolean isSuccess, String message, String response) {
                reply[0] = String.valueOf(isSuccess);
                reply[1] = message;
            }
        };
        ItemVoucher voucher = new ItemVoucher();
        // Voucher 103 is refused for too few chips, as the first assert expects; 101 is then
        // accepted and leaves the user with 300 chips.
        voucher.id = "103";
        voucher.price = "1";
        ServiceManager.Companion.requestCashVoucher(app.current(), voucher, listener);
        assertTrue(app.runUntil(10000, () -> reply[0] != null));
        assertEquals("Bạn không đủ Chip để đổi voucher này", reply[1]);
        voucher.id = "101";
        // Cleared so that the wait below is for the second answer, not the first.
        reply[0] = null;
        ServiceManager.Companion.requestCashVoucher(app.current(), voucher, listener);
        assertTrue(app.runUntil(10000, () -> reply[0] != null));
        assertEquals("true", reply[0]);
        assertEquals(300, serverUser(app).get("chip").getAsInt());
    }

    /** The camera app hands back a photo of the QR; the confirm dialog's "Sử dụng" sends it. */
    private void scan(String json) throws Exception {
        // Waits for the use screen's QR capture button.
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Chụp mã QR")));
        assertTrue(app.clickText("Chụp mã QR"));
        Intent photo = new Intent();
        // The QR holds the JSON Base64-encoded with NO_WRAP, so the app must decode it before
        // reading store_id; the bitmap goes in the "data" extra, where a capture without an output
        // file returns its picture.
        photo.putExtra("data", qr(Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        shadowOf(app.current()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, photo);
        // "Không" is the confirm dialog's no button, so its showing means the scanned code was
        // read.
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Không")));
        click("Sử dụng");
    }

    private static Bitmap qr(String text) throws Exception {
        // 300 by 300 modules; each becomes an opaque black or white pixel, set one at a time.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        return bitmap;
    }

    /**
     * Keeps the last match, so it returns the newest request for the path, or null if there is
     * none; it compares path only, unlike AppRunner.requests.
     */
    private StubRequest last(String path) {
        StubRequest found = null;
        for (StubRequest r : app.server.requests()) if (r.path().equals(path)) found = r;
        return found;
    }

    private void click(String text) throws Exception {
        View view = null;
        // Dialogs come first, and only the first shown dialog with the text is used, so a button
        // in a dialog wins over a same-text one beneath.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && view == null) view = withText(dialog.getWindow().getDecorView(), text);
        }
        if (view == null) view = withText(app.current().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no " + text + " in " + app.visibleTexts());
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // 200 ms of looper time lets the click's posted work and any started activity run before
        // the next check.
        app.runFor(200);
    }

    /**
     * Depth-first with children from last to first, so a later-drawn sibling is found before an
     * earlier one; hidden views and their subtrees are skipped.
     */
    private static View withText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown view with that id, in the dialogs on top first. */
    private View find(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog that is not showing is skipped, and the first showing dialog that has the
            // id wins.
            View found = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), id) : null;
            if (found != null) return found;
        }
        return find(app.current().getWindow().getDecorView(), id);
    }

    /**
     * Same walk as withText but by id: upper siblings first, hidden subtrees skipped.
     */
    private static View find(View view, int id) {
        if (!view.isShown()) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
