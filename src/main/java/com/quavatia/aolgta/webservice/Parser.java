/*
 * Turns JSON from the web service and Facebook into model objects through static methods that
 * share no state. The array methods each build a fresh list and drop any element that is not an
 * object or lacks a field they read, printing the stack trace. So the result can be shorter than
 * the input, and an empty array gives an empty list. The Facebook methods parse raw response text.
 * getFBAlbumPhotos instead updates the album it is given, adding one page of photos and the
 * next-page cursor per call, so successive pages accumulate on the same album.
 */
package com.quavatia.aolgta.webservice;

import android.util.Log;

import com.quavatia.aolgta.models.Course;
import com.quavatia.aolgta.models.Event;
import com.quavatia.aolgta.models.FBAlbum;
import com.quavatia.aolgta.models.FBPhoto;
import com.quavatia.aolgta.models.Feed;
import com.quavatia.aolgta.models.Home;
import com.quavatia.aolgta.models.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser {
	
	public static ArrayList<Home> getHomes(JSONArray jArrHome) {
		ArrayList<Home> homes = new ArrayList<Home>();
		for (int i = 0; i < jArrHome.length(); i++) {
			try {
				JSONObject jHome = jArrHome.getJSONObject(i);
				// All three fields are required; a missing one throws before add, so a half-built
				// Home never enters the list.
				homes.add(new Home(jHome.getInt("id"), jHome.getString("img_url"),
						jHome.getString("quot")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return homes;
	}

	public static ArrayList<Course> getCourses(JSONArray jArrCourse) {
		ArrayList<Course> courses = new ArrayList<Course>();
		for (int i = 0; i < jArrCourse.length(); i++) {
			try {
				JSONObject jCourse = jArrCourse.getJSONObject(i);
				Course course = new Course(jCourse.getInt("id"),
						jCourse.getString("name"),
						jCourse.getString("description"));
				// These setters run inside the same try, so a missing "url" skips the whole course
				// even though name and description were already read.
				course.setdDate(jCourse.getString("display_date"));
				course.setLocation(jCourse.getString("location"));
				course.setUrl(jCourse.getString("url"));
				courses.add(course);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return courses;
	}

	public static ArrayList<Event> getEvents(JSONArray jArrEvent) {
		ArrayList<Event> events = new ArrayList<Event>();
		for (int i = 0; i < jArrEvent.length(); i++) {
			try {
				JSONObject jEvent = jArrEvent.getJSONObject(i);
				// Every key from here to "location" is required; an event lacking any one, for
				// example contact_phone_2, is dropped entirely.
				Event event = new Event(jEvent.getInt("id"), jEvent.getString("name"));
				event.setDescription(jEvent.getString("description"));
				event.setBanner(jEvent.getString("banner"));
				event.setContactName1(jEvent.getString("contact_name_1"));
				event.setContactEmail1(jEvent.getString("contact_email_1"));
				event.setContactPhone1(jEvent.getString("contact_phone_1"));
				event.setContactName2(jEvent.getString("contact_name_2"));
				event.setContactEmail2(jEvent.getString("contact_email_2"));
				event.setContactPhone2(jEvent.getString("contact_phone_2"));
				
				event.setTeacher(jEvent.getString("teacher"));
				event.setFee(jEvent.getString("fee"));
				event.setDate(jEvent.getString("date"));
				event.setTiming(jEvent.getString("timing"));
				event.setTeacher(jEvent.getString("teacher"));
				
				event.setdDate(jEvent.getString("display_date"));
				event.setdTiming(jEvent.getString("display_time"));
				event.setLocation(jEvent.getString("location"));
				events.add(event);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return events;
	}

	public static ArrayList<Feed> getFeeds(JSONArray jArrFeed) {
		ArrayList<Feed> feeds = new ArrayList<Feed>();
		for (int i = 0; i < jArrFeed.length(); i++) {
			try {
				JSONObject jFeed = jArrFeed.getJSONObject(i);
				Feed feed = new Feed(jFeed.getInt("id"),
						jFeed.getString("title"),
						jFeed.getString("description"),
						jFeed.getString("img_url"));
				// ref_id must read as an integer, otherwise the whole feed item is skipped.
				feed.setRefID(jFeed.getInt("ref_id"));
				feed.setType(jFeed.getString("type"));
				feeds.add(feed);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return feeds;
	}

	public static ArrayList<Video> getVideos(JSONArray jArrVideo) {
		ArrayList<Video> videos = new ArrayList<Video>();
		for (int i = 0; i < jArrVideo.length(); i++) {
			try {
				JSONObject jVideo = jArrVideo.getJSONObject(i);
				videos.add(new Video(jVideo.getInt("id"), jVideo
						.getString("title"), jVideo.getString("url")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return videos;
	}
	
	public static String getFBAlbumCover(String response){
		// Stays empty when the text is not JSON or has no cover_photo, so callers get "" rather
		// than null.
		String coverURL = "";
		
		try {
			JSONObject jObject = new JSONObject(response);
			coverURL = jObject.getString("cover_photo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return coverURL;
	}
	

	/**
	 * Always returns a new album. Fields read before a failure keep their values, so a response
	 * with source but no album gives a cover URL with an empty name and id.
	 */
	public static FBAlbum getFBAlbumCoverInfo(String response){
		FBAlbum album;
		String coverURL = "";
		String albumName = "";
		String albumID = "";
		
		try {
			JSONObject jObject = new JSONObject(response);
			coverURL = jObject.getString("source");
			// Reparses the nested album value from its text form and replaces jObject, so the next
			// two reads come from the album, not the photo.
			jObject = new JSONObject(jObject.getString("album"));
			albumName = jObject.getString("name");
			albumID = jObject.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		album = new FBAlbum();
		album.setCoverURL(coverURL);
		album.setAlbumName(albumName);
		album.setAlbumID(albumID);
		return album;
	}
	
	public static FBAlbum getFBAlbumPhotos(String response, FBAlbum fbAlbum) {
		JSONArray jArrPhotos;
		ArrayList<FBPhoto> photos = fbAlbum.getPhotos();
		// Starts from the album's current cursor; a page whose paging has no cursors.after keeps
		// the old value.
		String cursor = fbAlbum.getCursor();
		try {
			JSONObject jObject = new JSONObject(response);
			// Left null when data is absent, which the check below relies on.
			jArrPhotos = null;
			if (jObject.has("data")) {
				jArrPhotos = jObject.getJSONArray("data");
			}
			if (jObject.has("paging")) {
				JSONObject jPaging = jObject.getJSONObject("paging");
				if (jPaging.has("cursors")) {
					JSONObject jCursor = jPaging.getJSONObject("cursors");
					if (jCursor.has("after")) {
						cursor = jCursor.getString("after");
					}
				}
				
			}
			Log.i("FB After",String.valueOf(cursor));
			fbAlbum.setCursor(cursor);
			// A response without "data" adds no photos
			if (jArrPhotos != null) {
				for (int i = 0; i < jArrPhotos.length(); i++) {
					try {
						JSONObject jPhoto = jArrPhotos.getJSONObject(i);
						// A photo lacking id or source is skipped without ending the rest of the
						// page.
						photos.add(new FBPhoto(jPhoto.getString("id"), jPhoto.getString("source")));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// When the response is not valid JSON, the outer catch skips both the cursor and photo
			// updates, and the album comes back unchanged.
			fbAlbum.setPhotos(photos);
		} catch (JSONException e) {
			e.printStackTrace();
		}
				
		return fbAlbum;
	}
	
	/**
	 * Keeps only the album_id text of each element; elements lacking it are left out.
	 */
	public static ArrayList<String> getAlbums(JSONArray jArrAlbum) {
		ArrayList<String> albums = new ArrayList<String>();
		for (int i = 0; i < jArrAlbum.length(); i++) {
			try {
				JSONObject jAlbum = jArrAlbum.getJSONObject(i);
				albums.add(jAlbum.getString("album_id"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return albums;
	}

}
