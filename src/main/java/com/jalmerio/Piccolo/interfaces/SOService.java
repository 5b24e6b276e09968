/*
 * Declares the app's Retrofit endpoints: each method names a path relative to the Retrofit base
 * URL and returns a Call that must be enqueued or executed before anything is sent. FormUrlEncoded
 * methods send their @Field arguments as a form body, and Multipart methods send each @Part as a
 * separate part. Arguments map to form keys by position, and the order differs between endpoints,
 * so callers must follow each signature exactly.
 */
package com.jalmerio.Piccolo.interfaces;

import com.jalmerio.Piccolo.model.DataContactUs;
import com.jalmerio.Piccolo.model.DataCurriculam;
import com.jalmerio.Piccolo.model.DataForFoodMenu;
import com.jalmerio.Piccolo.model.DataForHolidayCalender;
import com.jalmerio.Piccolo.model.DataForLiveCCTV;
import com.jalmerio.Piccolo.model.DataForPicolloBranch;
import com.jalmerio.Piccolo.model.DataMyProfile;
import com.jalmerio.Piccolo.model.DataNoticeBoard;
import com.jalmerio.Piccolo.model.DataPast_upcomingEvents;
import com.jalmerio.Piccolo.model.DataPoll;
import com.jalmerio.Piccolo.model.DataRhymes;
import com.jalmerio.Piccolo.model.DataVirtualTour;
import com.jalmerio.Piccolo.model.DataWeeklyReport;
import com.jalmerio.Piccolo.model.LoginData;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.model.NoticeBoard;
import com.jalmerio.Piccolo.model.NotificationData;
import com.jalmerio.Piccolo.model.PollOpiniondata;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface SOService {

    /**
     * Returns LoginDataAfterLogin, the same type the weekly report screen parses from its stored
     * user JSON; the key fcmKey is sent with exactly that casing.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginDataAfterLogin> taskLogin(@Field("email") String email, @Field("password") String password, @Field("device_id") String deviceId,@Field("fcmKey")  String fcmKey);

    /**
     * The only GET here; it takes no arguments.
     */
    @GET("branches")
    Call<DataForPicolloBranch> branch();

    @FormUrlEncoded
    @POST("rhymes")
    Call<DataRhymes> rhymes(@Field("user_id") String user_id,@Field("branch") String branch);

    /**
     * branch comes first here but second in rhymes, so positional arguments cannot be swapped
     * between these calls.
     */
    @FormUrlEncoded
    @POST("foodmenu")
    Call<DataForFoodMenu> foodmenu(@Field("branch") String branch, @Field("user_id") String user_id, @Field("menu_date") String menuDate);

    @FormUrlEncoded
    @POST("holiday")
    Call<DataForHolidayCalender> holidayDate(@Field("branch") String branch, @Field("user_id") String user_id, @Field("holiday_date") String holidayDate);

    /**
     * past_events and upcoming_events share argument order and response type and differ only in
     * their path strings.
     */
    @FormUrlEncoded
    @POST("past_events")
    Call<DataPast_upcomingEvents> past_events(@Field("user_id") String user_id, @Field("branch") String branch);

    @FormUrlEncoded
    @POST("upcomming_events")
    Call<DataPast_upcomingEvents> upcoming_events(@Field("user_id") String user_id, @Field("branch") String branch);

    @FormUrlEncoded
    @POST("curriculum")
    Call<DataCurriculam> curriculam(@Field("class_id") String classId, @Field("user_id") String user_id, @Field("branch") String branch);

    @FormUrlEncoded
    @POST("virtual_tours")
    Call<DataVirtualTour> virtual(@Field("user_id") String user_id, @Field("branch") String branch);

    /**
     * Sends a student_id field, unlike noticeBoard1, which posts to noticeboard2 with class_id and
     * parses a NoticeBoard.
     */
    @FormUrlEncoded
    @POST("notice_board")
    Call<DataNoticeBoard> noticeBoard(@Field("user_id") String user_id,@Field("branch") String branch, @Field("student_id") String studentId);


    @FormUrlEncoded
    @POST("noticeboard2")
   Call<NoticeBoard> noticeBoard1(@Field("branch") String branch,@Field("user_id") String user_id,@Field("class_id") String class_id);

    @FormUrlEncoded
    @POST("contact")
    Call<DataContactUs> contactus(@Field("email") String email, @Field("mobile") String mobile, @Field("name") String name, @Field("user_id") String usersId, @Field("query") String message);


    @FormUrlEncoded
    @POST("notification")
    Call<NotificationData> notification(@Field("branch") String branch,@Field("user_id") String user_id,@Field("email") String email);

    @FormUrlEncoded
    @POST("poll")
    Call<DataPoll> poll(@Field("branch") String branch,@Field("user_id") String user_id);


    /**
     * openion_poll and set_poll take the same four fields in the same order but post to different
     * paths and parse different response types.
     */
    @FormUrlEncoded
    @POST("poll_status")
    Call<PollOpiniondata> openion_poll(@Field("branch") String branch,@Field("id") String id,@Field("question_id") String question_id,@Field("user_id") String user_id);



    @FormUrlEncoded
    @POST("set_poll")
    Call<LoginData> set_poll(@Field("branch") String branch,@Field("id") String id, @Field("question_id") String question_id, @Field("user_id") String user_id);

    /**
     * WeeklyReportFragment calls this as (class_id, branchId, userId, ""), which matches this
     * order; Retrofit leaves a null field out of the form, so a null userId sends no user_id.
     */
    @FormUrlEncoded
    @POST("reports")
    Call<DataWeeklyReport> weeklyReport(@Field("class_id") String class_id,@Field("branch") String branch,@Field("user_id") String user_id,@Field("report_date") String todayDate);


    /**
     * The image is an unnamed MultipartBody.Part because such a part carries its own form name and
     * filename; the pic part sends a file name as a separate value.
     */
    @Multipart
    @POST("signup")
    Call<LoginData> registrationTask(@Part("email") RequestBody email, @Part("password") RequestBody password, @Part("fname") RequestBody first_name, @Part("lname") RequestBody last_name, @Part("class_id") RequestBody class_id, @Part("address") RequestBody address,
                                     @Part("mobile")RequestBody mobile,@Part("dob")RequestBody dob,@Part("device_id")RequestBody device_id,@Part("device_type")RequestBody device_type,@Part("fcmKey")RequestBody fcmKey,@Part("branch") RequestBody branch, @Part MultipartBody.Part image, @Part("pic") RequestBody fileName);

    /**
     * Takes both update_id and user_id and puts fcmKey first, whereas registrationTask places it
     * near the end.
     */
    @Multipart
    @POST("update")
    Call<DataMyProfile> update(@Part("fcmKey")RequestBody fcmKey, @Part("fname") RequestBody first_name, @Part("lname") RequestBody last_name,
                               @Part("update_id") RequestBody update_id,
                                     @Part("user_id") RequestBody user_id,
                                     @Part("address") RequestBody address,
                                     @Part("mobile")RequestBody mobile,
                                     @Part("class_id")RequestBody class_id,
                                     @Part("dob")RequestBody dob,
                                     @Part("device_id")RequestBody device_id,
                                     @Part("device_type")RequestBody device_type,
                                     @Part MultipartBody.Part image, @Part("pic") RequestBody fileName);
    /**
     * The order here is branch, user_id, student_id, whereas noticeBoard puts user_id before
     * branch.
     */
    @FormUrlEncoded
    @POST("cctv")
    Call<DataForLiveCCTV> livecctv(@Field("branch") String branch, @Field("user_id") String user_id, @Field("student_id") String studentId);






}
