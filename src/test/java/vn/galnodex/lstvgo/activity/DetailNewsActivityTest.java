package vn.galnodex.lstvgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubRequest;
import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.fragment.CommentFragment;
import vn.galnodex.lstvgo.fragment.LoginFragment;
import vn.galnodex.lstvgo.fragment.RegisterFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone screen: the related list sits in a ScrollView, which bounds its rows
public class DetailNewsActivityTest {

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    private void openFromHome(String title, Class<?> screen) throws Exception {
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue(app.runUntil(20000, () -> app.current() instanceof MainActivity));
        assertTrue(app.clickText(app.application().getString(R.string.home)));
        assertTrue(app.runUntil(15000, () -> app.visibleTexts().contains(title)));
        assertTrue(app.clickText(title));
        assertTrue(app.runUntil(10000, () -> screen.isInstance(app.current())));
    }

    /** The shown form of the given fragment class, once it is added. */
    private View form(Class<? extends androidx.fragment.app.Fragment> cls) throws Exception {
        assertTrue(app.runUntil(5000, () -> !app.fragments(cls).isEmpty() && app.fragments(cls).get(0).getView() != null));
        return app.fragments(cls).get(0).getView();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** A news article: web body from its webview URL, related items that reload the same screen. */
    @Test
    public void newsArticleShowsBodyAndReloadsRelatedInPlace() throws Exception {
        openFromHome("Border market reopens", DetailNewsActivity.class);
        DetailNewsActivity detail = (DetailNewsActivity) app.current();
        WebView web = detail.findViewById(R.id.webView);
        assertTrue(app.runUntil(10000, () -> "https://app.example/article/102".equals(shadowOf(web).getLastLoadedUrl())));
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().contains("Rice harvest begins")));

        // Share: the system share sheet with the article's link, counted by article/share.
        detail.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(app.application()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://app.example/a/102",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(app.runUntil(5000, () -> !app.requests("api.example/article/share").isEmpty()));
        assertEquals("102", app.requests("api.example/article/share").get(0).param("article_id"));
        // Facebook: the SDK's ShareDialog gets the link (its web dialog is Facebook's own activity); counted too.
        detail.findViewById(R.id.buttonShareFb).performClick();
        Intent facebook = shadowOf(app.application()).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        assertEquals("https://app.example/a/102",
                facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link"));
        assertTrue(app.runUntil(5000, () -> app.requests("api.example/article/share").size() == 2));

        assertTrue(app.clickText("Rice harvest begins"));
        assertTrue(app.runUntil(10000, () -> "https://app.example/article/103".equals(shadowOf(web).getLastLoadedUrl())));
        assertEquals(detail, app.current());
        List<StubRequest> views = app.requests("api.example/article/view");
        assertEquals("103", views.get(views.size() - 1).param("id"));
        assertEquals("news", views.get(views.size() - 1).param("content_type"));
    }

    /** Photo article: the gallery slider shows its pictures, counts "i / n" and steps with next/prev. */
    @Test
    public void photoGallerySteps() throws Exception {
        openFromHome("Photos of the flower valley", DetailPhotoActivity.class);
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("1 / 3")));
        List<ImageView> slides = new ArrayList<>();
        slides(app.current().findViewById(R.id.sliderLayout), slides);
        assertTrue(!slides.isEmpty() && app.runUntil(10000, () -> slides.stream().allMatch(s -> s.getDrawable() != null)));
        app.current().findViewById(R.id.buttonNextSlide).performClick();
        assertTrue(app.runUntil(3000, () -> app.visibleTexts().contains("2 / 3")));
        app.current().findViewById(R.id.buttonPrevSlide).performClick();
        assertTrue(app.runUntil(3000, () -> app.visibleTexts().contains("1 / 3")));

