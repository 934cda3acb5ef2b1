/*
 * Checks that choices made in Settings take effect elsewhere. Turning off the course and event
 * filters changes the next news feed. Each push toggle posts the device's three push preferences
 * to the server, which keeps the latest map per device id.
 */
package com.quavatia.aolgta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;

import com.quavatia.aolgta.models.Feed;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class SettingsTest extends AppTest {

    private CheckBox box(View settings, int id) {
        return settings.findViewById(id);
    }

    @Test
    public void feedFiltersChangeTheNextNewsFeed() {
        start();
        // The full feed, 7 rows with every filter on, is the baseline for the filtered count
        // below.
        assertEquals(7, rows(top()));
        View settings = pick(4).getView();
        assertEquals("v1.0(1)", text(settings, R.id.version_num));
        assertTrue(box(settings, R.id.chkCourses).isChecked());
        box(settings, R.id.chkCourses).performClick();
        box(settings, R.id.chkEvents).performClick();
        // The box is read again through a new pick(4) call rather than through the view already in
        // hand.
        assertFalse(box(pick(4).getView(), R.id.chkCourses).isChecked());

        Fragment feed = pick(0);
        waitUntil(() -> rows(feed) > 0);
        // The 3 rows that remain must all be image or youtube items, so no course or event row is
        // left.
        assertEquals(3, rows(feed));
        for (int i = 0; i < 3; i++) {
            String type = ((Feed) list(feed).getAdapter().getItem(i)).getType();
            assertTrue(type, type.equals("image") || type.equals("youtube"));
        }
    }

    @Test
    public void pushTogglesSendTheDevicesSettings() {
        start();
        // This is set before the toggles are used, so the device id sent with the preferences is
        // the known key device-42.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        View settings = pick(4).getView();
        box(settings, R.id.chkFeedPush).performClick();
        // Map equality compares entries, not insertion order. Event and course push stay true, and
        // only feed push was turned off.
        Map<String, String> saved = new LinkedHashMap<>();
        saved.put("pref_event_push", "true");
        saved.put("pref_feed_push", "false");
        saved.put("pref_course_push", "true");
        // The post happens asynchronously, so the server's record is awaited rather than read at
        // once.
        waitUntil(() -> saved.equals(server.pushSettings().get("device-42")));
        box(settings, R.id.chkCoursePush).performClick();
        // The server replaces the device's earlier map, so only the latest post, with course push
        // now off too, matches.
        saved.put("pref_course_push", "false");
        waitUntil(() -> saved.equals(server.pushSettings().get("device-42")));
    }
}
