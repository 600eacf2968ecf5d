/*
 * Opens the currency sheet from the drawer. It checks the bank tabs and rates, then the converter
 * both ways with the picker. Conversion goes through the ratio of the two currencies' rates. The
 * target picker leaves out the other side's currency and filters by name. Amounts above 1000 use
 * dot grouping with a comma decimal, and typing that form back restores the source amount.
 */
package vn.go.fenvibex.fragment.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.go.fenvibex.UtilityApp.*;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;

@RunWith(RobolectricTestRunner.class)
public class CurrencyFragmentTest {

    private AppRunner app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** Drawer "currency" button: a tab per bank with its rates; the converter by the ratio of rates, its currency picker. */
    @Test
    public void showsRatesAndConverts() throws Exception {
        app = startMain();
        tap(app, R.id.buttonCurrency);
        waitTexts(app, "Ngoại tệ", "Vietcombank", "BIDV", "USD", "25.150");
        assertTrue(requested(app, "currency/calculator", null, null));
        waitTexts(app, "Đô la Mỹ", "25.180", "Mua CK");
        EditText from = find(app, vn.go.fenvibex.R.id.editNumberFrom);
        EditText to = find(app, vn.go.fenvibex.R.id.editNumberTo);
        from.requestFocus();
        // Focus goes to the "from" field first, so editing it drives the "to" field, not the
        // reverse.
        from.setText("100");
        assertEquals("94.80", to.getText().toString()); // 100 USD in EUR: 100 * 25180 / 26560
        // The picker lists all but the other side's currency (USD), searched by name; the result is recomputed.
        tap(app, vn.go.fenvibex.R.id.layoutTo);
        RecyclerView list = app.fragments(CurrencySelectFragment.class).get(0).getView().findViewById(vn.go.fenvibex.R.id.recyclerView);
        // The picker holds 5 currencies, all except USD on the other side.
        assertEquals(5, list.getAdapter().getItemCount());
        ((EditText) find(app, vn.go.fenvibex.R.id.editSearch)).setText("yên");
        // The search "yên" narrows the list to one row.
        assertEquals(1, list.getAdapter().getItemCount());
        app.runFor(300);
        tapText(app, "Yên Nhật");
        assertEquals("JPY", ((TextView) find(app, vn.go.fenvibex.R.id.textCodeTo)).getText().toString());
        // Above 1000: grouped, the separators swapped from the locale's (en: 15,543.21).
        assertEquals("15.543,21", to.getText().toString());
        // That amount typed back, dot grouping and comma decimals, converts at its full value.
        to.requestFocus();
        to.setText("15.543,21");
        // 15.543,21 yen converts back to exactly 100, so the typed grouping and decimal separators
        // are read correctly.
        assertEquals("100", from.getText().toString());
    }
}
