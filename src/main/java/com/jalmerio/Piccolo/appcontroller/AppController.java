/*
 * Holds process-wide app state: onCreate stores this instance in mInstance and opens the default
 * SharedPreferences into the static sharedPreferences field. The static getPreferences and
 * savePreferences helpers read and write through that field, so they only work once onCreate has
 * run. Instance methods lazily create one shared Gson and the same default preference store.
 * getRetrofitServices builds a fresh Retrofit-backed SOService on every call.
 */
package com.jalmerio.Piccolo.appcontroller;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalmerio.Piccolo.interfaces.SOService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();
    /**
     * Static copy of the default preferences, assigned in onCreate; the static helpers dereference
     * it directly, so calling them before onCreate throws NullPointerException.
     */
    private static SharedPreferences sharedPreferences;
    private static AppController mInstance;
    private SharedPreferences pref;
    private Gson gson;

    /**
     * Returns the instance assigned in onCreate, or null before that point.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public static String getPreferences(String key, String defaultValue) {

        return sharedPreferences.getString(key, defaultValue);
    }

    public static Boolean getPreferencesBoolean(String key, Boolean defaultValue) {

        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * commit writes synchronously before returning, so a read made straight after sees the new
     * value.
     */
    public static void savePreferences(String key, String value) {
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putString(key, value);
        e.commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void savePreferencesBoolean(String key, boolean value) {
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putBoolean(key, value);
        e.commit();


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs after super.attachBaseContext so the base context exists; MultiDex.install lets
        // classes load from secondary dex files on platforms without native multidex.
        MultiDex.install(this);
    }

    public Gson getGson() {
        if (gson == null)
            gson = new Gson();

        return gson;
    }

    /**
     * Opens the same file as the static sharedPreferences field, since both use
     * getDefaultSharedPreferences(this), so values written either way are visible to both.
     */
    public SharedPreferences getPreference() {
        if (pref == null)
            pref = PreferenceManager.getDefaultSharedPreferences(this);
        return pref;
    }

    /**
     * Each call returns a new Editor, and its changes persist only when the caller commits or
     * applies them.
     */
    public SharedPreferences.Editor getPreferenceEditor() {
        if (pref == null)
            pref = PreferenceManager.getDefaultSharedPreferences(this);
        return pref.edit();
    }

    /**
     * Builds a new OkHttpClient, Gson and Retrofit on every call, so each caller holds its own
     * service; connect and read timeouts are 100 seconds each.
     */
    public SOService getRetrofitServices() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
//set your desired log level
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Full request and response bodies are logged only when the app is built debuggable;
        // otherwise logging level is NONE.
        interceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .addInterceptor(interceptor);
//add logging as last interceptor
        httpClient.addInterceptor(interceptor);
        // Lenient Gson accepts loosely formed JSON and is separate from the cached gson field.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retro = new Retrofit.Builder()
                .baseUrl(System.getProperty("piccolo.api", "https://app.example/api/"))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build())
                .build();
        return retro.create(SOService.class);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the preferences so getInstance is usable as early as possible.
        mInstance = this;

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);


    }


}
