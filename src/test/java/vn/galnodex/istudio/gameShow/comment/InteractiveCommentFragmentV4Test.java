/*
 * Tests the live chat under the stream. openChat signs in a given account, starts the lstvgo
 * splash and waits for both the main icon and the stored user. It then opens the live tab and
 * returns the chat fragment once a seeded comment is listed. One test checks a user's post: a
 * blocked-word refusal, storage under the user's id, one store request and a socket broadcast.
 * Another checks an admin's long-press dialog, which blocks the author through the commentable
 * endpoint and deletes a comment with a reload broadcast. A third checks a socket comment without
 * a sender. stored reads the server's comments under the data lock, and toast polls the latest
 * toast.
 */
package vn.galnodex.istudio.gameShow.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubRequest;
import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.lstvgo.AppRunner;
import vn.go.dradevia.gameShow.IconFragment;

/** The live chat under the live stream: posting as the signed-in user, and an admin deleting and blocking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class InteractiveCommentFragmentV4Test {

    private final AppRunner app = new AppRunner();

    @After
    public void stop() {
        app.stop();
    }

    /** Signs in with the saved token, opens the live tab from the game-show icon and waits for the chat. */
    private InteractiveCommentFragmentV4 openChat(String phone, String token) throws Exception {
        // istudio keeps the first Application it saw (MyApplication's context) and reads the stored user through it;
        // start, as a new process does, without an earlier test's, or its signed-in user is read back.
        vn.galnodex.istudio.app.MyApplication.setsContext(null);
        // Together with clearing the held context, this keeps the user stored by an earlier test
        // from being read back.
        DBManager.Companion.reset();
        SharedPreferencesManager.saveUser(app.application(), phone, token);
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue("main icon shown", app.runUntil(40000, () -> app.fragments(IconFragment.class).stream()
                .anyMatch(f -> f.isMainIcon() && f.getView() != null)));
        // The icon and the stored user are separate conditions, so both are awaited before the
        // chat is opened.
        assertTrue("signed in", app.runUntil(20000, () -> DBManager.Companion.getItemUser() != null));
        app.fragments(IconFragment.class).stream().filter(IconFragment::isMainIcon).findFirst().get()
                .getView().findViewById(vn.go.dradevia.R.id.layoutIcon).performClick();
        // The seeded comment appearing shows that the chat list has loaded from the server.
        assertTrue("chat listed", app.runUntil(20000, () -> app.visibleTexts().stream()
                .anyMatch(t -> t.contains("Chương trình hay quá!"))));
        return app.fragments(InteractiveCommentFragmentV4.class).get(0);
    }

    private JsonObject stored(String text) {
        // Holds the data object's lock, as every test here does when it reads or edits that
        // object.
        synchronized (app.server.data()) {
            for (JsonElement e : app.server.data().getAsJsonObject("game").getAsJsonArray("comments")) {
                // Matches the first comment whose text is exactly equal, and returns null when
                // there is none, as after a delete.
                if (e.getAsJsonObject().get("comment").getAsString().equals(text)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean toast(String text) throws Exception {
        // Only the latest toast is compared, polled for up to 3 s.
        return app.runUntil(3000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signedInUserPostsComment() throws Exception {
        InteractiveCommentFragmentV4 chat = openChat("0912345678", "tok-21");
        EditText input = chat.getView().findViewById(R.id.editMessage);
        View send = chat.getView().findViewById(R.id.buttonSend);

        input.setText("Đm quá hay");
        send.performClick();
        // A message with a blocked word is refused with the app's invalid-comment string.
        assertTrue("a blocked word is refused", toast(app.application().getString(R.string.msg_comment_invalid)));

        input.setText("Xem từ Lạng Sơn đây");
        send.performClick();
        assertTrue("stored for the signed-in user", app.runUntil(5000, () -> stored("Xem từ Lạng Sơn đây") != null));
        assertEquals("21", stored("Xem từ Lạng Sơn đây").get("user").getAsString());
        // Exactly one store request also proves that the refused message was never sent to the
        // server.
        assertEquals(1, app.requests("app.example/api/v2/comment-game/store").size());
        // The first "comment" emit is this post. It carries the channel and a data object with the
        // comment and the user.
        JsonObject live = app.server.socketIo().emitted("comment").get(0).data().getAsJsonObject();
        assertEquals("lang_son", live.get("channel").getAsString());
        assertEquals("Xem từ Lạng Sơn đây", live.getAsJsonObject("data").get("comment").getAsString());
        assertEquals("Minh Anh", live.getAsJsonObject("data").getAsJsonObject("user").get("name").getAsString());
    }

    @Test
    public void adminDeletesCommentAndBlocksItsAuthor() throws Exception {
        InteractiveCommentFragmentV4 chat = openChat("0901234567", "tok-23");
        longPress(chat, "Chương trình hay quá!");
        // In the long-press dialog, the negative button sends the block request for the comment's
        // author.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue("the server's answer shown", toast("Đã cập nhật"));
        StubRequest block = app.requests("app.example/api/v4/admin/user/commentable").get(0);
        // The request carries the seeded comment's author id and the commentable parameter.
        assertEquals("21", block.param("user_id"));
        assertEquals("1", block.param("commentable"));
        synchronized (app.server.data()) {
            // On the server, the first user ends up with commentable false.
            assertFalse(app.server.data().getAsJsonObject("istudio").getAsJsonArray("users").get(0)
                    .getAsJsonObject().get("commentable").getAsBoolean());
        }

        // The dialog is opened again, this time for the delete action through the neutral button.
        longPress(chat, "Chương trình hay quá!");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertTrue("deleted on the server", app.runUntil(5000, () -> stored("Chương trình hay quá!") == null));
        // The destroy request names the seeded comment's id.
        assertEquals("301", app.requests("app.example/api/v2/comment-game/destroy").get(0).param("comment_id"));
        // Deleting also emits a "comment" event whose key is "reload".
        assertTrue("every client told to reload", app.runUntil(3000, () -> app.server.socketIo().emitted("comment")
                .stream().anyMatch(e -> "reload".equals(e.data().getAsJsonObject().get("key").getAsString()))));
    }

    /** A live comment that comes without its sender is still listed, with the placeholder avatar. */
    @Test
    public void liveCommentWithoutSenderIsListed() throws Exception {
        InteractiveCommentFragmentV4 chat = openChat("0912345678", "tok-21");
        // The test waits for a socket connection first; an event emitted earlier would reach no
        // client.
        assertTrue("socket joined", app.runUntil(10000, () -> app.server.socketIo().connected() > 0));
        // The comment has an id, text and time but no user object.
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "303");
        comment.addProperty("comment", "Khách vãng lai chào mọi người");
        comment.addProperty("created_at", "2024-05-01 20:06:00");
        JsonObject live = new JsonObject();
        // Wrapped like a live broadcast, on the same channel that the user's post was sent to.
        live.addProperty("type", "comment");
        live.addProperty("key", "comment");
        live.addProperty("channel", "lang_son");
        live.add("data", comment);
        app.server.socketIo().emit("comment", live);
        assertTrue("listed", app.runUntil(5000, () -> app.visibleTexts().stream()
                .anyMatch(t -> t.contains("Khách vãng lai chào mọi người"))));
        androidx.recyclerview.widget.RecyclerView list = chat.getView().findViewById(R.id.recyclerView);
        // The newest comment is appended, so it is the last laid-out row.
        View row = list.getChildAt(list.getChildCount() - 1);
        // With no sender, the name line still shows a guest label.
        assertTrue(((TextView) row.findViewById(R.id.textName)).getText().toString().contains("Khách vãng lai"));
        // Any drawable counts, since the check only needs a placeholder avatar to be set.
        assertTrue("placeholder avatar", ((ImageView) row.findViewById(R.id.imgAvatar)).getDrawable() != null);
    }

    /** Long-presses the chat row that shows the text. */
    private void longPress(InteractiveCommentFragmentV4 chat, String text) {
        // Only rows currently laid out are searched. The match is on the name line, which also
        // shows the comment text.
        androidx.recyclerview.widget.RecyclerView list = chat.getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView line = row.findViewById(R.id.textName);
            if (line != null && line.getText().toString().contains(text)) {
                row.findViewById(R.id.layoutRoot).performLongClick();
                return;
            }
        }
        // Reached only when no laid-out row contains the text.
        throw new AssertionError("no row shows " + text);
    }
}
