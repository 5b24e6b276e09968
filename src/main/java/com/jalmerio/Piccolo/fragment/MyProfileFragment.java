/*
 * Shows the signed-in user's profile from the stored "user_json" preference, lets the user pick a
 * new photo and birth date, and sends the edited profile as a multipart request. The photo flow
 * runs selectImage, then the camera or gallery, then onActivityResult. Both sources end up in
 * mFileTemp, which is handed to CropImage, and the crop result is decoded into file and bitmap for
 * the preview. updateProfileData reads the text fields and will not send anything until file is
 * set, so a photo must be chosen before each submit. On a status "1" reply the returned user
 * replaces the stored one and the screen switches to HomeFragment.
 */
package com.jalmerio.Piccolo.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.model.DataMyProfile;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.util.BaseAppFragments;
import com.jalmerio.Piccolo.util.ConnectionDetector;
import com.jalmerio.Piccolo.util.Constants;
import com.jalmerio.Piccolo.util.GetImageContent;
import com.jalmerio.Piccolo.util.InternalStorageContentProvider;
import com.jalmerio.Piccolo.util.RoundedImageView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the bound views, holds state shared by the photo, date and upload steps: updateId and
 * classId come from the stored profile, mFileTemp is the scratch image, and file is the cropped
 * image that gets uploaded.
 */
public class MyProfileFragment extends BaseAppFragments {
    @BindView(R.id.splash)
    RoundedImageView splash;
    @BindView(R.id.input_username)
    EditText inputUsername;
    @BindView(R.id.input_operator)
    EditText inputOperator;
    @BindView(R.id.input_mobile_no)
    EditText inputMobileNo;
    @BindView(R.id.input_dob)
    EditText inputDob;
    @BindView(R.id.input_address)
    EditText inputAddress;
    @BindView(R.id.input_branch)
    EditText inputBranch;
    @BindView(R.id.btn_sumit)
    AppCompatButton btnSumit;
    @BindView(R.id.input_last_name)
    EditText inputLastName;

    /**
     * Assigned in onCreateView and released in onDestroyView; after unbind the bound view fields
     * are null.
     */
    Unbinder unbinder;
    /**
     * Built by initDatePicker, which onCreateView calls, so it exists before the birth-date field
     * can be clicked.
     */
    private DatePickerDialog.OnDateSetListener fromdate;
    private SOService mService;
    private ProgressDialog pDialog;
    private Context context;
    /**
     * User id read in getUserData; profileUpdate sends it in two separate parts. It stays null
     * when no profile JSON is stored.
     */
    private String updateId;
    private Bitmap bitmap;
    /**
     * Null until a crop result is resolved; updateProfileData shows "Please Select an Image"
     * instead of uploading while it is null.
     */
    private File file;
    private String classId = "";
    /**
     * Starts at the current time, so the picker first opens on today; after a pick it holds the
     * chosen date, and the picker reopens on that date.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Request codes that let onActivityResult tell the gallery, camera and crop results apart.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE = 191, SELECT_FILE = 151;
    private final static int
            REQUEST_CAMERA = 181;
    /**
     * Both must be granted before the photo picker opens on API 23 and above.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    String imagePath;

    /**
     * Same file name whether the scratch image lives in external storage or in the app's files
     * directory.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    public static final int REQUEST_CODE_CROP_IMAGE = 133;

    /**
     * Set once by chooseTempPhotoFile. The camera writes it, the gallery branch copies into it, and
     * CropImage is given its path.
     */
    private File mFileTemp;

