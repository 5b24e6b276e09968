/*
 * Covers the poll flow: the question list, the question detail screen, casting a vote, the results
 * dialog and the refusal of a second vote. It also checks server errors on the vote and on the
 * results request. server.votes maps a question id to a map from user id to chosen answer id,
 * which lets the test both seed an earlier vote and read back the recorded one. The detail screen
 * is built from the intent the list row starts.
 */
package com.jalmerio.Piccolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.activity.QusetionDeatailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

public class PollTest extends AppTestBase {

    @Test
    public void voteIsRecordedTheResultsFollowTheVotesAndASecondVoteIsRefused() {
        // One earlier vote on question 1, by user 7 for answer 1, so the demo user's vote splits
        // the results evenly.
        HashMap<String, String> earlier = new HashMap<>();
        earlier.put("7", "1");
        server.votes.put("1", earlier);

        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        RecyclerView questions = loadedList(open(main, R.id.poll));
        assertEquals(Arrays.asList("Which day suits the next parents meeting?", "Which snack should we add to the menu?"),
                rowTexts(questions, R.id.date));
        row(questions, 0).findViewById(R.id.clcick).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        QusetionDeatailActivity question = Robolectric.buildActivity(QusetionDeatailActivity.class, intent).setup().get();
        assertEquals("Which day suits the next parents meeting?", text(question.getWindow().getDecorView(), R.id.title));
        RecyclerView answers = (RecyclerView) question.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Friday", "Saturday", "Sunday"), rowTexts(answers, R.id.date));

        // Row 1 is "Saturday", answer id 2, which the server records for user 1.
        row(answers, 1).performClick();
        question.findViewById(R.id.btn_sumit).performClick();
        // The results dialog appearing marks the end of the vote and results requests.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Thank you for your answer", ShadowToast.getTextOfLatestToast());
        assertEquals("2", server.votes.get("1").get("1"));
        View results = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(Arrays.asList("Friday", "Saturday", "Sunday"),
                Arrays.asList(text(results, R.id.color1), text(results, R.id.color2), text(results, R.id.color3)));
        // Two votes in all, one each for Friday and Saturday: 1 of 2 gives 50%, and Sunday's 0 of
        // 2 gives 0%.
        assertEquals(Arrays.asList("50%", "50%", "0%"),
                Arrays.asList(text(results, R.id.percent1), text(results, R.id.percent2), text(results, R.id.percent3)));

        ShadowDialog.getLatestDialog().dismiss();
        question.findViewById(R.id.btn_sumit).performClick();
        // The server still holds answer 2, so the repeat vote is rejected without changing the
        // record.
        waitUntil(() -> "You have already answered this question".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.votes.get("1").get("1"));
    }

    @Test
    public void aServerErrorOnTheVoteOrOnItsResultsClosesTheDialogWithItsCode() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        row(loadedList(open(main, R.id.poll)), 0).findViewById(R.id.clcick).performClick();
        QusetionDeatailActivity question = Robolectric.buildActivity(QusetionDeatailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        row((RecyclerView) question.findViewById(R.id.recyclerView), 1).performClick();
        // First only the vote call fails, then only the results call, in which case the vote
        // itself succeeds. The toasts are reset each round so the wait cannot match the previous
        // round's message.
        for (String failing : new String[]{"set_poll", "poll_status"}) {
            server.failing = failing::equals;
            ShadowToast.reset();
            question.findViewById(R.id.btn_sumit).performClick();
            waitUntil(() -> "Server error 500".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
