/*
 * Tests event details reached from the news feed at rows 3, 4 and 6, and one opened directly for
 * an unknown id. Each test checks the shown text, which sections are visible or gone, and the
 * calendar insert intent, whose begin time is compared to the minute.
 */
package com.quavatia.aolgta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageView;

import com.quavatia.aolgta.fragments.EventDetailsFragment;

import org.junit.Test;

import java.util.Calendar;

public class EventTest extends AppTest {

    /** Opens the news feed's row at position, an event, and waits for its details. */
    private View openEvent(int position, String name) {
        // The first call launches the app; later calls press Back, which pops the previous details
        // off the back stack and shows the feed again.
        if (activity == null) {
            start();
        } else {
            activity.onBackPressed();
        }
        click(list(top()), position);
        View details = top().getView();
        // The details fill in after their request answers, so the wait is on the name rather than
        // on the view.
        waitUntil(() -> text(details, R.id.event_name).equals(name));
        return details;
    }

    private Intent addToCalendar(View details) {
        details.findViewById(R.id.add_to_calender).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Every calendar tap must start an insert on the events table; the intent is returned so
        // callers can check its extras.
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.getData());
        return intent;
    }

    private static long minute(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute);
        // Calendar.set leaves the seconds and milliseconds of the current clock, so the value is
        // cut to whole minutes: 90,500 ms becomes minute 1, and 119,999 ms is still minute 1.
        return calendar.getTimeInMillis() / 60000;
    }

    @Test
    public void eventFromTheFeedShowsItsFieldsAndGoesToTheCalendar() {
        View details = openEvent(3, "Annual concert");
        assertEquals("Music and dance by our students at the main hall.", text(details, R.id.event_desc));
        assertEquals("May 14, 2027", text(details, R.id.event_date));
        assertEquals("6:30 PM", text(details, R.id.event_timing));
        assertEquals("priya@mail.example", text(details, R.id.contact_email_1));
        assertEquals("905-555-0112", text(details, R.id.contact_phone_2));
        assertEquals("$10", text(details, R.id.fee));
        assertEquals("Mrs. Lakshmi", text(details, R.id.teacher));
        for (int section : new int[] {R.id.section_fee, R.id.section_teacher, R.id.section_contact1, R.id.section_contact2}) {
            assertEquals(View.VISIBLE, details.findViewById(section).getVisibility());
        }
        ImageView banner = details.findViewById(R.id.img_banner);
        // The banner image arrives asynchronously, so the wait is for a drawable to appear.
        waitUntil(() -> banner.getDrawable() != null);

        Intent intent = addToCalendar(details);
        assertEquals("Annual concert", intent.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Music and dance by our students at the main hall.", intent.getStringExtra(CalendarContract.Events.DESCRIPTION));
        // The shown time of 6:30 PM becomes hour 18, minute 30 in the begin time.
        assertEquals(minute(2027, Calendar.MAY, 14, 18, 30), intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) / 60000);
    }

    @Test
    public void emptySectionsAreHiddenAndAnEventWithoutDateHasNoBeginTime() {
        View empty = openEvent(4, "Parents' evening");
        // An event with none of these filled in hides all five sections, the contact block
        // included.
        for (int section : new int[] {R.id.section_fee, R.id.section_teacher, R.id.section_contact1, R.id.section_contact2, R.id.section_contact}) {
            assertEquals(View.GONE, empty.findViewById(section).getVisibility());
        }
        // No timing yet: the event begins at midnight of its date.
        assertEquals(minute(2027, Calendar.JUNE, 3, 0, 0), addToCalendar(empty).getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) / 60000);

        View undated = openEvent(6, "Summer picnic");
        assertEquals(View.VISIBLE, undated.findViewById(R.id.section_contact).getVisibility());
        assertEquals(View.VISIBLE, undated.findViewById(R.id.section_fee).getVisibility());
        assertEquals(View.GONE, undated.findViewById(R.id.section_contact2).getVisibility());
        assertEquals(View.GONE, undated.findViewById(R.id.section_teacher).getVisibility());
        Intent intent = addToCalendar(undated);
        // hasExtra is checked because the 0 default of getLongExtra would hide whether the begin
        // time was left out.
        assertFalse(intent.hasExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME));
        assertEquals("Summer picnic", intent.getStringExtra(CalendarContract.Events.TITLE));
    }

    @Test
    public void unknownEventLeavesTheDetailsEmpty() {
        start();
        // Id 99 is unknown to the server, so there is no name to wait for and openDetails settles
        // instead.
        View details = openDetails(new EventDetailsFragment(), "event_id", 99);
        assertEquals("", text(details, R.id.event_name));
    }
}
