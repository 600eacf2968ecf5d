/*
 * Car price sheet tests. One opens it from the drawer, checks Toyota's page and the car request,
 * then switches to Honda through the drop-down. The brand label follows the page. The other taps a
 * Honda model on the menu's car card and expects the sheet to open directly on the Honda page at
 * index 1.
 */
package vn.go.fenvibex.fragment.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.go.fenvibex.UtilityApp.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;
import vn.go.fenvibex.fragment.MenuUtilFragment;

@RunWith(RobolectricTestRunner.class)
public class CarFragmentTest {

    private AppRunner app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** Drawer "car" button: a page per brand, its models and prices; the brand drop-down turns the page. */
    @Test
    public void showsModelsByBrand() throws Exception {
        app = startMain();
        tap(app, R.id.buttonCarPrice);
        waitTexts(app, "Bảng giá xe ô tô", "Toyota", "Vios 1.5E", "Corolla Cross");
        assertTrue(requested(app, "car", null, null));
        chooseBrand(app, "Honda");
        waitTexts(app, "City RS");
        // The brand label must change along with the page, not only the models.
        assertEquals("Honda", ((TextView) find(app, vn.go.fenvibex.R.id.textBrand)).getText().toString());
    }

    /** A car tapped on the menu's car card opens the price list on that car's brand page. */
    @Test
    public void opensOnCarTappedInMenu() throws Exception {
        app = startMain();
        tap(app, R.id.buttonUtility);
        waitTexts(app, "Sương mù");
        RecyclerView cards = app.fragments(MenuUtilFragment.class).get(0).getRootView().findViewById(vn.go.fenvibex.R.id.recyclerView);
        // Card 5 is the car card that lists "City RS".
        cards.scrollToPosition(5);
        waitTexts(app, "City RS");
        tapText(app, "City RS");
        // The sheet opens on the second page (Honda), not the first.
        assertTrue(app.runUntil(10000, () -> app.fragments(CarFragment.class).stream().anyMatch(f -> f.getView() != null
                && ((ViewPager2) f.getView().findViewById(vn.go.fenvibex.R.id.viewPager)).getCurrentItem() == 1
                && "Honda".equals(((TextView) f.getView().findViewById(vn.go.fenvibex.R.id.textBrand)).getText().toString()))));
    }
}
