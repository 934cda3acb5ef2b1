/*
 * Walks the news feed as a user would. Rows are built straight from the feed adapter to check an
 * image row and a YouTube row. Rows 0 to 3 are then opened in turn, checking which details
 * fragment each opens and what it shows, with the test going back to the feed between them. The
 * YouTube checks rely on the fact that a thumbnail's content description names its video and that
 * the player's view reads back the id it was given.
 */
package com.quavatia.aolgta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavatia.aolgta.fragments.CourseDetailsFragment;
import com.quavatia.aolgta.fragments.EventDetailsFragment;
import com.quavatia.aolgta.fragments.FeedDetailsFragment;
import com.quavatia.aolgta.fragments.NewsFeedFragment;
import com.quavatia.aolgta.fragments.VideoPalybackFragment;

import org.junit.Test;

public class NewsFeedTest extends AppTest {

    @Test
    public void feedRowsOpenTheirDetailsAndTheVideoPlays() {
        start();
        AdapterView<?> feed = list(top());
        // Rows are requested from the adapter with no view to reuse, so positions off screen, such
        // as 5 below, can be checked as well as those shown.
        View imageRow = feed.getAdapter().getView(0, null, feed);
        ImageView image = imageRow.findViewById(R.id.news_image);
        // The picture arrives after the row is built, so its drawable is awaited rather than
        // checked at once.
        waitUntil(() -> image.getDrawable() != null);
        View youtubeRow = feed.getAdapter().getView(1, null, feed);
        // A YouTube row hides the news image entirely (GONE, so it takes no space) and shows a
        // video thumbnail instead.
        assertEquals(View.GONE, youtubeRow.findViewById(R.id.news_image).getVisibility());
        // YouTubeThumbnailView answers initialize by posting to the main looper. Idling the looper
        // hands the row its loader before the description is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gr4dDay2026", youtubeRow.findViewById(R.id.youtube_thumb).getContentDescription());
        // Scrolled on, the row shows another video through the loader it already has.
        assertEquals(youtubeRow, feed.getAdapter().getView(5, youtubeRow, feed));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("L1braryT0ur", youtubeRow.findViewById(R.id.youtube_thumb).getContentDescription());

        // Row 0 is the image item, so it opens the feed details with the full description and its
        // own picture.
        click(feed, 0);
        View details = top().getView();
        assertTrue(top() instanceof FeedDetailsFragment);
        assertEquals("Open house this Saturday", text(details, R.id.news_title));
        assertTrue(text(details, R.id.news_desc_full).endsWith("Tea and snacks are served all afternoon."));
        ImageView detailImage = details.findViewById(R.id.news_image);
        waitUntil(() -> detailImage.getDrawable() != null);
        activity.onBackPressed();
        assertTrue(top() instanceof NewsFeedFragment);

        // Row 1 is the YouTube item, and its details view carries a thumbnail that names the same
        // video as the feed row.
        click(feed, 1);
        View thumbnail = top().getView().findViewById(R.id.youtube_thumb);
        assertEquals(View.VISIBLE, top().getView().findViewById(R.id.youtube_thumb_wrap).getVisibility());
        assertEquals("Gr4dDay2026", thumbnail.getContentDescription());
        // The player's view text is written by its loadVideo callback, so it shows which id
        // reached the player.
        thumbnail.performClick();
        assertTrue(top() instanceof VideoPalybackFragment);
        assertEquals("Playing YouTube video Gr4dDay2026", ((TextView) top().getView()).getText().toString());
        // This takes two steps back: from playback to the YouTube details, then from those to the
        // feed, which the next click needs.
        activity.onBackPressed();
        activity.onBackPressed();

        // Course and event details fill in their names only after opening, so each name is awaited
        // rather than read at once.
        click(feed, 2);
        assertTrue(top() instanceof CourseDetailsFragment);
        View course = top().getView();
        waitUntil(() -> text(course, R.id.course_name).equals("Spoken Tamil"));
        activity.onBackPressed();

        click(feed, 3);
        assertTrue(top() instanceof EventDetailsFragment);
        View event = top().getView();
        waitUntil(() -> text(event, R.id.event_name).equals("Annual concert"));
    }
}
