/*
 * Lists photo albums in two stages: one call to albums.json yields the album ids, then loadCover
 * walks those ids one at a time, making two Graph API calls per album and appending each finished
 * FBAlbum to mAlbums, which the adapter shows. mAlbums is shared by the loading chain and the
 * click listener, so a row's position is its index in the order the covers arrived. A tapped album
 * opens PhotoFragment over the list under the back-stack name album_photos, which MainActivity
 * pops when another drawer row is picked.
 */
package com.quavatia.aolgta.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavatia.aolgta.R;
import com.quavatia.aolgta.models.FBAlbum;
import com.quavatia.aolgta.models.FBAlbumListAdapter;
import com.quavatia.aolgta.webservice.Parser;
import com.quavatia.aolgta.webservice.REST;
import com.quavatia.aolgta.webservice.ResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The photo albums: their ids come from the web service, each one's cover and name from the Graph
 * API. Tapping an album opens its photos.
 */
public class AlbumFragment extends Fragment {

	ListView mAlbumList;

	ArrayList<FBAlbum> mAlbums = new ArrayList<FBAlbum>();

	FBAlbumListAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_albums, container, false);
		mAlbumList = (ListView) rootView.findViewById(R.id.album_list);
		mAdapter = new FBAlbumListAdapter(getActivity(), mAlbums);
		mAlbumList.setAdapter(mAdapter);
		mAlbumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Fragment fragment = new PhotoFragment();
				Bundle args = new Bundle();
				// position indexes mAlbums directly, and a row exists only for an album whose two
				// cover lookups both succeeded.
				args.putString("albumID", mAlbums.get(position).getAlbumID());
				fragment.setArguments(args);
				// add rather than replace keeps this list underneath, so Back returns to it as it
				// was.
				getFragmentManager().beginTransaction().add(R.id.content_frame, fragment)
						.addToBackStack("album_photos").commit();
			}
		});

		// Albums are listed anew each time the view is made.
		mAlbums.clear();
		// A status other than SUCCESS lists nothing, and a missing status or list key ends in the
		// catch below with the list left empty.
		REST.get("albums.json", new RequestParams(), new ResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					if (response.getString("status").equals("SUCCESS")) {
						loadCover(Parser.getAlbums(response.getJSONArray("list")), 0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		return rootView;
	}

	/**
	 * Asks for the cover photo of the album at index, then for that photo's source and album, lists
	 * the album and goes on to the next. One album at a time: the REST client shares one HTTP context
	 * across requests, and requests that overlap can fail with "Connection has been shut down".
	 */
	private void loadCover(final ArrayList<String> albumIDs, final int index) {
		// Ends the chain, and an empty id list returns at once. For three ids the calls run at
		// index 0, 1 and 2, six requests in all, and index 3 stops.
		if (index == albumIDs.size()) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("fields", "cover_photo");
		REST.fbGet(albumIDs.get(index), params, new ResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				String coverID = Parser.getFBAlbumCover(response.toString());
				RequestParams params = new RequestParams();
				params.put("fields", "source,album");
				REST.fbGet(coverID, params, new ResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						// The next album is requested only from here, so a failed request, which
						// ResponseHandler just logs, ends the chain and later albums never appear.
						mAlbums.add(Parser.getFBAlbumCoverInfo(response.toString()));
						mAdapter.notifyDataSetChanged();
						loadCover(albumIDs, index + 1);
					}
				});
			}
		});
	}
}
