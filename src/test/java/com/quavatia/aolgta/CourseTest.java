/*
 * Tests the courses screen, the drawer's row 1, against the two courses StubServer returns: the
 * row fields, the details screen with its register button, and a details screen for an id the
 * server does not know.
 */
package com.quavatia.aolgta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.quavatia.aolgta.fragments.CourseDetailsFragment;

import org.junit.Test;

public class CourseTest extends AppTest {

    @Test
    public void courseListOpensDetailsAndRegisterOpensTheCourseUrl() {
        start();
        Fragment courses = pick(1);
        // Waits for exactly two rows, so both courses have loaded before either is read.
        waitUntil(() -> rows(courses) == 2);
        AdapterView<?> list = list(courses);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Spoken Tamil", text(row, R.id.course_name));
        assertEquals("Everyday conversation for beginners, twelve weekly lessons.", text(row, R.id.course_desc));
        assertEquals("Mar 7, 2027", text(row, R.id.course_date));
        assertEquals("Room 4", text(row, R.id.course_location));

        click(list, 0);
        assertTrue(top() instanceof CourseDetailsFragment);
        View details = top().getView();
        // On the details screen the short description is hidden and the full one is shown in its
        // place.
        assertEquals(View.GONE, details.findViewById(R.id.course_desc).getVisibility());
        assertEquals("Everyday conversation for beginners, twelve weekly lessons.", text(details, R.id.course_desc_full));
        details.findViewById(R.id.register).performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, register.getAction());
        // Register opens the course's url in a viewer, and the server gives course 1 a url under
        // its own /register/ path.
        assertEquals(server.url() + "/register/1", register.getDataString());
    }

    @Test
    public void courseWithoutUrlHidesRegister() {
        start();
        Fragment courses = pick(1);
        waitUntil(() -> rows(courses) == 2);
        click(list(courses), 1);
        View details = top().getView();
        assertEquals("Carnatic singing", text(details, R.id.course_name));
        assertEquals(View.GONE, details.findViewById(R.id.register).getVisibility());
        // Without a url both the button and the space below the details go away, shown by a bottom
        // padding of 0.
        assertEquals(0, details.findViewById(R.id.courseDetails).getPaddingBottom());
    }

    @Test
    public void unknownCourseLeavesTheDetailsEmpty() {
        start();
        // Id 99 is not among the server's courses; openDetails settles for a second, and the name
        // stays empty.
        View details = openDetails(new CourseDetailsFragment(), "course_id", 99);
        assertEquals("", text(details, R.id.course_name));
    }
}
