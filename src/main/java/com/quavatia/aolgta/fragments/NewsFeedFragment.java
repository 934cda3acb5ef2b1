/*
 * Shows a list of feed items fetched from the "feeds.json" endpoint each time the fragment
 * resumes, filtered by the course and event flags that SettingsFragment stores. The success
 * callback parses the response's "list" array into mArrFeeds and installs a new adapter over it.
 * Tapping a row opens a details fragment chosen by the item's type string, added over
 * content_frame with a back-stack entry. Click positions index into mArrFeeds, so they always
 * refer to the list from the most recent successful response.
 */
package com.quavatia.aolgta.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quavatia.aolgta.R;
import com.quavatia.aolgta.helpers.PREF;
import com.quavatia.aolgta.helpers.WSConstants;
import com.quavatia.aolgta.models.Feed;
import com.quavatia.aolgta.models.FeedListAdapter;
import com.quavatia.aolgta.webservice.Parser;
import com.quavatia.aolgta.webservice.REST;
import com.quavatia.aolgta.webservice.ResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedFragment extends ListFragment {
	
	/**
	 * Assigned only in the success callback, which replaces the whole list on each successful
	 * response.
	 */
	ArrayList<Feed> mArrFeeds;
	
	/**
	 * Root view built once by the ListFragment superclass and returned again on later onCreateView
	 * calls.
	 */
	View mView;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
        Bundle savedInstanceState) {
     
		if (mView == null)
			mView = super.onCreateView(inflater, container, savedInstanceState);
		
		mView.setBackgroundColor(getActivity().getResources().getColor(R.color.light_orange));
        return mView;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Asks for one page of WSConstants.PAGE_SIZE items. Both type flags default to true when
		// never set, so a fresh install requests both courses and events.
		RequestParams params = new RequestParams();
        params.put("page_size", WSConstants.PAGE_SIZE);
        params.put("is_course", PREF.getInstance(getActivity()).getBooleanValue("pref_course", true));
        params.put("is_event", PREF.getInstance(getActivity()).getBooleanValue("pref_event", true));
        ResponseHandler responseHandler = new ResponseHandler() {
        	@Override
        	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        		super.onSuccess(statusCode, headers, response);
        		try {
					// Only a "SUCCESS" status replaces the list, and any other status leaves the
					// current adapter in place. A missing "status" or "list" key throws
					// JSONException, which is only logged.
					if (response.getString("status").equals("SUCCESS")) {
						mArrFeeds = Parser.getFeeds(response.getJSONArray("list"));
					
						setListAdapter(new FeedListAdapter(getActivity(), mArrFeeds));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
        		
        	}
        };
        // Runs on every onResume, so each resume refetches the feed and swaps in a new adapter.
        REST.get("feeds.json", params, responseHandler);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		Feed feed = mArrFeeds.get(position);
		// Dispatches on the type string. "youtube" and "image" both open FeedDetailsFragment with
		// the whole Feed serialized, while "course" and "event" pass only getRefID() under their
		// own key. Any other type does nothing.
		if (feed.getType().equals("youtube") || feed.getType().equals("image")) {
			FragmentManager fragmentManager = getFragmentManager();
			Fragment fragment = new FeedDetailsFragment();
			
			Bundle args = new Bundle();
			args.putSerializable("feed", feed);
			
			fragment.setArguments(args);
			
			// add() stacks the details screen on top of this list inside content_frame rather than
			// replacing it. The named back-stack entry lets Back pop it.
			fragmentManager.beginTransaction().add(R.id.content_frame, fragment).addToBackStack("feed_details").commit();
		} else if (feed.getType().equals("course")) {
			FragmentManager fragmentManager = getFragmentManager();
			Fragment fragment = new CourseDetailsFragment();
			
			Bundle args = new Bundle();
			args.putInt("course_id", feed.getRefID());
			
			fragment.setArguments(args);
			
			fragmentManager.beginTransaction().add(R.id.content_frame, fragment).addToBackStack("course_details").commit();
		} else if (feed.getType().equals("event")) {
			FragmentManager fragmentManager = getFragmentManager();
			Fragment fragment = new EventDetailsFragment();
			
			Bundle args = new Bundle();
			args.putInt("event_id", feed.getRefID());
			
			fragment.setArguments(args);
			
			fragmentManager.beginTransaction().add(R.id.content_frame, fragment).addToBackStack("event_details").commit();
		}
	}
}
