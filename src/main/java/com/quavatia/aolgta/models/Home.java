/*
 * Holds an id, an image URL and a quot string, fixed at construction, with no getters.
 */
package com.quavatia.aolgta.models;

public class Home {
    private int id;
    private String imgUrl;
    private String quot;

    public Home(int id, String imgUrl, String quot) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.quot = quot;
    }
}
