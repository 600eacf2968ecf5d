/*
 * Runs the QR screen end to end under Robolectric with native graphics, so bitmap pixels and PNG
 * compression are real and codes written by ZXing can be read back by the app. The test draws
 * pictures with picture(), serves them as PNG bytes through Robolectric's content resolver, and
 * hands them back as activity results for the gallery and camera requests. The camera step first
 * answers the permission request by hand, then checks that the result's open button starts a view
 * of the decoded link.
 */
package vn.go.fenvibex.fragment.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.go.fenvibex.UtilityApp.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeFragmentTest {

    private AppRunner app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /**
     * Drawer "QR" button: a gallery picture without a QR is refused and one with a QR is read; the camera, once its
     * permission is granted, hands over a picture of a web link's QR, whose result opens the link.
     */
    @Test
    public void decodesCameraPictureAndOpensLink() throws Exception {
        app = startMain();
        tap(app, R.id.buttonQRCode);
        tapText(app, "Chọn ảnh QR");
        // receiveResult looks up a started request equal to this intent, so action, category and
        // type must match what the screen sent.
        Intent request = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        Uri picture = Uri.parse("content://media.example/blank.png");
        // With null, picture() draws an all-white 200x200 bitmap with no code.
        Bitmap blank = picture(null);
        // The supplier builds a new stream on every open, so each read starts from the first byte.
        shadowOf(app.application().getContentResolver()).registerInputStreamSupplier(picture, () -> png(blank));
        shadowOf(app.current()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
        waitTexts(app, "Không tìm thấy mã QR trong ảnh.");
        // A gallery picture holding a QR (read twice: its size, then its pixels) gives its text.
        Uri photo = Uri.parse("content://media.example/photo.png");
        Bitmap code = picture("https://app.example/news/2");
        shadowOf(app.application().getContentResolver()).registerInputStreamSupplier(photo, () -> png(code));
        tapText(app, "Chọn ảnh QR");
        shadowOf(app.current()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(photo));
        waitTexts(app, "https://app.example/news/2");
        // The result sheet is closed and awaited so the next tapText reaches the QR screen, not
        // the sheet.
        app.fragments(QrCodeResultFragment.class).get(0).dismiss();
        assertTrue(app.runUntil(3000, () -> app.fragments(QrCodeResultFragment.class).isEmpty()));

        tapText(app, "Chụp mã QR");
        // Robolectric only records the request, so the permission is granted in the shadow app and
        // the callback is called directly.
        ShadowActivity.PermissionsRequest ask = shadowOf(app.current()).getLastRequestedPermission();
        shadowOf(app.application()).grantPermissions(ask.requestedPermissions);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested permission
        // reads as granted.
        int[] granted = new int[ask.requestedPermissions.length];
        app.current().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
        Intent camera = shadowOf(app.current()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Without an output Uri, ACTION_IMAGE_CAPTURE returns its picture as a Bitmap under the
        // "data" extra.
        shadowOf(app.current()).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", picture("https://app.example/news/1")));
        waitTexts(app, "https://app.example/news/1");
        find(app, vn.go.fenvibex.R.id.buttonOpen).performClick();
        // The open button is expected to start an activity whose data is the decoded link.
        Intent open = shadowOf(app.application()).getNextStartedActivity();
        assertEquals(Uri.parse("https://app.example/news/1"), open.getData());
    }

    /** A white picture holding the text's QR code, or none for null. */
    private Bitmap picture(String text) throws Exception {
        // BitMatrix(200) is a square 200 by 200 with no bits set; QRCodeWriter scales the code and
        // its margin to the same size.
        BitMatrix matrix = text == null ? new BitMatrix(200) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            // Set bits become black pixels, the rest white, matching the size the matrix was built
            // with.
            for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        return bitmap;
    }

    /**
     * Returns a new stream over the PNG bytes; PNG is lossless, so the quality value of 100 has no
     * effect on the pixels.
     */
    private ByteArrayInputStream png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
