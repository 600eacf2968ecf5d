package vn.go.fenvibex.fragment.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static vn.go.fenvibex.UtilityApp.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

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

    /** Drawer "QR" button; the camera's stand-in (the picture picker) hands over a QR of a phone number. */
    @Test
    public void decodesPhoneAndCalls() throws Exception {
        app = startMain();
        tap(app, R.id.buttonQRCode);
        tapText(app, "Chọn ảnh QR");
        Intent request = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        Uri picture = Uri.parse("content://media.example/qr.png");
        shadowOf(app.application().getContentResolver()).registerInputStream(picture, qr("tel:0912345678"));
        shadowOf(app.current()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
        waitTexts(app, "0912345678");
        find(app, vn.go.fenvibex.R.id.buttonCall).performClick();
        Intent call = shadowOf(app.application()).getNextStartedActivity();
        assertEquals(Uri.parse("tel:0912345678"), call.getData());
    }

    private ByteArrayInputStream qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
