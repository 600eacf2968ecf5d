package vn.galnodex.istudio.digitalSignage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.util.JsonParser;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.lstvgo.AppRunner;

/** A store's staff answer the store's in-store devices: device list, a conversation, a reply, a device's call. */
@RunWith(RobolectricTestRunner.class)
public class StoreSupportTest {

    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue(app.runUntil(20000, () -> app.current() instanceof vn.galnodex.lstvgo.activity.MainActivity));
        // A staff account, stored the way istudio's login stores the user it gets back.
        JsonParser.Companion.parseItemUserLogin(new JSONObject("{\"id\":8,\"access_token\":\"tok-staff-8\","
                + "\"fullname\":\"Quản lý Phố Núi\",\"phone\":\"0900000008\",\"store\":{\"id\":\"31\",\"name\":\"Cafe Phố Núi\"}}"));
        SharedPreferencesManager.saveUser(app.application(), "0900000008", "tok-staff-8");
    }

    @After
    public void tearDown() {
        SocketDSManager.Companion.closeSocket();
        app.stop();
    }

    private JsonArray messages(String device) {
        return app.server.data().getAsJsonObject("istudioVoucher").getAsJsonObject("messages").getAsJsonArray(device);
    }

    @Test
    public void staffChatWithDevice() throws Exception {
        // Nothing in this code starts the store socket (MainActivity.checkShowIconSupport has no caller); its own entry does.
        SocketDSManager.Companion.initSocket(app.application());
        assertTrue(app.runUntil(10000, () -> app.server.requests().stream()
                .anyMatch(r -> r.host().equals("app.notify.example") && r.path().startsWith("/notify"))));

        // A notification of type DS_SUPPORT, opened: the device list of the staff's store only.
        GeneralUtils.Companion.setTypeShowNotify("DS_SUPPORT");
        GeneralUtils.Companion.showClickNotify(app.current());
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Bàn 1")));
        assertTrue(app.visibleTexts().contains("Bàn 2"));
        assertFalse(app.visibleTexts().contains("Quầy sách"));

        app.clickText("Bàn 1");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Cho xin thực đơn")));
        EditText note = null;
        for (ConversionDigitalSignageFragmentV4 f : app.fragments(ConversionDigitalSignageFragmentV4.class)) {
            note = f.requireView().findViewById(vn.galnodex.istudio.R.id.edtNote);
        }
        note.setText("Nhân viên tới ngay ạ");
        note.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        assertTrue(app.runUntil(10000, () -> messages("d1").size() == 2));
        assertEquals("Nhân viên tới ngay ạ", messages("d1").get(1).getAsJsonObject().get("message").getAsString());
        assertTrue(app.runUntil(10000, () -> !app.server.socketIo().emitted("general").isEmpty()));

        // A device calls the waiter: the conversation on screen gets the message.
        JsonObject call = new JsonObject();
        call.addProperty("type", "call_waiter");
        call.addProperty("storeId", "31");
        call.addProperty("deviceId", "SIG-01");
        call.addProperty("deviceName", "Bàn 1");
        call.addProperty("message", "Gọi nhân viên");
        app.server.socketIo().emit("notification", call.toString());
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Gọi nhân viên")));
    }
}
