/*
 * Exercises the main screen's list screens against the test server. The cases are CCTV cameras and
 * their stream player, an empty camera list, the food menu for this month and a picked month,
 * holidays with a footer of breaks, events split into past and upcoming, and notifications with
 * their detail page. Each test logs in with the demo account, opens a drawer item, waits for the
 * list, then checks rows and the screen a row tap starts. Some screens keep their list or stream
 * address in static fields, which the tests read directly and, for events, clear first.
 */
package com.jalmerio.Piccolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.jalmerio.Piccolo.activity.EventsDetailsActivity;
import com.jalmerio.Piccolo.activity.LiveCCTVDetail;
import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.activity.NoticeBoardDetail;
import com.jalmerio.Piccolo.fragment.PastEventsFragment;
import com.jalmerio.Piccolo.fragment.UpcomingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class ListsTest extends AppTestBase {

    @Test
    public void cctvListOpensTheStreamOfTheTappedCamera() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        RecyclerView cameras = loadedList(open(main, R.id.live_cctv));
        // The demo account's class has two cameras on the server.
        assertEquals(2, cameras.getAdapter().getItemCount());
        LiveCCTVDetail player = openFrom(main, row(cameras, 1).findViewById(R.id.card_view), LiveCCTVDetail.class);
        // The row passes the camera address unchanged in video_url. The player then appends an
        // authbasic part to build videoAddress.
        assertEquals("rtsp://cctv.piccolo.example/playground", player.getIntent().getStringExtra("video_url"));
        assertTrue(LiveCCTVDetail.videoAddress.startsWith("rtsp://cctv.piccolo.example/playground&authbasic="));
        View screen = player.getWindow().getDecorView();
        assertEquals(Arrays.asList("Play", "Pause", "Stop"),
                Arrays.asList(text(screen, R.id.button1), text(screen, R.id.button2), text(screen, R.id.button3)));
    }

    @Test
    public void cctvStreamPlaysAgainAfterItsStopButtonAndAfterTheAppComesBack() {
        MediaPlayer[] player = new MediaPlayer[1];
        // Captures the one player the screen creates, so that its shadow state can be read after
        // each step.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> {
            // a real player fails a start from a wrong state instead of passing it by
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            player[0] = created;
        });
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        row(loadedList(open(main, R.id.live_cctv)), 0).findViewById(R.id.card_view).performClick();
        ActivityController<LiveCCTVDetail> controller = Robolectric.buildActivity(LiveCCTVDetail.class, shadowOf(main).getNextStartedActivity()).setup();
        LiveCCTVDetail screen = controller.get();
        // Media info is registered for the exact data source the screen uses, 60 seconds long with
        // no preparation delay, so the shadow can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LiveCCTVDetail.videoAddress), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SurfaceHolder holder = ((SurfaceView) screen.findViewById(R.id.surfView)).getHolder();
        // The surface callbacks are called by hand, and playback must be running once
        // surfaceCreated and the looper have run.
        screen.surfaceCreated(holder);
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());

        // This is Stop, then Play. A stopped player must be prepared again, so STARTED here shows
        // that Play re-prepares rather than only calling start. click runs the looper first, so
        // the second tap is not dropped.
        click(screen.findViewById(R.id.button3));
        click(screen.findViewById(R.id.button1));
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());

        // Imitates leaving and returning to the app: the surface is destroyed after stop and
        // recreated after resume, and playback must start again.
        controller.pause().stop();
        screen.surfaceDestroyed(holder);
        controller.restart().start().resume();
        screen.surfaceCreated(holder);
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
        // Pausing the screen must pause the same player rather than drop it.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player[0]).getState());
    }

    @Test
    public void emptyCctvListShowsNoData() {
        // Changing the account's class to LKG on the server before log-in gives a class with no
        // cameras, so the no-data view must appear.
        server.user(DEMO_EMAIL).addProperty("class_id", "LKG");
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        View screen = open(main, R.id.live_cctv);
        waitUntil(() -> screen.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void foodMenuForThisMonthAndForAPickedMonth() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        View screen = open(main, R.id.food_menu);
        RecyclerView menu = loadedList(screen);
        Calendar today = Calendar.getInstance();
        // The opening header holds the full month name in the device locale, two spaces, then the
        // current year.
        assertEquals(new SimpleDateFormat("MMMM", Locale.getDefault()).format(today.getTime()) + "  " + today.get(Calendar.YEAR),
                text(screen, R.id.date));
        assertTrue(text(screen, R.id.notw).contains("please send a water bottle"));

        click(screen.findViewById(R.id.edt));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 1 selects the second month.
        picker.updateDate(2026, 1, 10);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        // A picked month's header has one space between month and year, unlike the opening
        // header's two.
        assertEquals("February 2026", text(screen, R.id.date));
        // The picked month's menu has twenty rows running from a Monday at row 0 to a Friday at
        // row 19.
        waitUntil(() -> menu.getAdapter().getItemCount() == 20);
        // Day labels carry the suffix " :- " after the weekday name.
        assertEquals("Monday :- ", text(row(menu, 0), R.id.title));
        assertEquals("Idli and sambar", text(row(menu, 0), R.id.date_name));
        assertEquals("Friday :- ", text(row(menu, 19), R.id.title));
        assertEquals("Pulao and curd", text(row(menu, 19), R.id.date_name));
    }

    @Test
    public void holidaysWithTheirBreaksInTheFooter() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        RecyclerView holidays = loadedList(open(main, R.id.holiday_calender));
        // There are five rows, and the last one, at position 4, is a footer holding its own nested
        // list.
        assertEquals(5, holidays.getAdapter().getItemCount());
        // A holiday title stacks the day and month, the weekday and the year on three lines.
        assertEquals("26 - January\nMonday\n2026", text(row(holidays, 1), R.id.title));
        assertEquals("Republic Day", text(row(holidays, 1), R.id.date_name));
        assertEquals("Gandhi Jayanti", text(row(holidays, 3), R.id.date_name));
        // The nested list shares its id with the outer list, so it is looked up inside the footer
        // row rather than from the screen.
        RecyclerView breaks = (RecyclerView) row(holidays, 4).findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Summer Break", "Winter Break"), rowTexts(breaks, R.id.title));
    }

    @Test
    public void eventsSplitOnTodayAndOpenTheirDetails() {
        // Both event fragments keep their lists in static fields. Clearing them first stops lists
        // left by an earlier test from satisfying the wait.
        PastEventsFragment.recyclerView = null;
        UpcomingFragment.recyclerView = null;
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        openLaidOut(main, R.id.events);
        // Both lists and both adapters must exist before their rows are read.
        waitUntil(() -> PastEventsFragment.recyclerView != null && PastEventsFragment.recyclerView.getAdapter() != null
                && UpcomingFragment.recyclerView != null && UpcomingFragment.recyclerView.getAdapter() != null);
        // Events are split around today, so one lands in the past list and one in the upcoming
        // list.
        assertEquals(Collections.singletonList("Annual Sports Day"), rowTexts(PastEventsFragment.recyclerView, R.id.title));
        assertEquals(Collections.singletonList("Art Fair"), rowTexts(UpcomingFragment.recyclerView, R.id.title));

        EventsDetailsActivity details = openFrom(main, row(UpcomingFragment.recyclerView, 0).findViewById(R.id.read_more), EventsDetailsActivity.class);
        View page = details.getWindow().getDecorView();
        assertEquals("Art Fair", text(page, R.id.event_bname));
        assertEquals("Main hall", text(page, R.id.event_venue));
        // The upcoming event falls fifteen days after today, so it stays upcoming whenever the
        // test runs, and its date shows as yyyy-MM-dd.
        Calendar inFifteenDays = Calendar.getInstance();
        inFifteenDays.add(Calendar.DAY_OF_MONTH, 15);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(inFifteenDays.getTime()), text(page, R.id.event_date));
    }

    @Test
    public void notificationsOpenTheirDetails() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        RecyclerView notifications = loadedList(open(main, R.id.notifications));
        assertEquals(Arrays.asList("Fee reminder", "Photo day"), rowTexts(notifications, R.id.title));
        // The read_more view of a notification row opens its detail page.
        NoticeBoardDetail details = openFrom(main, row(notifications, 1).findViewById(R.id.read_more), NoticeBoardDetail.class);
        View page = details.getWindow().getDecorView();
        assertEquals("Photo day", text(page, R.id.title));
        assertEquals("2026-12-05", text(page, R.id.date));
        // The detail page shows the notification's full text in the description view.
        assertEquals("Class photos will be taken on Friday.", text(page, R.id.description));
    }
}
