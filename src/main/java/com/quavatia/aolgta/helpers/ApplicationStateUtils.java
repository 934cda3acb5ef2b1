/*
 * Static helpers that report whether the app is visible to the user: a flag that callers set and
 * read, a check of the top running task's base activity package, a scan of running processes for a
 * foreground one named after the package, and a screen-off check. The methods share no state
 * except that flag, and each check reads its system service afresh from the Context it is given.
 */
package com.quavatia.aolgta.helpers;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import java.util.List;

public class ApplicationStateUtils {
    /**
     * The field is public and also has the accessor pair below, so it can be changed either way;
     * nothing in this class sets it on its own.
     */
    public static boolean isAppBroughtToFront = false;
    private static String logTag="";

    public static boolean isAppBroughtToFront() {
        return isAppBroughtToFront;
    }

    public static void setAppBroughtToFront(boolean isAppBroughtToFront) {
        ApplicationStateUtils.isAppBroughtToFront = isAppBroughtToFront;
    }

    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is fetched; if its base activity belongs to another package
        // the app counts as in the background, and an empty list gives false.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).baseActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                Log.i(logTag,"True");
                 return true;
            }
        }
        return false;
    }




    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        // A null process list is treated the same as finding no match.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The process name must equal the package name exactly, so a process named like
            // "pkg:remote" does not count.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;

            }
        }
        return false;
    }
    public static boolean isDeviceLocked(Context mCtx){
	    /* A screen that is off is treated as locked. */
        boolean isLocked =false;
        PowerManager powerManager= (PowerManager) mCtx.getSystemService(Context.POWER_SERVICE);
        isLocked = !powerManager.isScreenOn();
        return isLocked;
    }
}
