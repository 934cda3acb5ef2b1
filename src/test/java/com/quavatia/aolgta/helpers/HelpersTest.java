/*
 * Checks the static helpers against fixed input: whether text is empty, whether an email has the
 * right shape, and pulling the video id out of the common YouTube URL forms. It also reads the
 * app's state from Robolectric's shadowed ActivityManager and PowerManager. Each state case is set
 * up by changing the shadow's processes, tasks or screen state and then calling the helper again.
 */
package com.quavatia.aolgta.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void emptyAndEmailRules() {
        // Null and whitespace-only text count as empty, but text with a letter among the spaces
        // does not.
        assertTrue(Helper.isEmpty(null));
        assertTrue(Helper.isEmpty(" \t"));
        assertFalse(Helper.isEmpty(" a "));
        // An address needs text before the @, a domain after it and no spaces. Null is rejected
        // with false.
        assertTrue(Helper.isValidEmail("meena.siva@mail.example"));
        assertFalse(Helper.isValidEmail("meena@"));
        assertFalse(Helper.isValidEmail("meena mail.example"));
        assertFalse(Helper.isValidEmail(null));
    }

    @Test
    public void youtubeVideoIdFromEachUrlForm() {
        // These forms cover watch?v= as the first and as a later parameter, youtu.be, embed and
        // /v/ paths, and URLs with or without a scheme or with trailing parameters such as t=5 and
        // version=3. All of them give the same id.
        for (String url : new String[] {"https://www.youtube.com/watch?v=Gr4dDay2026", "http://youtu.be/Gr4dDay2026",
                "https://m.youtube.com/watch?feature=share&v=Gr4dDay2026&t=5", "youtube.com/embed/Gr4dDay2026",
                "https://www.youtube.com/v/Gr4dDay2026?version=3"}) {
            assertEquals(url, "Gr4dDay2026", Helper.getYoutubeVideoId(url));
        }
        // A v= parameter on another host is not enough; only YouTube hosts yield an id.
        assertNull(Helper.getYoutubeVideoId("https://vimeo.example/watch?v=Gr4dDay2026"));
        assertNull(Helper.getYoutubeVideoId(null));
    }

    @Test
    public void applicationStateFromProcessesTasksAndScreen() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The :remote suffix means the process name differs from the package name, so the app does
        // not count as in front even though the process is in the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName() + ":remote", 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        assertFalse(ApplicationStateUtils.isAppOnForeground(context));
        // Once the name equals the package name and the importance is foreground, the app counts
        // as in front. A cached importance then drops it again.
        process.processName = context.getPackageName();
        assertTrue(ApplicationStateUtils.isAppOnForeground(context));
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        assertFalse(ApplicationStateUtils.isAppOnForeground(context));

        // With no tasks given, the app is not reported as sent to the background.
        assertFalse(ApplicationStateUtils.isApplicationBroughtToBackground(context));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A task based on another app's activity means the app was sent to the background, while
        // one based on this app's MainActivity means it was not.
        task.baseActivity = new ComponentName("other.app", "other.app.Main");
        shadowOf(am).setTasks(Collections.singletonList(task));
        assertTrue(ApplicationStateUtils.isApplicationBroughtToBackground(context));
        task.baseActivity = new ComponentName(context, "com.quavatia.aolgta.MainActivity");
        assertFalse(ApplicationStateUtils.isApplicationBroughtToBackground(context));

        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A screen that is off counts as locked, and a screen that is on counts as not locked.
        shadowOf(power).setIsScreenOn(false);
        assertTrue(ApplicationStateUtils.isDeviceLocked(context));
        shadowOf(power).setIsScreenOn(true);
        assertFalse(ApplicationStateUtils.isDeviceLocked(context));
    }
}
