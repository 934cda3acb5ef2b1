// Stand-in for the YouTube Android Player API, which no registry serves: only the members this
// app calls.
package com.google.android.youtube.player;

public class YouTubeThumbnailLoader {
    private final YouTubeThumbnailView mView;
    private boolean mReleased;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        mView = view;
    }

    public void setVideo(String videoId) {
        if (mReleased) {
            throw new IllegalStateException("This loader has been released");
        }
        // The placeholder shows at once, whereas the library fetches the thumbnail over the
        // network and reports back through a listener.
        mView.showVideo(videoId);
    }

    public void release() {
        mReleased = true;
    }
}
