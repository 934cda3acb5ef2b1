// Stand-in for the YouTube Android Player API, which no registry serves: only the members this
// app calls. The stand-in never fails to initialise.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
