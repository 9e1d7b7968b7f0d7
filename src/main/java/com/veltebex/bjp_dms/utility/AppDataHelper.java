/*
 * Turns JSON objects from the server into the app's model objects and keeps the signed-in
 * account's details in the private "settings" SharedPreferences file. The parse methods read
 * required keys with getX, so a missing or mistyped required key makes them log and return null.
 * Optional keys are checked with isNull first. Nested objects go through the small parsers at the
 * bottom, and their null results are stored as they are. The ...AndSave methods parse and then
 * write the result as string preferences through savePref, with "type" set to "2" for a member and
 * "1" for an admin, and getPref reads those values back.
 */
package com.veltebex.bjp_dms.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.veltebex.bjp_dms.model.Article;
import com.veltebex.bjp_dms.model.Badge;
import com.veltebex.bjp_dms.model.Category;
import com.veltebex.bjp_dms.model.Meta;
import com.veltebex.bjp_dms.model.Notice;
import com.veltebex.bjp_dms.model.Option;
import com.veltebex.bjp_dms.model.Page;
import com.veltebex.bjp_dms.model.Profile;
import com.veltebex.bjp_dms.model.Review;
import com.veltebex.bjp_dms.model.Step;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one SharedPreferences handle and one shared editor. Every write except savePermission goes
 * through that editor and is committed at once.
 */
public class AppDataHelper {

    /**
     * Null when the object is built with the no-argument constructor. Every preference method then
     * throws NullPointerException, and only saveMember and saveAdminUser catch it themselves and
     * log it.
     */
    SharedPreferences prefs;
    /**
     * Taken once in the constructor and reused by savePref, saveCurrentPage and clearPrefs. Each
     * of these calls commit, which writes to disk synchronously before returning.
     */
    SharedPreferences.Editor editor;


    /**
     * Leaves prefs and editor null, so an instance made this way suits only the parse, find and
     * format methods that never touch preferences.
     */
    public AppDataHelper() {

    }


    /**
     * Opens the "settings" file in private mode, readable only by this app, and takes the editor
     * that the write methods share.
     */
    public AppDataHelper(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }


    /**
     * Returns the index stored by saveCurrentPage, or 0 when none has been stored or after
     * clearPrefs.
     */
    public int getCurrentPage() {
        return prefs.getInt("currentpage", 0);

    }

    /**
     * A linear scan that returns the first item whose name equals value exactly, case-sensitive.
     * With duplicate names the earlier item wins, and an empty list or no match gives null.
     */
    public Option findItemByName(List<Option> items, String value) {
        for (Option item : items) {
            // A null value never matches, but an item with a null name throws NullPointerException
            // here, and this method does not catch it.
            if (item.getName().equals(value))
                return item;
        }
        return null;
    }



