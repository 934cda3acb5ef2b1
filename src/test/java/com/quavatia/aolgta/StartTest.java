/*
 * Checks what a user sees at launch: a drawer of five titled rows, each with an icon, and the news
 * feed on top with its first item already loaded. It then checks that the drawer's second entry
 * opens the course list, whose two rows arrive after it opens.
 */
package com.quavatia.aolgta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavatia.aolgta.fragments.CourseFragment;
import com.quavatia.aolgta.fragments.NewsFeedFragment;
import com.quavatia.aolgta.models.Feed;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launchShowsDrawerAndNewsFeedThenCourses() {
        start();
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Each title's index is the one the tests pass to pick, so Courses is 1, Photos 2 and
        // Settings 4.
        String[] titles = {"News Feed", "Courses", "Photos", "Contact Us", "Settings"};
        assertEquals(titles.length, drawer.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            assertEquals(titles[i], text(row, R.id.drawer_text));
            assertNotNull(((ImageView) row.findViewById(R.id.drawer_icon)).getDrawable());
        }
        assertTrue(top() instanceof NewsFeedFragment);
        // This is read without a wait, so the feed's first item must already be in the adapter
        // once start returns.
        assertEquals("Open house this Saturday", ((Feed) list(top()).getAdapter().getItem(0)).getTitle());

        Fragment courses = pick(1);
        assertTrue(courses instanceof CourseFragment);
        waitUntil(() -> rows(courses) == 2);
    }
}
