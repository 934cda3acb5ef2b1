/*
 * Displays one course's details. The course is either a Course passed in the arguments under
 * "course" or, when that is absent, fetched from courses.json by "course_id". onCreateView
 * inflates the view only once. It then either renders at once or starts the request and returns
 * the still-empty view, which renderView fills when the reply arrives. renderView writes the name,
 * full description, date and location. It then either links the register button to the course URL
 * or hides the button and removes the details padding.
 */
package com.quavatia.aolgta.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavatia.aolgta.R;
import com.quavatia.aolgta.helpers.Helper;
import com.quavatia.aolgta.helpers.WSConstants;
import com.quavatia.aolgta.models.Course;
import com.quavatia.aolgta.webservice.Parser;
import com.quavatia.aolgta.webservice.REST;
import com.quavatia.aolgta.webservice.ResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;

public class CourseDetailsFragment extends Fragment {
	
	View mView;
	Course mCourse;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mView is kept across calls, so the layout is inflated only on the first onCreateView.
		if(mView == null){
			mView = inflater.inflate(R.layout.course_detail, container, false);
		}
		
		Bundle args = getArguments();
		// The fragment must have arguments set; without a Bundle this line throws
		// NullPointerException.
		if(args.getSerializable("course") != null){
			mCourse = (Course) args.getSerializable("course");
			renderView();
		}else{
			//get course from server
			final int cId = args.getInt("course_id");
			RequestParams params = new RequestParams();
			params.put("page_size", WSConstants.PAGE_SIZE);
			// The id is sent as a string, so 42 becomes "42".
			params.put("id", cId+"");
			ResponseHandler responseHandler = new ResponseHandler() {
				public void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					try {
						// Any status other than SUCCESS leaves the view empty. A missing status or
						// list key throws JSONException, which is only logged.
						if(response.getString("status").equals("SUCCESS")){
							ArrayList<Course> arrCourses = Parser.getCourses(response.getJSONArray("list"));
							// The first entry of the returned list is taken as the requested
							// course. An empty list, as for an unknown id, leaves the view empty.
							if(!arrCourses.isEmpty()){
								mCourse = arrCourses.get(0);
								renderView();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				};
			};
			REST.get("courses.json", params, responseHandler);
		}
		
		return mView;
	}
	
	/**
	 * Needs both mCourse and mView set. The short course_desc is hidden and course_desc_full is
	 * shown in its place.
	 */
	void renderView(){
		TextView txtName = (TextView) mView.findViewById(R.id.course_name); 
		txtName.setText(mCourse.getName());
		
		TextView txtDesc = (TextView) mView.findViewById(R.id.course_desc); 
		txtDesc.setVisibility(View.GONE);
		TextView txtDescFull = (TextView) mView.findViewById(R.id.course_desc_full); 
		txtDescFull.setVisibility(View.VISIBLE);
		txtDescFull.setText(mCourse.getDescription());
		
		TextView txtDate = (TextView) mView.findViewById(R.id.course_date); 
		txtDate.setText(mCourse.getdDate());
		
		TextView txtLocation = (TextView) mView.findViewById(R.id.course_location); 
		txtLocation.setText(mCourse.getLocation());
		
		// With a URL, the register button opens it in whatever app handles ACTION_VIEW for it.
		// Without one, the button is hidden and the padding on courseDetails is set to zero on all
		// sides.
		if(!Helper.isEmpty(mCourse.getUrl())){
			Button btnRegister = (Button) mView.findViewById(R.id.register);
			btnRegister.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(mCourse.getUrl()));
					getActivity().startActivity(intent);
				}
			});
		}else{
			mView.findViewById(R.id.register).setVisibility(View.GONE);
			mView.findViewById(R.id.courseDetails).setPadding(0, 0, 0, 0);
		}
	}
}
