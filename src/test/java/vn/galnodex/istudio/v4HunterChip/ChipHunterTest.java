/*
 * Checks the chip-hunter screens inside the lstvgo host for a signed-in user. setUp signs in
 * through MyVoucherTest's helper; data gives the live istudioVoucher section of the server data,
 * so edits to it shape later replies and reads show what the app sent. The tests cover claiming a
 * reward and joining missions, the check-in list with a QR scan at a simulated position, and an
 * upload through a camera app. qr draws a real QR bitmap that stands in for a camera photo.
 * ShadowLocationServices is installed for every test in this class.
 */
package vn.galnodex.istudio.v4HunterChip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.provider.MediaStore;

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
import org.robolectric.shadows.ShadowToast;

import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.lstvgo.AppRunner;
import vn.go.dradevia.model.ItemPopUp;

/** Chip-hunter campaigns inside the lstvgo app: list, detail, join a mission, take a done mission's chips. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = stub.device.ShadowLocationServices.class)
public class ChipHunterTest {

    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = vn.galnodex.istudio.v4voucher.MyVoucherTest.startSignedIn(new AppRunner());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private JsonObject data() {
        // The same object the server answers from, not a copy: campaign edits made before a
        // request change the reply, and uploads can be read back after sending.
        return app.server.data().getAsJsonObject("istudioVoucher");
    }

    @Test
    public void campaignMissionsJoinAndReward() throws Exception {
        GeneralUtils.Companion.clickPopup(app.current(), new ItemPopUp("chip_campaign", "", ""));
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Săn chip mùa hè")));
        app.clickText("Săn chip mùa hè");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Nhận thưởng")));
        assertTrue(app.visibleTexts().contains("Check in Chợ Đông Kinh"));

        // A done mission's reward. The server balance goes from 500 to 550, matching the +50 in
        // the toast.
        app.clickText("Nhận thưởng");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Đã nhận")));
        assertEquals(550, vn.galnodex.istudio.v4voucher.MyVoucherTest.serverUser(app).get("chip").getAsInt());
        assertEquals("Nhận thưởng thành công +50 Chip", ShadowToast.getTextOfLatestToast());

        app.clickText("Tham gia");
        assertTrue(app.runUntil(10000, () -> "Đã tham gia nhiệm vụ Chia sẻ ứng dụng".equals(ShadowToast.getTextOfLatestToast())));
        // A mission joined already: the server's refusal is what the user reads.
        app.clickText("Tham gia");
        assertTrue(app.runUntil(10000, () -> "Bạn đã tham gia nhiệm vụ này".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * The check-in screen lists the places with the user's tally; its button opens the scanner, whose photo is
     * decoded; with the device's position the place's id goes to v4/location/scan-qr and the reward dialog shows.
     */
    @Test
    public void checkInListAndScan() throws Exception {
        JsonObject checked = data().getAsJsonObject("checked_in");
        // Adds L2 to the list stored under key 7 of checked_in before the check-in list is
        // requested.
        checked.getAsJsonArray("7").add("L2");
        shadowOf(app.application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app.application().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and given a fix stamped with the current time, so a freshness check on
        // the position passes.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.8531);
        here.setLongitude(106.7612);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        // The list shares ServiceManager's one-request-at-a-time flag (isLoading) with sign-in calls: let those
        // finish; one left unanswered by an earlier test's teardown is cleared.
        java.lang.reflect.Field busy = vn.galnodex.istudio.util.ServiceManager.class.getDeclaredField("isLoading");
        // isLoading is static, so get and set take null for the instance.
        busy.setAccessible(true);
        // The result is not asserted: once the limit passes the flag is forced off on the next
        // line anyway.
        app.runUntil(5000, () -> {
            try {
                return !busy.getBoolean(null);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        busy.setBoolean(null, false);
        // Opens the check-in screen directly rather than through a popup.
        GeneralActivityV4.Companion.showCheckIn(app.current(), true);
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Check in Lạng Sơn")));
        // Both places, the count of places and the figures from the list reply must all be on
        // screen together.
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().containsAll(java.util.List.of("Chợ Đông Kinh", "Động Tam Thanh", "2 địa điểm", "40", "1"))));

        assertTrue(app.clickText("Điểm danh"));
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Quét mã Check in")));
        assertTrue(app.clickText("Chụp mã QR"));
        Intent photo = new Intent();
        // A camera result that carries no output file puts a small Bitmap under the "data" extra,
        // which the scanner decodes to L1.
        photo.putExtra("data", qr("L1"));
        // The result is matched to the capture request by its action and delivered as RESULT_OK.
        shadowOf(app.current()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, photo);
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Check in thành công")));
        assertTrue(app.visibleTexts().contains("Bạn đã check in tại Chợ Đông Kinh"));
        // The simulated longitude is sent as the long parameter in its decimal form, 106.7612.
        assertEquals("106.7612", app.requests("app.example/api/v4/location/scan-qr").get(0).param("long"));
        // 530 from the 500 balance the other test starts from, so this check-in adds 30.
        assertEquals(530, vn.galnodex.istudio.v4voucher.MyVoucherTest.serverUser(app).get("chip").getAsInt());
    }

    /** An upload campaign: a photo from the camera app and a title go to the server as one entry. */
    @Test
    public void uploadPhotoForCampaign() throws Exception {
        shadowOf(app.application()).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // The PackageManager must know an activity for the capture action, or an implicit start
        // would find nothing to open.
        shadowOf(app.application().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // An implicit startActivity only matches filters that include CATEGORY_DEFAULT, so it is
        // added here.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.application().getPackageManager()).addIntentFilterForActivity(camera, capture);

        ItemPopUp popUp = new ItemPopUp("upload_image", "", "Ảnh đẹp xứ Lạng");
        popUp.setId("c2");
        GeneralUtils.Companion.clickPopup(app.current(), popUp);
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Máy ảnh")));
        assertTrue(app.clickText("Gửi"));
        // Sending with no photo or video is refused with this toast, and nothing is uploaded.
        assertEquals("Vui lòng tải video/ảnh lên", ShadowToast.getTextOfLatestToast());

        assertTrue(app.clickText("Máy ảnh"));
        UpdloadMediaFileFragmentV4 upload = app.fragments(UpdloadMediaFileFragmentV4.class).get(0);
        // The JPEG is written to the file the fragment handed to the camera, as a camera app would
        // before returning.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(upload.getPhotoFile())) {
            qr("photo").compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data is null: with an output file the photo is read from that file, not from the
        // result.
        shadowOf(app.current()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        ((android.widget.EditText) upload.requireView().findViewById(vn.galnodex.istudio.R.id.edtTitle)).setText("Hoàng hôn Mẫu Sơn");
        assertTrue(app.clickText("Gửi"));
        // One upload entry at the server: the earlier empty send added none.
        assertTrue(app.runUntil(10000, () -> data().getAsJsonArray("uploads").size() == 1));
        JsonObject entry = data().getAsJsonArray("uploads").get(0).getAsJsonObject();
        assertEquals("c2", entry.get("campaign").getAsString());
        assertEquals("Hoàng hôn Mẫu Sơn", entry.get("title").getAsString());
        // The files field only needs to be non-empty; its content is not checked.
        assertTrue(entry.get("files").getAsString().length() > 0);
    }

    static Bitmap qr(String text) throws Exception {
        // The matrix is requested at 240x240, matching the bitmap below, so each module maps onto
        // whole pixels.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            // A set bit becomes an opaque black pixel and an unset bit opaque white, giving a
            // sharp two-tone image to decode.
            for (int y = 0; y < 240; y++) bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        return bitmap;
    }
}
