/*
 * Adapter for feed rows with a title, a description and either a YouTube thumbnail or a plain
 * image, chosen by whether the feed type equals "youtube". For YouTube rows the video id is parsed
 * from the image field by Helper and stored in the thumbnail view's tag before initialize is
 * called. The shared listener reads that tag when the loader is ready, stores the loader in the
 * loaders map keyed by the view, and sets the video. When that view is reused later, setVideo is
 * called on the stored loader directly.
 */
package com.quavatia.aolgta.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavatia.aolgta.R;
import com.quavatia.aolgta.helpers.Helper;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedListAdapter extends BaseAdapter {
    /**
     * Keyed by thumbnail view; entries are added only on successful initialization and nothing
     * here removes them.
     */
    Map<View, YouTubeThumbnailLoader> loaders = new HashMap<View, YouTubeThumbnailLoader>();
    private Context mContext;
    private ArrayList<Feed> mArrFeeds;

    public FeedListAdapter(Context context, ArrayList<Feed> arrFeeds) {
        this.mContext = context;
        this.mArrFeeds = arrFeeds;
    }

    @Override
    public int getCount() {
        return mArrFeeds.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrFeeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        final Feed feed = mArrFeeds.get(position);

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.feed_list_item, parent, false);
            YouTubeThumbnailView thumbnail = (YouTubeThumbnailView) view.findViewById(R.id.youtube_thumb);
            // On a fresh row only a youtube feed starts initialization; a row first built for an
            // image feed gets no loader until it is reused for a youtube feed.
            if (feed.getType().equals("youtube")) {
                thumbnail.setTag(Helper.getYoutubeVideoId(feed.getImage()));
                thumbnail.initialize(mContext.getResources().getString(R.string.google_api_key), thumbnailListener);
            }

        } else {
            YouTubeThumbnailView thumbnail = (YouTubeThumbnailView) view.findViewById(R.id.youtube_thumb);
            if (feed.getType().equals("youtube")) {
                // If a recycled youtube row already has a loader, the video is set directly.
                // Otherwise the id goes into the tag and the row is initialized for the listener.
                YouTubeThumbnailLoader loader = loaders.get(thumbnail);
                if (loader == null) {
                    thumbnail.setTag(Helper.getYoutubeVideoId(feed.getImage()));
                    thumbnail.initialize(mContext.getResources().getString(R.string.google_api_key), thumbnailListener);
                } else {
                    loader.setVideo(Helper.getYoutubeVideoId(feed.getImage()));
                }
            }

        }
        // The wrapper, not the thumbnail view itself, is what gets shown or hidden below.
        RelativeLayout relYt = (RelativeLayout) view.findViewById(R.id.youtube_thumb_wrap);


        ImageView image = (ImageView) view.findViewById(R.id.news_image);
        // Both areas are hidden and the old image cleared first because a reused row may still
        // show the other kind of item; then only the area matching this feed is shown.
        image.setVisibility(View.GONE);
        relYt.setVisibility(View.GONE);
        image.setImageDrawable(null);
        if (feed.getType().equals("youtube")) {
            relYt.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(feed.getImage(), image);
        }
        TextView title = (TextView) view.findViewById(R.id.news_title);
        title.setText(feed.getTitle());
        TextView desc = (TextView) view.findViewById(R.id.news_desc);
        desc.setText(feed.getDescription());
        return view;
    }

    YouTubeThumbnailView.OnInitializedListener thumbnailListener = new YouTubeThumbnailView.OnInitializedListener() {

        @Override
        public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
            // The listener is shared by all rows, so the id comes from the view's tag; if the view
            // was retagged while initialization was pending, the latest id is used.
            String videoId = (String) view.getTag();
            loaders.put(view, loader);
            loader.setVideo(videoId);
        }

        @Override
        public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result) {
        }

    };

}
