/*
 * Drives the logged-in main screen through its document and video lists. Each test opens a drawer
 * item, waits for the list to load from the test server and checks the row texts. It then presses
 * the static toggle MainActivity.grid_list and taps a row to open the document or video screen
 * that row starts. Since the toggle is static, every fragment checked here reacts to the same
 * view.
 */
package com.jalmerio.Piccolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.activity.OpenPdfDetail;
import com.jalmerio.Piccolo.activity.YoutubePalyerActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

public class DocumentsVideosTest extends AppTestBase {

    /**
     * Reads the span count of the list's grid manager, which is 1 in list mode and 2 in grid mode.
     * The cast fails if the list has any other layout manager.
     */
    private static int columns(RecyclerView list) {
        return ((GridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    private static String loadedUrl(android.app.Activity activity) {
        // Expects the document and player screens to place a WebView as the first child of the
        // content frame. The shadow records the last URL that view loaded.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void weeklyReportsToggleToTwoColumnsAndBackAndOpenTheirDocument() throws Exception {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        RecyclerView reports = loadedList(open(main, R.id.weekly_report));
        assertEquals(Arrays.asList("Week 48 report", "Week 49 report"), rowTexts(reports, R.id.title));
        assertEquals("2026-11-27", text(row(reports, 0), R.id.date));
        assertEquals(View.VISIBLE, MainActivity.grid_list.getVisibility());

        assertEquals(1, columns(reports));
        // Each press flips the span count, so two presses return the list to one column.
        MainActivity.grid_list.performClick();
        assertEquals(2, columns(reports));
        MainActivity.grid_list.performClick();
        assertEquals(1, columns(reports));

        // Tapping the download view starts the PDF screen, carrying the row's title and the
        // document address in the pdfurl extra.
        OpenPdfDetail pdf = openFrom(main, row(reports, 0).findViewById(R.id.download), OpenPdfDetail.class);
        assertEquals("Week 48 report", pdf.getTitle().toString());
        String document = pdf.getIntent().getStringExtra("pdfurl");
        // The document is served by the same test server as the API, at the base address with its
        // /api/ part replaced by /docs/sample.pdf.
        assertEquals(server.apiUrl().replace("/api/", "/docs/sample.pdf"), document);
        // The screen does not render the PDF itself. It loads the embedded viewer, passing the
        // document address percent-encoded by Uri.encode.
        assertEquals("https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(document), loadedUrl(pdf));
        // Fetching the document shows that the server really serves a PDF, because its first five
        // bytes must be the %PDF- header.
        try (InputStream in = new URL(document).openStream()) {
            byte[] head = new byte[5];
            assertEquals(5, in.read(head));
            assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void curriculumAndNoticeBoardListTheClasssDocuments() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        RecyclerView curriculum = loadedList(open(main, R.id.time_table));
        assertEquals(Arrays.asList("Term 2 curriculum", "Rhymes and stories plan"), rowTexts(curriculum, R.id.title));
        MainActivity.grid_list.performClick();
        assertEquals(2, columns(curriculum));

        // Back followed by idle lets the fragment change run before the next drawer item opens.
        main.onBackPressed();
        idle();
        RecyclerView notices = loadedList(open(main, R.id.notice_board));
        assertEquals(Collections.singletonList("Picnic circular"), rowTexts(notices, R.id.title));
        // One press gives two columns again, so the notice board starts in one column even though
        // the curriculum was left in grid mode.
        MainActivity.grid_list.performClick();
        assertEquals(2, columns(notices));
        OpenPdfDetail pdf = openFrom(main, row(notices, 0).findViewById(R.id.download), OpenPdfDetail.class);
        assertEquals("Picnic circular", pdf.getTitle().toString());
    }

    @Test
    public void rhymesAndVideosPlayTheTappedVideo() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        RecyclerView rhymes = loadedList(open(main, R.id.rhymes));
        // Video rows show their titles in the view with id textView, not in title.
        assertEquals(Arrays.asList("Twinkle Twinkle", "Baa Baa Black Sheep"), rowTexts(rhymes, R.id.textView));
        YoutubePalyerActivity player = openFrom(main, row(rhymes, 1).findViewById(R.id.playLink), YoutubePalyerActivity.class);
        // The video id travels in the video_id extra, and the player loads YouTube's embed address
        // for that id.
        assertEquals("rhymeBaaBaa2", player.getIntent().getStringExtra("video_id"));
        assertTrue(loadedUrl(player).startsWith("https://www.youtube.com/embed/rhymeBaaBaa2"));

        main.onBackPressed();
        idle();
        RecyclerView videos = loadedList(open(main, R.id.virtual_tour));
        assertEquals(Collections.singletonList("Green Park campus tour"), rowTexts(videos, R.id.textView));
        MainActivity.grid_list.performClick();
        assertEquals(2, columns(videos));
        // The tap still starts the player in grid mode, so the toggle does not change what a row
        // tap does.
        player = openFrom(main, row(videos, 0).findViewById(R.id.playLink), YoutubePalyerActivity.class);
        assertEquals("tourGreenPk1", player.getIntent().getStringExtra("video_id"));
    }
}
