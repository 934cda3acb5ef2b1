/*
 * Tests the contact screen, the drawer's row 3: its map marker and camera, the intents its email,
 * inquiry and call rows start, and the Join Us form, whose fields are checked on the device before
 * a subscriber is posted to StubServer and confirmed by an alert.
 */
package com.quavatia.aolgta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContactTest extends AppTest {

    private View contact;

    private void openContact() {
        start();
        Fragment fragment = pick(3);
        contact = fragment.getView();
        // The map lives in a child fragment of the contact screen, so it is found through
        // getChildFragmentManager.
        GoogleMap map = ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map_fragment)).getMap();
        assertEquals(1, map.getMarkers().size());
        assertEquals("AOLGTA", map.getMarkers().get(0).getTitle());
        // Positions are compared within 1e-9 and the zoom with no tolerance at all, so the screen
        // must set these exact values.
        assertEquals(43.680747, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(-79.680971, map.getCameraTarget().longitude, 1e-9);
        assertEquals(15, map.getCameraZoom(), 0);
    }

    private Intent tap(int id) {
        contact.findViewById(id).performClick();
        // Returns the next intent the activity started, or null when the tap started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Fills the Join Us form, taps Join and returns the alert it shows, if any. */
    private String join(String first, String last, String email, String phone) {
        tap(R.id.relJoinUs);
        assertEquals(View.VISIBLE, contact.findViewById(R.id.relContactForm).getVisibility());
        int i = 0;
        String[] values = {first, last, email, phone};
        // values and the id array share one order, first name, last name, email and phone, with i
        // walking both.
        for (int id : new int[] {R.id.edt_f_name, R.id.edt_l_name, R.id.edt_email, R.id.edt_phone}) {
            ((EditText) contact.findViewById(id)).setText(values[i++]);
        }
        // Clearing old dialogs first means a null from getLatestAlertDialog proves that this tap
        // showed none.
        ShadowAlertDialog.reset();
        tap(R.id.btn_join);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void contactActionsAndJoinUsReachTheWebService() {
        openContact();
        Intent email = tap(R.id.relEmail);
        assertEquals(Intent.ACTION_CHOOSER, email.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) email.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The inquiry tap also yields a chooser, and the send intent wrapped inside it carries a
        // single recipient address.
        Intent inquiry = ((Intent) tap(R.id.relInquiry).getParcelableExtra(Intent.EXTRA_INTENT));
        assertArrayEquals(new String[] {"inquiry@mail.example"}, inquiry.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent call = tap(R.id.relCallUs);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9055550100", call.getDataString());

        // Tapping Join Us opens the form, and tapping the form again brings back the contact list.
        tap(R.id.relJoinUs);
        tap(R.id.relContactForm);
        assertEquals(View.VISIBLE, contact.findViewById(R.id.relContactList).getVisibility());

        // Valid input shows no alert at once and hides the form; the thank-you alert comes only
        // after the server answers, hence the wait below.
        assertEquals(null, join("Meena", "Siva", "meena@mail.example", "905-555-0199"));
        assertEquals(View.GONE, contact.findViewById(R.id.relContactForm).getVisibility());
        Map<String, String> subscriber = new LinkedHashMap<>();
        subscriber.put("firstname", "Meena");
        subscriber.put("lastname", "Siva");
        subscriber.put("email", "meena@mail.example");
        subscriber.put("contactno", "905-555-0199");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // LinkedHashMap equality ignores order, so the subscriber matches on the four posted field
        // values alone.
        assertEquals(true, server.subscribers().contains(subscriber));
        assertEquals("Thank You!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void joinUsAlertsOnEmptyFieldOrBadEmailAndSendsNothing() {
        openContact();
        int before = server.subscribers().size();
        assertEquals("Please, Fill All Details", join("Meena", "", "meena@mail.example", "905-555-0199"));
        assertEquals("Please Enter Valid Email Address", join("Meena", "Siva", "meena.mail.example", "905-555-0199"));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.relContactForm).getVisibility());
        // Both rejected joins leave the form open and add no subscriber on the server.
        assertEquals(before, server.subscribers().size());
    }
}
