/*
 * Shows one event. The event is the Event in the arguments under "event" or, if that is absent,
 * one fetched from events.json by "event_id". onCreateView reuses the inflated view, stores the
 * event and calls renderView. When fetching, that first call does nothing because mEvent is still
 * null, and the reply handler calls renderView again. renderView fills the banner, text fields and
 * both contact blocks, hides sections whose data is empty, and attaches addToCal. addToCal opens
 * the calendar insert screen prefilled with the event's name, description and start time.
 */
package com.quavatia.aolgta.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavatia.aolgta.R;
import com.quavatia.aolgta.helpers.Helper;
import com.quavatia.aolgta.helpers.WSConstants;
import com.quavatia.aolgta.models.Event;
import com.quavatia.aolgta.webservice.Parser;
import com.quavatia.aolgta.webservice.REST;
import com.quavatia.aolgta.webservice.ResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

public class EventDetailsFragment extends Fragment {
	
	private View mView;

	private Event mEvent = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(mView == null){
			mView = inflater.inflate(R.layout.fragment_event_details, container, false);
		}
		Bundle args = getArguments();
		// Reading the argument on each call overwrites any event fetched earlier, so a recreated
		// view without "event" fetches again.
		mEvent = (Event) args.getSerializable("event");
		
		if(mEvent == null){
			//get event from server
			RequestParams params = new RequestParams();
			params.put("page_size", WSConstants.PAGE_SIZE);
			params.put("id", args.getInt("event_id"));
			ResponseHandler responseHandler = new ResponseHandler() {
				public void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					try {
						// A missing status or list key throws JSONException, which is only logged,
						// and the view stays empty.
						if(response.getString("status").equals("SUCCESS")){
							ArrayList<Event> arrEvents = Parser.getEvents(response.getJSONArray("list"));
							// The first entry of the returned list is taken as the requested
							// event. An empty list, as for an unknown id, leaves the view empty.
							if(!arrEvents.isEmpty()){
								mEvent = arrEvents.get(0);
								
								renderView();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				};
			};
			
			REST.get("events.json", params, responseHandler);
		}
		
		// With a passed-in Event this renders at once. While a fetch is pending it does nothing
		// until the reply arrives.
		renderView();


		return mView;
	}
	
	/**
	 * Does nothing while mEvent is null. Sections are only ever hidden, never shown again, so a
	 * later render on the same reused view keeps earlier hides.
	 */
	void renderView(){
		if(mEvent != null){
			ImageView banner =  (ImageView) mView.findViewById(R.id.img_banner);
			// With an empty banner URL, the ImageView keeps whatever it showed before.
			if(!Helper.isEmpty(mEvent.getBanner())){
				ImageLoader.getInstance().displayImage(mEvent.getBanner(), banner);
			}
			
			TextView desc = (TextView) mView.findViewById(R.id.event_desc);
			desc.setText(mEvent.getDescription());

			TextView name = (TextView) mView.findViewById(R.id.event_name);
			name.setText(mEvent.getName());

			TextView date =  (TextView) mView.findViewById(R.id.event_date);
			date.setText(mEvent.getdDate());

			TextView timing =  (TextView) mView.findViewById(R.id.event_timing);
			timing.setText(mEvent.getdTiming());

			((TextView) mView.findViewById(R.id.contact_name_1)).setText(mEvent.getContactName1());
			((TextView) mView.findViewById(R.id.contact_email_1)).setText(mEvent.getContactEmail1());
			((TextView) mView.findViewById(R.id.contact_phone_1)).setText(mEvent.getContactPhone1());

			((TextView) mView.findViewById(R.id.contact_name_2)).setText(mEvent.getContactName2());
			((TextView) mView.findViewById(R.id.contact_email_2)).setText(mEvent.getContactEmail2());
			((TextView) mView.findViewById(R.id.contact_phone_2)).setText(mEvent.getContactPhone2());

			((TextView) mView.findViewById(R.id.fee)).setText(mEvent.getFee());

			((TextView) mView.findViewById(R.id.teacher)).setText(mEvent.getTeacher());

			mView.findViewById(R.id.add_to_calender).setOnClickListener(addToCal);
			
			//hide empty data
			if(!hasFee()){
				mView.findViewById(R.id.section_fee).setVisibility(View.GONE);
			}
			if(!hasTeacher()){
				mView.findViewById(R.id.section_teacher).setVisibility(View.GONE);
			}
			if(!hasContacts1()){
				mView.findViewById(R.id.section_contact1).setVisibility(View.GONE);
			}
			if(!hasContacts2()){
				mView.findViewById(R.id.section_contact2).setVisibility(View.GONE);
			}
			// The outer contact section is hidden only when both blocks are empty. For example, a
			// single phone number in block 2 keeps the section visible while block 1 is hidden.
			if(!hasContacts1() && !hasContacts2()){
				mView.findViewById(R.id.section_contact).setVisibility(View.GONE);
			}
		}
	}
	
	boolean hasFee(){
		return !Helper.isEmpty(mEvent.getFee());
	}
	/**
	 * A block counts as present if any one of its name, email or phone is non-empty.
	 */
	boolean hasContacts1(){
		return !Helper.isEmpty(mEvent.getContactName1()) || !Helper.isEmpty(mEvent.getContactEmail1()) || !Helper.isEmpty(mEvent.getContactPhone1());
	}
	boolean hasContacts2(){
		return !Helper.isEmpty(mEvent.getContactName2()) || !Helper.isEmpty(mEvent.getContactEmail2()) || !Helper.isEmpty(mEvent.getContactPhone2());
	}
	boolean hasTeacher(){
		return !Helper.isEmpty(mEvent.getTeacher());
	}
    
    /**
     * Created when the fragment is constructed, but it reads mEvent only when clicked, after
     * renderView has set it.
     */
    private View.OnClickListener addToCal = new View.OnClickListener() {
    	
    	@Override
    	public void onClick(View view) {
    		Calendar beginTime = null;
    		// Expects getDate() as numeric year-month-day parts separated by "-" and getTiming()
    		// as hour:minute, or empty for midnight. The month is shifted down by one because
    		// Calendar months start at 0, e.g. 3 becomes 2. Seconds and milliseconds keep the
    		// current time's values. A non-numeric part throws NumberFormatException.
    		if(!Helper.isEmpty(mEvent.getDate())){
    			String[] dtComps = mEvent.getDate().split("-");
    			String[] tmComps = Helper.isEmpty(mEvent.getTiming()) ? new String[]{"0", "0"} : mEvent.getTiming().split(":");
    			
    			// Calendar.getInstance uses the device's default time zone, so the parsed date and
    			// time are taken as local time.
    			beginTime = Calendar.getInstance();
            	beginTime.set(Integer.parseInt(dtComps[0]), Integer.parseInt(dtComps[1])-1, Integer.parseInt(dtComps[2]), Integer.parseInt(tmComps[0]), Integer.parseInt(tmComps[1]));
    		}
    		
    		// When the date is empty, beginTime stays null and no begin time extra is added.
    		Intent intent = new Intent(Intent.ACTION_INSERT)
    				.setData(CalendarContract.Events.CONTENT_URI);
    		if(beginTime != null){
    			intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis());
    		}
    		intent.putExtra(CalendarContract.Events.TITLE, mEvent.getName())
    				.putExtra(CalendarContract.Events.DESCRIPTION, mEvent.getDescription());
    		startActivity(intent);
    	}
    };
}
