/*
 * Shows one feed item passed in the arguments under "feed": its title, its full description, and
 * either an image or a YouTube thumbnail. onCreateView reuses the inflated view and calls
 * renderView, which picks the media by the feed's type. For type youtube, the thumbnail view is
 * initialised with the API key. Its loader, kept in mLoader, loads the video id that
 * Helper.getYoutubeVideoId extracts from getImage. Tapping the thumbnail adds a
 * VideoPalybackFragment for that id on the back stack, and onDestroyView releases the loader.
 */
package com.quavatia.aolgta.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavatia.aolgta.R;
import com.quavatia.aolgta.helpers.Helper;
import com.quavatia.aolgta.models.Feed;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FeedDetailsFragment extends Fragment {
	
	View mView;
	
	Feed mFeed;
	
	YouTubeThumbnailLoader mLoader;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(mView == null){
			mView = inflater.inflate(R.layout.feed_details, container, false);
		}
		Bundle args = getArguments();
		// The arguments must hold a Feed under "feed", since renderView uses it without a null
		// check.
		mFeed = (Feed) args.getSerializable("feed");
		
		renderView();
		
		return mView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The next onCreateView initialises a new loader.
		if(mLoader != null){
			mLoader.release();
			mLoader = null;
		}
	}
	
	void renderView(){
		YouTubeThumbnailView thumbnail =  (YouTubeThumbnailView) mView.findViewById(R.id.youtube_thumb);
		// The click listener is set for every feed type, but the thumbnail can only be tapped for
		// youtube feeds because its wrapper is hidden otherwise.
		thumbnail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VideoPalybackFragment f = new VideoPalybackFragment(Helper.getYoutubeVideoId(mFeed.getImage()), getActivity().getApplicationContext());
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			    fragmentManager.beginTransaction().add(R.id.content_frame, f).addToBackStack("Video").commit();
			}
		});
		
	    // The comparison is case-sensitive, so only the exact string "youtube" takes the video
	    // path. A null type throws NullPointerException.
	    if(mFeed.getType().equals("youtube")){
	    	thumbnail.setTag(Helper.getYoutubeVideoId(mFeed.getImage()));
	    	// Initialisation runs asynchronously. A failure is ignored and leaves the thumbnail
	    	// blank.
	    	thumbnail.initialize(getActivity().getResources().getString(R.string.google_api_key), new YouTubeThumbnailView.OnInitializedListener() {
				@Override
				public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result) {
				}
				@Override
				public void onInitializationSuccess(YouTubeThumbnailView thumbnail, YouTubeThumbnailLoader loader) {
					// The loader is stored so onDestroyView can release it.
					mLoader = loader;
					loader.setVideo(Helper.getYoutubeVideoId(mFeed.getImage()));
				}
			});
	    }
	    
	    RelativeLayout relYt = (RelativeLayout) mView.findViewById(R.id.youtube_thumb_wrap);
	    ImageView image = (ImageView) mView.findViewById(R.id.news_image);
	    
	    // Both media views are hidden and the image cleared first. A reused view then shows
	    // nothing from the previous feed until one of the two views is shown again.
	    image.setVisibility(View.GONE);
	    relYt.setVisibility(View.GONE);

	    image.setImageDrawable(null);
	    
	    if(mFeed.getType().equals("youtube")){
	    	relYt.setVisibility(View.VISIBLE);
	    }else{
	    	image.setVisibility(View.VISIBLE);
	    	ImageLoader.getInstance().displayImage(mFeed.getImage(), image);
	    }
	    
	    TextView title =  (TextView) mView.findViewById(R.id.news_title);
	    title.setText(mFeed.getTitle());
	    
	    TextView desc = (TextView) mView.findViewById(R.id.news_desc);
	    // The short description is hidden and the full description shown in its place, as in
	    // CourseDetailsFragment.
	    desc.setVisibility(View.GONE);
	    TextView descFull = (TextView) mView.findViewById(R.id.news_desc_full);
	    descFull.setVisibility(View.VISIBLE);
	    descFull.setText(mFeed.getDescription());
	}
}
