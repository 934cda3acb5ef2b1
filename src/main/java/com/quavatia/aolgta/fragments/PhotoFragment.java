/*
 * Shows one album's photos in a grid, requested through REST.fbGet for the "albumID" argument with
 * fields id and source and a limit of 1000. The response is kept both raw in mResponse and parsed
 * into mFBAlbum, and notifyUpdateToList then binds it to the grid. Tapping a cell passes the raw
 * JSON string and the tapped position to PhotoSlideFragment, which parses the same string again to
 * build its slides.
 */
package com.quavatia.aolgta.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quavatia.aolgta.R;
import com.quavatia.aolgta.models.FBAlbum;
import com.quavatia.aolgta.models.FBPhotoListAdapter;
import com.quavatia.aolgta.webservice.Parser;
import com.quavatia.aolgta.webservice.REST;
import com.quavatia.aolgta.webservice.ResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class PhotoFragment extends Fragment {

	GridView mPhotoList;

	FBPhotoListAdapter mAdapter;

	String mFBAlbumID;

	FBAlbum mFBAlbum;

	/**
	 * Raw JSON of the latest album response. It is handed to the slide view as a string instead of
	 * the parsed objects.
	 */
	String mResponse;

	boolean isLoading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Bundle args = getArguments();
		View rootView = inflater.inflate(R.layout.fragment_photos, container,
				false);

		mPhotoList = (GridView) rootView.findViewById(R.id.list_photos);
		mPhotoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FragmentManager fragmentManager = getFragmentManager();
				Fragment fragment = new PhotoSlideFragment();

				Bundle args = new Bundle();
				// The position is the grid index, which the slider uses as its starting slide.
				args.putString("album", mResponse);
				args.putInt("position", position);
				fragment.setArguments(args);

				fragmentManager.beginTransaction()
						.add(R.id.content_frame, fragment)
						.addToBackStack("albums_photos").commit();
			}
		});

		// With no "albumID" argument nothing is requested and the grid stays empty.
		if (args.getString("albumID") != null) {
			mFBAlbumID = args.getString("albumID");

			loadAlbum();
		}

		return rootView;
	}

	private void loadAlbum() {
		loadAlbum("");
	}

	/**
	 * The cursor argument is not used in building the request. Each call asks for up to 1000
	 * photos in one response.
	 */
	private void loadAlbum(String cursor) {
		RequestParams params = new RequestParams();
		params.put("fields", "id,source");
		params.put("limit", "1000");

		ResponseHandler responseHandler = new ResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {

				mResponse = response.toString();
				mFBAlbum = Parser.getFBAlbumPhotos(mResponse, new FBAlbum());

				notifyUpdateToList();
			}

		};
		REST.fbGet(mFBAlbumID + "/photos", params, responseHandler);
	}

	private void notifyUpdateToList() {

		// The first response builds the adapter around mFBAlbum's photo list. Later calls only
		// notify it, so the adapter keeps the list object it was first given.
		if (mAdapter == null) {
			mAdapter = new FBPhotoListAdapter(getActivity(),
					mFBAlbum.getPhotos());
			mPhotoList.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}

		isLoading = false;
	}

}
