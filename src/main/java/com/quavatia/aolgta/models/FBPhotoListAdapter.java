/*
 * Adapter that shows one image per row, loaded by Universal Image Loader from each photo's source
 * URL, and reuses recycled rows.
 */
package com.quavatia.aolgta.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavatia.aolgta.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FBPhotoListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<FBPhoto> mArrPhotos;

    public FBPhotoListAdapter(Context context, ArrayList<FBPhoto> arrPhotos) {
        this.mContext = context;
        this.mArrPhotos = arrPhotos;
    }

    @Override
    public int getCount() {
        return mArrPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        final FBPhoto photo = mArrPhotos.get(position);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.photo_list_item, parent, false);
        }

        ImageView image = (ImageView) view.findViewById(R.id.fb_photo);
        // Clearing first stops a reused row from showing the previous photo while the new one
        // loads.
        image.setImageDrawable(null);
        ImageLoader.getInstance().displayImage(photo.getSource(), image);


        return view;
    }

}
