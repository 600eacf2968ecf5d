/*
 * Covers two flows that write the user's name to the server: the edit-profile screen opened from
 * the info row, and the name prompt shown on the interactive tab. The first test changes name,
 * gender, province (picked from ProvinceFragmentV4's list via provinceRow) and avatar (a gallery
 * result fed back through the shadow activity). It then submits and checks the local DBManager
 * user, the update request's parameters and the server's user record. The second test makes the
 * server mark the name as not updated and the setup note as named, and resets the once-per-process
 * flag. It checks that an invalid name is refused without any request, while a valid one closes
 * the prompt and is saved locally and on the server.
 */
package vn.galnodex.istudio.v4profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * Assigned at the top of each test, because the second test edits server data between creating
     * the runner and launching; tearDown stops it.
     */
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
        // The name field is prefilled from the existing profile before any edit.
        assertEquals("Minh Anh", name.getText().toString());

        name.setText("Lê Minh Anh");
        // Only equality between the sent and stored gender is checked later, not a particular
        // value.
        update.getView().findViewById(R.id.layoutGenderMale).performClick();
        // Tapping the address text opens the province picker as a child fragment of this one.
        update.getView().findViewById(R.id.textAddress).performClick();
        assertTrue(app.runUntil(5000, () -> provinceRow(update) != null));
        // Picks the row at adapter position 1; the address text must then read that province's
        // name, and the server record is later expected to hold province 2.
        provinceRow(update).performClick();
        assertTrue(app.runUntil(3000, () -> "Lạng Sơn".equals(((android.widget.TextView) update.getView().findViewById(R.id.textAddress)).getText().toString())));
        // avatar: the picker sheet's gallery row, then the photo the gallery hands back
        shadowOf(app.application()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        update.getView().findViewById(R.id.imageAvatar).performClick();
        assertTrue(app.runUntil(3000, () -> !app.fragments(vn.galnodex.istudio.v4voucher.PickImageFragmentV4.class).isEmpty()));
        app.fragments(vn.galnodex.istudio.v4voucher.PickImageFragmentV4.class).get(0).getView().findViewById(R.id.layoutGallery).performClick();
        android.net.Uri photo = android.net.Uri.parse("content://media.example/avt.png");
        // Registers a few bytes for the photo URI so the content resolver can open it as a stream.
        shadowOf(context.getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream(new byte[] {(byte) 0x89, 'P', 'N', 'G'}));
        shadowOf(update.requireActivity()).receiveResult(new android.content.Intent(android.content.Intent.ACTION_PICK).setType("image/*"),
                android.app.Activity.RESULT_OK, new android.content.Intent().setData(photo));
        update.getView().findViewById(R.id.buttonNext).performClick();
        // The local user's new full name shows the update answer has been handled.
        assertTrue(app.runUntil(5000, () -> "Lê Minh Anh".equals(DBManager.Companion.getItemUser().getFullname())));
        JsonObject sent = new JsonObject();
        // Copies the request's parameters into a JsonObject so they can be looked up by key.
        app.requests("app.example/api/v4/user/profile/update").get(0).params().forEach(sent::addProperty);
        assertEquals("Lê Minh Anh", sent.get("full_name").getAsString());
        // Birthday was not edited, so its existing value is sent back unchanged.
        assertEquals("20/05/1995", sent.get("birthday").getAsString());
        // Reads users[0], so the signed-in user must be first in the server list.
        JsonObject user = app.server.data().getAsJsonObject("istudio").getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("Lê Minh Anh", user.get("fullname").getAsString());
        assertEquals(sent.get("gender").getAsString(), user.get("gender").getAsString());
        assertEquals("2", user.get("province").getAsString());
        // The stored avatar URL sits under a path containing the user's id.
        assertTrue(user.get("avatar").getAsString().startsWith("https://static.example/istudio/avatar/21/"));
    }

    /**
     * Returns the province list's row at adapter position 1. It returns null while no picker
     * dialog, list or laid-out row exists yet, so the caller can poll on it.
     */
    private static android.view.View provinceRow(UpdateProfileFragmentV4 update) {
        for (androidx.fragment.app.Fragment f : update.getChildFragmentManager().getFragments()) {
            if (f instanceof vn.galnodex.istudio.v4user.ProvinceFragmentV4 && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                androidx.recyclerview.widget.RecyclerView rows = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(R.id.recyclerView);
                androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows == null ? null : rows.findViewHolderForAdapterPosition(1);
                if (row != null) return row.itemView;
            }
        }
        return null;
    }

    @Test
    public void namePromptOnTheLiveTabChecksAndSavesTheName() throws Exception {
        app = new AppRunner();
        Context context = app.application();
        SharedPreferencesManager.saveFirtTime(context);
        SharedPreferencesManager.saveUser(context, "0912345678", "tok-21");
        JsonObject istudio = app.server.data().getAsJsonObject("istudio");
        // Setting update_name to false on the server user is what leads the app to prompt for a
        // name.
        istudio.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("update_name", false);
        stub.server.IstudioApi.setupNote(app.server.data()).addProperty("named", true);
        vn.galnodex.istudio.util.GeneralUtils.Companion.setShowCheckName(false); // asked once per process
        vn.go.dradevia.app.ConstantTT.CHANEL_KEY = "galnodex"; // a new process has the built-in channel
        app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity && app.visibleTexts().contains("1200 Chip")));
        // The prompt is expected after switching to the interactive tab.
        app.current().findViewById(R.id.buttonTabInteractive).performClick();
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().contains("Vui lòng cập nhật tên của bạn")));
        android.app.Dialog prompt = null;
        // Keeps the last showing dialog that has a name field, since other dialogs may be shown at
        // the same time.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.edtName) != null) prompt = d;
        }
        EditText name = prompt.findViewById(R.id.edtName);
        // A name containing a digit must be refused with a toast.
        name.setText("Minh Anh 2");
        prompt.findViewById(R.id.buttonRight).performClick();
        assertTrue(app.runUntil(2000, () -> "Tên không hợp lệ. Vui lòng nhập lại tên".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // The refusal happens before anything is sent: no update request exists.
        assertTrue(app.requests("app.example/api/v4/user/profile/update").isEmpty());

        name.setText("Trần Minh Anh");
        prompt.findViewById(R.id.buttonRight).performClick();
        // An effectively final copy, so the polling lambda can capture the dialog.
        android.app.Dialog shown = prompt;
        assertTrue(app.runUntil(5000, () -> !shown.isShowing()));
        // The valid name is saved both in the local user and in the server's user record.
        assertEquals("Trần Minh Anh", DBManager.Companion.getItemUser().getFullname());
        assertEquals("Trần Minh Anh", istudio.getAsJsonArray("users").get(0).getAsJsonObject().get("fullname").getAsString());
    }
}
