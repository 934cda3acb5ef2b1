/*
 * Holds one course: id, name and description are fixed by the constructor, while dDate, location
 * and url are set afterwards and stay null until then. Every field is an int or a String, so the
 * whole object can be serialized into a Bundle.
 */
package com.quavatia.aolgta.models;

import java.io.Serializable;

/**
 * A course from courses.json. Serializable, as it is handed to CourseDetailsFragment in a Bundle.
 */
public class Course implements Serializable {
    private int id;
    private String name;
    private String description;
    private String dDate;
    private String location;
    private String url;

    public Course(int id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getdDate() {
        return dDate;
    }

    public void setdDate(String dDate) {
        this.dDate = dDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
