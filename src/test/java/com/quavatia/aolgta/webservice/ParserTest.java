/*
 * Checks the Parser's JSON readers against hand-written payloads. The list readers drop elements
 * they cannot fully read and keep the rest in their given order. The single-object readers fall
 * back to empty strings when given incomplete or non-JSON text. The album-photo reader keeps
 * adding to the album it is handed across pages.
 */
package com.quavatia.aolgta.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.quavatia.aolgta.models.Course;
import com.quavatia.aolgta.models.FBAlbum;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    @Test
    public void listParsersSkipElementsMissingAKeyAndKeepOrder() throws Exception {
        // org.json accepts single-quoted strings, so these fixtures need no escaped double quotes.
        // The %d and %s placeholders fill in each course's id and name.
        String course = "{'id':%d,'name':'%s','description':'d','display_date':'May 1','location':'Hall','url':''}";
        // The second course lacks url, and the third element is a plain string rather than an
        // object. Both are skipped, leaving First and Third in their given order.
        JSONArray courses = new JSONArray("[" + String.format(course, 1, "First") + ",{'id':2,'name':'No url','description':'d',"
                + "'display_date':'May 1','location':'Hall'}, 'text', " + String.format(course, 3, "Third") + "]");
        ArrayList<Course> parsed = Parser.getCourses(courses);
        assertEquals(2, parsed.size());
        assertEquals("First", parsed.get(0).getName());
        assertEquals("Third", parsed.get(1).getName());

        // Both feeds carry every key but differ in ref_id ('x' against 4) and in type, yet only
        // one is kept, so an element can be dropped with no key missing.
        assertEquals(1, Parser.getFeeds(new JSONArray("[{'id':1,'title':'t','description':'d','img_url':'u','ref_id':'x','type':'image'},"
                + "{'id':2,'title':'t','description':'d','img_url':'u','ref_id':4,'type':'event'}]")).size());
        // The first event has only id and name. The second has all seventeen keys, most of them
        // empty, and it is kept, so an empty string counts as present.
        assertEquals(1, Parser.getEvents(new JSONArray("[{'id':1,'name':'no fields'},{'id':2,'name':'n','description':'d','banner':'',"
                + "'contact_name_1':'','contact_email_1':'','contact_phone_1':'','contact_name_2':'','contact_email_2':'',"
                + "'contact_phone_2':'','teacher':'','fee':'','date':'','timing':'','display_date':'','display_time':'','location':''}]")).size());
        // The second home lacks quot and the first video lacks url, so each list keeps one
        // element.
        assertEquals(1, Parser.getHomes(new JSONArray("[{'id':1,'img_url':'u','quot':'q'},{'id':2,'img_url':'u'}]")).size());
        assertEquals(1, Parser.getVideos(new JSONArray("[{'id':1,'title':'t'},{'id':2,'title':'t','url':'u'}]")).size());
        // An album id may be text or a number ('7' or 9), and an element keyed id instead of
        // album_id is skipped. The list prints as [7, 9] either way, so this check does not fix
        // the element type.
        assertEquals("[7, 9]", Parser.getAlbums(new JSONArray("[{'album_id':'7'},{'id':'8'},{'album_id':9}]")).toString());
    }

    @Test
    public void albumCoverAndCoverInfoOnGoodAndBadResponses() {
        // A missing cover_photo key or text that is not JSON gives an empty string rather than
        // null.
        assertEquals("55", Parser.getFBAlbumCover("{\"id\":\"5\",\"cover_photo\":\"55\"}"));
        assertEquals("", Parser.getFBAlbumCover("{\"id\":\"5\"}"));
        assertEquals("", Parser.getFBAlbumCover("not json"));

        // Cover info is built from source plus the nested album's name and id. A missing album
        // leaves the name and id empty, and text that does not parse leaves all three empty while
        // still returning an album.
        FBAlbum album = Parser.getFBAlbumCoverInfo("{\"source\":\"http://p/1.png\",\"album\":{\"id\":\"5\",\"name\":\"Trip\"}}");
        assertEquals("http://p/1.png|Trip|5", album.getCoverURL() + "|" + album.getAlbumName() + "|" + album.getAlbumID());
        album = Parser.getFBAlbumCoverInfo("{\"source\":\"http://p/1.png\"}");
        assertEquals("http://p/1.png||", album.getCoverURL() + "|" + album.getAlbumName() + "|" + album.getAlbumID());
        album = Parser.getFBAlbumCoverInfo("<html>");
        assertEquals("||", album.getCoverURL() + "|" + album.getAlbumName() + "|" + album.getAlbumID());
    }

    @Test
    public void albumPhotosAccumulateAcrossPagesAndKeepTheCursor() {
        FBAlbum album = new FBAlbum();
        // The reader fills and returns the same album it was given, and it takes the cursor from
        // paging.cursors.after.
        assertSame(album, Parser.getFBAlbumPhotos("{\"data\":[{\"id\":\"1\",\"source\":\"s1\"},{\"id\":\"2\",\"source\":\"s2\"}],"
                + "\"paging\":{\"cursors\":{\"after\":\"c2\"}}}", album));
        assertEquals("c2", album.getCursor());
        // This page has no paging, so the cursor stays c2, and photo 4 has no source and is
        // skipped. The broken text then adds nothing, which gives 2 + 1 = 3 photos.
        Parser.getFBAlbumPhotos("{\"data\":[{\"id\":\"3\",\"source\":\"s3\"},{\"id\":\"4\"}]}", album);
        Parser.getFBAlbumPhotos("broken", album);
        assertEquals("c2", album.getCursor());
        assertEquals(3, album.getPhotos().size());
        // Index 2 shows that the second page's photo was appended after the first page's two.
        assertEquals("s3", album.getPhotos().get(2).getSource());
    }
}