    /**
     * Builds a member without saving it. Only "name" and "id" are required. If either is missing
     * or has the wrong type, JSONException is thrown and caught below, so the caller gets null
     * rather than a partly filled member.
     */
    public Article parseMember(JSONObject objMember) {
        Article member = new Article();
        // A RuntimeException from any setter also lands in the second catch and ends in null.
        try {

            // saveMember stores the member's name as "fullName".
            member.setName(objMember.getString("name"));
            member.setId(objMember.getInt("id"));
            // isNull is true both for an absent key and for an explicit JSON null, so either case
            // leaves the member inactive.
            if (!objMember.isNull("isActive")) {
                member.setActive(objMember.getBoolean("isActive"));
            } else {
                member.setActive(false);
            }

            // The seven flags follow the same rule: a missing or null key gives false. A present
            // value that is neither a boolean nor the string "true" or "false" (in any case)
            // throws JSONException, and the whole member becomes null.
            member.setVerified(!objMember.isNull("verified") ? objMember.getBoolean("verified") : false);
            member.setOrop(!objMember.isNull("orop") ? objMember.getBoolean("orop") : false);
            member.setCc(!objMember.isNull("cc") ? objMember.getBoolean("cc") : false);
            member.setGs(!objMember.isNull("gs") ? objMember.getBoolean("gs") : false);
            member.setCmw(!objMember.isNull("cmw") ? objMember.getBoolean("cmw") : false);
            member.setUy(!objMember.isNull("uy") ? objMember.getBoolean("uy") : false);
            member.setOap(!objMember.isNull("oap") ? objMember.getBoolean("oap") : false);

            // The stored file name is appended to the upload base path to form the image URL. With
            // no image the URL stays unset.
            if (!objMember.isNull("image")) {
                member.setImageUrl("http://files.example/uploads/doc/" + objMember.getString("image"));
            }

            if (!objMember.isNull("email")) {
                member.setEmail(objMember.getString("email"));
            }

            if (!objMember.isNull("fatherName")) {
                member.setFatherName(objMember.getString("fatherName"));
            }
            if (!objMember.isNull("mobileNumber")) {
                member.setMobileNumber(objMember.getString("mobileNumber"));
            }
            if (!objMember.isNull("pincode")) {
                member.setPincode(objMember.getString("pincode"));
            }
            if (!objMember.isNull("address")) {
                member.setAddress(objMember.getString("address"));
            }

            if (!objMember.isNull("voterId")) {
                member.setVoterId(objMember.getString("voterId"));
            }

            if (!objMember.isNull("city")) {
                member.setCity(objMember.getString("city"));
            }


            if (!objMember.isNull("serialNumber")) {
                member.setSerialNumber(objMember.getString("serialNumber"));
            }

            if (!objMember.isNull("adhaarId")) {
                member.setAadhaarNumber(objMember.getString("adhaarId"));
            }


            // Each nested parser returns null on its own failure instead of throwing. So a
            // malformed district, constituency, assembly, caste or category is stored as null and
            // the rest of the member still parses. A value that is not a JSON object makes
            // getJSONObject throw, and then the whole member becomes null.
            if (!objMember.isNull("district")) {
                member.setDistrict(parseDistrict(objMember.getJSONObject("district")));
            }

            if (!objMember.isNull("constituency")) {
                member.setConstituency(parseConstituency(objMember.getJSONObject("constituency")));
            }

            if (!objMember.isNull("assembly")) {
                member.setAssembly(parseAssembly(objMember.getJSONObject("assembly")));
            }

            if (!objMember.isNull("caste")) {
                member.setCaste(parseCaste(objMember.getJSONObject("caste")));
            }
            if (!objMember.isNull("category")) {
                member.setCategory(parseCategory(objMember.getJSONObject("category")));
            }


            if (!objMember.isNull("area")) {
                member.setArea(parseNamedItem(objMember.getJSONObject("area")));
            }

            if (!objMember.isNull("booth")) {
                member.setBooth(objMember.getString("booth"));
            }

            if (!objMember.isNull("dateOfBirth")) {
                member.setDateOfBirth(objMember.getString("dateOfBirth"));
            }
            if (!objMember.isNull("gender")) {
                member.setGender(objMember.getString("gender"));
            }


            // Reached only when every read above succeeded.
            return member;
        } catch (JSONException jse) {
            Log.d("Member JSON Exception", "" + jse);
            jse.printStackTrace();
        } catch (Exception aex) {
            Log.d("Member  Exception", "" + aex);
            aex.printStackTrace();
        }
        // Fallback for both catches, so callers must check for null.
        return null;
    }


    /**
     * Returns a string saved through savePref, or null when the key was never written, was
     * cleared, or was written with null, because putString with null removes the key. A key
     * holding a non-string value, such as "currentpage" or "permission", makes getString throw
     * ClassCastException.
     */
    public String getPref(String key)
    {
        return prefs.getString(key,null);
    }

    /**
     * Reformats a server timestamp for display. On success the fields are rewritten in
     * outputFormat's pattern. On any failure the input is returned unchanged, so the caller gets
     * the original text back, or null for a null input.
     */
    public String formatDate(String input, SimpleDateFormat outputFormat) {

        // Parsing uses the device's default locale and time zone. parse(String) needs only a
        // leading match, so text after the seconds, such as fractional seconds or a zone suffix,
        // is ignored rather than causing a failure.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Log.d("Date Error", "" + input);
        try {
            // Example: with outputFormat "HH:mm dd-MM-yyyy", as parseNotice passes, a time of half
            // past two in the afternoon comes out as "14:30" followed by the zero-padded day,
            // month and four-digit year, and the seconds are dropped.
            Date dt = fmt.parse(input);
            return outputFormat.format(dt);
        } catch (ParseException ex) {
            ex.printStackTrace();
            Log.d("Date Parse  Exception", "" + ex);
        } catch (Exception aex) {
            Log.d("Date  Exception", "" + aex);
            aex.printStackTrace();
        }
        // Input without the full yyyy-MM-dd'T'HH:mm:ss prefix ends up here, for example a bare
        // date with no time part.
        return input;
    }

