// Stand-in for Google Maps (the served versions have no getMap): only the members this app calls.
// Its view is a plain green panel labelled Map.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private final GoogleMap mMap = new GoogleMap();

    /**
     * This always returns the same non-null map, even before the view exists, whereas Google Maps'
     * getMap gave null until the view was ready.
     */
    public GoogleMap getMap() {
        return mMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView panel = new TextView(getActivity());
        panel.setBackgroundColor(0xFFC8E6C9);
        panel.setTextColor(0xFF1B5E20);
        panel.setGravity(Gravity.CENTER);
        panel.setText("Map");
        return panel;
    }
}
