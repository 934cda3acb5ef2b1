/*
 * Walks the Photos section. The test opens it from the drawer and checks the album list against
 * the server's data. It then opens the first album's photo list and finally the slider on a tapped
 * photo. Each list fills in after its fragment opens, so row counts and images are awaited before
 * use.
 */
package com.quavatia.aolgta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.quavatia.aolgta.fragments.AlbumFragment;
import com.quavatia.aolgta.fragments.PhotoFragment;
import com.quavatia.aolgta.fragments.PhotoSlideFragment;
import com.quavatia.aolgta.models.FBAlbum;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;

public class PhotosTest extends AppTest {

    @Test
    public void albumsOpenTheirPhotosAndThePhotoSlider() {
        start();
        Fragment albums = pick(2);
        assertTrue(albums instanceof AlbumFragment);
        waitUntil(() -> rows(albums) == 2);
        AdapterView<?> albumList = list(albums);
        // Reading item 1 checks the order the albums arrive in, while row 0 below checks the text
        // bound into a row.
        assertEquals("Concert night", ((FBAlbum) albumList.getAdapter().getItem(1)).getAlbumName());
        View graduation = albumList.getAdapter().getView(0, null, albumList);
        assertEquals("Graduation 2026", text(graduation, R.id.txt_album_name));
        ImageView cover = graduation.findViewById(R.id.fb_photo);
        // The cover image loads after the row is built, hence the wait.
        waitUntil(() -> cover.getDrawable() != null);

        click(albumList, 0);
        Fragment photos = top();
        assertTrue(photos instanceof PhotoFragment);
        waitUntil(() -> rows(photos) == 3);

        click(list(photos), 1);
        assertTrue(top() instanceof PhotoSlideFragment);
        SliderLayout slider = top().getView().findViewById(R.id.slider);
        // The slider starts on the tapped photo, index 1, not on the first.
        assertEquals(1, slider.getCurrentPosition());
        // StubServer builds each photo source from its own address, then /images/, then the
        // record's image name, so the expected URL is built on server.url().
        assertEquals(server.url() + "/images/photo2.png", slider.getCurrentSlider().getUrl());
    }
}
