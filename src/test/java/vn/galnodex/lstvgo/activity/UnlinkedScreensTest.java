package vn.galnodex.lstvgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.model.ItemHomeCategory;

/** Screens no code in the tree starts: each opens from its intent and does its work. */
@RunWith(RobolectricTestRunner.class)
public class UnlinkedScreensTest {

    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        app.launch(SplashActivity.class.getName()); // loads the config the screens' calls need
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private Activity open(Class<? extends Activity> cls, ItemHomeCategory category) throws Exception {
        Intent intent = new Intent(app.application(), cls);
        if (category != null) intent.putExtra("result", category);
        return app.start(intent);
    }

    @Test
    public void categoryNewsScreenShowsTheCategoriesOfItsTypeAsTabs() throws Exception {
        open(CategoryNewsActivity.class,
                new ItemHomeCategory(11, 1, "", "Tin tuc", "", "news", "", "", "", "", "", false));
        assertTrue(app.runUntil(8000, () -> app.visibleTexts().containsAll(List.of("Tin tuc", "Thoi su", "The thao"))));
        assertTrue(app.requests("api.example/category").stream()
                .anyMatch(r -> "11".equals(r.param("id")) && "news".equals(r.param("type"))));
    }

    @Test
    public void commentLoginAndTestScreensOpen() throws Exception {
        Activity comment = open(CommentActivity.class, null);
        assertTrue(app.visibleTexts().contains(comment.getString(R.string.comment)));
        comment.findViewById(R.id.buttonClose).performClick();
        assertTrue(comment.isFinishing());
        assertFalse(open(LoginActivity.class, null).isFinishing());
        Activity test = open(TestActivity.class, null);
        test.findViewById(R.id.buttonList).performClick(); // a Graph call; Facebook can't be reached here
        app.runFor(500);
        assertFalse(test.isFinishing());
    }
}
