/*
 * Checks how AppDataHelper turns server JSON into objects and stored preferences. The fixtures
 * USER and MEMBER hold an admin user and a member. parseAdminUserAndSave stores the user under
 * type "1" and parseMemberAndSave stores the member under type "2", each overwriting the other's
 * type. Either one returns null and stores nothing when a required key is missing. The last test
 * uses a helper built without a context to check the bare parsers, including notices that carry a
 * user.
 */
package com.veltebex.bjp_dms.utility;

import com.veltebex.bjp_dms.model.Page;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AppDataHelperTest {

    // user 2 and member 101 as the server has them
    private static final String USER = "{\"id\": 2, \"fullName\": \"Sunita Devi\", \"mobile\": \"9876500002\", \"image\": \"user2.png\","
            + " \"isActive\": true, \"level\": \"District\", \"email\": \"sunita.devi@mail.example\", \"address\": \"4 Camp Chowk, Hisar\","
            + " \"district\": {\"id\": 7, \"name\": \"Hisar\"}, \"location\": {\"id\": 3, \"name\": \"Hisar Office\"},"
            + " \"department\": {\"id\": 2, \"name\": \"Media\"}, \"position\": {\"id\": 2, \"name\": \"Secretary\"},"
            + " \"roles\": [\"ROLE_USER\", \"ROLE_MEDIA\", \"ROLE_ADMIN\"]}";
    private static final String MEMBER = "{\"id\": 101, \"name\": \"Mohan Lal\", \"mobileNumber\": \"9876500011\", \"verified\": true,"
            + " \"image\": null, \"fatherName\": \"Ram Lal\", \"email\": \"mohan.lal@mail.example\", \"gender\": \"Male\","
            + " \"dateOfBirth\": \"12/05/1980\", \"address\": \"45 Sector 7, Karnal\", \"city\": \"Karnal\", \"pincode\": \"132001\","
            + " \"voterId\": \"HR0000011\", \"adhaarId\": \"999900001111\", \"serialNumber\": \"S-0001\","
            + " \"district\": {\"id\": 11, \"name\": \"Karnal\"}, \"constituency\": {\"id\": 1, \"name\": \"Karnal\", \"number\": 5},"
            + " \"assembly\": {\"id\": 11, \"name\": \"Karnal City\", \"number\": 22}, \"area\": {\"id\": 111, \"name\": \"Sector 7\"},"
            + " \"caste\": {\"id\": 1, \"name\": \"Brahmin\"}, \"category\": {\"id\": 1, \"name\": \"General\"}, \"booth\": \"12\","
            + " \"shaktiKendra\": \"SK-3\", \"gs\": true, \"cc\": false, \"user\": 1}";

    /**
     * Built on the Robolectric application context, whose preferences the save methods write and
     * getPref reads.
     */
    private final AppDataHelper session = new AppDataHelper(RuntimeEnvironment.getApplication());

    /**
     * Takes key, value pairs and compares "key=value" lines for all keys in one assertion, so a
     * failure shows every key at once. A null expected value and a null stored value both append
     * as "null", e.g. "image=null", so absent keys are asserted the same way as present ones.
     */
    private void assertPrefs(String... keysAndValues) {
        StringBuilder expected = new StringBuilder();
        StringBuilder saved = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            expected.append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]).append('\n');
            saved.append(keysAndValues[i]).append('=').append(session.getPref(keysAndValues[i])).append('\n');
        }
        assertEquals(expected.toString(), saved.toString());
    }

    @Test
    public void adminUserSavedAsTypeOne() throws Exception {
        // The member is saved first, so the admin save must replace type "2" with "1".
        session.parseMemberAndSave(new JSONObject(MEMBER));
        JSONObject user = new JSONObject(USER);
        session.parseAdminUserAndSave(user);
        // roles joined without ROLE_USER
        assertPrefs("type", "1", "id", "2", "fullName", "Sunita Devi", "mobile", "9876500002",
                "image", "http://files.example/uploads/doc/user2.png", "email", "sunita.devi@mail.example",
                "address", "4 Camp Chowk, Hisar", "location", "Hisar Office", "locationId", "3", "position", "Secretary",
                "positionId", "2", "department", "Media", "departmentId", "2", "roles", "ROLE_MEDIAROLE_ADMIN");

        // a required key missing: null and nothing saved
        session.clearPrefs();
        // Prefs were cleared just before, so the null type below proves the failed parse saved
        // nothing rather than that an old value survived.
        user.remove("mobile");
        assertNull(session.parseAdminUserAndSave(user));
        assertNull(session.getPref("type"));

        // "image": null and no roles are allowed, and saved as absent
        user.put("mobile", "9876500002").put("image", JSONObject.NULL).remove("roles");
        // Only mobile was missing, so putting it back lets the parse succeed.
        assertEquals("Sunita Devi", session.parseAdminUserAndSave(user).getFullName());
        assertPrefs("type", "1", "image", null, "roles", null);
    }

    @Test
    public void memberSavedAsTypeTwo() throws Exception {
        // Saving the admin user first leaves type "1" and admin keys for the member save to
        // overwrite.
        session.parseAdminUserAndSave(new JSONObject(USER));
        JSONObject member = new JSONObject(MEMBER);
        session.parseMemberAndSave(member);
        // The member's mobileNumber is stored twice, under mobile and mobileNumber. Nested objects
        // store a name and an _id key, e.g. district=Karnal and district_id=11. Booleans are
        // stored as "true" or "false".
        assertPrefs("type", "2", "id", "101", "fullName", "Mohan Lal", "mobile", "9876500011", "mobileNumber", "9876500011",
                "verified", "true", "email", "mohan.lal@mail.example", "fatherName", "Ram Lal", "gender", "Male",
                "dateOfBirth", "12/05/1980", "address", "45 Sector 7, Karnal", "city", "Karnal", "pincode", "132001",
                "voterId", "HR0000011", "adhaarId", "999900001111", "serialNumber", "S-0001", "district", "Karnal",
                "district_id", "11", "constituency", "Karnal", "constituency_id", "1", "assembly", "Karnal City",
                "assembly_id", "11", "area", "Sector 7", "area_id", "111", "caste", "Brahmin", "caste_id", "1",
                "category", "General", "category_id", "1", "booth", "12", "shaktiKendra", "SK-3", "gs", "true", "cc", "false",
                "uy", "false");

        session.clearPrefs();
        // Without id the member is rejected: null is returned and type stays unset.
        member.remove("id");
        assertNull(session.parseMemberAndSave(member));
        assertNull(session.getPref("type"));
    }

    @Test
    public void parsersNeedTheirRequiredKeys() throws Exception {
        // The no-argument helper only parses; nothing in this test touches preferences.
        AppDataHelper parser = new AppDataHelper();
        // An id alone is not enough for a member; adding name makes it parse.
        assertNull(parser.parseMember(new JSONObject("{\"id\": 101}")));
        assertEquals("Mohan Lal", parser.parseMember(new JSONObject("{\"id\": 101, \"name\": \"Mohan Lal\"}")).getName());
        // parseAdminUser (a notice's user) takes "image" null or absent
        JSONObject user = new JSONObject(USER).put("image", JSONObject.NULL);
        // Unlike the saving path, this parser accepts image both as JSON null and as absent.
        assertEquals("Sunita Devi", parser.parseAdminUser(user).getFullName());
        user.remove("image");
        assertEquals("Sunita Devi", parser.parseAdminUser(user).getFullName());

        JSONObject notice = new JSONObject("{\"id\": 1, \"title\": \"Booth workers meet\", \"city\": \"Karnal\", \"date\": \"05/09/2025\","
                + " \"description\": \"Meeting.\", \"dateCreated\": \"2025-08-20T09:00:00\", \"documentFile\": \"notice1.png\","
                + " \"videoFile\": null, \"approved\": true}").put("user", new JSONObject(USER));
        // The expected time is dateCreated reformatted as hour:minute, a space, then
        // day-month-year, so a 09:00:00 timestamp yields 09:00 first. documentFile becomes a full
        // image address, and the nested user is parsed like parseAdminUser.
        Page page = parser.parseNotice(notice);
        assertEquals("Booth workers meet|Karnal|09:00 20-08-2025|http://files.example/uploads/doc/notice1.png|Sunita Devi|true",
                page.getTitle() + "|" + page.getCity() + "|" + page.getTime() + "|"
                        + page.getImageUrl() + "|" + page.getUser().getFullName() + "|" + page.isApproved());
        // Swapping in the user with no image still gives the notice a user with a name.
        notice.put("user", user);
        assertEquals("Sunita Devi", parser.parseNotice(notice).getUser().getFullName());
        // a user it cannot read: the notice stays, without its user
        user.remove("mobile");
        assertNull(parser.parseNotice(notice).getUser());
        // With no user and no description the notice itself is rejected, unlike the unreadable
        // user above, which only dropped the user.
        notice.remove("user");
        notice.remove("description");
        assertNull(parser.parseNotice(notice));

        // Each object here yields null. The named item has no name, and the assembly and
        // constituency lack the number that MEMBER gives them.
        assertNull(parser.parseDocument(new JSONObject("{\"id\": 1, \"name\": \"Party manifesto\", \"documentType\": \"pdf\","
                + " \"dateCreated\": \"2025-07-01T10:00:00\", \"documentFile\": \"manifesto.pdf\"}")));
        assertNull(parser.parseNamedItem(new JSONObject("{\"id\": 111}")));
        assertNull(parser.parseAssembly(new JSONObject("{\"id\": 11, \"name\": \"Karnal City\"}")));
        assertNull(parser.parseConstituency(new JSONObject("{\"id\": 1, \"name\": \"Karnal\"}")));
    }
}
