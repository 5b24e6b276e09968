/*
 * Exercises the main screen: dashboard tiles and drawer items, back navigation, the double-back
 * exit, the drawer header, the update prompt, and how each list screen handles failing or late
 * server answers. The two failure tests loop over LIST_SCREENS and return to the dashboard after
 * each entry, so every screen opens from the same state. The update test sets the store version by
 * reflection before the activity is set up, and runs background tasks inline so the check has
 * finished by the time setup returns.
 */
package com.jalmerio.Piccolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.fragment.FoodMenuFragment;
import com.jalmerio.Piccolo.fragment.HomeFragment;
import com.jalmerio.Piccolo.fragment.MyProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public class MainScreenTest extends AppTestBase {
    /**
     * Eleven drawer items whose screens each show a progress dialog while they fetch a list. Both
     * loops below rely on that dialog being the latest one.
     */
    private static final int[] LIST_SCREENS = {R.id.live_cctv, R.id.food_menu, R.id.holiday_calender, R.id.events,
            R.id.notifications, R.id.weekly_report, R.id.time_table, R.id.notice_board, R.id.poll, R.id.virtual_tour, R.id.rhymes};

    @Test
    public void aServerErrorClosesEachListsDialogWithItsCodeAndLeavesItsToggleIdle() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        // Every call fails from here on, so each list screen gets an error answer.
        server.failing = call -> true;
        for (int id : LIST_SCREENS) {
            // Counting toasts before opening proves exactly one error toast per screen, not one
            // left over from the previous screen.
            int toasts = ShadowToast.shownToastCount();
            openLaidOut(main, id);
            // The dialog closing is the sign that the failed answer was handled.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Server error 500", ShadowToast.getTextOfLatestToast());
            // grid_list is a static view on MainActivity. It is clicked only when the current
            // screen shows it, checking that it still takes a click after a failed load.
            if (MainActivity.grid_list.getVisibility() == View.VISIBLE) {
                MainActivity.grid_list.performClick();
            }
            // Returning to the dashboard gives the next screen the same starting state.
            open(main, R.id.dashboard);
        }
    }

    @Test
    public void anAnswerThatComesAfterItsListWasLeftIsDropped() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        for (int id : LIST_SCREENS) {
            // A fresh latch for each screen holds the server's answer until the screen has been
            // left.
            server.hold = new CountDownLatch(1);
            openLaidOut(main, id);
            open(main, R.id.dashboard);
            // Releasing the latch after switching to the dashboard makes the answer arrive for a
            // screen that is no longer shown.
            server.hold.countDown();
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The late answer must neither bring the list screen back nor replace the dashboard.
            assertTrue(shown(main) instanceof HomeFragment);
        }
    }

    @Test
    public void headerShowsTheUserAndTheDashboardItsFifteenTiles() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        View header = ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0);
        assertEquals("Anita Sharma", text(header, R.id.user_name));
        assertEquals(DEMO_EMAIL, text(header, R.id.user_email));
        assertEquals("Class : Nursery", text(header, R.id.class_name));
        assertEquals("Teacher : Ms. Asha Rao", text(header, R.id.teacher_name));

        // shown(main) is the current fragment. Its recycler holds the tiles, which rowTexts reads
        // in order.
        RecyclerView tiles = (RecyclerView) shown(main).getView().findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Dashboard", "My Profile", "Live CCTV", "Food Menu", "Holiday Calender", "Events",
                "Notifications", "Weekly Reports", "Curriculum", "Notice Board", "Poll", "Videos", "Rhymes",
                "Contact Us", "Log Out"), rowTexts(tiles, R.id.title));
    }

    @Test
    public void tileAndDrawerItemOpenTheirScreensAndBackReturnsToTheDashboard() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        // Row 3 is "Food Menu" in the tile order asserted above.
        row((RecyclerView) shown(main).getView().findViewById(R.id.recyclerView), 3).performClick();
        idle();
        assertTrue(shown(main) instanceof FoodMenuFragment);
        assertEquals("Food Menu", MainActivity.title.getText().toString());
        // Waiting for the list confirms the screen has loaded before back is pressed.
        loadedList(shown(main).getView());
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof HomeFragment);

        open(main, R.id.my_profile);
        assertTrue(shown(main) instanceof MyProfileFragment);
        assertEquals("My Profile", MainActivity.title.getText().toString());
    }

    @Test
    public void backTwiceOnTheDashboardClosesTheApp() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        // The first back on the dashboard only warns; the second one finishes the activity.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Opens the main screen with the store's answer handed in, as the store page can't be reached here. */
    private static MainActivity openWithStoreVersion(String storeVersion) throws Exception {
        // The controller is built but not yet set up, so the field can be set before onCreate
        // runs.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, mainIntent(DEMO_EMAIL, DEMO_PASSWORD));
        // latestVersion is private on MainActivity, so it is set through reflection.
        Field latestVersion = MainActivity.class.getDeclaredField("latestVersion");
        latestVersion.setAccessible(true);
        latestVersion.set(controller.get(), storeVersion);
        MainActivity main = controller.setup().get();
        idle();
        return main;
    }

    /**
     * Scans every shown dialog, not just the latest, for a visible one titled as the update
     * prompt, and returns null when none is showing.
     */
    private static AlertDialog updateDialog() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && "A New Update is Available".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void anotherStoreVersionOffersTheUpdateAndTheSameOneDoesNot() throws Exception {
        // The store check runs at once, so its answer is in when the main screen has set up.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The test name treats "1.0" as the installed version, so no prompt may appear.
        openWithStoreVersion("1.0");
        assertEquals(null, updateDialog());

        MainActivity main = openWithStoreVersion("1.1");
        // Accepting the prompt must hand off to the store page with a VIEW intent.
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
        // The prompt must be closed once its button has been pressed.
        assertEquals(null, updateDialog());
    }
}
