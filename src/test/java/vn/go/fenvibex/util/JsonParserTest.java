/*
 * Checks JsonParser's Companion helpers on one object that holds a string, a number, an explicit
 * null and an array, and also the overloads that parse raw text. It runs under Robolectric because
 * org.json in the plain Android unit-test jar only throws.
 */
package vn.go.fenvibex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The utility sheets read every server field through these helpers: absent and JSON-null fields must read alike. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void absentAndNullFieldsReadAsEmpty() throws Exception {
        JSONObject json = new JSONObject("{\"name\":\"Hà Nội\",\"temp\":31,\"none\":null,\"list\":[1,2]}");
        JsonParser.Companion parser = JsonParser.Companion;

        assertEquals("Hà Nội", parser.getString(json, "name"));
        assertNull(parser.getString(json, "none"));
        assertNull(parser.getString(json, "missing"));
        assertEquals(Integer.valueOf(31), parser.getInt(json, "temp"));
        // For ints an explicit null reads as 0, not null.
        assertEquals(Integer.valueOf(0), parser.getInt(json, "none"));
        assertEquals(2, parser.getJsonArray(json, "list").length());
        assertNull(parser.getJsonArray("not json"));
        assertNull(parser.getJsonObject(""));
    }
}
