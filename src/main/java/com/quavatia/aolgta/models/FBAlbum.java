/*
 * Plain data holder for one album: its name, id, cover image URL, a list of photos and a cursor
 * string. The photo list starts empty, so getPhotos returns null only after setPhotos(null).
 */
package com.quavatia.aolgta.models;

import java.util.ArrayList;

public class FBAlbum {

    private String albumName;
    private String albumID;
    private String coverURL;
    private ArrayList<FBPhoto> photos = new ArrayList<FBPhoto>();

    /**
     * Stored and returned as given; nothing in this class reads it.
     */
    private String cursor;

    public ArrayList<FBPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<FBPhoto> photos) {
        this.photos = photos;
    }


    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getCoverURL() {
        return coverURL;
    }

    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }
}