    /**
     * Formats as zero-padded day/month/year in the default locale and time zone. A null Date
     * throws NullPointerException, which is not caught here.
     */
    public String formatDisplayDate(Date dt) {
        SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
        return fmt.format(dt);

    }

    /**
     * commit writes synchronously, so the index is on disk by the time this method returns.
     */
    public void saveCurrentPage(int index) {
        editor.putInt("currentpage", index);
        editor.commit();
    }

    /**
     * Stores a single flag under the fixed key "permission", the key getPermission reads. It uses
     * a fresh editor and apply, so the value in memory changes at once while the disk write
     * happens in the background.
     */
    public void savePermission(Context mContext,String key, boolean value)
    {
        prefs.edit().putBoolean("permission",value).apply();
    }


    /**
     * Writes a member into preferences as strings, one commit per key. An exception partway
     * through therefore leaves the earlier keys saved and the later ones at their old values.
     * "fullName" and "mobile" are written even when their value is null, which removes the key.
     * Most other keys are written only when non-null, so a value from an earlier session stays
     * unless clearPrefs ran first.
     */
    public void saveMember(Article member) {
        try {
            //Save Type
            savePref("type","2");

            //Save Id
            savePref("id", "" + member.getId());

            //Save FullName
            savePref("fullName", member.getFullName());

            //Save Mobile
            savePref("mobile", member.getMobileNumber());

            //Save Image
            if (member.getImageUrl() != null) {
                savePref("image", member.getImageUrl());
            }

            //Save Verified
            if (member.getVerified() != null) {
                // Booleans are saved as the text "true" or "false", so readers compare strings
                // obtained through getPref.
                savePref("verified", member.getVerified().toString());
            }


            //Save FullName
            if (member.getName() != null) {
                // This later write replaces the getFullName value written above whenever getName
                // is non-null.
                savePref("fullName", member.getName());
            }

            //Save Email
            if (member.getEmail() != null) {
                savePref("email", member.getEmail());
            }

            //Save Address
            if (member.getAddress() != null) {
                savePref("address", member.getAddress());
            }

            //Save City
            if (member.getCity() != null) {
                savePref("city", member.getCity());
            }

            //Save DOB

            if (member.getDateOfBirth() != null) {
                savePref("dateOfBirth", member.getDateOfBirth());
            }

            if (member.getPincode() != null) {
                savePref("pincode", member.getPincode());
            }



            //Save Gender
            if (member.getGender() != null)
            {
                savePref("gender", member.getGender());

            }

            //Save Father Name
            if (member.getFatherName() != null)
            {
                savePref("fatherName", member.getFatherName());

            }

            if (member.getMobileNumber() != null)
            {
                savePref("mobileNumber", member.getMobileNumber());

            }

            if (member.getEmail() != null)
            {
                savePref("email", member.getEmail());

            }

            if (member.getVoterId() != null)
            {
                savePref("voterId", member.getVoterId());

            }

            if (member.getAadhaarNumber() != null)
            {
                savePref("adhaarId", member.getAadhaarNumber());

            }

            if (member.getAddress() != null)
            {
                savePref("address", member.getAddress());

            }

            // Named items are split across two keys: the name under the plain key and the id,
            // turned into text by concatenation, under a key ending in "_id". A null name removes
            // the plain key, while the id key is still written.
            if(member.getArea()!=null)
            {
                savePref("area",member.getArea().getName());

            }

            if(member.getArea()!=null)
            {
                savePref("area_id",""+member.getArea().getId());

            }

            if (member.getBooth() != null)
            {
                savePref("booth", ""+member.getBooth());

            }

            if(member.getConstituency()!=null)
            {
                savePref("constituency",member.getConstituency().getName());

            }

            if(member.getConstituency()!=null)
            {
                savePref("constituency_id",""+member.getConstituency().getId());

            }

            if(member.getAssembly()!=null)
            {
                savePref("assembly",member.getAssembly().getName());

            }

            if(member.getAssembly()!=null)
            {
                savePref("assembly_id",""+member.getAssembly().getId());

            }


            if(member.getCaste()!=null)
            {
                savePref("caste_id",""+member.getCaste().getId());

            }

            if(member.getCategory()!=null)
            {
                savePref("category_id",""+member.getCategory().getId());

            }


            if (member.getSerialNumber() != null)
            {
                savePref("serialNumber", ""+member.getSerialNumber());

            }

            if(member.getCaste()!=null)
            {
                savePref("caste",member.getCaste().getName());

            }
            if(member.getCategory()!=null)
            {
                savePref("category",member.getCategory().getName());

            }

            // The district keeps the same name and "_id" pairing, with both keys written in one
            // block.
            if(member.getDistrict()!=null)
            {
                savePref("district",member.getDistrict().getName());
                savePref("district_id",""+member.getDistrict().getId());

            }

            if (member.getGs() != null)
            {
                savePref("gs", member.getGs().toString());

            }

            if (member.getOap() != null) {
                savePref("oap", member.getOap().toString());
            }

            if (member.getUy() != null)
            {
                savePref("uy", member.getUy().toString());

            }

            if (member.getCc() != null) {
                savePref("cc", member.getCc().toString());
            }


            if (member.getOrop() != null) {
                savePref("orop", member.getOrop().toString());
            }



            if (member.getCmw() != null) {
                savePref("cmw", member.getCmw().toString());
            }


            // parseMemberAndSave is the only parser here that fills shaktiKendra.
            if(member.getShaktiKendra()!=null)
            {
                savePref("shaktiKendra",member.getShaktiKendra());

            }





        } catch (Exception e) {
            // Any failure, including the NullPointerException from a no-argument instance, is only
            // logged, so callers get no sign that saving stopped.
            Log.d("AdminMember exception", "" + e);
            e.printStackTrace();

        }
    }


