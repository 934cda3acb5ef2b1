/*
 * Adapter that turns a list of Course objects into list rows, filling name, description, date and
 * location text from the course at each position. The constructor keeps the caller's list itself
 * rather than a copy, so the row count and contents follow that list.
 */
package com.quavatia.aolgta.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavatia.aolgta.R;

import java.util.ArrayList;

public class CourseListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Course> mArrCourses;

    public CourseListAdapter(Context context, ArrayList<Course> arrCourses) {
        this.mContext = context;
        this.mArrCourses = arrCourses;
    }

    @Override
    public int getCount() {
        return mArrCourses.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrCourses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new row is inflated on every call instead of reusing a
        // recycled one.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the row; the list adds it.
        View rowView = inflater.inflate(R.layout.course_list_item, parent, false);

        TextView txtName = (TextView) rowView.findViewById(R.id.course_name);
        txtName.setText(mArrCourses.get(position).getName());


        TextView txtDesc = (TextView) rowView.findViewById(R.id.course_desc);
        txtDesc.setText(mArrCourses.get(position).getDescription());

        TextView txtDate = (TextView) rowView.findViewById(R.id.course_date);
        txtDate.setText(mArrCourses.get(position).getdDate());


        TextView txtLocation = (TextView) rowView.findViewById(R.id.course_location);
        txtLocation.setText(mArrCourses.get(position).getLocation());

        return rowView;
    }
}
