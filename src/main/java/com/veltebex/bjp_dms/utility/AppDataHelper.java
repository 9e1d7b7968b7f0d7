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
 * Wraps the private "settings" SharedPreferences and turns server JSON into model objects. Only
 * the Context constructor sets prefs and editor. With the no-arg constructor, only the parse and
 * format methods that never touch preferences can be used.
 */
public class AppDataHelper {

    SharedPreferences prefs;
    SharedPreferences.Editor editor;


    /**
     * Leaves prefs and editor null, so any preference read or write made through this instance
     * throws NullPointerException.
     */
    public AppDataHelper() {

    }


    public AppDataHelper(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // One editor is kept for the life of the helper, and every put on it is followed by
        // commit. Commit writes synchronously on the calling thread.
        editor = prefs.edit();
    }


    public int getCurrentPage() {
        // Defaults to page 0 when nothing has been saved yet.
        return prefs.getInt("currentpage", 0);

    }

    /**
     * Linear scan that returns the first item whose text exactly and case-sensitively equals
     * value, or null if none matches. Throws if an item's text is null.
     */
    public Option findItemByName(List<Option> items, String value) {
        for (Option item : items) {
            if (item.getText().equals(value))
                return item;
        }
        return null;
    }



    /**
     * Builds an Article from a member object without saving it. "name" and "id" are required; if
     * either is missing, the JSONException is caught and null is returned, so callers must check
     * for null.
     */
    public Article parseMember(JSONObject objMember) {
        Article member = new Article();
        try {

            // The member's name goes into the thumbnail field, and saveMember reads it from there
            // as "fullName".
            member.setThumbnail(objMember.getString("name"));
            member.setPosition(objMember.getInt("id"));
            if (!objMember.isNull("isActive")) {
                member.setEnabled(objMember.getBoolean("isActive"));
            } else {
                member.setEnabled(false);
            }

            // isNull is true for both an absent key and a JSON null, so each flag defaults to
            // false in both cases.
            member.setVisible(!objMember.isNull("verified") ? objMember.getBoolean("verified") : false);
            member.setFeatured(!objMember.isNull("orop") ? objMember.getBoolean("orop") : false);
            member.setLocked(!objMember.isNull("cc") ? objMember.getBoolean("cc") : false);
            member.setPinned(!objMember.isNull("gs") ? objMember.getBoolean("gs") : false);
            member.setHidden(!objMember.isNull("cmw") ? objMember.getBoolean("cmw") : false);
            member.setSponsored(!objMember.isNull("uy") ? objMember.getBoolean("uy") : false);
            member.setArchived(!objMember.isNull("oap") ? objMember.getBoolean("oap") : false);

            if (!objMember.isNull("image")) {
                // The file name is stored already joined to the upload base path.
                member.setCode("http://files.example/uploads/doc/" + objMember.getString("image"));
            }

            if (!objMember.isNull("email")) {
                member.setCaption(objMember.getString("email"));
            }

            if (!objMember.isNull("fatherName")) {
                member.setHeader(objMember.getString("fatherName"));
            }
            if (!objMember.isNull("mobileNumber")) {
                member.setAuthor(objMember.getString("mobileNumber"));
            }
            if (!objMember.isNull("pincode")) {
                member.setSlug(objMember.getString("pincode"));
            }
            if (!objMember.isNull("address")) {
                member.setGenre(objMember.getString("address"));
            }

            if (!objMember.isNull("voterId")) {
                member.setPublisher(objMember.getString("voterId"));
            }

            if (!objMember.isNull("city")) {
                member.setBanner(objMember.getString("city"));
            }


            if (!objMember.isNull("serialNumber")) {
                member.setDescription(objMember.getString("serialNumber"));
            }

            if (!objMember.isNull("adhaarId")) {
                member.setLogo(objMember.getString("adhaarId"));
            }


            if (!objMember.isNull("district")) {
                // The nested helpers return null on bad input, so the setter can receive null even
                // when the key is present. A value here that is not an object throws and fails the
                // whole member.
                member.setReview(parseDistrict(objMember.getJSONObject("district")));
            }

            if (!objMember.isNull("constituency")) {
                member.setStep(parseConstituency(objMember.getJSONObject("constituency")));
            }

            if (!objMember.isNull("assembly")) {
                member.setNotice(parseArea(objMember.getJSONObject("assembly")));
            }

            if (!objMember.isNull("caste")) {
                member.setBadge(parseCaste(objMember.getJSONObject("caste")));
            }
            if (!objMember.isNull("category")) {
                member.setCategory(parseBooth(objMember.getJSONObject("category")));
            }


            if (!objMember.isNull("area")) {
                member.setOption(parseNamedItem(objMember.getJSONObject("area")));
            }

            if (!objMember.isNull("booth")) {
                member.setLanguage(objMember.getString("booth"));
            }

            if (!objMember.isNull("dateOfBirth")) {
                member.setIcon(objMember.getString("dateOfBirth"));
            }
            if (!objMember.isNull("gender")) {
                member.setTitle(objMember.getString("gender"));
            }


            // Returning inside the try means any exception skips to the final return null.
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


    public String getPref(String key)
    {
        // Returns null for a key that was never saved.
        return prefs.getString(key,null);
    }

    /**
     * Parses a local timestamp with no zone, in the device's default time zone. DateFormat.parse
     * ignores trailing text, so milliseconds or a zone suffix after the seconds are dropped. For
     * example, an input ending in "T14:30:00" formatted with "HH:mm dd-MM-yyyy" starts with
     * "14:30".
     */
    public String formatDate(String input, SimpleDateFormat outputFormat) {

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Log.d("Date Error", "" + input);
        try {
            Date dt = fmt.parse(input);
            return outputFormat.format(dt);
        } catch (ParseException ex) {
            ex.printStackTrace();
            Log.d("Date Parse  Exception", "" + ex);
        } catch (Exception aex) {
            Log.d("Date  Exception", "" + aex);
            aex.printStackTrace();
        }
        // On any failure the input comes back unchanged, so callers may receive the raw server
        // string. A null input also comes back as null.
        return input;
    }

    public String formatDisplayDate(Date dt) {
        // No locale is given, so the device default locale is used.
        SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
        return fmt.format(dt);

    }

    public void saveCurrentPage(int index) {
        editor.putInt("currentpage", index);
        editor.commit();
    }

    /**
     * Stores the flag under the fixed "permission" key that getPermission reads. It is written
     * with apply, so the disk write is asynchronous.
     */
    public void savePermission(Context mContext,String key, boolean value)
    {
        prefs.edit().putBoolean("permission",value).apply();
    }


    /**
     * Stores type "2", which marks a member session, while saveAdminUser stores "1". Fields that
     * are null are not written, so keys from an earlier session survive unless clearPrefs runs
     * first. Any exception stops the remaining writes, but keys already committed stay.
     */
    public void saveMember(Article member) {
        try {
            //Save Type
            savePref("type","2");

            //Save Id
            savePref("id", "" + member.getPosition());

            //Save FullName
            savePref("fullName", member.getTagline());

            //Save Mobile
            savePref("mobile", member.getAuthor());

            //Save Image
            if (member.getCode() != null) {
                // Holds the full URL built during parsing, not the bare file name.
                savePref("image", member.getCode());
            }

            //Save Verified
            if (member.getVisible() != null) {
                savePref("verified", member.getVisible().toString());
            }


            //Save FullName
            if (member.getThumbnail() != null) {
                savePref("fullName", member.getThumbnail());
            }

            //Save Email
            if (member.getCaption() != null) {
                savePref("email", member.getCaption());
            }

            //Save Address
            if (member.getGenre() != null) {
                savePref("address", member.getGenre());
            }

            //Save City
            if (member.getBanner() != null) {
                savePref("city", member.getBanner());
            }

            //Save DOB

            if (member.getIcon() != null) {
                savePref("dateOfBirth", member.getIcon());
            }

            if (member.getSlug() != null) {
                savePref("pincode", member.getSlug());
            }



            //Save Gender
            if (member.getTitle() != null)
            {
                savePref("gender", member.getTitle());

            }

            //Save Father Name
            if (member.getHeader() != null)
            {
                savePref("fatherName", member.getHeader());

            }

            if (member.getAuthor() != null)
            {
                savePref("mobileNumber", member.getAuthor());

            }

            if (member.getCaption() != null)
            {
                savePref("email", member.getCaption());

            }

            if (member.getPublisher() != null)
            {
                savePref("voterId", member.getPublisher());

            }

            if (member.getLogo() != null)
            {
                savePref("adhaarId", member.getLogo());

            }

            if (member.getGenre() != null)
            {
                savePref("address", member.getGenre());

            }

            if(member.getOption()!=null)
            {
                savePref("area",member.getOption().getText());

            }

            if(member.getOption()!=null)
            {
                // Ids are stored as decimal strings and must be parsed back by readers.
                savePref("area_id",""+member.getOption().getIndex());

            }

            if (member.getLanguage() != null)
            {
                savePref("booth", ""+member.getLanguage());

            }

            if(member.getStep()!=null)
            {
                savePref("constituency",member.getStep().getLabel());

            }

            if(member.getStep()!=null)
            {
                savePref("constituency_id",""+member.getStep().getOrder());

            }

            if(member.getNotice()!=null)
            {
                savePref("assembly",member.getNotice().getTitle());

            }

            if(member.getNotice()!=null)
            {
                savePref("assembly_id",""+member.getNotice().getPriority());

            }


            if(member.getBadge()!=null)
            {
                savePref("caste_id",""+member.getBadge().getLevel());

            }

            if(member.getCategory()!=null)
            {
                savePref("category_id",""+member.getCategory().getRank());

            }


            if (member.getDescription() != null)
            {
                savePref("serialNumber", ""+member.getDescription());

            }

            if(member.getBadge()!=null)
            {
                savePref("caste",member.getBadge().getLabel());

            }
            if(member.getCategory()!=null)
            {
                savePref("category",member.getCategory().getName());

            }

            if(member.getReview()!=null)
            {
                savePref("district",member.getReview().getText());
                savePref("district_id",""+member.getReview().getScore());

            }

            if (member.getPinned() != null)
            {
                // Flags are stored as the strings "true" or "false" with putString, so they must
                // be read with getPref, not getBoolean.
                savePref("gs", member.getPinned().toString());

            }

            if (member.getArchived() != null) {
                savePref("oap", member.getArchived().toString());
            }

            if (member.getSponsored() != null)
            {
                savePref("uy", member.getSponsored().toString());

            }

            if (member.getLocked() != null) {
                savePref("cc", member.getLocked().toString());
            }


            if (member.getFeatured() != null) {
                savePref("orop", member.getFeatured().toString());
            }



            if (member.getHidden() != null) {
                savePref("cmw", member.getHidden().toString());
            }


            if(member.getFooter()!=null)
            {
                savePref("shaktiKendra",member.getFooter());

            }





        } catch (Exception e) {
            Log.d("AdminMember exception", "" + e);
            e.printStackTrace();

        }
    }


    /**
     * Stores type "1" for an admin session. The id comes from getVersion, which the admin parsers
     * fill from "id".
     */
    public void saveAdminUser(Meta meta) {
        try {
            //Save Type
            savePref("type","1");
            //Save Id
            savePref("id", "" + meta.getVersion());

            //Save FullName
            savePref("fullName", meta.getHint());

            //Save Mobile
            savePref("mobile", meta.getRevision());

            //Save Image
            if (meta.getLabel() != null) {
                savePref("image", meta.getLabel());
            }
            //Save Email
            if (meta.getFootnote() != null) {
                savePref("email", meta.getFootnote());
            }

            //Save Address
            if (meta.getNote() != null) {
                savePref("address", meta.getNote());
            }

            if (meta.getPrimary() != null) {
                savePref("location", meta.getPrimary().getText());
            }

            if (meta.getPrimary() != null) {
                savePref("locationId", ""+meta.getPrimary().getIndex());
            }

            if (meta.getSecondary() != null) {
                savePref("position", meta.getSecondary().getText());
            }
            if (meta.getSecondary() != null) {
                savePref("positionId", ""+meta.getSecondary().getIndex());
            }

            if (meta.getTertiary() != null) {
                savePref("department", meta.getTertiary().getText());
            }

            if (meta.getTertiary() != null) {
                savePref("departmentId", ""+meta.getTertiary().getIndex());
            }

            // Roles are joined with no separator, so tags "ROLE_A" and "ROLE_B" are saved as
            // "ROLE_AROLE_B". An empty tag list leaves any earlier "roles" value in place.
            if (meta.getTags().size() > 0) {
                String roles = "";
                for (int i=0;i<meta.getTags().size();i++) {
                    roles += meta.getTags().get(i);
                }
                savePref("roles", "" + roles);
            }

        } catch (Exception e) {
            Log.d("AdminMember exception", "" + e);
            e.printStackTrace();

        }
    }

    /**
     * Commits after every single key, so saving a whole member costs dozens of synchronous disk
     * writes. A null value removes the key instead of storing it.
     */
    public void savePref(String key,String value)
    {
        editor.putString(key,value);
        editor.commit();
    }


    public boolean getPermission(Context mContext)
    {
        // Defaults to true when nothing has been saved yet.
        return prefs.getBoolean("permission",true);
    }

    /**
     * Parses like parseMember, but also fills the footer from "shaktiKendra", then persists
     * through saveMember. saveMember catches its own errors, so the member is still returned if
     * saving fails.
     */
    public Article parseMemberAndSave(JSONObject objMember) {
        Article member = new Article();
        try {
            member.setThumbnail(objMember.getString("name"));
            member.setPosition(objMember.getInt("id"));
            if (!objMember.isNull("isActive")) {
                member.setEnabled(objMember.getBoolean("isActive"));
            } else {
                member.setEnabled(false);
            }

            member.setVisible(!objMember.isNull("verified") ? objMember.getBoolean("verified") : false);
            member.setFeatured(!objMember.isNull("orop") ? objMember.getBoolean("orop") : false);
            member.setLocked(!objMember.isNull("cc") ? objMember.getBoolean("cc") : false);
            member.setPinned(!objMember.isNull("gs") ? objMember.getBoolean("gs") : false);
            member.setHidden(!objMember.isNull("cmw") ? objMember.getBoolean("cmw") : false);
            member.setSponsored(!objMember.isNull("uy") ? objMember.getBoolean("uy") : false);
            member.setArchived(!objMember.isNull("oap") ? objMember.getBoolean("oap") : false);

            if (!objMember.isNull("image")) {
                member.setCode("http://files.example/uploads/doc/" + objMember.getString("image"));
            }

            if (!objMember.isNull("email")) {
                member.setCaption(objMember.getString("email"));
            }

            if (!objMember.isNull("fatherName")) {
                member.setHeader(objMember.getString("fatherName"));
            }
            if (!objMember.isNull("mobileNumber")) {
                member.setAuthor(objMember.getString("mobileNumber"));
            }
            if (!objMember.isNull("pincode")) {
                member.setSlug(objMember.getString("pincode"));
            }
            if (!objMember.isNull("address")) {
                member.setGenre(objMember.getString("address"));
            }

            if (!objMember.isNull("voterId")) {
                member.setPublisher(objMember.getString("voterId"));
            }


            if (!objMember.isNull("city")) {
                member.setBanner(objMember.getString("city"));
            }

            if (!objMember.isNull("adhaarId")) {
                member.setLogo(objMember.getString("adhaarId"));
            }

            if (!objMember.isNull("district")) {
                member.setReview(parseDistrict(objMember.getJSONObject("district")));
            }

            if (!objMember.isNull("constituency")) {
                member.setStep(parseConstituency(objMember.getJSONObject("constituency")));
            }


            if (!objMember.isNull("constituency")) {
                member.setStep(parseConstituency(objMember.getJSONObject("constituency")));
            }

            if (!objMember.isNull("assembly")) {
                member.setNotice(parseArea(objMember.getJSONObject("assembly")));
            }

            if (!objMember.isNull("caste")) {
                member.setBadge(parseCaste(objMember.getJSONObject("caste")));
            }
            if (!objMember.isNull("category")) {
                member.setCategory(parseBooth(objMember.getJSONObject("category")));
            }

            if (!objMember.isNull("caste")) {
                member.setBadge(parseCaste(objMember.getJSONObject("caste")));
            }
            if (!objMember.isNull("category")) {
                member.setCategory(parseBooth(objMember.getJSONObject("category")));
            }

            if (!objMember.isNull("area")) {
                member.setOption(parseNamedItem(objMember.getJSONObject("area")));
            }

            if (!objMember.isNull("booth")) {
                member.setLanguage(objMember.getString("booth"));
            }

            if (!objMember.isNull("dateOfBirth")) {
                member.setIcon(objMember.getString("dateOfBirth"));
            }

            if (!objMember.isNull("gender")) {
                member.setTitle(objMember.getString("gender"));
            }

            if (!objMember.isNull("shaktiKendra")) {
                member.setFooter(objMember.getString("shaktiKendra"));
            }

            if (!objMember.isNull("serialNumber")) {
                member.setDescription(objMember.getString("serialNumber"));
            }



            // Existing preferences are not cleared before saving, so keys this member lacks keep
            // their older values.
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

    public void clearPrefs()
    {
        // Removes every key in "settings", including currentpage and permission.
        editor.clear();
        editor.commit();
    }



    /**
     * Parses an admin user and persists it through saveAdminUser. "fullName", "mobile" and "id"
     * are required; if any is missing, the method returns null and nothing is saved.
     */
    public Meta parseAdminUserAndSave(JSONObject objUser) {
        Meta meta = new Meta();
        try {
            meta.setHint(objUser.getString("fullName"));
            meta.setRevision(objUser.getString("mobile"));
            meta.setVersion(objUser.getInt("id"));
            if (!objUser.isNull("isActive")) {
                meta.setVerified(objUser.getBoolean("isActive"));
            }

            if (!objUser.isNull("level")) {
                meta.setCaption(objUser.getString("level"));
            }

            if (!objUser.isNull("image")) {
                meta.setLabel("http://files.example/uploads/doc/" + objUser.getString("image"));
                Log.d("User Image :", "" + objUser.getString("image"));
            }

            if (!objUser.isNull("email")) {
                meta.setFootnote(objUser.getString("email"));
            }

            if (!objUser.isNull("address")) {
                meta.setNote(objUser.getString("address"));
            }

            if (!objUser.isNull("district")) {
                meta.setReview(parseDistrict(objUser.getJSONObject("district")));
            }

            if (!objUser.isNull("location")) {
                meta.setPrimary(parseNamedItem(objUser.getJSONObject("location")));
            }

            if (!objUser.isNull("department")) {
                meta.setTertiary(parseNamedItem(objUser.getJSONObject("department")));
            }

            if (!objUser.isNull("position")) {
                meta.setSecondary(parseNamedItem(objUser.getJSONObject("position")));
            }

            // A "roles" value that is not an array throws and fails the whole parse.
            if (!objUser.isNull("roles") && objUser.getJSONArray("roles").length() > 0) {
                for (int j = 0; j < objUser.getJSONArray("roles").length(); j++) {
                    // "ROLE_USER" is skipped; every other entry is kept as its string form.
                    if (!objUser.getJSONArray("roles").get(j).equals("ROLE_USER")) {
                        meta.getTags().add(String.valueOf(objUser.getJSONArray("roles").get(j)));
                        Log.d("RolesAdded", String.valueOf(objUser.getJSONArray("roles").get(j)));
                    }
                }
            }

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
     * Same parsing as parseAdminUserAndSave, but without saving.
     */
    public Meta parseAdminUser(JSONObject objUser) {
        Meta meta = new Meta();
        try {
            meta.setHint(objUser.getString("fullName"));
            meta.setRevision(objUser.getString("mobile"));
            meta.setVersion(objUser.getInt("id"));
            if (!objUser.isNull("isActive")) {
                meta.setVerified(objUser.getBoolean("isActive"));
            }

            if (!objUser.isNull("level")) {
                meta.setCaption(objUser.getString("level"));
            }

            if (!objUser.isNull("image")) {
                meta.setLabel("http://files.example/uploads/doc/" + objUser.getString("image"));
            } else {
                // An absent "image" and a JSON null both log the text "null".
                Log.d("User ImageCheck :", "" + objUser.opt("image"));
            }

            if (!objUser.isNull("email")) {
                meta.setFootnote(objUser.getString("email"));
            }

            if (!objUser.isNull("district")) {
                meta.setReview(parseDistrict(objUser.getJSONObject("district")));
            }


            if (!objUser.isNull("address")) {
                meta.setNote(objUser.getString("address"));
            }

            if (!objUser.isNull("district")) {
                meta.setReview(parseDistrict(objUser.getJSONObject("district")));
            }

            if (!objUser.isNull("location")) {
                meta.setPrimary(parseNamedItem(objUser.getJSONObject("location")));
            }

            if (!objUser.isNull("department")) {
                meta.setTertiary(parseNamedItem(objUser.getJSONObject("department")));
            }

            if (!objUser.isNull("position")) {
                meta.setSecondary(parseNamedItem(objUser.getJSONObject("position")));
            }

            if (!objUser.isNull("roles") && objUser.getJSONArray("roles").length() > 0) {
                for (int j = 0; j < objUser.getJSONArray("roles").length(); j++) {
                    if (!objUser.getJSONArray("roles").get(j).equals("ROLE_USER")) {
                        meta.getTags().add(String.valueOf(objUser.getJSONArray("roles").get(j)));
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
     * "name", "id" and "number" are all required. getString coerces a numeric "number" to its text
     * form.
     */
    public Notice parseArea(JSONObject objArea) {
        Notice area = new Notice();
        try {
            area.setTitle(objArea.getString("name"));
            area.setPriority(objArea.getInt("id"));
            area.setBody(objArea.getString("number"));
            return area;
        } catch (JSONException jse) {
            Log.d("Area JSON Exception", "" + jse);
            jse.printStackTrace();
        } catch (Exception aex) {
            Log.d("Area  Exception", "" + aex);
            aex.printStackTrace();
        }
        return null;
    }


    public Step parseConstituency(JSONObject objConstituency) {
        Step constituency = new Step();
        try {
            constituency.setLabel(objConstituency.getString("name"));
            constituency.setOrder(objConstituency.getInt("id"));
            constituency.setDetail(objConstituency.getString("number"));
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
     * Used for the member's "category" object. Both "name" and "id" are required, otherwise null
     * is returned.
     */
    public Category parseBooth(JSONObject objBooth) {
        Category booth = new Category();
        try {
            booth.setName(objBooth.getString("name"));
            booth.setRank(objBooth.getInt("id"));
            return booth;
        } catch (JSONException jse) {
            Log.d("Booth JSON Exception", "" + jse);
            jse.printStackTrace();
        } catch (Exception aex) {
            Log.d("Booth  Exception", "" + aex);
            aex.printStackTrace();
        }
        return null;
    }

    public Badge parseCaste(JSONObject objCaste) {
        Badge caste = new Badge();
        try {
            caste.setLabel(objCaste.getString("name"));
            caste.setLevel(objCaste.getInt("id"));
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


    public Review parseDistrict(JSONObject objDistrict) {
        Review Device = new Review();
        try {
            Device.setText(objDistrict.getString("name"));
            Device.setScore(objDistrict.getInt("id"));
            return Device;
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
     * Every field read without an isNull check is required; one missing field makes the whole
     * notice null.
     */
    public Page parseNotice(JSONObject objSim) {
        Page sim = new Page();
        try {
            sim.setTitle(objSim.getString("title"));
            sim.setSortOrder(objSim.getInt("id"));
            sim.setSlug(objSim.getString("city"));
            sim.setUrl(objSim.getString("date"));

            if (!objSim.isNull("user")) {
                // The cast throws for a non-object value, and the notice becomes null. A user
                // that parseAdminUser cannot read leaves the notice without its user.
                sim.setMeta(parseAdminUser((JSONObject) objSim.get("user")));
                if (sim.getMeta() != null)
                    Log.d("userName ", "" + sim.getMeta().getHint());
            }

            if (!objSim.isNull("approved")) {
                sim.setPublished(objSim.getBoolean("approved"));
            } else {
                sim.setPublished(false);
            }

            sim.setSubtitle(objSim.getString("description"));
            // "dateCreated" is reformatted as "HH:mm dd-MM-yyyy", or kept as-is if it does not
            // match the expected input pattern.
            sim.setKeywords(formatDate(objSim.getString("dateCreated"), new SimpleDateFormat("HH:mm dd-MM-yyyy")));
            // Prefixed with the upload base path; a null key leaves the field null.
            if (!objSim.isNull("documentFile")) {
                sim.setAuthor("http://files.example/uploads/doc/" + objSim.getString("documentFile"));
            }
            if (!objSim.isNull("videoFile")) {
                sim.setSource("http://files.example/uploads/doc/" + objSim.getString("videoFile"));
            }

            return sim;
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
     * Unlike parseNotice, this keeps "dateCreated" as the raw server string. All six fields are
     * required.
     */
    public Profile parseDocument(JSONObject objMobile) {
        Profile mobile = new Profile();
        try {
            mobile.setName(objMobile.getString("name"));
            mobile.setId(objMobile.getInt("id"));
            mobile.setEmail(objMobile.getString("documentType"));
            mobile.setRegion(objMobile.getString("dateCreated"));
            mobile.setCountry("http://files.example/uploads/doc/" + objMobile.getString("documentFile"));
            mobile.setPostcode("http://files.example/uploads/doc/" + objMobile.getString("videoFile"));

            return mobile;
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
     * Shared by area, location, department and position objects. Both "id" and "name" are
     * required, otherwise null is returned.
     */
    public Option parseNamedItem(JSONObject objOption) {
        Option option = new Option();
        try {
            option.setIndex(objOption.getInt("id"));
            option.setText(objOption.getString("name"));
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
