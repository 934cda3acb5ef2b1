// Stand-in for the YouTube Android Player API, which no registry serves: only the members this
// app calls. It plays nothing: its view says which video it was asked to play.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer.OnInitializedListener mListener;

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TextView screen = new TextView(getActivity());
        screen.setBackgroundColor(0xFF000000);
        screen.setTextColor(0xFFFFFFFF);
        screen.setGravity(Gravity.CENTER);
        screen.setClickable(true);
        // The listener is called at once inside onCreateView, and only if initialize came earlier,
        // whereas the library answers asynchronously once its service connects.
        if (mListener != null) {
            mListener.onInitializationSuccess(this, videoId -> screen.setText("Playing YouTube video " + videoId),
                    savedInstanceState != null);
        }
        return screen;
    }
}
