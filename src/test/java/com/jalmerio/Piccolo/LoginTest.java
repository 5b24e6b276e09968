/*
 * Checks sign-in, sign-up and sign-out end to end against the test server, using the stored
 * "user_json" preference as the record of who is logged in. Each test drives views and dialogs
 * under Robolectric, then waits on toasts, started intents or finishing activities, because server
 * answers arrive asynchronously. fillSignUp walks from the login screen to the sign-up form, fills
 * every field and waits for the branch list to load before it picks a branch and submits. Two
 * tests reuse it, one with a fresh email and one with a taken one.
 */
package com.jalmerio.Piccolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.fragment.FoodMenuFragment;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.login.SignUpActivity;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void demoAccountLogsInAndIsStored() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        // The stored JSON is decoded with the app's own Gson, so this checks that the whole login
        // answer, including the nested teacher object, survives the round trip through
        // preferences.
        LoginDataAfterLogin stored = AppController.getInstance().getGson()
                .fromJson(AppController.getPreferences("user_json", ""), LoginDataAfterLogin.class);
        assertEquals("Anita", stored.getUser().getFname());
        assertEquals("Ms. Asha Rao", stored.getTeacher_name().getTeacher_name());
        assertNotNull(main.findViewById(R.id.navigation_view));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = submitLogin(DEMO_EMAIL, "wrong");
        // The rejection comes back asynchronously, so the test polls for the toast text instead of
        // idling once.
        waitUntil(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // An empty result against the empty default shows that nothing was stored for the failed
        // attempt.
        assertEquals("", AppController.getPreferences("user_json", ""));
    }

    @Test
    public void emptyOrMalformedEmailIsRefusedBeforeAnyRequest() {
        // Two refusals: an empty address and one with no "@". Each must set an error on the email
        // field.
        for (String email : new String[]{"", "parent-at-school"}) {
            LoginActivity login = submitLogin(email, DEMO_PASSWORD);
            assertNotNull(((EditText) login.findViewById(R.id.input_email)).getError());
            // With no progress dialog, validation stopped the submit before any request went out.
            assertNull("no progress dialog: nothing was sent", ShadowDialog.getLatestDialog());
        }
    }

    /**
     * Returns the sign-up activity after submitting, so callers can check how the server answered
     * the registration.
     */
    private SignUpActivity fillSignUp(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_up).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        type(signUp, R.id.input_username, "Neha");
        type(signUp, R.id.input_last_name, "Kapoor");
        type(signUp, R.id.input_email, email);
        type(signUp, R.id.input_password, "secret1");
        type(signUp, R.id.input_mobile_no, "9123456780");
        type(signUp, R.id.input_dob, "2021-06-01");
        type(signUp, R.id.input_address, "9 Rose Street");
        type(signUp, R.id.input_class, "UKG");
        // The branch list is fetched asynchronously, so the picker is opened and dismissed
        // repeatedly until its adapter holds both branches. Picking earlier would find an empty
        // list.
        waitUntil(() -> {
            signUp.findViewById(R.id.input_branch).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            boolean loaded = dialog.getListView().getAdapter().getCount() == 2;
            dialog.dismiss();
            return loaded;
        });
        signUp.findViewById(R.id.input_branch).performClick();
        AlertDialog branches = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Position 1 is the second of the two loaded branches; its label is asserted next and its
        // code on the server record.
        shadowOf(branches.getListView()).performItemClick(1);
        assertEquals("Piccolo Lake View  (PIB002)", text(signUp.getWindow().getDecorView(), R.id.input_branch));
        signUp.findViewById(R.id.btn_sumit).performClick();
        return signUp;
    }

    @Test
    public void signUpWithAPickedBranchThenLogIn() {
        SignUpActivity signUp = fillSignUp("neha@piccolo.example");
        // A successful registration finishes the sign-up screen, which is the signal to go on.
        waitUntil(signUp::isFinishing);
        assertEquals("Registration successful, please log in", ShadowToast.getTextOfLatestToast());
        // The server stores the branch code, not the label shown in the field.
        assertEquals("PIB002", server.user("neha@piccolo.example").get("branch_code").getAsString());

        MainActivity main = logIn("neha@piccolo.example", "secret1");
        // "UKG" was typed at sign-up, but the drawer shows "Upper KG", so the shown label is not
        // the raw form entry.
        assertEquals("Class : Upper KG", text(main.findViewById(R.id.navigation_view), R.id.class_name));
    }

    @Test
    public void takenEmailIsRefused() {
        SignUpActivity signUp = fillSignUp(DEMO_EMAIL);
        waitUntil(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        // A refused registration leaves the screen open so the email can be changed.
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void logOutFromTheDrawerAndFromTheTileReturnsToLogIn() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        // Consumes any intent the login left queued, so the next read sees only the one the logout
        // starts.
        shadowOf(main).getNextStartedActivity();
        open(main, R.id.logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppController.getPreferences("user_json", ""));
        assertTrue(main.isFinishing());

        MainActivity again = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        // Tile 14 is the last of the fifteen dashboard tiles, "Log Out" in the order asserted in
        // MainScreenTest.
        row((android.support.v7.widget.RecyclerView) shown(again).getView().findViewById(R.id.recyclerView), 14).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppController.getPreferences("user_json", ""));
    }

    @Test
    public void aScreenThatGetsStatus8OpensLogIn() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        String json = AppController.getPreferences("user_json", "");
        // Replacing the stored id "1" with "999" makes the next request name an account the server
        // does not know, which the test expects to come back as status 8.
        AppController.savePreferences("user_json", json.replace("\"id\":\"1\"", "\"id\":\"999\""));
        shadowOf(main).getNextStartedActivity();
        // Opening the food menu fires a request with the altered id. Only its answer can start the
        // login screen, so the test waits until an activity is queued before reading it.
        main.replaceFragment(main, new FoodMenuFragment(), "FoodMenuFragment", true);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
