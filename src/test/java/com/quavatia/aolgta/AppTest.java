/*
 * Base class for the app tests under Robolectric: it points the app at one StubServer, launches
 * MainActivity, and gives subclasses helpers that pick drawer rows, click list rows, read text and
 * wait for answers. Answers arrive on the main looper, which Robolectric runs only when told to,
 * so every helper that expects a change runs that looper, either once through top() and click() or
 * in a loop through waitUntil.
 */
package com.quavatia.aolgta;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Runs the app from MainActivity against the stand-in web service and Graph API.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    protected MainActivity activity;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // The server is static and built only once, so every test class in the run shares it; both
        // properties are set before any activity is built.
        if (server == null) {
            server = new StubServer();
            System.setProperty("aolgta.base_url", server.url() + "/api/");
            System.setProperty("aolgta.graph_url", server.url() + "/graph/");
        }
    }

    /** Launches the app as Android would and waits for its first screen, the news feed. */
    protected MainActivity start() {
        // setup() takes the activity through create, start and resume, so the news feed fragment
        // is already in content_frame when the wait begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> rows(top()) > 0);
        return activity;
    }

    /** Runs the main looper, as the app's requests answer on it, until done holds. */
    public static void waitUntil(BooleanSupplier done) {
        // Gives up after 10 seconds with a failed assertion; each pass idles the looper and sleeps
        // 10 ms so that answers still in flight can arrive. If done already holds, only the final
        // idle runs.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a second, for an answer that leaves the screen as it was. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        // The condition depends on time alone, so the looper is idled over and over for one
        // second, whatever the screen shows.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Opens a details screen for id as the news feed does, and lets its request answer. */
    protected View openDetails(Fragment details, String key, int id) {
        Bundle args = new Bundle();
        args.putInt(key, id);
        details.setArguments(args);
        // The screen is added with addToBackStack under key, as a detail screen sits over the
        // list; settle is used because an unknown id gives nothing to wait for.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, details).addToBackStack(key).commit();
        settle();
        return details.getView();
    }

    /** Picks the drawer's row at position and returns its screen. */
    protected Fragment pick(int position) {
        click((ListView) activity.findViewById(R.id.left_drawer), position);
        return top();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected Fragment top() {
        // Idling first lets pending fragment transactions commit, so the fragment returned is the
        // one now shown.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The first list or grid in the fragment's view. */
    protected static AdapterView<?> list(Fragment fragment) {
        return findList(fragment.getView());
    }

    /** How many rows the fragment's list has, 0 before its adapter is set. */
    protected static int rows(Fragment fragment) {
        AdapterView<?> list = list(fragment);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static AdapterView<?> findList(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        // The search is depth-first in child order, so the first AdapterView found wins; a view
        // that is not a ViewGroup skips the loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static void click(AdapterView<?> list, int position) {
        // A fresh row view is built from the adapter for the click, and the looper is idled so the
        // listener's transaction commits before the method returns.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