    /**
     * Stores type "1" for an admin session. The id comes from getId, which the admin parsers
     * fill from "id".
     */
    public void saveAdminUser(Meta meta) {
        // Follows the same pattern as saveMember. "fullName" and "mobile" are written
        // unconditionally, the rest only when non-null, and each key is committed on its own. The
        // admin keys "location", "position" and "department" pair with camel-case "...Id" keys,
        // unlike the "_id" suffix used for member keys.
        try {
            //Save Type
            savePref("type","1");
            //Save Id
            savePref("id", "" + meta.getId());

            //Save FullName
            savePref("fullName", meta.getFullName());

            //Save Mobile
            savePref("mobile", meta.getMobile());

            //Save Image
            if (meta.getImageUrl() != null) {
                savePref("image", meta.getImageUrl());
            }
            //Save Email
            if (meta.getEmail() != null) {
                savePref("email", meta.getEmail());
            }

            //Save Address
            if (meta.getAddress() != null) {
                savePref("address", meta.getAddress());
            }

            if (meta.getLocation() != null) {
                savePref("location", meta.getLocation().getName());
            }

            if (meta.getLocation() != null) {
                savePref("locationId", ""+meta.getLocation().getId());
            }

            if (meta.getPosition() != null) {
                savePref("position", meta.getPosition().getName());
            }
            if (meta.getPosition() != null) {
                savePref("positionId", ""+meta.getPosition().getId());
            }

            if (meta.getDepartment() != null) {
                savePref("department", meta.getDepartment().getName());
            }

            if (meta.getDepartment() != null) {
                savePref("departmentId", ""+meta.getDepartment().getId());
            }

            // Roles are joined with no separator, so roles "ROLE_A" and "ROLE_B" are saved as
            // "ROLE_AROLE_B". An empty role list leaves any earlier "roles" value in place.
            if (meta.getRoles().size() > 0) {
                String roles = "";
                for (int i=0;i<meta.getRoles().size();i++) {
                    roles += meta.getRoles().get(i);
                }
                savePref("roles", "" + roles);
            }

        } catch (Exception e) {
            Log.d("AdminMember exception", "" + e);
            e.printStackTrace();

        }
    }

    /**
     * Each call commits synchronously, so a method that saves many keys, such as saveMember, does
     * one disk write per key. A null value removes the key instead of storing it.
     */
    public void savePref(String key,String value)
    {
        editor.putString(key,value);
        editor.commit();
    }


