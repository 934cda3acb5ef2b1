/*
 * Pairs a photo's id with its source string; only the source can be read back.
 */
package com.quavatia.aolgta.models;

public class FBPhoto {
    private String id;
    private String source;

    public FBPhoto(String id, String source) {
        this.id = id;
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
