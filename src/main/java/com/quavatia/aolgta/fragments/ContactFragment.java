/*
 * Shows a contact screen with a map marker and rows to email, call or join a mailing list through
 * a form. onCreateView reuses or re-inflates the root view, binds the list and form panels and the
 * four inputs, then calls prepareGoogleMap and prepareActions. Only one of the list panel and the
 * form panel is visible at a time. Tapping the join row shows the form, and a valid submission or
 * a tap on the form panel brings back the list. Submitting posts the four fields to users.json and
 * shows a thank-you dialog when the reply's status is SUCCESS.
 */
package com.quavatia.aolgta.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.quavatia.aolgta.R;
import com.quavatia.aolgta.helpers.Helper;
import com.quavatia.aolgta.webservice.REST;
import com.quavatia.aolgta.webservice.ResponseHandler;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactFragment extends Fragment {
	View mView;
	RelativeLayout mContactList, mContactForm;
	
	EditText mFName, mLName, mEmail, mPhone;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view kept from an earlier call is first detached from its old parent, because a view
		// can have only one parent. This lets it be returned again if the inflation below fails.
		if (mView != null) {
	        ViewGroup parent = (ViewGroup) mView.getParent();
	        if (parent != null)
	            parent.removeView(mView);
	    }
	    // If inflation throws InflateException, mView keeps the view from the earlier call.
	    try {
	        mView = inflater.inflate(R.layout.fragment_contact, container, false);
	    } catch (InflateException e) {
	        /* keep the previously inflated view */
	    }
	    
	    mContactList =  (RelativeLayout) mView.findViewById(R.id.relContactList);
	    mContactForm =  (RelativeLayout) mView.findViewById(R.id.relContactForm);
	    
	    // Tapping anywhere on the form panel closes it and shows the list, the reverse of what the
	    // join row's listener does.
	    mContactForm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContactList.setVisibility(View.VISIBLE);
				mContactForm.setVisibility(View.GONE);
				
			}
		});
	    
	    mFName = (EditText) mView.findViewById(R.id.edt_f_name);
	    mLName = (EditText) mView.findViewById(R.id.edt_l_name);
	    mEmail = (EditText) mView.findViewById(R.id.edt_email);
	    mPhone = (EditText) mView.findViewById(R.id.edt_phone);
	    


		// Both setup steps read views inflated above, so they must run after inflation.
		prepareGoogleMap();	
		
		prepareActions(mView);
	    
		return mView;
	}
	
	/**
	 * Wires five actions: a blank email composer, an email to the inquiry address, a dialer with
	 * the call_us number, showing the join form, and submitting that form.
	 */
	private void prepareActions(View rootView){
		RelativeLayout relEmail = (RelativeLayout) rootView.findViewById(R.id.relEmail);
		relEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				// A single empty recipient leaves the address for the user to fill in within the
				// chosen mail app.
				String[] recipients = {""};
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,recipients);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
				emailIntent.putExtra(android.content.Intent.EXTRA_CC, "");
				emailIntent.setType("text/html");
				// createChooser lets the user pick among the apps that handle ACTION_SEND for
				// text/html.
				startActivity(Intent.createChooser(emailIntent, "Send mail"));
			}
		});
		
		RelativeLayout relInquiry = (RelativeLayout) rootView.findViewById(R.id.relInquiry);
		relInquiry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				String[] recipients = {"inquiry@mail.example"};
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,recipients);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
				emailIntent.putExtra(android.content.Intent.EXTRA_CC, "");
				emailIntent.setType("text/html");
				startActivity(Intent.createChooser(emailIntent, "Send mail"));
			}
		});
		
		RelativeLayout relCallUs = (RelativeLayout) rootView.findViewById(R.id.relCallUs);
		relCallUs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in. It doesn't place
				// the call.
				String url = "tel:" + getActivity().getResources().getString(R.string.call_us);
				Intent i = new Intent(Intent.ACTION_DIAL);
				i.setData(Uri.parse(url));
				startActivity(i);	
			}
		});
		
		RelativeLayout relJoinUs = (RelativeLayout) rootView.findViewById(R.id.relJoinUs);
		relJoinUs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContactList.setVisibility(View.GONE);
				mContactForm.setVisibility(View.VISIBLE);
			}
		});
		
		Button btnJoin = (Button) rootView.findViewById(R.id.btn_join);
		btnJoin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The list is shown again as soon as validation passes, before the request is
				// sent, not when the reply arrives.
				if(validateForm()){
					mContactList.setVisibility(View.VISIBLE);
					mContactForm.setVisibility(View.GONE);
					
					RequestParams params = new RequestParams();
					params.put("firstname", mFName.getText().toString());
					params.put("lastname", mLName.getText().toString());
					params.put("email", mEmail.getText().toString());
					params.put("contactno", mPhone.getText().toString());
					// Any status other than SUCCESS is silently ignored. A reply without a status
					// key throws JSONException, which is only logged.
					ResponseHandler responseHandler = new ResponseHandler() {
						public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							try {
								if(response.getString("status").equals("SUCCESS")){
									Helper.showDialog("Thank You!", "You have been successfully subscribed for our mailing list!", getActivity());
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						};
					};
					REST.post("users.json", params, responseHandler);
				}
			}
		});
	}
	
	/**
	 * Returns true only when all four fields are non-empty by Helper.isEmpty and the email passes
	 * Helper.isValidEmail. Each failure shows one alert, and the empty-field check comes first.
	 * For example, all fields filled with the email "abc" gives the invalid-email alert and
	 * returns false.
	 */
	private boolean validateForm(){
		if(!Helper.isEmpty(mFName.getText().toString()) && !Helper.isEmpty(mLName.getText().toString()) && !Helper.isEmpty(mEmail.getText().toString()) && !Helper.isEmpty(mPhone.getText().toString())){
			if(!Helper.isValidEmail(mEmail.getText().toString())){
				Helper.showAlert("Please Enter Valid Email Address", getActivity());
				return false;
			}
		}else{
			Helper.showAlert("Please, Fill All Details", getActivity());
			return false;
		}
		return true;
	}
	/**
	 * Finds the map child fragment from the layout. If getMap returned a map, it drops a marker
	 * titled with the app name at fixed coordinates and zooms to level 15.
	 */
	private void prepareGoogleMap() {
		SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
		GoogleMap googleMap = fragment.getMap();
		LatLng TutorialsPoint = new LatLng(43.680747, -79.680971);
		if(googleMap !=null){
			googleMap.addMarker(new MarkerOptions().position(TutorialsPoint).title(getResources().getString(R.string.app_name)));
			CameraUpdate center=CameraUpdateFactory.newLatLng(TutorialsPoint);
			CameraUpdate zoom=CameraUpdateFactory.zoomTo(15);
             
			// moveCamera centres the map at once, then animateCamera zooms in with an animation
			// and keeps that centre.
			googleMap.moveCamera(center);
			googleMap.animateCamera(zoom);
		}
	}
}
