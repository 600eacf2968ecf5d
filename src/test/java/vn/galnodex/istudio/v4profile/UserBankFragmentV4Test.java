/*
 * Covers the bank accounts screen reached from the profile tab: adding a new default account, and
 * making an existing one default, editing it and deleting it. openAccounts signs in through the
 * splash start, opens the person tab and the accounts row, and waits for an existing account
 * number to appear. row() and action() tap list rows and sheet actions by position or by label.
 * After each step the test polls the UI, then checks userBanks in the server data through
 * account(), where set_default is 1 for the default account and 0 for the rest.
 */
package vn.galnodex.istudio.v4profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.activity.MainActivity;
import vn.galnodex.istudio.activity.SplashActivity;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.lstvgo.AppRunner;

/** Profile tab -> bank accounts: the list and adding a new default payout account. */
@RunWith(RobolectricTestRunner.class)
public class UserBankFragmentV4Test {

    /**
     * Created in openAccounts, which each test calls first; tearDown stops it.
     */
    private AppRunner app;

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Returns the item view at a position of a sheet's recycler list. It returns null when the
     * sheet, its dialog, the list or the laid-out row is not there yet, so callers can poll on it.
     */
    private static View row(DialogFragment sheet, int position) {
        if (sheet == null || sheet.getDialog() == null) return null;
        RecyclerView rows = sheet.getDialog().findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder holder = rows == null ? null : rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Signs in, then opens the profile tab's bank accounts. */
    private void openAccounts() throws Exception {
        app = new AppRunner();
        Context context = app.application();
        SharedPreferencesManager.saveFirtTime(context);
        SharedPreferencesManager.saveUser(context, "0912345678", "tok-21");
        app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity && app.visibleTexts().contains("1200 Chip")));
        MainActivity main = (MainActivity) app.current();
        main.findViewById(R.id.btnTabPerson).performClick();
        assertTrue(app.runUntil(3000, () -> main.findViewById(R.id.layoutAccount).isShown()));
        main.findViewById(R.id.layoutAccount).performClick();
        // Matched with contains because a row's text may hold more than the account number alone.
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().stream().anyMatch(t -> t.contains("0011223344"))));
    }

    /**
     * Looks up an account by string id with a linear scan and returns null when none matches,
     * which the delete check relies on.
     */
    private JsonObject account(String id) {
        for (JsonElement e : app.server.data().getAsJsonObject("istudio").getAsJsonArray("userBanks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Taps an account's row, then one of the actions its sheet offers. */
    private void action(String number, String action) throws Exception {
        // Tapping the number's text opens that account's action sheet.
        assertTrue(app.clickText(number));
        assertTrue(app.runUntil(3000, () -> app.visibleTexts().contains(action)));
        // The tap's result is not asserted here; each caller polls for the action's effect
        // instead.
        app.clickText(action);
    }

    @Test
    public void addingADefaultAccountListsItAndMovesTheDefault() throws Exception {
        openAccounts();
        app.current().findViewById(R.id.buttonAdd).performClick();
        assertTrue(app.runUntil(3000, () -> app.fragments(AddAccountBankFragmentV4.class).size() > 0));
        AddAccountBankFragmentV4 add = app.fragments(AddAccountBankFragmentV4.class).get(0);
        // Opens the bank picker; its row 1 is the chosen bank, which the server is later expected
        // to store as bank 2.
        add.getDialog().findViewById(R.id.layoutBank).performClick();
        assertTrue(app.runUntil(5000, () -> app.fragments(BankFragmentV4.class).size() > 0
                && row(app.fragments(BankFragmentV4.class).get(0), 1) != null));
        View mb = row(app.fragments(BankFragmentV4.class).get(0), 1);
        (mb.findViewById(R.id.layoutRoot) != null ? mb.findViewById(R.id.layoutRoot) : mb).performClick();
        ((EditText) add.getDialog().findViewById(R.id.edtNumberAccount)).setText("9988776655");
        ((EditText) add.getDialog().findViewById(R.id.edtName)).setText("Nguyen Minh Anh");
        ((CheckBox) add.getDialog().findViewById(R.id.checkboxDefault)).setChecked(true);
        // Submits the number, holder name and default checkbox together with the chosen bank.
        add.getDialog().findViewById(R.id.buttonNext).performClick();

        // The add dialog closing and the new number being listed mark the save as done.
        assertTrue(app.runUntil(5000, () -> app.fragments(AddAccountBankFragmentV4.class).isEmpty()
                && app.visibleTexts().stream().anyMatch(t -> t.contains("9988776655"))));
        for (JsonElement e : app.server.data().getAsJsonObject("istudio").getAsJsonArray("userBanks")) {
            JsonObject a = e.getAsJsonObject();
            // Exactly the new account must be default, and every other account's set_default must
            // drop to 0.
            assertEquals(a.get("account_number").getAsString().equals("9988776655") ? 1 : 0, a.get("set_default").getAsInt());
            if (a.get("set_default").getAsInt() == 1) assertEquals("2", a.get("bank").getAsString());
        }
    }

    @Test
    public void anAccountCanBeMadeDefaultEditedAndDeleted() throws Exception {
        openAccounts();
        action("5566778899", "Đặt làm mặc định");
        // Making account 72 default must clear account 71's flag.
        assertTrue(app.runUntil(5000, () -> account("72").get("set_default").getAsInt() == 1));
        assertEquals(0, account("71").get("set_default").getAsInt());

        action("0011223344", "Sửa");
        assertTrue(app.runUntil(3000, () -> app.fragments(AddAccountBankFragmentV4.class).size() > 0));
        AddAccountBankFragmentV4 edit = app.fragments(AddAccountBankFragmentV4.class).get(0);
        EditText number = edit.getDialog().findViewById(R.id.edtNumberAccount);
        // The edit dialog opens prefilled with the account's current number.
        assertEquals("0011223344", number.getText().toString());
        number.setText("0011223355");
        edit.getDialog().findViewById(R.id.buttonNext).performClick();
        assertTrue(app.runUntil(5000, () -> app.fragments(AddAccountBankFragmentV4.class).isEmpty()
                && app.visibleTexts().contains("0011223355")));
        // The edit keeps id 71 and replaces only its number.
        assertEquals("0011223355", account("71").get("account_number").getAsString());

        action("0011223355", "Xóa");
        // The confirmation names the edited account number.
        assertTrue(app.runUntil(3000, () -> app.visibleTexts().contains("Bạn có chắc chắn muốn xóa tài khoản 0011223355?")));
        // This second tap on the same label hits the confirmation's button rather than the sheet
        // action.
        app.clickText("Xóa");
        assertTrue(app.runUntil(5000, () -> !app.visibleTexts().contains("0011223355")));
        assertEquals(null, account("71"));
        // Account 72 stays default after 71 is deleted.
        assertEquals(1, account("72").get("set_default").getAsInt());
    }
}
