/*
 * Holds one news feed item: id, title, description and image come through the constructor, while
 * refID and type are set afterwards. Until their setters run, refID is 0 and type is null.
 */
package com.quavatia.aolgta.models;

import java.io.Serializable;

/**
 * A news feed item. The type (image, youtube, course or event) tells what image holds and what
 * refID points at. Serializable, as it is handed to FeedDetailsFragment in a Bundle.
 */
public class Feed implements Serializable {
    private int id;
    private String title;
    private String description;
    private String image;
    private int refID;
    private String type;

    public Feed(int id, String title, String description, String image) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The image URL, or for a youtube item the video's URL.
     */
    public String getImage() {
        return image;
    }

    public int getRefID() {
        return refID;
    }

    /**
     * Nothing here checks that refID and type agree; each setter stores its value as given.
     */
    public void setRefID(int refID) {
        this.refID = refID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