        // A related news item opens over the gallery, which is still there on coming back.
        assertTrue(app.clickText("Province opens new bridge"));
        assertTrue(app.runUntil(10000, () -> app.current() instanceof DetailNewsActivity));
        app.current().finish();
        assertTrue(app.runUntil(5000, () -> app.current() instanceof DetailPhotoActivity));
        List<ImageView> back = new ArrayList<>();
        slides(app.current().findViewById(R.id.sliderLayout), back);
        assertEquals(slides.size(), back.size());
    }

    private static void slides(View view, List<ImageView> found) {
        if (view.getId() == com.glide.slider.library.R.id.glide_slider_image) found.add((ImageView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            slides(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Comments: the list with replies; a guest's send opens the login form, where a new user registers and logs in, then posts and replies. */
    @Test
    public void commentsListPostAndReply() throws Exception {
        openFromHome("Border market reopens", DetailNewsActivity.class);
        assertTrue(app.runUntil(10000, () -> !app.requests("api.example/article/view").isEmpty()));
        app.current().findViewById(R.id.buttonComment).performClick();
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().containsAll(List.of("Great news", "Agreed"))));

        CommentFragment form = app.fragments(CommentFragment.class).get(0);
        ((EditText) form.getView().findViewById(R.id.editComment)).setText("Nice bridge");
        form.getView().findViewById(R.id.buttonSendComment).performClick();
        form(LoginFragment.class).findViewById(R.id.buttonRegisterAccount).performClick();
        assertTrue(app.requests("api.example/comment/add").isEmpty());
        View register = form(RegisterFragment.class);
        type(register, R.id.editName, "Minh");
        type(register, R.id.editUsername, "minh@mail.example");
        type(register, R.id.editPassword, "secret1");
        type(register, R.id.editPasswordConfirm, "secret1");
        register.findViewById(R.id.buttonRegister).performClick();
        View login = form(LoginFragment.class);
        type(login, R.id.editUsername, "minh@mail.example");
        type(login, R.id.editPassword, "secret1");
        login.findViewById(R.id.buttonLogin).performClick();
        assertTrue(app.runUntil(5000, () -> app.fragments(LoginFragment.class).isEmpty()));

        // Back on the comment form, the kept text goes out with the token user/login gave: sent, emptied, listed.
        form.getView().findViewById(R.id.buttonSendComment).performClick();
        EditText input = form.getView().findViewById(R.id.editComment);
        assertTrue(app.runUntil(10000, () -> input.getText().length() == 0 && app.visibleTexts().containsAll(List.of("Nice bridge", "Minh"))));
        StubRequest post = app.requests("api.example/comment/add").get(0);
        assertEquals(MyApplication.getInstance().getDataManager().getItemUser().getAccessToken(), post.param("access_token"));
        assertEquals("102", post.param("article_id"));
        assertNull(post.param("parent_id"));

        RecyclerView list = form.getView().findViewById(R.id.recyclerView);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.textMessage);
            if ("Great news".equals(message.getText().toString())) row = list.getChildAt(i);
        }
        row.findViewById(R.id.buttonReply).performClick();
        // The row's own reply box follows its list of replies (which hold item_comment views with the same ids).
        View replies = row.findViewById(R.id.layoutReplyList);
        ViewGroup parent = (ViewGroup) replies.getParent();
        View box = parent.getChildAt(parent.indexOfChild(replies) + 1);
        ((EditText) box.findViewById(R.id.editReply)).setText("Me too");
        box.findViewById(R.id.buttonSend).performClick();
        assertTrue(app.runUntil(10000, () -> app.requests("api.example/comment/add").size() == 2));
        assertEquals("1", app.requests("api.example/comment/add").get(1).param("parent_id"));
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().contains("Me too")));

        // A send the server refuses (the session gone there) keeps the typed text for another try.
        for (JsonElement user : app.server.data().getAsJsonObject("lstvgo-account").getAsJsonArray("users")) {
            user.getAsJsonObject().remove("access_token");
        }
        input.setText("Second thought");
        View send = form.getView().findViewById(R.id.buttonSendComment);
        send.performClick();
        assertTrue(app.runUntil(10000, () -> app.requests("api.example/comment/add").size() == 3 && send.isEnabled()));
        assertEquals("Second thought", input.getText().toString());
    }
}
