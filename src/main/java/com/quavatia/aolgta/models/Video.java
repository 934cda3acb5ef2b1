/*
 * Holds an id, a title and a URL, fixed at construction, with no getters.
 */
package com.quavatia.aolgta.models;

public class Video {
    private int id;
    private String title;
    private String url;

    public Video(int id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
