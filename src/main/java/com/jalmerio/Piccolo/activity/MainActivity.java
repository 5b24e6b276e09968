/*
 * Runs the main screen: a toolbar, a navigation drawer and a container whose fragment the drawer
 * menu swaps, starting with HomeFragment. The drawer header shows the logged-in user and class
 * from stored login JSON. onCreate loads that data before drawersetup fills the header, then
 * builds the menu, adds the home fragment, and last checks for an update. That check compares the
 * installed version name with one read from the store page in the background. Back on home needs
 * two presses within two seconds to leave.
 */
package com.jalmerio.Piccolo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.fragment.ContactUsFragment;
import com.jalmerio.Piccolo.fragment.EventsFragment;
import com.jalmerio.Piccolo.fragment.FoodMenuFragment;
import com.jalmerio.Piccolo.fragment.FragmentLiveCCTV;
import com.jalmerio.Piccolo.fragment.HolidayCalenderFragment;
import com.jalmerio.Piccolo.fragment.HomeFragment;
import com.jalmerio.Piccolo.fragment.MyProfileFragment;
import com.jalmerio.Piccolo.fragment.NoticeBoardTwoFragment;
import com.jalmerio.Piccolo.fragment.NotificationFragment;
import com.jalmerio.Piccolo.fragment.PollFragment;
import com.jalmerio.Piccolo.fragment.RhymesFragment;
import com.jalmerio.Piccolo.fragment.TimeTableFragment;
import com.jalmerio.Piccolo.fragment.VirtualTourFragment;
import com.jalmerio.Piccolo.fragment.WeeklyReportFragment;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.util.MyTextView;
import com.jalmerio.Piccolo.util.RoundedImageView;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class MainActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    /**
     * Public and static so other code can reach the toolbar's grid icon and title without a
     * reference to this activity. Both stay null until drawersetup assigns them.
     */
    public static ImageView grid_list;
    String currentVersion;
    String latestVersion;
    Dialog updateDialog;
    public static MyTextView title;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private Context context;
    private String str_class_name, str_teacher_name;
    private String image,email,name;

    /**
     * Hooks the drawer to the toolbar through ActionBarDrawerToggle, then fills the header from
     * the name, email, image, class and teacher fields. getUserData must therefore run first; with
     * no stored login those fields are null.
     */
    private void drawersetup(Toolbar toolbar) {

        ActionBarDrawerToggle toogle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toogle);
        toogle.syncState();


        // Set after syncState, so this custom icon replaces the one the toggle put on the toolbar.
        toolbar.setNavigationIcon(R.drawable.ic_side_menu);

        title = toolbar.findViewById(R.id.toolbar_title);
        grid_list = toolbar.findViewById(R.id.grid_list);

        View navigationHeaderView = navigationView.getHeaderView(0);
        TextView user_name = navigationHeaderView.findViewById(R.id.user_name);
        RoundedImageView roundedImageView = navigationHeaderView.findViewById(R.id.dummy);
        TextView user_email = navigationHeaderView.findViewById(R.id.user_email);

        TextView tv_class_name = navigationHeaderView.findViewById(R.id.class_name);

        TextView tv_teacher_name = navigationHeaderView.findViewById(R.id.teacher_name);

        // The grid icon starts hidden; onBackPressed hides it again when leaving a screen other
        // than home.
        grid_list.setVisibility(View.GONE);


        user_name.setText(name);
        user_email.setText(email);
        tv_class_name.setText("Class : " + str_class_name);
        tv_teacher_name.setText("Teacher : " + str_teacher_name);

        Glide.with(context).load(image).into(roundedImageView);

    }


    /**
     * Reads the installed versionName, then starts GetLatestVersion. That task compares against
     * currentVersion, so the version must be set before execute.
     */
    private void getCurrentVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        currentVersion = pInfo.versionName;

        new GetLatestVersion().execute();
    }

    /**
     * Fetches the store page on a background thread to find the published version name. Back on
     * the main thread, it decides whether to prompt for an update.
     */
    private class GetLatestVersion extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            try {
                //It retrieves the latest version by scraping the content of current version from play store at runtime
                Element doc = Jsoup.connect("https://play.google.com/store/apps/details?id=com.jalmerio.Piccolo&hl=en").get();
                // Takes the text of the seventh element with this CSS class as the published
                // version. Fewer than seven such elements make get throw, and the catch then
                // leaves latestVersion unchanged, which is null on the first run.
                latestVersion = doc.getElementsByClass("htlgb").get(6).text();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (latestVersion != null) {
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    // Showing a dialog on an activity that is finishing can fail, so the dialog is
                    // skipped then.
                    if (!isFinishing()) {

                        showUpdateDialog();
                    }

                } else {

                    try {
                        // updateDialog is null unless showUpdateDialog ran earlier; the catch
                        // handles the NullPointerException that dismiss then raises.
                        updateDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                super.onPostExecute(jsonObject);
            }
        }
    }

    /**
     * Builds the update prompt. Update opens the app's store page with an ACTION_VIEW intent, and
     * Cancel finishes this activity.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("A New Update is Available")
                .setIcon(R.drawable.logo);

        builder.setPositiveButton("Update",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jalmerio.Piccolo&hl=en_IN")));

                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                        dialog.dismiss();
                    }
                });
        // Back presses and outside touches don't close it, so only the two buttons do.
        builder.setCancelable(false);

        updateDialog = builder.show();
    }
    /**
     * Restores the logged-in user from the "user_json" preference, parsed with Gson into
     * LoginDataAfterLogin, and fills the fields that drawersetup shows.
     */
    private void getUserData() {

        // The default empty string means no login is saved, and the fields then stay null.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String jsonvalue = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterLogin update = AppController.getInstance().getGson().fromJson(jsonvalue, LoginDataAfterLogin.class);
            LoginDataAfterLogin.UserBean data = update.getUser();
            // First and last name joined by one space: "A" and "B" give "A B".
            name = data.getFname() + " " + data.getLname();
            email = data.getEmail();
            image = data.getPic();

            LoginDataAfterLogin.ClassNameBean className = update.getClass_name();
            LoginDataAfterLogin.TeacherNameBean teacherName = update.getTeacher_name();

            str_class_name = className.getClass_name();
            str_teacher_name = teacherName.getTeacher_name();


        }

    }

    private void initNavigationDrawer() {
        navigationView = findViewById(R.id.navigation_view);

        // Clearing first keeps a repeat call from leaving duplicate items.
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.menu_main);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                drawer.closeDrawers();
                // Each item swaps the container's fragment for a new instance under its own tag;
                // returning true marks the item as handled.
                switch (menuItem.getItemId()) {
                    case R.id.dashboard:
                        replaceFragment(MainActivity.this, new HomeFragment(), "Dashboard", true);
                        return true;
                    case R.id.my_profile:
                        replaceFragment(MainActivity.this, new MyProfileFragment(), "MyProfileFragment", true);
                        return true;
                    case R.id.weekly_report:
                        replaceFragment(MainActivity.this, new WeeklyReportFragment(), "WeeklyReportFragment", true);
                        return true;
                    case R.id.notifications:
                        replaceFragment(MainActivity.this, new NotificationFragment(), "NotificationsFragment", true);
                        return true;
                    case R.id.live_cctv:
                        replaceFragment(MainActivity.this, new FragmentLiveCCTV(), "LiveCCTVFRagmnet", true);
                        return true;
                    case R.id.events:
                        // Events passes false as the last argument, where each other screen item
                        // passes true.
                        replaceFragment(MainActivity.this, new EventsFragment(), "EventsFragment", false);
                        return true;
                    case R.id.rhymes:
                        replaceFragment(MainActivity.this, new RhymesFragment(), "RhymesFragment", true);
                        return true;
                    case R.id.poll:
                        replaceFragment(MainActivity.this, new PollFragment(), "PollFragment", true);
                        return true;
                    case R.id.time_table:
                        replaceFragment(MainActivity.this, new TimeTableFragment(), "TimeTableFragment", true);
                        return true;
                    case R.id.notice_board:
                        replaceFragment(MainActivity.this, new NoticeBoardTwoFragment(), "NoticeBoardFragment", true);
                        return true;
                    case R.id.virtual_tour:
                        replaceFragment(MainActivity.this, new VirtualTourFragment(), "VirtualFragment", true);
                        return true;
                    case R.id.contact_us:
                        replaceFragment(MainActivity.this, new ContactUsFragment(), "ContactUsFragment", true);
                        return true;
                    case R.id.food_menu:
                        replaceFragment(MainActivity.this, new FoodMenuFragment(), "FoodMenuFragment", true);
                        return true;
                    case R.id.holiday_calender:
                        replaceFragment(MainActivity.this, new HolidayCalenderFragment(), "HolidayCalenderFragment", true);
                        return true;
                    case R.id.logout:
                        // Logout acts only when login data is stored. Otherwise the tap is
                        // consumed and nothing happens.
                        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
                            // Clears the whole editor rather than removing only user_json, then
                            // opens the login screen and closes this one.
                            AppController.getInstance().getPreferenceEditor().clear().commit();
                            startActivity(new Intent(context, LoginActivity.class));
                            finish();
                        }
                        return true;
                    default:
                        // Any menu id without a case lands here, shows a toast and is still
                        // reported as handled.
                        Toast.makeText(getApplicationContext(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                        return true;
                }


            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        }


        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        context = this;

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Must come before drawersetup, which shows the loaded user fields.
        getUserData();
        drawersetup(toolbar);

        initNavigationDrawer();
        setfragmentLayout();

        // The version check starts last, once the screen is built.
        getCurrentVersion();
    }

    private void setfragmentLayout() {
        // Home is the starting screen; onBackPressed recognises it by type, not by this tag.
        addFragment(MainActivity.this, new HomeFragment(), HomeFragment.class.getSimpleName(), true);
    }

    /**
     * Exits only on a second back press within 2000 ms. A press at 0 s sets the flag and shows a
     * toast, and a press at 1.5 s leaves. A press at 2.5 s finds the flag reset and shows the
     * toast again.
     */
    private void callFinishApp() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            // finishAffinity also finishes the activities below this one in the task that share
            // its affinity.
            ActivityCompat.finishAffinity(this);
            return;
        }
        doubleBackToExitPressedOnce = true;

        showToast("Press back again to exit");

        // The Handler posts to the main thread's looper, so the reset runs on the same thread that
        // reads the flag.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);

    }

    private boolean doubleBackToExitPressedOnce = false;


    @Override
    public void onBackPressed() {
        // The fragment now in the container decides: home gets the double-press exit, and any
        // other fragment gets a normal back.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof HomeFragment) {
            callFinishApp();
        } else {
            Log.e("else","else");

            // grid_list is the static icon set in drawersetup. It is hidden on each back press
            // from a screen other than home.
            grid_list.setVisibility(View.GONE);

            super.onBackPressed();
        }
    }

}
