/*
 * Static helpers shared by the screens: text and email checks, alert dialogs with a single OK
 * button, YouTube id extraction, and an upload of the push options that reads PREF and posts
 * through REST.
 */
package com.quavatia.aolgta.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;
import android.util.Patterns;

import com.quavatia.aolgta.webservice.REST;
import com.quavatia.aolgta.webservice.ResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Helper {

    /**
     * The video id after youtu.be/, /embed/, /v/ or a watch URL's v= parameter.
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "^(?:https?://)?(?:www\\.|m\\.)?(?:youtu\\.be/|youtube\\.com/(?:embed/|v/|watch\\?(?:.*&)?v=))([\\w-]{11})");

    /**
     * Null, and text of blanks alone, count as empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isValidEmail(String email) {
        // isEmpty runs first, so a null never reaches trim, and the address is trimmed before
        // matching, so surrounding blanks are accepted.
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static void showAlert(String message, Context context) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showDialog(String title, String message, Context context) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Returns null for a URL that is not a YouTube video's.
     */
    public static String getYoutubeVideoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE_ID.matcher(url.trim());
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Sends the three saved push options with this device's id, so the web service knows which
     * notifications to send it.
     */
    public static void updateNotificationSettings(Context context) {
        PREF pref = PREF.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // Each option defaults to true when it was never saved, so a new install reports all three
        // as on.
        params.put("pref_event_push", pref.getBooleanValue("pref_event_push", true));
        params.put("pref_feed_push", pref.getBooleanValue("pref_feed_push", true));
        params.put("pref_course_push", pref.getBooleanValue("pref_course_push", true));
        // The plain ResponseHandler ignores the answer and only logs a failure.
        REST.post("notification_settings.json", params, new ResponseHandler());
    }
}
