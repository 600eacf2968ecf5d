/*
 * Opens screens that nothing else in the app starts, by building their intents directly after a
 * normal splash run has loaded the config they depend on. open adds an ItemHomeCategory under the
 * "result" extra when one is given and passes the intent to AppRunner.start, which returns the new
 * activity. The tests then check what each screen shows and which requests it sent. search walks
 * from a category screen into SearchActivity and submits a keyword.
 */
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
        // Waiting for MainActivity means the splash has finished before any test opens its own
        // screen.
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private Activity open(Class<? extends Activity> cls, ItemHomeCategory category) throws Exception {
        Intent intent = new Intent(app.application(), cls);
        // A null category adds no extra, for screens that take none.
        if (category != null) intent.putExtra("result", category);
        return app.start(intent);
    }

    @Test
    public void categoryNewsScreenShowsTheCategoriesOfItsTypeAsTabs() throws Exception {
        // Only id 11, the title and type "news" matter to the checks below; every other field is
        // blank or false.
        open(CategoryNewsActivity.class,
                new ItemHomeCategory(11, 1, "", "Tin tuc", "", "news", "", "", "", "", "", false));
        assertTrue(app.runUntil(8000, () -> app.visibleTexts().containsAll(List.of("Tin tuc", "Thoi su", "The thao"))));
        // The category request must carry this screen's id and type, which shows the tabs came
        // from that query.
        assertTrue(app.requests("api.example/category").stream()
                .anyMatch(r -> "11".equals(r.param("id")) && "news".equals(r.param("type"))));
    }

    /** Search from the category screens: the older one asks its list without native (a bare array); each searches its type. */
    @Test
    public void categoryScreensSearchTheirContentType() throws Exception {
        open(CategoryActivity.class, new ItemHomeCategory(1, 1, "", "Tin tuc", "", "news", "", "", "", "", "", false));
        assertTrue(app.runUntil(8000, () -> app.visibleTexts().containsAll(List.of("Thoi su", "The thao"))));
        assertTrue(app.requests("api.example/category").stream().anyMatch(r -> "1".equals(r.param("id")) && r.param("native") == null));
        search("bridge");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Province opens new bridge")));
        // The news screen's results leave out the video item, so its search is limited to its own
        // content type.
        assertFalse(app.visibleTexts().contains("Video: bridge opening"));

        open(CategoryNewsActivity.class, new ItemHomeCategory(2, 1, "", "Video", "", "video", "", "", "", "", "", false));
        assertTrue(app.runUntil(8000, () -> app.visibleTexts().contains("Video clip")));
        search("bridge");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Video: bridge opening")));
        assertFalse(app.visibleTexts().contains("Province opens new bridge"));
        List<stub.server.StubRequest> searches = app.requests("api.example/article/search");
        // The last search request is the one from the video screen, so its content_type must be
        // video.
        assertEquals("video", searches.get(searches.size() - 1).param("content_type"));
    }

    private void search(String keyword) throws Exception {
        app.current().findViewById(R.id.buttonSearch).performClick();
        assertTrue(app.runUntil(5000, () -> app.current() instanceof SearchActivity));
        // The keyword is typed only after a NewsFragment in SearchActivity has its category set,
        // so the search runs for that category's type.
        assertTrue(app.runUntil(5000, () -> app.fragments(vn.galnodex.lstvgo.fragment.NewsFragment.class).stream()
                .anyMatch(f -> f.getItemHomeCategory() != null)));
        android.widget.EditText edit = app.current().findViewById(R.id.editSearch);
        edit.setText(keyword);
        // Firing the keyboard's search action submits the query the way a user would.
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void commentLoginAndTestScreensOpen() throws Exception {
        Activity comment = open(CommentActivity.class, null);
        assertTrue(app.visibleTexts().contains(comment.getString(R.string.comment)));
        comment.findViewById(R.id.buttonClose).performClick();
        // isFinishing right after the click shows the close button ends the screen at once.
        assertTrue(comment.isFinishing());
        assertFalse(open(LoginActivity.class, null).isFinishing());
        Activity test = open(TestActivity.class, null);
        test.findViewById(R.id.buttonList).performClick(); // a Graph call; Facebook can't be reached here
        app.runFor(500);
        // Still open after 500 ms: the unanswered Graph call does not finish the screen.
        assertFalse(test.isFinishing());
    }
}
