/*
 * Lists courses fetched from courses.json and opens a CourseDetailsFragment for the course that is
 * tapped. onCreateView inflates the list and sets its click handler and background. onResume then
 * requests one page of courses and replaces the list adapter with the parsed results. The detail
 * fragment receives the Course object itself, so it renders without another request.
 */
package com.quavatia.aolgta.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavatia.aolgta.R;
import com.quavatia.aolgta.helpers.WSConstants;
import com.quavatia.aolgta.models.Course;
import com.quavatia.aolgta.models.CourseListAdapter;
import com.quavatia.aolgta.webservice.Parser;
import com.quavatia.aolgta.webservice.REST;
import com.quavatia.aolgta.webservice.ResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;

public class CourseFragment extends Fragment {
	ListView mCourseList;
	View mView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_course, container, false);
		mCourseList = (ListView) mView.findViewById(R.id.course_list);
		mCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the adapter set in onResume, so a tap can only land on an
				// item once a reply has loaded.
				Course course = (Course) mCourseList.getItemAtPosition(position);
				//show course details
				FragmentManager fragmentManager = getFragmentManager();
				Fragment fragment = new CourseDetailsFragment();
				Bundle args = new Bundle();
				args.putSerializable("course", course);
				fragment.setArguments(args);
				// add, not replace, keeps this list under the detail view. addToBackStack lets
				// Back remove the detail fragment and show the list again.
				fragmentManager.beginTransaction().add(R.id.content_frame, fragment).addToBackStack("course_details").commit();
			}
		});
		mView.setBackgroundColor(getActivity().getResources().getColor(R.color.light_orange));
		return mView;
	}
	
	/**
	 * Runs on every resume, so each return to this fragment fetches the list again and swaps in a
	 * new adapter.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		//get courses from server
		RequestParams params = new RequestParams();
		params.put("page_size", WSConstants.PAGE_SIZE);
		ResponseHandler responseHandler = new ResponseHandler() {
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					// Only a SUCCESS reply replaces the adapter, and otherwise the current list
					// stays. A missing key throws JSONException, which is only logged.
					if(response.getString("status").equals("SUCCESS")){
						ArrayList<Course> arrCourses = Parser.getCourses(response.getJSONArray("list"));
						//load adapter
						mCourseList.setAdapter(new CourseListAdapter(getActivity(), arrCourses));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		};
		REST.get("courses.json", params, responseHandler);
	}
}
