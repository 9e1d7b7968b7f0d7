/*
 * Drives the main screen for a signed-in user: it builds a navigation drawer, a set of shortcut
 * tiles, two horizontal feed strips and a profile header, and sends taps on any of them to other
 * activities. onCreate wires views and menus once per instance. onResume repaints the drawer
 * header and toolbar image from stored preferences, then queues network requests that refresh the
 * stored profile and compare the installed version code with the server's latest. Much of the
 * branching hangs on the stored "type" preference, where "1" unlocks the user list, event adding
 * and a different profile screen. A granted location permission starts a reverse address lookup
 * whose result a Handler saves back into preferences, and choosing a language stores it, changes
 * the default locale and restarts the activity.
 */
package com.veltebex.bjp_dms;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.veltebex.bjp_dms.location.AddressLookup;
import com.veltebex.bjp_dms.location.LocationHelper;
import com.veltebex.bjp_dms.model.Tweet;
import com.veltebex.bjp_dms.about.AboutUs;
import com.veltebex.bjp_dms.about.ContactUsActivity;
import com.veltebex.bjp_dms.about.MlaMpActivity;
import com.veltebex.bjp_dms.about.SupportActivity;
import com.veltebex.bjp_dms.about.TutorialsActivity;
import com.veltebex.bjp_dms.addNewUser.NewMemberManuallyActivity;
import com.veltebex.bjp_dms.addNewUser.addmembermanually.AddMemberScannerActivity;
import com.veltebex.bjp_dms.downloads.DownloadListActivity;
import com.veltebex.bjp_dms.event.EventsActivity;
import com.veltebex.bjp_dms.event.eventloading.EventLoadingActivity;
import com.veltebex.bjp_dms.intro.SplashActivity;
import com.veltebex.bjp_dms.myaccount.MyAccountDetails;
import com.veltebex.bjp_dms.notification.NotificationActivity;
import com.veltebex.bjp_dms.social.FacebookFeedAdapter;
import com.veltebex.bjp_dms.social.FacebookItem;
import com.veltebex.bjp_dms.social.TwitterFeedAdapter;
import com.veltebex.bjp_dms.users.UserListActivity;
import com.veltebex.bjp_dms.utility.AppConstants;
import com.veltebex.bjp_dms.utility.AppController;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.CircularNetworkImageView;
import com.veltebex.bjp_dms.utility.VolleySingleton;
import com.veltebex.bjp_dms.viewallMember.MemberActivity;
import com.veltebex.bjp_dms.viewallMember.details.MemberDetailsActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {


    private static final String TAG = "HomeActivity";
    /**
     * Preference-backed session store read throughout for account type and profile fields; it is
     * assigned in onCreate, and every later read, including those in onResume and LocationHandler,
     * relies on that.
     */
    AppDataHelper session;

    NavigationView navigationView;
    LinearLayoutManager layoutManager;
    /**
     * Created in onCreate before the permission check, so requestLocation can use it both at start
     * and from the permission callback.
     */
    LocationHelper locationHelper;
    TextView headerInfo;
    TextView headerName;
    TextView headerMobile;
    TextView headerPosition;
    View navHeader;

    /**
     * Static, so the list outlives this activity instance: after a restart such as the one
     * changeLanguage triggers, populateTweets finds it non-null and reuses the same items instead
     * of building them again.
     */
    public static ArrayList<Tweet> tweets;
    private RecyclerView tweetRecycler;
    private TwitterFeedAdapter tweetAdapter;

    /**
     * Static for the same reason as tweets; populateSocialItems fills it only while it is still
     * null, so its eight entries are created once per process.
     */
    public static ArrayList<FacebookItem> socialItems;
    private RecyclerView socialRecycler;
    private FacebookFeedAdapter socialAdapter;

    /**
     * Set by changeLanguage from the chosen code, so "hi" gives new Locale("hi").
     */
    private Locale locale;


    ImageView profileImage;

    LinearLayout addMembersLayout;
    LinearLayout viewAllMembersLayout;
    LinearLayout notificationLayout;
    LinearLayout eventsLayout;
    LinearLayout eventsAddLayout;
    LinearLayout memberViewPositionLayout;


    TextView addMembersText;
    TextView viewAllMembersText;
    TextView notificationText;
    TextView welcomeText;
    TextView eventText;
    TextView eventAddText;
    TextView memberViewPositionText;
    /**
     * Shared image loader from the application controller, taken when the activity object is
     * constructed and passed to each setImageUrl call in this class.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    /**
     * Reads the last location LocationHelper knows for the "network" source; with none, nothing
     * happens, otherwise the coordinates go to AddressLookup with a new LocationHandler, which
     * gets the outcome as a Message and stores the address text in the session.
     */
    private void requestLocation() {
        Location location = locationHelper.getLocation("network");
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // The Handler is created on the calling thread, which is the main thread both from
            // onCreate and from onRequestPermissionsResult, so handleMessage runs there too.
            AddressLookup.lookupAddress(latitude, longitude, getApplicationContext(), new LocationHandler());
        }
    }


    private void initExtras() {
    }

    /**
     * Builds the horizontal strip of feed cards: finds the RecyclerView, gives it a fresh
     * horizontal LinearLayoutManager, fills socialItems if needed and attaches a
     * FacebookFeedAdapter over that shared list.
     */
    private void setupSocialList() {

        socialRecycler = (RecyclerView) findViewById(R.id.recyclerView_fb);
        if (socialRecycler != null) {
            // setHasFixedSize tells the RecyclerView its own size does not depend on adapter
            // contents, so item changes do not force a full relayout of the strip.
            socialRecycler.setHasFixedSize(true);
        }
        // A LayoutManager can serve only one RecyclerView, so a new one is built here and again in
        // setupTweetList; each strip keeps the instance it was given, while the shared field ends
        // up pointing at the tweet strip's manager.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        socialRecycler.setLayoutManager(layoutManager);
        // Must run before the adapter is built, since the adapter receives whatever socialItems
        // refers to at this moment.
        populateSocialItems();
        socialAdapter = new FacebookFeedAdapter(HomeActivity.this, socialItems);
        socialRecycler.setAdapter(socialAdapter);

    }

    /**
     * Fills the static list with eight fixed entries backed by bundled drawables; when the list
     * already exists, for example after a language restart, it is left as it is.
     */
    private void populateSocialItems() {
        if (socialItems == null) {
            socialItems = new ArrayList<FacebookItem>();
            socialItems.add(new FacebookItem("State Unit", "Service", R.drawable.images9));
            socialItems.add(new FacebookItem("Amit Shah", "Movies", R.drawable.images10));
            socialItems.add(new FacebookItem("Haryana CM", "Service", R.drawable.images11));
            socialItems.add(new FacebookItem("CMOfficial", "Movies", R.drawable.images12));
            socialItems.add(new FacebookItem("Gauseva", "Service", R.drawable.images13));
            socialItems.add(new FacebookItem("Jind", "Movies", R.drawable.images9));
            socialItems.add(new FacebookItem("Rohtak", "Service", R.drawable.images10));
            socialItems.add(new FacebookItem("Gauseva", "Movies", R.drawable.images13));
        }
    }

    /**
     * Same pattern as setupSocialList for the tweet strip: a horizontal manager, a lazily filled
     * static list and a TwitterFeedAdapter bound to it.
     */
    private void setupTweetList() {

        tweetRecycler = (RecyclerView) findViewById(R.id.recyclerView_tweet);
        if (tweetRecycler != null) {
            tweetRecycler.setHasFixedSize(true);
        }
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tweetRecycler.setLayoutManager(layoutManager);
        // populateTweets has to come before the adapter so the adapter wraps a non-null list.
        populateTweets();
        tweetAdapter = new TwitterFeedAdapter(HomeActivity.this,tweets);
        tweetRecycler.setAdapter(tweetAdapter);

    }

    /**
     * Creates the eight fixed tweets on the first call; a list that is already non-null is kept
     * untouched.
     */
    private void populateTweets() {
        if(tweets==null) {
            tweets = new ArrayList<Tweet>();
            tweets.add(new Tweet("PartyOfficial", "Service" , R.drawable.images12));
            tweets.add(new Tweet("PM Official", "Movies", R.drawable.images10));
            tweets.add(new Tweet("Haryana", "Service" , R.drawable.images11));
            tweets.add(new Tweet("MPOffical", "Movies" , R.drawable.images9));
            tweets.add(new Tweet("MLAOffical", "Service" , R.drawable.images10));
            tweets.add(new Tweet("Party#", "Movies" , R.drawable.images13));
            tweets.add(new Tweet("CM", "Service" , R.drawable.images12));
            tweets.add(new Tweet("MLA", "Movies" , R.drawable.images9));
        }
    }

    /**
     * Looks up the shortcut tiles and their labels and makes this activity the click listener of
     * each tile, so onClick routes them by view id. It must run before setupNavigationMenu and
     * before onResume, which change the visibility of eventsAddLayout and memberViewPositionLayout
     * found here.
     */
    private void bindViews() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy built with no detections or penalties, replacing any VM policy set
        // earlier in the process.
        StrictMode.setVmPolicy(builder.build());
        addMembersText = (TextView) findViewById(R.id.textview_add_new_members);
        viewAllMembersText = (TextView) findViewById(R.id.textview_view_all_members);
        notificationText = (TextView) findViewById(R.id.textview_notification);
        eventText = (TextView) findViewById(R.id.textview_event);
        eventAddText = (TextView) findViewById(R.id.textview_eventAdd);
        profileImage = (ImageView) findViewById(R.id.userprofile);
        addMembersLayout = (LinearLayout) findViewById(R.id.addnew_members);
        viewAllMembersLayout = (LinearLayout) findViewById(R.id.viewAllMembers);
        notificationLayout = (LinearLayout) findViewById(R.id.notification);
        eventsLayout = (LinearLayout) findViewById(R.id.events);
        eventsAddLayout = (LinearLayout)findViewById(R.id.events_add);
        welcomeText = (TextView) findViewById(R.id.welcometobjpms);
        memberViewPositionLayout = (LinearLayout) findViewById(R.id.memberview_position);
        memberViewPositionText = (TextView) findViewById(R.id.textview_memberview_position);

        // Six tiles share one listener; the ids registered here have to match the cases in
        // onClick, or a tap reaches no case and does nothing.
        viewAllMembersLayout.setOnClickListener(this);
        addMembersLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        eventsLayout.setOnClickListener(this);
        eventsAddLayout.setOnClickListener(this);
        memberViewPositionLayout.setOnClickListener(this);
    }

    /**
     * Switches the app language: saves the code, sets it as the default Locale, pushes it into the
     * base context's resource configuration, then finishes and restarts this activity so every
     * layout and string is inflated again. For instance "hi" is stored under "Language" and the
     * new instance resolves its resources for the "hi" locale.
     */
    public void changeLanguage(String language) {
        if (language.equalsIgnoreCase(""))
            return;
        locale = new Locale(language);
        // Saved before the restart so the choice is already stored when the new instance starts.
        saveLanguagePref(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // updateConfiguration changes the resources of the existing base context; views already
        // inflated keep their old strings, which is why the restart below follows.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        // finish comes before startActivity, so the new instance takes this one's place in the
        // back stack rather than sitting on top of it.
        finish();
        startActivity(new Intent(HomeActivity.this, HomeActivity.class));
    }

    /**
     * Routes drawer menu choices by item id to activities or browser intents, then closes the
     * drawer and reports the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        Intent intent;
        if (id == R.id.nav_about) {
            intent = new Intent(getApplicationContext(), AboutUs.class);
            startActivity(intent);
        } else if (id == R.id.nav_Tutorial) {
            intent = new Intent(getApplicationContext(), TutorialsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_support) {
            intent = new Intent(getApplicationContext(), SupportActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_signout) {
            // Sign-out clears the helper's stored preferences, finishes this screen and starts the
            // splash screen, so the next screen starts from a cleared session.
            AppDataHelper appDataHelper = new AppDataHelper(getApplicationContext());
            appDataHelper.clearPrefs();
            finish();
            intent = new Intent(getApplicationContext(), SplashActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_support) {
            intent = new Intent(getApplicationContext(), SupportActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_signout) {

        } else if (id == R.id.nav_instagram) {

        } else if (id == R.id.nav_email) {

        } else if (id == R.id.nav_viewmembers) {
            intent = new Intent(getApplicationContext(), MemberActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_event) {
            intent = new Intent(getApplicationContext(), EventsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_notification) {
            intent = new Intent(getApplicationContext(), NotificationActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_mla_mp) {
            intent = new Intent(getApplicationContext(), MlaMpActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_facebook) {
            // ACTION_VIEW with an https Uri hands the page to whatever app the system resolves for
            // the link; the next item works the same way.
            Uri uri = Uri.parse("https://www.facebook.com/examplestateunit/");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (id == R.id.nav_twitter) {
            Uri uri = Uri.parse("https://twitter.com/exampleparty");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (id == R.id.nav_contactus) {
            intent = new Intent(getApplicationContext(), ContactUsActivity.class);
            startActivity(intent);
        } else {
            // The two language items close the drawer and return early; by then changeLanguage has
            // already finished this instance and started a new one.
            if (id == R.id.nav_changelanguage_english) {
                String language = "en";
                changeLanguage(language);
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                return true;
            } else if (id == R.id.nav_changelanguage_hindi) {
                String language = "hi";
                changeLanguage(language);
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                return true;
            } else if (id == R.id.nav_viewusers) {
                intent = new Intent(getApplicationContext(), UserListActivity.class);
                startActivity(intent);
            } else if (id == R.id.nav_downloadlist) {
                intent = new Intent(getApplicationContext(), DownloadListActivity.class);
                startActivity(intent);
            } else if (id == R.id.nav_my_account) {

                // Picks the profile screen by account type: "1" opens MyAccountDetails, any other
                // value opens MemberDetailsActivity. equals is called on getPref's result, so that
                // value must not be null here.
                if (session.getPref("type").equals("1")) {
                    intent = new Intent(getApplicationContext(), MyAccountDetails.class);
                } else {
                    intent = new Intent(getApplicationContext(), MemberDetailsActivity.class);
                }
                startActivity(intent);
            }

        }

        // Common exit for every branch except the language ones, closing the drawer from its start
        // edge.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }




    /**
     * Stores the code in the private "CommonPrefs" file under "Language"; commit writes
     * synchronously, unlike apply, so the value is written before changeLanguage restarts the
     * activity.
     */
    public void saveLanguagePref(String language) {
        SharedPreferences.Editor editor = getSharedPreferences("CommonPrefs", MODE_PRIVATE).edit();
        editor.putString("Language", language);
        editor.commit();
    }


    /**
     * Resets the title of each listed drawer item from string resources, so titles follow the
     * current locale after a language restart. It then shows or hides the type-dependent items and
     * registers this activity as the item listener. It reads session and eventsAddLayout, so
     * onCreate has to call it after the session exists and bindViews has run.
     */
    public void setupNavigationMenu() {
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu navigationMenu = navigationView.getMenu();

        // signout
        navigationMenu.findItem(R.id.nav_signout).setTitle(R.string.signout);
        // about
        navigationMenu.findItem(R.id.nav_about).setTitle(R.string.app_name);
        // tutorials
        navigationMenu.findItem(R.id.nav_Tutorial).setTitle(R.string.tutorialsss);
        // support
        navigationMenu.findItem(R.id.nav_support).setTitle(R.string.support);
        // change to hindi
        navigationMenu.findItem(R.id.nav_changelanguage_hindi).setTitle(R.string.hindi);
        // update
        navigationMenu.findItem(R.id.nav_update_app).setTitle(R.string.updates);
        // view member
        navigationMenu.findItem(R.id.nav_viewmembers).setTitle(R.string.view_all_memeber);
        // events
        navigationMenu.findItem(R.id.nav_event).setTitle(R.string.event);
        // notification
        navigationMenu.findItem(R.id.nav_notification).setTitle(R.string.notification);
        // mla and mp
        navigationMenu.findItem(R.id.nav_mla_mp).setTitle(R.string.mla_mp);
        // facebook
        navigationMenu.findItem(R.id.nav_facebook).setTitle(R.string.facebook);
        // twitter
        navigationMenu.findItem(R.id.nav_twitter).setTitle(R.string.twitter);
        // instagram
        navigationMenu.findItem(R.id.nav_instagram).setTitle(R.string.instagram);
        // send mail
        navigationMenu.findItem(R.id.nav_email).setTitle(R.string.emailsupport);
        // contact us
        navigationMenu.findItem(R.id.nav_contactus).setTitle(R.string.contactus);
        // change to English
        navigationMenu.findItem(R.id.nav_changelanguage_english).setTitle(R.string.english);
        // download member list
        navigationMenu.findItem(R.id.nav_downloadlist).setTitle(R.string.downloadmemberlist);
        // my account
        navigationMenu.findItem(R.id.nav_my_account).setTitle(R.string.account);

        // user list and event adding are only for type "1" accounts
        MenuItem item = navigationMenu.findItem(R.id.nav_viewusers);
        // GONE rather than INVISIBLE, so for any type other than "1" the hidden tile also gives up
        // its space in the layout.
        if (session.getPref("type").equals("1")) {
            item.setVisible(true);
            eventsAddLayout.setVisibility(View.VISIBLE);
        } else {
            item.setVisible(false);
            eventsAddLayout.setVisibility(View.GONE);
        }

        // Without this registration, drawer taps would never reach onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Fills the drawer header from stored preferences each time the activity resumes. The header
     * is inflated and attached only while navHeader is null, because addHeaderView would otherwise
     * stack another copy on every resume; later calls just look up its text views again.
     */
    public void setupNavHeader() {
        if (navHeader == null) {
            navHeader = LayoutInflater.from(this).inflate(R.layout.nav_header_home, navigationView, false);
            navigationView.addHeaderView(navHeader);
        }

        headerName = (TextView) navHeader.findViewById(R.id.name);
        headerMobile = (TextView) navHeader.findViewById(R.id.mobile);
        headerPosition = (TextView) navHeader.findViewById(R.id.position);
        headerInfo = (TextView) navHeader.findViewById(R.id.info);


        // Type "1" accounts get the stored image URL, a tap target to MyAccountDetails, and
        // position and department in the header; other accounts get placeholder images, city and
        // address, and the position tile hidden.
        if (session.getPref("type").equals("1")) {

            CircularNetworkImageView profileImageNav = (CircularNetworkImageView) navHeader.findViewById(R.id.userprofile);
            String profileImageUrl = session.getPref("image");
            Log.d("Img url", profileImageUrl + "");

            // The image request is made only for a URL that is non-null and non-empty; otherwise
            // the view shows the placeholder set just below.
            if (profileImageUrl != null && !profileImageUrl.equals("")) {
                profileImageNav.setImageUrl(profileImageUrl, imageLoader);
            }

            profileImageNav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), MyAccountDetails.class);
                    startActivity(intent);
                }
            });

            profileImageNav.setDefaultImageResId(R.drawable.bjp_placeholder);
            profileImageNav.setErrorImageResId(R.drawable.bjp_placeholder);

            if (session.getPref("mobile") != null) {
                headerMobile.setText(session.getPref("mobile") + ",");
            }
            if (session.getPref("fullName") != null) {
                headerName.setText(session.getPref("fullName"));
            }
            // Cleared first so the append below never builds on text left from an earlier resume.
            // With position "Secretary" and department "Youth" the result is "Secretary,Youth";
            // with no position stored it becomes ",Youth".
            headerPosition.setText("");
            if (session.getPref("position") != null) {
                headerPosition.setText(session.getPref("position"));
            }
            if (session.getPref("department") != null) {
                headerPosition.append("," + session.getPref("department"));
            }
            if (session.getPref("location") != null) {
                headerInfo.setText(session.getPref("location"));
            }
        } else {

            CircularNetworkImageView profileImageNav = (CircularNetworkImageView) navHeader.findViewById(R.id.userprofile);
            String profileImageUrl = session.getPref("image");
            String profileImageUrlNoImage = "";
            // Members never get the stored image: an empty URL is passed instead, and the
            // placeholder images are set next.
            profileImageNav.setImageUrl(profileImageUrlNoImage, imageLoader);
            profileImageNav.setDefaultImageResId(R.drawable.bjp_placeholder);
            profileImageNav.setErrorImageResId(R.drawable.bjp_placeholder);

            // Members read the number from "mobileNumber" rather than "mobile", and the header's
            // info and position lines show city and address.
            if (session.getPref("mobileNumber") != null) {
                headerMobile.setText(session.getPref("mobileNumber") + ",");
            }
            if (session.getPref("fullName") != null) {
                headerName.setText("" + session.getPref("fullName"));
            }
            if (session.getPref("city") != null) {
                headerInfo.setText("" + session.getPref("city"));
            }
            if (session.getPref("address") != null) {
                headerPosition.setText("" + session.getPref("address"));
            }

            // Hides the tile that opens the user list for non-"1" accounts; GONE also removes its
            // space from the layout.
            if (memberViewPositionLayout.getVisibility() == View.VISIBLE) {
                memberViewPositionLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks nine runtime permissions and returns true only when all are already granted.
     * Otherwise it starts a request and returns false, and the outcome arrives later in
     * onRequestPermissionsResult under request code 123.
     */
    protected boolean checkPermissions() {
        int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionReadContacts = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        int permissionWriteStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCallPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int permissionSendSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
        int permissionGeo = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCalendar = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR);
        int permissionRecord = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int permissionGeoCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Each check yields PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the sum is 0 only
        // when all nine are granted; with two denied it is -2 and the request path runs.
        if (permissionCamera + permissionReadContacts + permissionWriteStorage +
                permissionCallPhone + permissionSendSMS + permissionGeo + permissionCalendar + permissionRecord + permissionGeoCoarse != PackageManager.PERMISSION_GRANTED) {
            // request directly unless a rationale should be shown for any of the permissions
            boolean noRationale = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR);
            // With no rationale pending, the system prompt is requested right away; on a first
            // launch nothing has been refused yet, so each rationale check is false and this
            // branch runs. Otherwise an AlertDialog explains first, and its OK button makes the
            // same request.
            if (noRationale) {
                // The code 123 ties this request to the case in onRequestPermissionsResult, which
                // reads results by position in this array, so the array order and that method's
                // indices must change together.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_CALENDAR},
                        123);
            } else {

                AlertDialog.Builder alertBuilder;
                alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setMessage("Camera, Read Contacts ,Sms Send, Call, and Write External Storage permissions are required to do the task.");
                alertBuilder.setTitle("Please grant those permissions");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(HomeActivity.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_CALENDAR},
                                123);

                    }
                });
                // Cancel only dismisses the dialog; checkPermissions has already returned false,
                // so no location lookup starts from this path.
                alertBuilder.setNegativeButton("Cancel", null);
                alertBuilder.create().show();
            }
            // Returned whether or not the user later grants, so after any request onCreate skips
            // requestLocation, and the permission callback starts the lookup instead.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Chooses which profile endpoint to refresh by account type: "1" goes to fetchAdminProfile and
     * anything else to fetchMemberProfile.
     */
    public void loadProfile() {
        if (session.getPref("type").equals("1")) {
            fetchAdminProfile();
        } else {
            fetchMemberProfile();
        }
    }

    /**
     * Queues a GET for the stored id's user record. When the reply's top-level "code" is 200, the
     * "user" object inside "response" goes to the session to be parsed and saved; failures are
     * only logged, so stored values stay as they were.
     */
    public void fetchAdminProfile() {
        // A fresh AppDataHelper local to this call, captured by the listener, shadows the session
        // field.
        final AppDataHelper session = new AppDataHelper(this);
        String url = "https://members.example/app.php/api/user/" + session.getPref("id");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Society", "" + response);
                try {
                    JSONObject res = (JSONObject) response.get("response");
                    int code = (int) response.get("code");

                    // Any other code leaves preferences unchanged, and nothing is shown to the
                    // user.
                    if (code == 200) {
                        session.parseAdminUserAndSave((JSONObject) res.get("user"));
                        Boolean verified = Boolean.parseBoolean(session.getPref("verified"));
                    }
                } catch (JSONException e) {
                    Log.d("JSON Response Error", e + " " + response);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null for errors with no HTTP reply, such as a timeout or no
                // connection, hence the check before reading the status code.
                Log.d("Volley Error Response", "" + error.toString());
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.d("Volley Error Code", "" + response.statusCode);
                }
            }
        });
        // The request runs asynchronously, and onResume calls this after setupNavHeader, so
        // whatever it saves reaches the header only when setupNavHeader runs again.
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Back first closes an open drawer and leaves the screen only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shared click handler for the toolbar profile image and the six tiles registered in
     * bindViews, dispatched by view id; an id with no case does nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.imageview_user:
                // Same type-based split as the drawer's account entry.
                if (session.getPref("type").equals("1")) {
                    intent = new Intent(getApplicationContext(), MyAccountDetails.class);
                } else {
                    intent = new Intent(getApplicationContext(), MemberDetailsActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.addnew_members:
                intent = new Intent(getApplicationContext(), NewMemberManuallyActivity.class);
                startActivity(intent);
                break;
            case R.id.viewAllMembers:
                intent = new Intent(getApplicationContext(), MemberActivity.class);
                startActivity(intent);
                break;
            case R.id.notification:
                intent = new Intent(getApplicationContext(), NotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.events:
                intent = new Intent(getApplicationContext(), EventsActivity.class);
                startActivity(intent);
                break;
            // Reachable only for type "1" accounts, because setupNavigationMenu sets this tile to
            // GONE for others.
            case R.id.events_add:
                intent = new Intent(getApplicationContext(), EventLoadingActivity.class);
                startActivity(intent);
                break;
            // Reachable only while setupNavHeader has not hidden this tile, which it does for
            // non-"1" accounts.
            case R.id.memberview_position:
                intent = new Intent(getApplicationContext(), UserListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the screen once per instance, and the order matters: the layout is set before any
     * lookup, locationHelper exists before checkPermissions may lead to requestLocation, session
     * is created before bindViews and setupNavigationMenu read it, and bindViews runs before
     * setupNavigationMenu changes the event tile.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        locationHelper = new LocationHelper(this);

        // Location is looked up here only when every permission was already granted; otherwise the
        // lookup starts from onRequestPermissionsResult.
        if (checkPermissions()) {
            requestLocation();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar_Main);
        setSupportActionBar(toolbar);
        TextView t = (TextView) findViewById(R.id.toolbar_title);
        // The listener is this activity, so taps on the toolbar image reach the imageview_user
        // case in onClick.
        CircularNetworkImageView profileImageNav = (CircularNetworkImageView) findViewById(R.id.imageview_user);
        if (t != null) {
            t.setText(R.string.app_name);
        }

        profileImageNav.setOnClickListener(this);
        session = new AppDataHelper(this);
        Log.d("Name : ", "" + session.getPref("fullName"));
        Log.d("type :", "" + session.getPref("type"));
        bindViews();
        initExtras();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, AddMemberScannerActivity.class);
                startActivity(intent);
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle turns the toolbar's navigation icon into the drawer button; registering it as
        // a drawer listener keeps the icon animating as the drawer slides.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        int textDark = getResources().getColor(R.color.textDarkColor);
        // The colour read from resources is applied to the toggle's arrow drawable.
        toggle.getDrawerArrowDrawable().setColor(textDark);

        // syncState makes the icon match the drawer's current open or closed state; without it the
        // icon can start out of step.
        toggle.syncState();
        setupNavigationMenu();
        // Both strips depend only on the layout and the static lists, so they can be built last.
        setupSocialList();
        setupTweetList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    /**
     * action_search is reported as handled without further effect; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {

                    // Indices follow the permission array order in checkPermissions, so index 5 is
                    // ACCESS_FINE_LOCATION.
                    int camera = grantResults[0];
                    int readContacts = grantResults[1];
                    int storage = grantResults[2];
                    int callphone = grantResults[3];
                    int sms = grantResults[4];
                    int geo = grantResults[5];
                    int record = grantResults[6];
                    int calendar = grantResults[7];
                    // Only the fine location result decides whether the address lookup starts.
                    if (geo == PackageManager.PERMISSION_GRANTED) {
                        requestLocation();
                    }
                }
                return;
            }
        }
    }

    /**
     * Runs on each return to the screen: the header and toolbar image are painted from stored
     * preferences first, then the profile refresh and update check are queued, and neither request
     * updates the views directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupNavHeader();
        loadProfileImage();
        loadProfile();
        checkAppUpdate();
    }

    /**
     * Member counterpart of fetchAdminProfile: it asks the member endpoint for the stored id and,
     * on code 200, passes the returned "user" object to parseMemberAndSave.
     */
    public void fetchMemberProfile() {
        final AppDataHelper session = new AppDataHelper(this);
        String url = "https://members.example/app.php/api/member/" + session.getPref("id");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Society", "" + response);
                try {
                    JSONObject res = (JSONObject) response.get("response");
                    int code = (int) response.get("code");

                    if (code == 200) {
                        session.parseMemberAndSave((JSONObject) res.get("user"));
                    }
                } catch (JSONException e) {
                    Log.d("JSON Response Error", e + " " + response);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Volley Error Response", "" + error.toString());
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.d("Volley Error Code", "" + response.statusCode);
                }
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Fetches the latest published version record and shows an update dialog tagged "update" when
     * its "version" integer is above the installed version code. For example, server 12 against
     * installed 11 shows the dialog, while 11 against 11 does nothing.
     */
    public void checkAppUpdate() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://members.example/app.php/api/appversion/last", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Society", "" + response);
                try {
                    JSONObject res = (JSONObject) response.get("response");
                    int code = (int) response.get("code");

                    if (code == 200) {

                        int newVersion = res.getInt("version");
                        int appVersion = AppConstants.getAppVersionCode(getApplicationContext());

                        // isStateSaved prevents showing the fragment after state was saved, where
                        // its commit would throw IllegalStateException; the tag lookup prevents a
                        // second dialog from stacking up, since every resume repeats this request.
                        if (newVersion > appVersion && !getSupportFragmentManager().isStateSaved()
                                && getSupportFragmentManager().findFragmentByTag("update") == null) {
                            AppRateDialog appRateDialog;
                            // The "mandatory" flag selects only the last integer argument, 1 or 2,
                            // passed to AppRateDialog; the title, message, button labels and app
                            // URL are the same either way.
                            if ((res.getBoolean("mandatory"))) {
                                appRateDialog = AppRateDialog.newInstance("Update", res.getString("message"), "Update", "Skip", 1, 1, res.getString("appUrl"));
                                appRateDialog.show(getSupportFragmentManager(), "update");
                            } else {
                                appRateDialog = AppRateDialog.newInstance("Update", res.getString("message"), "Update", "Skip", 1, 2, res.getString("appUrl"));
                                appRateDialog.show(getSupportFragmentManager(), "update");
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.d("JSON Response Error", e + " " + response);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Volley Error Response", "" + error.toString());
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.d("Volley Error Code", "" + response.statusCode);
                }
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Paints the toolbar profile image for type "1" accounts from the stored URL, with placeholder
     * fallbacks; for other accounts the view is left as inflated.
     */
    public void loadProfileImage() {

        if (session.getPref("type").equals("1")) {

            CircularNetworkImageView profileImage = (CircularNetworkImageView) findViewById(R.id.imageview_user);
            String profileImageUrl = session.getPref("image");
            Log.d("Img url", profileImageUrl + "");

            // As in setupNavHeader, the URL is loaded only when it is non-null and non-empty.
            if (profileImageUrl != null && !profileImageUrl.equals("")) {
                profileImage.setImageUrl(profileImageUrl, imageLoader);
            }
            profileImage.setDefaultImageResId(R.drawable.bjp_placeholder);
            profileImage.setErrorImageResId(R.drawable.bjp_placeholder);
        }
    }


    /**
     * Receives the address lookup outcome on the thread it was created on and saves it under
     * "locationDetected". A message whose what is 1 carries the text in its data Bundle under
     * "address"; any other value counts as no address.
     */
    class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String addressText = null;
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    addressText = bundle.getString("address");
                    break;
                default:
                    addressText = null;
            }
            // Concatenating with "" turns a null address into the text "null", so the key is
            // written for every message, successful or not.
            session.savePref("locationDetected", "" + addressText);
        }
    }
}