    /**
     * Returns true when nothing has been saved yet, so permission counts as granted until
     * savePermission stores false. clearPrefs brings back that default.
     */
    public boolean getPermission(Context mContext)
    {
        return prefs.getBoolean("permission",true);
    }

    /**
     * Parses like parseMember, but also fills shaktiKendra, then persists
     * through saveMember. saveMember catches its own errors, so the member is still returned if
     * saving fails.
     */
    public Article parseMemberAndSave(JSONObject objMember) {
        Article member = new Article();
        try {
            member.setName(objMember.getString("name"));
            member.setId(objMember.getInt("id"));
            if (!objMember.isNull("isActive")) {
                member.setActive(objMember.getBoolean("isActive"));
            } else {
                member.setActive(false);
            }

            member.setVerified(!objMember.isNull("verified") ? objMember.getBoolean("verified") : false);
            member.setOrop(!objMember.isNull("orop") ? objMember.getBoolean("orop") : false);
            member.setCc(!objMember.isNull("cc") ? objMember.getBoolean("cc") : false);
            member.setGs(!objMember.isNull("gs") ? objMember.getBoolean("gs") : false);
            member.setCmw(!objMember.isNull("cmw") ? objMember.getBoolean("cmw") : false);
            member.setUy(!objMember.isNull("uy") ? objMember.getBoolean("uy") : false);
            member.setOap(!objMember.isNull("oap") ? objMember.getBoolean("oap") : false);

            if (!objMember.isNull("image")) {
                member.setImageUrl("http://files.example/uploads/doc/" + objMember.getString("image"));
            }

            if (!objMember.isNull("email")) {
                member.setEmail(objMember.getString("email"));
            }

            if (!objMember.isNull("fatherName")) {
                member.setFatherName(objMember.getString("fatherName"));
            }
            if (!objMember.isNull("mobileNumber")) {
                member.setMobileNumber(objMember.getString("mobileNumber"));
            }
            if (!objMember.isNull("pincode")) {
                member.setPincode(objMember.getString("pincode"));
            }
            if (!objMember.isNull("address")) {
                member.setAddress(objMember.getString("address"));
            }

            if (!objMember.isNull("voterId")) {
                member.setVoterId(objMember.getString("voterId"));
            }


            if (!objMember.isNull("city")) {
                member.setCity(objMember.getString("city"));
            }

            if (!objMember.isNull("adhaarId")) {
                member.setAadhaarNumber(objMember.getString("adhaarId"));
            }

            if (!objMember.isNull("district")) {
                member.setDistrict(parseDistrict(objMember.getJSONObject("district")));
            }

            if (!objMember.isNull("constituency")) {
                member.setConstituency(parseConstituency(objMember.getJSONObject("constituency")));
            }


            if (!objMember.isNull("constituency")) {
                member.setConstituency(parseConstituency(objMember.getJSONObject("constituency")));
            }

            if (!objMember.isNull("assembly")) {
                member.setAssembly(parseAssembly(objMember.getJSONObject("assembly")));
            }

            if (!objMember.isNull("caste")) {
                member.setCaste(parseCaste(objMember.getJSONObject("caste")));
            }
            if (!objMember.isNull("category")) {
                member.setCategory(parseCategory(objMember.getJSONObject("category")));
            }

            if (!objMember.isNull("caste")) {
                member.setCaste(parseCaste(objMember.getJSONObject("caste")));
            }
            if (!objMember.isNull("category")) {
                member.setCategory(parseCategory(objMember.getJSONObject("category")));
            }

            if (!objMember.isNull("area")) {
                member.setArea(parseNamedItem(objMember.getJSONObject("area")));
            }

            if (!objMember.isNull("booth")) {
                member.setBooth(objMember.getString("booth"));
            }

            if (!objMember.isNull("dateOfBirth")) {
                member.setDateOfBirth(objMember.getString("dateOfBirth"));
            }

            if (!objMember.isNull("gender")) {
                member.setGender(objMember.getString("gender"));
            }

            if (!objMember.isNull("shaktiKendra")) {
                member.setShaktiKendra(objMember.getString("shaktiKendra"));
            }

            if (!objMember.isNull("serialNumber")) {
                member.setSerialNumber(objMember.getString("serialNumber"));
            }



            // Saving happens only after every read has succeeded, so a member whose JSON fails to
            // parse writes nothing to preferences.
            saveMember(member);


            return member;
        } catch (JSONException jse) {
            Log.d("Member JSON Exception", "" + jse);
            jse.printStackTrace();
        } catch (Exception aex) {
            Log.d("Member  Exception", "" + aex);
            aex.printStackTrace();
        }
        return null;
    }

