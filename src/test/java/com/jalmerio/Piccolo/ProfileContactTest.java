/*
 * Tests the profile and contact-us screens: a profile update with a photo and date of birth, the
 * camera's storage choice, refusal of a submit without a photo, sending the contact form, server
 * errors on both forms, and each contact validation rule. Photos go through real intents. The
 * chooser dialog starts a gallery or camera request, the test feeds its result back to the
 * activity, and the activity then starts the crop screen, whose result is fed back in turn. Native
 * graphics mode lets bitmaps be encoded and decoded for the crop.
 */
package com.jalmerio.Piccolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.fragment.ContactUsFragment;
import com.jalmerio.Piccolo.fragment.HomeFragment;
import com.jalmerio.Piccolo.fragment.MyProfileFragment;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import eu.janmuller.android.simplecropimage.CropImage;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileContactTest extends AppTestBase {

    /** Picks a photo from the gallery and runs it through the crop screen, as the phone would. */
    private static void pickPhoto(MainActivity main, View profile) throws Exception {
        // With both permissions granted, the chooser starts its intents instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // A small solid-colour JPEG is written so the crop screen has a real image to decode.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(profile.findViewById(R.id.splash));
        // Chooser item 1 starts the gallery pick; item 0, used in the camera test, starts the
        // camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity shadow = shadowOf(main);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Returning the file's URI as the picked item makes the activity start the crop request
        // next.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent cropRequest = shadow.getNextStartedActivityForResult().intent;
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropRequest).setup().get();
        // The crop screen finishes during setup, so its result intent is ready to hand back as the
        // crop result.
        assertTrue(crop.isFinishing());
        shadow.receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    /**
     * Fills all four contact fields with values that pass validation.
     */
    private static void fillContactForm(View contact) {
        ((EditText) contact.findViewById(R.id.input_username)).setText("Anita");
        ((EditText) contact.findViewById(R.id.input_email)).setText(DEMO_EMAIL);
        ((EditText) contact.findViewById(R.id.input_phone)).setText("9876543210");
        ((EditText) contact.findViewById(R.id.input_comment)).setText("When does term 3 start?");
    }

    @Test
    public void updateProfileWithAPickedPhotoAndADateOfBirth() throws Exception {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        View profile = open(main, R.id.my_profile);
        assertEquals("Anita", text(profile, R.id.input_username));
        assertEquals("Piccolo Green Park", text(profile, R.id.input_branch));

        pickPhoto(main, profile);
        click(profile.findViewById(R.id.input_dob));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the field shows 2021-03-05.
        picker.updateDate(2021, 2, 5);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        assertEquals("2021-03-05", text(profile, R.id.input_dob));

        ((EditText) profile.findViewById(R.id.input_username)).setText("Anu");
        click(profile.findViewById(R.id.btn_sumit));
        // Returning to the dashboard signals that the update request succeeded.
        waitUntil(() -> shown(main) instanceof HomeFragment);
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());

        // Both the stored login JSON and the server record must show the change, and the nested
        // teacher object must survive the rewrite of the stored user.
        LoginDataAfterLogin stored = AppController.getInstance().getGson()
                .fromJson(AppController.getPreferences("user_json", ""), LoginDataAfterLogin.class);
        assertEquals("Anu", stored.getUser().getFname());
        assertEquals("Ms. Asha Rao", stored.getTeacher_name().getTeacher_name());
        JsonObject onServer = server.user(DEMO_EMAIL);
        assertEquals("Anu", onServer.get("fname").getAsString());
        assertEquals("2021-03-05", onServer.get("dob").getAsString());
        // The uploaded file name starts with the user id, 1. The stored picture path must match
        // the one on the server.
        assertTrue(onServer.get("pic").getAsString().endsWith("/uploads/1-temp_photo.jpg"));
        assertEquals(onServer.get("pic").getAsString(), stored.getUser().getPic());
    }

    @Test
    public void cameraWritesThroughTheStoragesProviderIntoTheFileThatIsCropped() throws Exception {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Clears queued intents so the camera request read next is the one this click starts.
        shadowOf(main).clearNextStartedActivities();
        click(open(main, R.id.my_profile).findViewById(R.id.splash));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // A cancelled camera result must not start the crop screen.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        main.onBackPressed();
        idle();
        // Mounted external storage must route the camera output through the provider authority,
        // and unmounted storage through the internal one.
        String[][] cases = {{Environment.MEDIA_MOUNTED, "com.jalmerio.Piccolo.provider"}, {Environment.MEDIA_UNMOUNTED, "com.jalmerio.Piccolo.internal"}};
        for (String[] storage : cases) {
            ShadowEnvironment.setExternalStorageState(storage[0]);
            View profile = open(main, R.id.my_profile);
            click(profile.findViewById(R.id.splash));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
            // The camera output URI is where the camera would write. The test writes the storage
            // state's name there as marker content.
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals(storage[1], output.getAuthority());
            try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
                out.write(storage[0].getBytes(StandardCharsets.US_ASCII));
            }
            shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
            Intent cropRequest = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(CropImage.class.getName(), cropRequest.getComponent().getClassName());
            // Reading the same bytes back from the crop request's path proves that the camera
            // output URI and the file to be cropped are one file.
            File cropped = new File(cropRequest.getStringExtra("image-path"));
            assertEquals(storage[0], new String(Files.readAllBytes(cropped.toPath()), StandardCharsets.US_ASCII));
            // Back returns to the dashboard, so the next case opens the profile afresh.
            main.onBackPressed();
            idle();
        }
    }

    @Test
    public void submitWithoutAPhotoIsRefused() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        View profile = open(main, R.id.my_profile);
        click(profile.findViewById(R.id.btn_sumit));
        // The photo check runs before any request and keeps the profile screen open.
        assertEquals("Please Select an Image", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof MyProfileFragment);
    }

    @Test
    public void contactFormIsSentAndStored() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        View contact = open(main, R.id.contact_us);
        assertEquals("Address : 12 Park Road, Green Park ", text(contact, R.id.address));
        assertEquals("Website : www.piccolo.example/greenpark ", text(contact, R.id.wesite));
        fillContactForm(contact);
        click(contact.findViewById(R.id.btn_sumit));
        waitUntil(() -> shown(main) instanceof HomeFragment);
        assertEquals("Query Submitted Successfully", ShadowToast.getTextOfLatestToast());
        // Exactly one query is recorded, carrying the comment and the stored user id "1".
        assertEquals(1, server.queries.size());
        assertEquals("When does term 3 start?", server.queries.get(0).get("query"));
        assertEquals("1", server.queries.get(0).get("user_id"));
    }

    @Test
    public void aServerErrorOnTheProfileOrContactFormClosesTheDialogWithItsCode() throws Exception {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        // Only the update and contact calls fail, so login and screen loads still work.
        server.failing = call -> call.equals("update") || call.equals("contact");
        View profile = open(main, R.id.my_profile);
        // A photo is needed, or the submit would be refused locally before any request.
        pickPhoto(main, profile);
        click(profile.findViewById(R.id.btn_sumit));
        waitUntil(() -> "Server error 500".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Resetting the toasts keeps the second wait from matching the first error.
        ShadowToast.reset();
        View contact = open(main, R.id.contact_us);
        fillContactForm(contact);
        click(contact.findViewById(R.id.btn_sumit));
        waitUntil(() -> "Server error 500".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After a failure the contact screen stays open, whereas a success returns to the
        // dashboard.
        assertTrue(shown(main) instanceof ContactUsFragment);
    }

    @Test
    public void contactScreenOpenedWithoutAStoredAccountLeavesTheBranchLinesEmpty() {
        // as a tapped notification opens the main screen after a log out
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored account the branch lines are shown empty.
        View contact = open(main, R.id.contact_us);
        assertEquals("", text(contact, R.id.address));
    }

    @Test
    public void eachContactValidationRefusalSendsNothing() {
        MainActivity main = logIn(DEMO_EMAIL, DEMO_PASSWORD);
        View contact = open(main, R.id.contact_us);
        // Each pass makes exactly one field invalid and the rest valid: a blank name, an email
        // with nothing after "@", a nine-digit phone and an empty comment.
        int[] fields = {R.id.input_username, R.id.input_email, R.id.input_phone, R.id.input_comment};
        String[] good = {"Anita", DEMO_EMAIL, "9876543210", "A question"};
        String[] bad = {" ", "anita@", "987654321", ""};
        for (int refused = 0; refused < fields.length; refused++) {
            for (int i = 0; i < fields.length; i++) {
                EditText field = (EditText) contact.findViewById(fields[i]);
                // Errors are cleared first so the later assert sees only an error set by this
                // pass.
                field.setError(null);
                field.setText(i == refused ? bad[i] : good[i]);
            }
            click(contact.findViewById(R.id.btn_sumit));
            assertNotNull(((EditText) contact.findViewById(fields[refused])).getError());
        }
        // No refused pass reached the server.
        assertTrue(server.queries.isEmpty());
        assertTrue(shown(main) instanceof ContactUsFragment);
    }
}
