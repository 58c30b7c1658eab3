/*
 * Static helpers that join Firebase, Picasso and the default shared preferences. loadConfig reads
 * per-language remote booleans and copies them into local preferences, which isAdmobEnabled and
 * isRateUsRequired then read with a false default, so both are false until a fetch has completed
 * once. The cross-apps JSON text is saved by saveOurApps, and fetchUrlContent or
 * readCrossJsonAsset supply it. Either rate-us button records an answer, and after that
 * isRateUsRequired stays false. Push on and off only toggles Firebase auto-init, and turning it
 * off also leaves the current language's topic.
 */
package nornerix.pflege.empfehlungen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import nornerix.pflege.empfehlungen.R;

/**
 * Remote flags, the cross-apps data, push on and off, images and the rate-us dialog.
 */
public class RemoteConfig {
    /**
     * Key for the cross-apps JSON text exactly as last saved.
     */
    private static final String OUR_APPS_KEY = "our_apps";
    /**
     * These two are local preference keys; loadConfig reads the remote values under the same names
     * with a language prefix.
     */
    private static final String ADMOB_ENABLED_KEY = "admob_enabled";
    private static final String RATE_US_REQUIRED_KEY = "rate_us_required";
    /**
     * Set to true by either dialog button and never cleared here.
     */
    private static final String RATE_US_ANSWERED_KEY = "rate_us_answered";

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reads to the end in 8 KB chunks and decodes the whole result as UTF-8. Try-with-resources
     * closes the caller's stream even when reading fails.
     */
    private static String readText(InputStream input) throws IOException {
        try (InputStream in = input) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end and may fill only part of the buffer, so just the first n
            // bytes are copied.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which counts as unavailable.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The body of a GET, or null on any failure.
     */
    public static String fetchUrlContent(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try {
                // Any status other than 200, such as 204 or 404, gives null without reading the
                // body.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                return readText(connection.getInputStream());
            } finally {
                // Runs on both return paths and when an exception is thrown.
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static String getOurApps(Context context) {
        // Null until saveOurApps has run once.
        return preferences(context).getString(OUR_APPS_KEY, null);
    }

    public static void saveOurApps(Context context, String json) {
        preferences(context).edit().putString(OUR_APPS_KEY, json).apply();
    }

    public static String readCrossJsonAsset(Context context) {
        try {
            // Reads the bundled assets/cross.json file, and returns null if it is missing or
            // cannot be read.
            return readText(context.getAssets().open("cross.json"));
        } catch (IOException e) {
            return null;
        }
    }

    public static void loadImage(String address, ImageView view, int placeholder) {
        Picasso.get().load(address).placeholder(placeholder).into(view);
    }

    public static boolean isPushNotificationsEnabled(Context context) {
        // Treated as on when the settings key has never been written.
        return preferences(context).getBoolean(context.getString(R.string.push_notifications_pref_key), true);
    }

    public static void enablePushNotifications() {
        // Touches no topic; it only turns auto-init back on.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    /**
     * Also leaves the current language's topic, which turning push on joined.
     */
    public static void disablePushNotifications() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        // Requires LocaleManager.init to have run, and uses the language code only, for example
        // "de".
        FirebaseMessaging.getInstance().unsubscribeFromTopic(LocaleManager.getInstance().getLocale().getLanguage());
    }

    /**
     * The remote keys are per language ("de_admob_enabled"); their in-app defaults stand while the
     * server sends nothing. The fetched values are kept for isAdmobEnabled and isRateUsRequired.
     */
    public static void loadConfig(String languageCode, Activity activity) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // For languageCode "de" this gives "de_admob_enabled".
        String admobKey = languageCode + "_" + ADMOB_ENABLED_KEY;
        String rateUsKey = languageCode + "_" + RATE_US_REQUIRED_KEY;
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(admobKey, true);
        defaults.put(rateUsKey, true);
        // These defaults affect only what the remote config returns; the local preferences stay
        // unset, and so read as false, until the listener below runs.
        config.setDefaultsAsync(defaults);
        // onComplete fires on success and on failure, so a failed fetch still stores the defaults
        // or the last activated values. Because the listener is tied to the activity, it is
        // dropped if that activity stops before the fetch ends.
        config.fetchAndActivate().addOnCompleteListener(activity, task -> preferences(activity).edit()
                .putBoolean(ADMOB_ENABLED_KEY, config.getBoolean(admobKey))
                .putBoolean(RATE_US_REQUIRED_KEY, config.getBoolean(rateUsKey))
                .apply());
    }

    public static boolean isAdmobEnabled(Context context) {
        return preferences(context).getBoolean(ADMOB_ENABLED_KEY, false);
    }

    /**
     * Once the dialog has been answered it is not required again.
     */
    public static boolean isRateUsRequired(Context context) {
        SharedPreferences preferences = preferences(context);
        // True only when the remote flag was stored as true and no answer has been recorded yet.
        return preferences.getBoolean(RATE_US_REQUIRED_KEY, false) && !preferences.getBoolean(RATE_US_ANSWERED_KEY, false);
    }

    /**
     * Shows the dialog; rating opens this app's store page.
     */
    public static void buildRateUsDialog(Activity activity) {
        // Both buttons share this listener, so "no" also stops the dialog from coming back.
        DialogInterface.OnClickListener answered = (dialog, which) ->
                preferences(activity).edit().putBoolean(RATE_US_ANSWERED_KEY, true).apply();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate_us_yes, (dialog, which) -> {
                    // Records the answer before leaving for the store page.
                    answered.onClick(dialog, which);
                    // Built from the package name; in the tests this gives
                    // "...details?id=nornerix.pflege.empfehlungen".
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                })
                .setNegativeButton(R.string.rate_us_no, answered)
                .show();
    }
}