    /**
     * Removes every key in the "settings" file, including the saved page and the permission flag,
     * so afterwards getCurrentPage returns 0 and getPermission returns true.
     */
    public void clearPrefs()
    {
        editor.clear();
        editor.commit();
    }



    /**
     * Parses an admin user, saves it through saveAdminUser and then returns it. "fullName",
     * "mobile" and "id" are required, and missing any of them gives null with nothing saved.
     * Level, active flag and district are kept on the returned Meta, but saveAdminUser does not
     * write them.
     */
    public Meta parseAdminUserAndSave(JSONObject objUser) {
        Meta meta = new Meta();
        try {
            meta.setFullName(objUser.getString("fullName"));
            meta.setMobile(objUser.getString("mobile"));
            meta.setId(objUser.getInt("id"));
            if (!objUser.isNull("isActive")) {
                meta.setActive(objUser.getBoolean("isActive"));
            }

            if (!objUser.isNull("level")) {
                meta.setLevel(objUser.getString("level"));
            }

            // Here the file name is also logged, while parseAdminUser logs only when the image is
            // absent.
            if (!objUser.isNull("image")) {
                meta.setImageUrl("http://files.example/uploads/doc/" + objUser.getString("image"));
                Log.d("User Image :", "" + objUser.getString("image"));
            }

            if (!objUser.isNull("email")) {
                meta.setEmail(objUser.getString("email"));
            }

            if (!objUser.isNull("address")) {
                meta.setAddress(objUser.getString("address"));
            }

            if (!objUser.isNull("district")) {
                meta.setDistrict(parseDistrict(objUser.getJSONObject("district")));
            }

            if (!objUser.isNull("location")) {
                meta.setLocation(parseNamedItem(objUser.getJSONObject("location")));
            }

            if (!objUser.isNull("department")) {
                meta.setDepartment(parseNamedItem(objUser.getJSONObject("department")));
            }

            if (!objUser.isNull("position")) {
                meta.setPosition(parseNamedItem(objUser.getJSONObject("position")));
            }

            // Every entry except the exact string "ROLE_USER" is appended in order to the Meta's
            // role list, and duplicates are kept. An entry that is not a string never equals
            // "ROLE_USER", so it is added as its text form. A "roles" value that is not an array
            // throws JSONException and the result is null.
            if (!objUser.isNull("roles") && objUser.getJSONArray("roles").length() > 0) {
                for (int j = 0; j < objUser.getJSONArray("roles").length(); j++) {
                    if (!objUser.getJSONArray("roles").get(j).equals("ROLE_USER")) {
                        meta.getRoles().add(String.valueOf(objUser.getJSONArray("roles").get(j)));
                        Log.d("RolesAdded", String.valueOf(objUser.getJSONArray("roles").get(j)));
                    }
                }
            }

            // saveAdminUser catches its own errors, so a failed save still returns the parsed
            // Meta.
            saveAdminUser(meta);


            return meta;
        } catch (JSONException jse) {
            Log.d("Member JSON Exception", "" + jse);
            jse.printStackTrace();
        } catch (Exception aex) {
            Log.d("Member  Exception", "" + aex);
            aex.printStackTrace();
        }
        return null;
    }


