/*
 * Drives the live tab's game-show quiz from end to end. A signed-in user opens the live tab from
 * the main icon, and the test pushes game_show socket events through the stub, then checks the
 * GameIOFragment sheet that each start event opens. Events are built by push and result, and the
 * game itself by game(). sheet() finds the sheet by game id, and answers() picks the submitted
 * answers out of what the app emits on game_show_admin.
 */
package vn.go.dradevia.gameShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.server.SocketIoStub;
import vn.galnodex.istudio.fragment.InteractiveLiveStreamFragment;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.lstvgo.AppRunner;
import vn.go.dradevia.R;

/**
 * The quiz sheet a game-show "start" event opens on the live tab for the signed-in user (istudio's account is the
 * game user): its countdown, answer grid or input, its chip checks, and the answer it submits on the socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GameIOFragmentTest {

    private final AppRunner app = new AppRunner();

    @After
    public void stop() {
        app.stop();
    }

    /** Minh Anh (id 21, 1200 chips) signed in; the live tab opened from the game-show icon. */
    private void openLive() throws Exception {
        // The database reset and the saved login must come before launch, so the app starts with
        // this account.
        DBManager.Companion.reset();
        SharedPreferencesManager.saveUser(app.application(), "0912345678", "tok-21");
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        // Waits up to 40 s, the longest wait here, for a main icon that already has a view to
        // click.
        assertTrue("main icon shown", app.runUntil(40000, () -> app.fragments(IconFragment.class).stream()
                .anyMatch(f -> f.isMainIcon() && f.getView() != null)));
        app.fragments(IconFragment.class).stream().filter(IconFragment::isMainIcon).findFirst().get()
                .getView().findViewById(R.id.layoutIcon).performClick();
        // The first game_show_admin emission shows the live tab is on the socket; tests push
        // events only after it.
        assertTrue("live tab listens for games", app.runUntil(20000, () ->
                !app.fragments(InteractiveLiveStreamFragment.class).isEmpty()
                        && !app.server.socketIo().emitted("game_show_admin").isEmpty()));
    }

    /** Pushes a game-show event for the channel; game is the ItemMultiGame the app parses from "data". */
    private void push(String key, JsonObject game) {
        JsonObject event = new JsonObject();
        event.addProperty("type", "minigame");
        event.addProperty("key", key);
        event.addProperty("channel", "lang_son");
        // data is the game serialized to a string, not a nested object, so the app parses it from
        // text.
        event.addProperty("data", game.toString());
        app.server.socketIo().emit("game_show", event);
    }

    /**
     * Each answer is used as both id and title. With no answers, item_select_list is left out and
     * the sheet offers a text field instead of a grid.
     */
    private static JsonObject game(String id, int saleChip, String... answers) {
        JsonObject game = new JsonObject();
        game.addProperty("game_id", id);
        game.addProperty("game_name", "Đoán giá");
        game.addProperty("title", "Chiếc xe giá bao nhiêu?");
        // count_down 30 is where the countdown starts, shown as 00:30.
        game.addProperty("count_down", 30);
        game.addProperty("button_name", "Gửi đáp án");
        game.addProperty("sale_chip", saleChip);
        JsonArray list = new JsonArray();
        for (String answer : answers) {
            JsonObject item = new JsonObject();
            item.addProperty("id", answer);
            item.addProperty("title", answer);
            list.add(item);
        }
        if (!list.isEmpty()) game.add("item_select_list", list);
        return game;
    }

    private GameIOFragment sheet(String gameId) throws Exception {
        // The wait's result is ignored: the lookup below returns null if no sheet for this game id
        // appeared within 10 s, and callers assert on that.
        app.runUntil(10000, () -> app.fragments(GameIOFragment.class).stream().anyMatch(f -> f.getView() != null
                && f.getItemObj() != null && gameId.equals(f.getItemObj().getGameId())));
        return app.fragments(GameIOFragment.class).stream().filter(f -> f.getView() != null && f.getItemObj() != null
                && gameId.equals(f.getItemObj().getGameId())).findFirst().orElse(null);
    }

    private List<SocketIoStub.Emitted> answers() {
        // Only emissions keyed join are answers; the earlier emission that openLive waits for is
        // not counted.
        return app.server.socketIo().emitted("game_show_admin").stream()
                .filter(e -> "join".equals(e.data().getAsJsonObject().get("key").getAsString())).toList();
    }

    @Test
    public void multiSelectQuizSubmitsChosenAnswers() throws Exception {
        openLive();
        JsonObject game = game("g1", 100, "300 triệu", "450 triệu", "600 triệu");
        game.addProperty("multi_select", true);
        push("start", game);
        GameIOFragment sheet = sheet("g1");
        assertNotNull("quiz sheet shown", sheet);
        assertTrue(app.visibleTexts().contains("Chiếc xe giá bao nhiêu?"));
        // The regex also accepts 00:29, because a second may tick before the check runs.
        assertTrue("countdown shown", app.visibleTexts().stream().anyMatch(t -> t.matches("00:(29|30)")));

        RecyclerView grid = sheet.getView().findViewById(R.id.recyclerView);
        // Waits until all three answers are laid out; the result is not asserted, and the clicks
        // below rely on it.
        app.runUntil(2000, () -> grid.getChildCount() == 3);
        // Children 0 and 2 are the first and third answers; with multi_select, both stay chosen.
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        sheet.getView().findViewById(R.id.buttonConfirm).performClick();

        assertTrue("answer sent", app.runUntil(5000, () -> answers().size() == 1));
        JsonObject sent = answers().get(0).data().getAsJsonObject();
        // 21 is the id of the account saved in openLive.
        assertEquals("21", sent.get("user_id").getAsString());
        JsonObject user = sent.getAsJsonObject("data");
        assertEquals("g1", user.get("game_id").getAsString());
        // With a choice grid, the answer field carries the sale_chip, 100, not a chosen title. The
        // titles travel in list in grid order, so its index 1 is the third answer.
        assertEquals("100", user.get("answer").getAsString());
        assertEquals(2, user.getAsJsonArray("list").size());
        assertEquals("600 triệu", user.getAsJsonArray("list").get(1).getAsJsonObject().get("title").getAsString());
        assertTrue(app.runUntil(2000, () -> app.visibleTexts().contains("Bạn đã tham gia Minigame Đoán giá")));

        // The result: another player's win shows nothing here; this user's win is celebrated on the overlay.
        result("win", "99", "Người khác trả lời đúng");
        // Only the event whose user_id matches the signed-in 21 is shown; the one for 99 is pushed
        // first, so its absence is checked after the match appears.
        result("win", "21", "Chúc mừng bạn đã trả lời đúng!");
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().contains("Chúc mừng bạn đã trả lời đúng!")));
        assertFalse(app.visibleTexts().contains("Người khác trả lời đúng"));
    }

    private void result(String key, String userId, String message) {
        // Result events carry user_id and message at the top level, with no data field.
        JsonObject event = new JsonObject();
        event.addProperty("type", "minigame");
        event.addProperty("key", key);
        event.addProperty("channel", "lang_son");
        event.addProperty("user_id", userId);
        event.addProperty("message", message);
        app.server.socketIo().emit("game_show", event);
    }

    @Test
    public void chipChecksAndTypedAnswer() throws Exception {
        openLive();
        // More chips than the game allows (chip_max): the sheet closes at once.
        JsonObject rich = game("g2", 100, "A", "B");
        // chip_max 1000 is below the user's 1200 chips, which is the case that closes the sheet.
        rich.addProperty("chip_max", 1000);
        push("start", rich);
        // There is no sheet to wait for, so a fixed 2 s passes before checking that none remains
        // for g2.
        app.runFor(2000);
        assertTrue(app.fragments(GameIOFragment.class).stream().noneMatch(f -> f.getItemObj() != null
                && "g2".equals(f.getItemObj().getGameId())));

        // A price above the user's 1200 chips: the sheet says so and sends nothing.
        JsonObject dear = game("g3", 5000);
        dear.addProperty("placeholder", "Nhập giá");
        push("start", dear);
        GameIOFragment sheet = sheet("g3");
        assertNotNull(sheet);
        ((EditText) sheet.getView().findViewById(R.id.editText)).setText("450 triệu");
        sheet.getView().findViewById(R.id.buttonConfirm).performClick();
        assertTrue(app.runUntil(2000, () -> app.visibleTexts().contains("Số chip của bạn không đủ để tham gia!")));

        // A typed answer: an empty one is refused, a typed one is sent as typed.
        JsonObject guess = game("g4", 100);
        guess.addProperty("placeholder", "Nhập giá");
        push("start", guess);
        sheet = sheet("g4");
        assertNotNull(sheet);
        EditText price = sheet.getView().findViewById(R.id.editText);
        // Confirming with the field still empty is refused with a toast, and nothing is emitted.
        sheet.getView().findViewById(R.id.buttonConfirm).performClick();
        assertTrue(app.runUntil(2000, () -> "Vui lòng nhập đáp án".equals(ShadowToast.getTextOfLatestToast())));
        price.setText("450 triệu");
        sheet.getView().findViewById(R.id.buttonConfirm).performClick();
        // answers() counts across the whole test, but g3 never sent one, so this typed answer is
        // the first.
        assertTrue(app.runUntil(5000, () -> answers().size() == 1));
        // The typed text is sent as the answer itself, unlike the grid game, where answer held the
        // sale_chip.
        assertEquals("450 triệu", answers().get(0).data().getAsJsonObject().getAsJsonObject("data").get("answer").getAsString());
    }
}
