// Stand-in for the YouTube Android Player API, which no registry serves: only the members this
// app calls.
package com.google.android.youtube.player;

public class YouTubeThumbnailLoader {
    private final YouTubeThumbnailView mView;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        mView = view;
    }

    public void setVideo(String videoId) {
        mView.showVideo(videoId);
    }
}