    /**
     * Same parsing and role filtering as parseAdminUserAndSave, but without touching preferences.
     * So parsing an embedded user, as parseNotice does, leaves the saved account as it is.
     */
    public Meta parseAdminUser(JSONObject objUser) {
        Meta meta = new Meta();
        try {
            meta.setFullName(objUser.getString("fullName"));
            meta.setMobile(objUser.getString("mobile"));
            meta.setId(objUser.getInt("id"));
            if (!objUser.isNull("isActive")) {
                meta.setActive(objUser.getBoolean("isActive"));
            }

            if (!objUser.isNull("level")) {
                meta.setLevel(objUser.getString("level"));
            }

            if (!objUser.isNull("image")) {
                meta.setImageUrl("http://files.example/uploads/doc/" + objUser.getString("image"));
            } else {
                // An absent "image" and a JSON null both log the text "null".
                Log.d("User ImageCheck :", "" + objUser.opt("image"));
            }

            if (!objUser.isNull("email")) {
                meta.setEmail(objUser.getString("email"));
            }

            if (!objUser.isNull("district")) {
                meta.setDistrict(parseDistrict(objUser.getJSONObject("district")));
            }


            if (!objUser.isNull("address")) {
                meta.setAddress(objUser.getString("address"));
            }

            if (!objUser.isNull("district")) {
                meta.setDistrict(parseDistrict(objUser.getJSONObject("district")));
            }

            if (!objUser.isNull("location")) {
                meta.setLocation(parseNamedItem(objUser.getJSONObject("location")));
            }

            if (!objUser.isNull("department")) {
                meta.setDepartment(parseNamedItem(objUser.getJSONObject("department")));
            }

            if (!objUser.isNull("position")) {
                meta.setPosition(parseNamedItem(objUser.getJSONObject("position")));
            }

            if (!objUser.isNull("roles") && objUser.getJSONArray("roles").length() > 0) {
                for (int j = 0; j < objUser.getJSONArray("roles").length(); j++) {
                    if (!objUser.getJSONArray("roles").get(j).equals("ROLE_USER")) {
                        meta.getRoles().add(String.valueOf(objUser.getJSONArray("roles").get(j)));
                        Log.d("RolesAdded", String.valueOf(objUser.getJSONArray("roles").get(j)));
                    }
                }
            }

            return meta;
        } catch (JSONException jse) {
            Log.d("Member JSON Exception", "" + jse);
            jse.printStackTrace();
        } catch (Exception aex) {
            Log.d("Member  Exception", "" + aex);
            aex.printStackTrace();
        }
        return null;
    }


    /**
     * Every key read here is required, including "number", which is read as a string. Any missing
     * or mistyped key logs and returns null instead of a partial object.
     */
    public Notice parseAssembly(JSONObject objAssembly) {
        Notice assembly = new Notice();
        try {
            assembly.setName(objAssembly.getString("name"));
            assembly.setId(objAssembly.getInt("id"));
            assembly.setNumber(objAssembly.getString("number"));
            return assembly;
        } catch (JSONException jse) {
            Log.d("Area JSON Exception", "" + jse);
            jse.printStackTrace();
        } catch (Exception aex) {
            Log.d("Area  Exception", "" + aex);
            aex.printStackTrace();
        }
        return null;
    }


    /**
     * Same required keys as parseAssembly: "name", "id" and a string "number".
     */
    public Step parseConstituency(JSONObject objConstituency) {
        Step constituency = new Step();
        try {
            constituency.setName(objConstituency.getString("name"));
            constituency.setId(objConstituency.getInt("id"));
            constituency.setNumber(objConstituency.getString("number"));
            return constituency;
        } catch (JSONException jse) {
            Log.d("Const JSON Exception", "" + jse);
            jse.printStackTrace();
        } catch (Exception aex) {
            Log.d("Constituency  Exception", "" + aex);
            aex.printStackTrace();
        }
        return null;
    }


    /**
     * Needs only "name" and "id", and the result carries no number.
     */
    public Category parseCategory(JSONObject objCategory) {
        Category category = new Category();
        try {
            category.setName(objCategory.getString("name"));
            category.setId(objCategory.getInt("id"));
            return category;
        } catch (JSONException jse) {
            Log.d("Booth JSON Exception", "" + jse);
            jse.printStackTrace();
        } catch (Exception aex) {
            Log.d("Booth  Exception", "" + aex);
            aex.printStackTrace();
        }
        return null;
    }

    /**
     * Needs the same two keys as parseCategory, "name" and "id"; a missing one gives null.
     */
    public Badge parseCaste(JSONObject objCaste) {
        Badge caste = new Badge();
        try {
            caste.setName(objCaste.getString("name"));
            caste.setId(objCaste.getInt("id"));
            return caste;
        } catch (JSONException jse) {
            Log.d("Caste JSON Exception", "" + jse);
            jse.printStackTrace();
        } catch (Exception aex) {
            Log.d("Caste  Exception", "" + aex);
            aex.printStackTrace();
        }
        return null;
    }


