/*
 * Adapter for drawer rows that pairs each title in a string-array resource with the icon at the
 * same index in a typed-array resource, inflating a fresh row for each position.
 */
package com.quavatia.aolgta.models;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavatia.aolgta.R;

public class DrawerArrayAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] titles;

    private final TypedArray icons;

    public DrawerArrayAdapter(Context context) {

        // The super class gets the same string array, so the row count equals titles.length and
        // position stays inside titles.
        super(context, R.layout.drawer_list_item, context.getResources().getStringArray(R.array.menu_array));
        this.context = context;
        this.titles = context.getResources().getStringArray(R.array.menu_array);
        this.icons = context.getResources().obtainTypedArray(R.array.menu_array_icon);


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.drawer_list_item, parent, false);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.drawer_icon);
        TextView textView = (TextView) rowView.findViewById(R.id.drawer_text);
        String title = titles[position];
        textView.setText(title);
        // Icons are matched to titles by index; if the icon array has no resource at that
        // position, getResourceId returns the default 0.
        imageView.setImageResource(icons.getResourceId(position, 0));
        return rowView;
    }
}
