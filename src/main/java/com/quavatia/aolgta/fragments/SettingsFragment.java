/*
 * Binds five checkboxes to boolean preferences and shows the app's version. Each box starts from
 * the value in PREF, defaulting to true, and writes back on every change. pref_course and
 * pref_event are the flags the news feed request sends, and the three push flags also call
 * Helper.updateNotificationSettings after saving. The root view is kept in mView and detached from
 * its old parent before a fresh one is inflated.
 */
package com.quavatia.aolgta.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quavatia.aolgta.R;
import com.quavatia.aolgta.helpers.Helper;
import com.quavatia.aolgta.helpers.PREF;

public class SettingsFragment extends Fragment {
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A view from an earlier call may still be attached to a parent. It is removed before
		// inflating again so the old tree does not stay in the container.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}

		try {
			mView = inflater.inflate(R.layout.fragment_settings, container,
					false);

		} catch (InflateException e) {

		}

		boolean isCourse = PREF.getInstance(getActivity()).getBooleanValue(
				"pref_course", true);
		boolean isEvent = PREF.getInstance(getActivity()).getBooleanValue("pref_event",
				true);

		CheckBox chkCourse = (CheckBox) mView.findViewById(R.id.chkCourses);
		// setChecked runs before the listener is attached, so restoring the saved state does not
		// write it straight back to PREF.
		chkCourse.setChecked(isCourse);
		chkCourse
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						PREF.getInstance(getActivity()).setBooleanValue("pref_course",
								isChecked);
					}
				});

		CheckBox chkEvent = (CheckBox) mView.findViewById(R.id.chkEvents);
		chkEvent.setChecked(isEvent);
		chkEvent
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						PREF.getInstance(getActivity()).setBooleanValue("pref_event",
								isChecked);
					}
				});

		// Push flags default to true like the content flags, so a fresh install starts with all
		// three notification types on.
		boolean isEventPush = PREF.getInstance(getActivity()).getBooleanValue(
				"pref_event_push", true);
		boolean isFeedPush = PREF.getInstance(getActivity()).getBooleanValue(
				"pref_feed_push", true);
		boolean isCoursePush = PREF.getInstance(getActivity()).getBooleanValue(
				"pref_course_push", true);

		CheckBox chkEventPush = (CheckBox) mView
				.findViewById(R.id.chkEventPush);
		chkEventPush.setChecked(isEventPush);
		chkEventPush
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						PREF.getInstance(getActivity()).setBooleanValue(
								"pref_event_push", isChecked);
						// The new value is stored before this call, so the setting is already
						// saved when the notification update runs.
						Helper.updateNotificationSettings(getActivity());
					}
				});

		CheckBox chkFeedPush = (CheckBox) mView.findViewById(R.id.chkFeedPush);
		chkFeedPush.setChecked(isFeedPush);
		chkFeedPush
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						PREF.getInstance(getActivity()).setBooleanValue(
								"pref_feed_push", isChecked);
						// Same order as the event push box: save first, then update notifications.
						Helper.updateNotificationSettings(getActivity());
					}
				});

		CheckBox chkCoursePush = (CheckBox) mView
				.findViewById(R.id.chkCoursePush);
		chkCoursePush.setChecked(isCoursePush);
		chkCoursePush
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						PREF.getInstance(getActivity()).setBooleanValue(
								"pref_course_push", isChecked);
						// Same order again for the course push flag.
						Helper.updateNotificationSettings(getActivity());
					}
				});

		// Label reads "v" + versionName + "(" + versionCode + ")". For example, versionName 1.2
		// with versionCode 12 shows "v1.2(12)".
		TextView txtView = (TextView) mView.findViewById(R.id.version_num);
		try {
			txtView.setText("v"
					+ getActivity()
							.getPackageManager()
							.getPackageInfo(getActivity().getPackageName(), 0).versionName
					+ "("
					+ getActivity()
							.getPackageManager()
							.getPackageInfo(getActivity().getPackageName(), 0).versionCode
					+ ")");
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the label keeps the text from the layout.
			e.printStackTrace();
		}

		return mView;
	}
}
