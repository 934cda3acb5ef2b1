/*
 * Adapter that shows each album as a row with its name and a cover image that Universal Image
 * Loader loads from the cover URL. Recycled rows are reused, so each call resets the row's image
 * and text.
 */
package com.quavatia.aolgta.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavatia.aolgta.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FBAlbumListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<FBAlbum> mAlbumCovers;

    public FBAlbumListAdapter(Context context, ArrayList<FBAlbum> albumCovers) {
        this.mContext = context;
        this.mAlbumCovers = albumCovers;
    }

    @Override
    public int getCount() {
        return mAlbumCovers.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlbumCovers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused when the list passes one; a new row is inflated only when
        // convertView is null.
        View view = convertView;

        final FBAlbum album = mAlbumCovers.get(position);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.album_list_item, parent, false);
        }

        ImageView image = (ImageView) view.findViewById(R.id.fb_photo);
        // Clearing first stops a reused row from showing the previous album's cover while the new
        // one loads.
        image.setImageDrawable(null);
        ImageLoader.getInstance().displayImage(album.getCoverURL(), image);

        TextView albumName = (TextView) view.findViewById(R.id.txt_album_name);
        albumName.setText(album.getAlbumName());

        return view;
    }
}
