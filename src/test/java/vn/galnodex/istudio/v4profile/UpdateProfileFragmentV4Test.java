package vn.galnodex.istudio.v4profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.activity.MainActivity;
import vn.galnodex.istudio.activity.SplashActivity;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.lstvgo.AppRunner;

/** Profile tab -> the user's info row -> edit profile (v4/user/profile/update). */
@RunWith(RobolectricTestRunner.class)
public class UpdateProfileFragmentV4Test {

    private AppRunner app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void editedNameAndGenderReachTheServerAndTheProfile() throws Exception {
        app = new AppRunner();
        Context context = app.application();
        SharedPreferencesManager.saveFirtTime(context);
        SharedPreferencesManager.saveUser(context, "0912345678", "tok-21");
        app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity && app.visibleTexts().contains("1200 Chip")));
        MainActivity main = (MainActivity) app.current();
        main.findViewById(R.id.btnTabPerson).performClick();
        assertTrue(app.runUntil(3000, () -> main.findViewById(R.id.layoutInfoPerson).isShown()));
        main.findViewById(R.id.layoutInfoPerson).performClick();
        assertTrue(app.runUntil(5000, () -> app.fragments(UpdateProfileFragmentV4.class).size() > 0));
        UpdateProfileFragmentV4 update = app.fragments(UpdateProfileFragmentV4.class).get(0);
        EditText name = update.getView().findViewById(R.id.edtName);
        assertEquals("Minh Anh", name.getText().toString());

        name.setText("Lê Minh Anh");
        update.getView().findViewById(R.id.layoutGenderMale).performClick();
        update.getView().findViewById(R.id.buttonNext).performClick();
        assertTrue(app.runUntil(5000, () -> "Lê Minh Anh".equals(DBManager.Companion.getItemUser().getFullname())));
        JsonObject sent = new JsonObject();
        app.requests("app.example/api/v4/user/profile/update").get(0).params().forEach(sent::addProperty);
        assertEquals("Lê Minh Anh", sent.get("full_name").getAsString());
        assertEquals("20/05/1995", sent.get("birthday").getAsString());
        JsonObject user = app.server.data().getAsJsonObject("istudio").getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("Lê Minh Anh", user.get("fullname").getAsString());
        assertEquals(sent.get("gender").getAsString(), user.get("gender").getAsString());
    }
}