    public MyProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Caches the context and Retrofit service before onCreateView, so the Glide load in
     * getUserData and the later upload can use them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mService = AppController.getInstance().getRetrofitServices();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_my_profile, container, false);
        // Binding must come before getUserData, which writes into the bound views.
        unbinder = ButterKnife.bind(this, view);
        MainActivity.title.setText("My Profile");
        // The scratch file path must exist before any photo action can start.
        chooseTempPhotoFile();
        getUserData();
        initDatePicker();
        return view;
    }

    private void chooseTempPhotoFile() {
        // Uses the external storage root when it is mounted, otherwise the app's internal files
        // directory, so mFileTemp always points somewhere writable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getActivity().getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getUserData() {
        // Runs only when a profile JSON is stored. Otherwise the fields stay empty, updateId stays
        // null and classId stays "".
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String json = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterLogin userBean = AppController.getInstance().getGson().fromJson(json, LoginDataAfterLogin.class);
            LoginDataAfterLogin.AddressBean addressBean = userBean.getAddress();
            LoginDataAfterLogin.UserBean userBean1 = userBean.getUser();
            String first_name = userBean1.getFname();
            String last_name = userBean1.getLname();
            String email = userBean1.getEmail();
            String mobile = userBean1.getMobile();
            String birth_date = userBean1.getDob();
            String branch_code = userBean1.getBranch_code();
            // Shows the branch name when the stored profile has an address object, and otherwise
            // falls back to the raw branch code.
            String branch = null;
            if (addressBean != null) {
                branch = addressBean.getBranch_name();
            } else {
                branch = branch_code;
            }

            String address = userBean1.getAddress();
            updateId = userBean1.getId();
            classId = userBean1.getClass_id();
            String pic = userBean1.getPic();
            // Glide loads the photo URL asynchronously into the round image view.
            Glide.with(context).load(pic).into(splash);
            inputUsername.setText(first_name);
            inputLastName.setText(last_name);
            // The field named inputOperator is filled with the email.
            inputOperator.setText(email);
            inputMobileNo.setText(mobile);
            inputDob.setText(birth_date);
            inputBranch.setText(branch);
            inputAddress.setText(address);
        }
    }

    /**
     * One handler serves the three bound views, dispatched on the clicked view's id.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.splash, R.id.input_dob, R.id.btn_sumit})
    public void submitupdate(View view) {
        switch (view.getId()) {
            case R.id.splash:
                // Runtime permissions apply only from API 23, so older devices open the picker
                // directly. When a permission is missing this tap only requests it; the picker
                // opens on a later tap once both are granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!hasPermissions(context, permissions)) {
                        ActivityCompat.requestPermissions(Objects.requireNonNull(getActivity()), permissions, PERMISSIONS_REQUEST_STORAGE);
                    } else {
                        selectImage();
                    }
                } else {
                    selectImage();
                }
                break;

            case R.id.input_dob:
                // Opens on myCalendar's year, month and day, and reports the choice to fromdate.
                new DatePickerDialog(Objects.requireNonNull(getActivity()), fromdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                break;
            case R.id.btn_sumit:
                updateProfileData();
                break;
        }
    }

    private void initDatePicker() {

        // Writes the chosen day into myCalendar first, so the label and the next dialog both
        // reflect it.
        fromdate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDobLabel();
            }

        };

    }

    private void updateDobLabel() {
        // Locale.US keeps the digits ASCII on any device locale. Month and day are zero-padded to
        // two digits, so month index 2 and day 5 end in "-03-05".
        String myFormat = "yyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        inputDob.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Returns true at once below API 23 or when context or permissions is null. Otherwise it
     * returns false at the first permission not granted; for example, CAMERA granted but
     * WRITE_EXTERNAL_STORAGE denied gives false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void selectImage() {
        // onClick matches these labels by text, so renaming one here needs the same change in the
        // comparisons below.
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Edit!");
        // Back presses and outside touches do not close the dialog; only choosing an item does,
        // and "Cancel" is the way out.
        builder.setCancelable(false);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    takePicture();
                } else if (items[item].equals("Choose from Library")) {
                    openGallery();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void openGallery() {
        // The picked image comes back as a content URI in the SELECT_FILE branch of
        // onActivityResult.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");
        startActivityForResult(pickPhoto, SELECT_FILE);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // FileProvider needs a provider declared with authority "<package>.provider" and a
                // path that covers mFileTemp; otherwise getUriForFile throws
                // IllegalArgumentException.
                mImageCaptureUri = FileProvider.getUriForFile(context, getActivity().getApplicationContext().getPackageName() + ".provider", mFileTemp);
            } else {
                // Without external storage the camera writes through the app's internal content provider
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
                    mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // If no camera app can handle the intent, the failure is only logged and no result
            // arrives.
            Log.d("", "cannot take picture", e);
        }
    }

    /**
     * Hands CropImage the path of mFileTemp along with scale and aspect extras. The result returns
     * under REQUEST_CODE_CROP_IMAGE with the output path in "image-path".
     */
    private void startCropImage() {
        Intent intent = new Intent(context, CropImage.class);
        intent.putExtra("image-path", mFileTemp.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Copies in chunks of up to 1024 bytes until read returns -1; a 2500-byte stream is written as
     * 1024, 1024 and 452 bytes. Neither stream is closed here, so the caller must close them.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera already wrote into mFileTemp, so the result intent is not read and
                // cropping starts right away, unless the photo was cancelled.
                if (resultCode == Activity.RESULT_OK) {
                    startCropImage();
                }
                break;
            case REQUEST_CODE_CROP_IMAGE:
                try {
                    // A missing path returns early and leaves file and the preview as they were.
                    imagePath  = data.getStringExtra("image-path");
                    if (imagePath == null) {

                        return;
                    }
                    Uri uri = Uri.parse(imagePath);
                    if (uri == null) {
                        uri = GetImageContent.getImageUri(bitmap, getActivity().getApplicationContext());
                    }
                    // GetImageContent resolves the parsed URI to a filesystem path, and that File
                    // becomes the upload source.
                    file = new File(GetImageContent.getRealPathFromURI(uri, context));
                    // Decoded from disk only for the preview in splash.
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                    Glide.with(context).load(bitmap).into(splash);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SELECT_FILE:
                try {
                    // Copy the picked image into the temp file before cropping it
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                    // Overwriting mFileTemp lets the crop step read a gallery image the same way
                    // it reads a camera photo.
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    copyStream(inputStream, fileOutputStream);
                    // Both streams are closed here because copyStream leaves them open.
                    fileOutputStream.close();
                    inputStream.close();

                    startCropImage();

                } catch (Exception e) {
                }
        }

    }

    /**
     * Checks connectivity first, then requires a cropped image, and only then reads the form.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void updateProfileData() {
        if (ConnectionDetector.isConnectingToInternet(Objects.requireNonNull(getActivity()))) {
            if(file!=null) {
                // The fcm value, area "123" and platform "Android" are fixed literals, not user
                // input.
                String fcm = "fcm";
                String fname = inputUsername.getText().toString();
                String lname = inputLastName.getText().toString();
                String add = inputAddress.getText().toString();
                String mob = inputMobileNo.getText().toString();
                String dob = inputDob.getText().toString();
                String id = updateId;
                String platform = "Android";

                // Arguments follow profileUpdate's parameter order; id is updateId, and classId
                // comes from the stored profile, not from a field.
                profileUpdate(fcm, fname, lname, id, add, mob, classId, dob, "123", platform, file);
            }else {
                Toast.makeText(getActivity(), "Please Select an Image", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps each text value as a text/plain part and the image as form field "pic" under its file
     * name, plus a separate text part holding that name. The argument order passed to
     * mService.update must match its declared parameter order.
     */
    private void profileUpdate(final String fcm, final String fname, final String lname, final String id, final String add, final String mob, final String classId, final String dob, final String areaid, final String platform, File fileImage) {
        // The dialog created here is dismissed in the callbacks below.
        pDialog = Constants.createProgressDialog(getActivity());
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("*/*"), fileImage);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("pic", fileImage.getName(), requestFile);
        RequestBody description =
                RequestBody.create(MediaType.parse("text/plain"),
                        fileImage.getName());

        RequestBody rb_dob =
                RequestBody.create(MediaType.parse("text/plain"),
                        dob);

        RequestBody rb_fname =
                RequestBody.create(MediaType.parse("text/plain"),
                        fname);

        RequestBody rb_lname =
                RequestBody.create(MediaType.parse("text/plain"),
                        lname);

        RequestBody rb_class =
                RequestBody.create(MediaType.parse("text/plain"),
                        classId);
        RequestBody rb_uid =
                RequestBody.create(MediaType.parse("text/plain"),
                        id);

        // The same id is sent a second time as a separate part.
        RequestBody rb_user =
                RequestBody.create(MediaType.parse("text/plain"),
                        id);

        RequestBody rb_add =
                RequestBody.create(MediaType.parse("text/plain"),
                        add);
        RequestBody rb_mob =
                RequestBody.create(MediaType.parse("text/plain"),
                        mob);
        RequestBody rb_area =
                RequestBody.create(MediaType.parse("text/plain"),
                        areaid);
        RequestBody rb_plat =
                RequestBody.create(MediaType.parse("text/plain"),
                        platform);
        RequestBody rb_fcm =
                RequestBody.create(MediaType.parse("text/plain"),
                        fcm);

        Call<DataMyProfile> callback = mService.update(rb_fcm, rb_fname, rb_lname, rb_uid, rb_user,
                rb_add, rb_mob, rb_class, rb_dob, rb_area, rb_plat, body, description);

        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread, so
        // they can touch views and show toasts.
        callback.enqueue(new Callback<DataMyProfile>() {
            @Override
            public void onResponse(Call<DataMyProfile> call, Response<DataMyProfile> response) {
                if (response.isSuccessful()) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    DataMyProfile dataProfile = response.body();
                    // Status "1" is the success path that updates local storage and navigates
                    // away.
                    if (dataProfile.getStatus().equalsIgnoreCase("1")) {
                        String json = AppController.getInstance().getPreference().getString("user_json", "");
                        // Rereads the stored JSON and swaps in only the returned user, so the
                        // other stored parts such as the address are kept. commit writes
                        // synchronously before navigating.
                        LoginDataAfterLogin loginDataAfterLogin = AppController.getInstance().getGson().fromJson(json, LoginDataAfterLogin.class);
                        loginDataAfterLogin.setUser(dataProfile.getUser());
                        String jsonuser = AppController.getInstance().getGson().toJson(loginDataAfterLogin);
                        AppController.getInstance().getPreferenceEditor().putString("user_json", jsonuser).commit();
                        // the screen may have been left while the request ran
                        if (getView() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
                        // Replaces this screen with HomeFragment under the tag "Home".
                        replaceFragment(getActivity(), new HomeFragment(), "Home", false);
                    } else if (dataProfile.getStatus().equalsIgnoreCase("false")) {
                        Toast.makeText(context, dataProfile.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    int statusCode = response.code();
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(context, "Server error " + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataMyProfile> call, Throwable t) {
                // On a transport failure the dialog is closed and the exception text is shown and
                // logged.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });

    }
}
