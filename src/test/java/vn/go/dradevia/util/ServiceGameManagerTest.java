/*
 * Runs ServiceGameManager.Companion.setDataConfig on an ItemInteractiveConfig parsed from JSON
 * whose note field is itself a JSON string. It checks what the note does. icon_type set on the
 * item survives. icon_id, missing from the item, is filled from the note. The note's port becomes
 * the socket port. url_shop_voucher overwrites the static ConstantTT.URL_SHOP_DEFAUL. commentable
 * and checkLocation default to true. An unparseable slide falls back to one slide using the
 * placeholder image. The static is restored in finally because it outlives the test.
 */
package vn.go.dradevia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.go.dradevia.app.ConstantTT;

/** The interactive config's note: which fields it only fills, which it overrides, and its defaults. */
@RunWith(RobolectricTestRunner.class)
public class ServiceGameManagerTest {

    @Test
    public void noteFillsGapsOverridesSocketAndDefaults() {
        // Saved so the finally block can put back the static that setDataConfig overwrites.
        String shop = ConstantTT.URL_SHOP_DEFAUL;
        String note = "{\"icon_type\":\"interactive\",\"icon_id\":\"lang_son\",\"port\":\"https://sock.example/\","
                + "\"url_shop_voucher\":\"mobile/shop2\",\"sub_channel\":[\"a\",\"b\"],\"slide\":\"not json\"}";
        // toJson(note) quotes the note, so it arrives as a string field that setDataConfig has to
        // parse itself.
        ItemInteractiveConfig item = new Gson().fromJson("{\"icon_type\":\"menu\",\"port\":\"https://app.example/\","
                + "\"image_placeholder_url\":\"http://static.example/p.png\",\"note\":" + new Gson().toJson(note) + "}",
                ItemInteractiveConfig.class);
        try {
            ServiceGameManager.Companion.setDataConfig(item, false);
            assertEquals("menu", item.getIconType());
            assertEquals("lang_son", item.getIconId());
            assertEquals("https://sock.example/", item.getPortSocket());
            assertEquals("mobile/shop2", ConstantTT.URL_SHOP_DEFAUL);
            assertEquals(Arrays.asList("a", "b"), item.getSubChannel());
            assertTrue(item.getCommentable());
            assertTrue(item.getCheckLocation());
            // "not json" cannot be read as slides, so the single slide takes
            // image_placeholder_url.
            assertEquals("http://static.example/p.png", item.getSlide().get(0).getImage());
        } finally {
            ConstantTT.URL_SHOP_DEFAUL = shop;
        }
    }
}