    /**
     * Needs "name" and "id". It is used for members and admin users alike.
     */
    public Review parseDistrict(JSONObject objDistrict) {
        Review district = new Review();
        try {
            district.setName(objDistrict.getString("name"));
            district.setId(objDistrict.getInt("id"));
            return district;
        } catch (JSONException jse) {
            Log.d("Area JSON Exception", "" + jse);
            jse.printStackTrace();
        } catch (Exception aex) {
            Log.d("Area  Exception", "" + aex);
            aex.printStackTrace();
        }
        return null;
    }


    /**
     * Builds a notice entry. "title", "id", "city", "date", "description" and "dateCreated" are
     * required, so a missing one gives null. "user", "approved", "documentFile" and "videoFile"
     * are optional.
     */
    public Page parseNotice(JSONObject objNotice) {
        Page notice = new Page();
        try {
            notice.setTitle(objNotice.getString("title"));
            notice.setId(objNotice.getInt("id"));
            notice.setCity(objNotice.getString("city"));
            notice.setDate(objNotice.getString("date"));

            if (!objNotice.isNull("user")) {
                // The cast throws for a non-object value, and the notice becomes null. A user
                // that parseAdminUser cannot read leaves the notice without its user.
                notice.setUser(parseAdminUser((JSONObject) objNotice.get("user")));
                if (notice.getUser() != null)
                    Log.d("userName ", "" + notice.getUser().getFullName());
            }

            // A missing or null flag means not approved.
            if (!objNotice.isNull("approved")) {
                notice.setApproved(objNotice.getBoolean("approved"));
            } else {
                notice.setApproved(false);
            }

            notice.setDescription(objNotice.getString("description"));
            // dateCreated goes through formatDate, so the time field shows "HH:mm dd-MM-yyyy" text
            // when the timestamp parses and the raw server string when it does not. "date" is
            // stored as given.
            notice.setTime(formatDate(objNotice.getString("dateCreated"), new SimpleDateFormat("HH:mm dd-MM-yyyy")));
            // Prefixed with the upload base path; a null key leaves the field null.
            if (!objNotice.isNull("documentFile")) {
                notice.setImageUrl("http://files.example/uploads/doc/" + objNotice.getString("documentFile"));
            }
            if (!objNotice.isNull("videoFile")) {
                notice.setVideoUrl("http://files.example/uploads/doc/" + objNotice.getString("videoFile"));
            }

            return notice;
        } catch (JSONException jse) {
            Log.d("Area JSON Exception", "" + jse);
            jse.printStackTrace();
        } catch (Exception aex) {
            Log.d("Area  Exception", "" + aex);
            aex.printStackTrace();
        }
        return null;
    }


    /**
     * Unlike parseNotice, this reads "documentFile" and "videoFile" with getString and no null
     * check, so a document missing either key comes back as null. "dateCreated" is stored raw, not
     * passed through formatDate.
     */
    public Profile parseDocument(JSONObject objDocument) {
        Profile document = new Profile();
        try {
            document.setName(objDocument.getString("name"));
            document.setId(objDocument.getInt("id"));
            document.setDocumentType(objDocument.getString("documentType"));
            document.setDate(objDocument.getString("dateCreated"));
            document.setFileUrl("http://files.example/uploads/doc/" + objDocument.getString("documentFile"));
            document.setVideoUrl("http://files.example/uploads/doc/" + objDocument.getString("videoFile"));

            return document;
        } catch (JSONException jse) {
            Log.d("Area JSON Exception", "" + jse);
            jse.printStackTrace();
        } catch (Exception aex) {
            Log.d("Area  Exception", "" + aex);
            aex.printStackTrace();
        }
        return null;
    }


    /**
     * Reads "id" before "name". Both are required, and if either fails the result is null. Area,
     * location, department and position values come from here, and saveMember and saveAdminUser
     * later split them into a name key and an id key.
     */
    public Option parseNamedItem(JSONObject objOption) {
        Option option = new Option();
        try {
            option.setId(objOption.getInt("id"));
            option.setName(objOption.getString("name"));
            return option;
        } catch (JSONException e1) {
            e1.printStackTrace();
            Log.d("Gen Json exception", "" + e1);
        } catch (Exception e) {
            Log.d("Gen Object exception", "" + e);
            e.printStackTrace();
        }
        return null;
    }


}
