/*
 * Holds one event's details as plain strings: only id and name come through the constructor, and
 * every other field is null until its setter runs. All fields are ints or Strings, so the whole
 * object can be serialized into a Bundle. No field is derived from another, and each setter stores
 * its value unchanged.
 */
package com.quavatia.aolgta.models;

import java.io.Serializable;

/**
 * An event from events.json. Serializable, as it can be handed to EventDetailsFragment in a
 * Bundle.
 */
public class Event implements Serializable {
    private int id;
    private String name;
    private String description;
    private String banner;
    /**
     * Two contacts are kept side by side, each with its own name, email and phone, and any of the
     * six may be null independently of the others.
     */
    private String contactName1;
    private String contactEmail1;
    private String contactPhone1;
    private String contactName2;
    private String contactEmail2;
    private String contactPhone2;
    private String teacher;
    /**
     * fee and teacher are kept as text exactly as given, with no parsing of amounts.
     */
    private String fee;
    /**
     * date/timing and dDate/dTiming are two separate pairs; each is set on its own, and the class
     * keeps no link between them.
     */
    private String date;
    private String timing;
    private String dDate;
    private String dTiming;
    private String location;

    public Event(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getContactName1() {
        return contactName1;
    }

    public void setContactName1(String contactName1) {
        this.contactName1 = contactName1;
    }

    public String getContactEmail1() {
        return contactEmail1;
    }

    public void setContactEmail1(String contactEmail1) {
        this.contactEmail1 = contactEmail1;
    }

    public String getContactPhone1() {
        return contactPhone1;
    }

    public void setContactPhone1(String contactPhone1) {
        this.contactPhone1 = contactPhone1;
    }

    public String getContactName2() {
        return contactName2;
    }

    public void setContactName2(String contactName2) {
        this.contactName2 = contactName2;
    }

    public String getContactEmail2() {
        return contactEmail2;
    }

    public void setContactEmail2(String contactEmail2) {
        this.contactEmail2 = contactEmail2;
    }

    public String getContactPhone2() {
        return contactPhone2;
    }

    public void setContactPhone2(String contactPhone2) {
        this.contactPhone2 = contactPhone2;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getdDate() {
        return dDate;
    }

    public void setdDate(String dDate) {
        this.dDate = dDate;
    }

    public String getdTiming() {
        return dTiming;
    }

    public void setdTiming(String dTiming) {
        this.dTiming = dTiming;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
