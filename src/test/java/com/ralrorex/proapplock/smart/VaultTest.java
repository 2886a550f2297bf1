/*
 * Robolectric tests of the photo and video vaults. Files are copied into a DCIM folder under the
 * app's files dir, with matching rows in a TestMediaStore; they are then picked in
 * ImageGalleryActivity, hidden, opened from HomeScreen's vault grid and unhidden by long press.
 * startHome registers the store, stores PIN 1234 and keeps the HomeScreen controller, so
 * hideSecond can pause and resume it to refresh the vault. The checks cover where hidden files go,
 * how the store follows each move, and what happens when a file cannot go back or has been lost.
 */
package com.ralrorex.proapplock.smart;

import static com.ralrorex.proapplock.smart.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ralrorex.proapplock.smart.adapters.ShowImageAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import universaldream.Utils.HiddenImageDatabase;
import universaldream.services.HideVideoManager;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    TestMediaStore media;
    ActivityController<HomeScreen> controller;
    HomeScreen home;

    @Before
    public void startHome() {
        // The store is registered before launch so that anything HomeScreen queries at start
        // reaches this instance, the same one the tests read afterwards.
        media = Robolectric.setupContentProvider(TestMediaStore.class, "media");
        setUp("pin", "1234");
        controller = launch();
        home = controller.get();
    }

    /** A file in DCIM with its media store row. */
    File put(Uri kind, String name, String mimeType) throws Exception {
        File file = new File(context().getFilesDir(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        // Every file is a copy of one drawable PNG, even for video rows, so the tests check moves
        // and rows rather than real media; Files.copy fails if the target exists, so each name can
        // be put once per test.
        Files.copy(new File("src/main/res/drawable/bg4.png").toPath(), file.toPath());
        ContentValues values = new ContentValues();
        values.put("_display_name", name);
        values.put("_data", file.getPath());
        values.put("mime_type", mimeType);
        // _size is the real file length; videosAreHiddenPlayedAndUnhidden compares it with the row
        // that unhiding adds back.
        values.put("_size", file.length());
        media.insert(kind, values);
        return file;
    }

    /** Opens a vault from a home or drawer button, then its gallery. */
    ImageGalleryActivity openGallery(int vaultButton) {
        home.findViewById(vaultButton).performClick();
        idle();
        // infotext must show while the vault is still empty, before anything is hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.infotext).getVisibility());
        home.findViewById(R.id.addHidePhoto).performClick();
        return next(home, ImageGalleryActivity.class);
    }

    static View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    /** Hides the gallery's second item; returns the vault's only cell once home resumes. */
    View hideSecond(ImageGalleryActivity gallery) {
        // Position 1 is expected to be the second file put, the one each test later checks was
        // moved.
        View cell = cell((GridView) gallery.findViewById(R.id.imagesGrid), 1);
        cell.findViewById(R.id.imgItem).performClick();
        assertEquals(View.VISIBLE, cell.findViewById(R.id.imgItemSelected).getVisibility());
        gallery.findViewById(R.id.btnHidePhoto).performClick();
        // A non-empty selection makes the gallery finish itself;
        // galleriesWithNothingSelectedStayOpen checks the opposite.
        assertTrue(gallery.isFinishing());
        // Pausing and resuming HomeScreen replays the return from the finished gallery, which is
        // when the vault grid must reload and show just the hidden file.
        controller.pause().resume();
        idle();
        GridView vault = home.findViewById(R.id.hiddenImagesGrid);
        assertEquals(View.VISIBLE, vault.getVisibility());
        assertEquals(1, vault.getAdapter().getCount());
        return cell(vault, 0);
    }

    /** Unhides the cell through a long press and the unhide button. */
    void unhide(View cell) {
        // A long press selects the cell and must show the unhide frame, whereas a plain click
        // opens the viewer.
        cell.findViewById(R.id.imgItem).performLongClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.UnhideFrame).getVisibility());
        home.findViewById(R.id.btnunHidePhoto).performClick();
        idle();
    }

    @Test
    public void photosAreHiddenViewedAndUnhidden() throws Exception {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        put(images, "beach.jpg", "image/jpeg");
        File cat = put(images, "cat.png", "image/png");
        View cell = hideSecond(openGallery(R.id.btnPhotoHide));

        // The hidden copy must sit in a folder with a .nomedia file, and its store row must be
        // gone, leaving only beach.jpg.
        String hiddenPath = new HiddenImageDatabase(home).getImages().get(0).hiddenPath;
        assertFalse(cat.exists());
        assertTrue(new File(hiddenPath).exists());
        assertTrue(new File(new File(hiddenPath).getParent(), ".nomedia").exists());
        assertEquals(1, media.rows(images).size());

        cell.findViewById(R.id.imgItem).performClick();
        ImageViewerActivity viewer = next(home, ImageViewerActivity.class);
        assertEquals(hiddenPath, viewer.getIntent().getStringExtra("img"));
        assertTrue(((ImageView) viewer.findViewById(R.id.imgToView)).getDrawable() instanceof BitmapDrawable);

        unhide(cell);
        assertTrue(cat.exists());
        assertTrue(new HiddenImageDatabase(home).getImages().isEmpty());
        // Unhiding must add the file back as a new row after beach.jpg, hence index 1.
        assertEquals("cat.png", media.rows(images).get(1).getAsString("_display_name"));
    }

    @Test
    public void videosAreHiddenPlayedAndUnhidden() throws Exception {
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        put(videos, "trip.mp4", "video/mp4");
        File clip = put(videos, "clip.mp4", "video/mp4");
        View cell = hideSecond(openGallery(R.id.btnVideoHide));

        // removeMarkedVideos serves here as the list of hidden videos;
        // aHiddenVideoWhoseFileIsGoneIsDropped shows that it also drops entries whose files are
        // gone.
        String hiddenPath = new HideVideoManager(home).removeMarkedVideos().get(0).hiddenPath;
        assertFalse(clip.exists());
        assertEquals(1, media.rows(videos).size());

        cell.findViewById(R.id.imgItem).performClick();
        // Videos open in the same ImageViewerActivity as photos, which must then play the hidden
        // path at once and hide its image view.
        ImageViewerActivity player = next(home, ImageViewerActivity.class);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(hiddenPath, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, player.findViewById(R.id.imgToView).getVisibility());

        unhide(cell);
        assertTrue(clip.exists());
        assertTrue(new HideVideoManager(home).removeMarkedVideos().isEmpty());
        assertEquals(2, media.rows(videos).size());
        // The re-added row's _size must equal the restored file's length.
        assertEquals(clip.length(), (long) media.rows(videos).get(1).getAsLong("_size"));
    }

    /** Unhides a file named without a dot, first while a folder stands at its path. */
    void unhideOntoAFolder(Uri kind, int vaultButton, String mimeType, Callable<Integer> hidden) throws Exception {
        put(kind, "beach.jpg", mimeType);
        File file = put(kind, "cat", mimeType);
        View cell = hideSecond(openGallery(vaultButton));
        // Creating cat/inside turns the original path into a non-empty folder, so the first unhide
        // cannot put the file back: the item must stay hidden, the unhide frame must close and the
        // add button must show. After the folder is deleted, the second unhide must restore a
        // plain file, drop the hidden entry and add a store row titled cat.
        assertTrue(new File(file, "inside").mkdirs());
        unhide(cell);
        assertEquals(1, (int) hidden.call());
        assertEquals(View.GONE, home.findViewById(R.id.UnhideFrame).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.addHidePhoto).getVisibility());
        assertTrue(new File(file, "inside").delete() && file.delete());
        unhide(cell);
        assertTrue(file.isFile());
        assertEquals(0, (int) hidden.call());
        assertEquals("cat", media.rows(kind).get(1).getAsString("title"));
    }

    @Test
    public void aPhotoThatCannotGoBackStaysHidden() throws Exception {
        // The callable counts the photo vault's hidden entries, which must be 1 while the path is
        // blocked and 0 once the file is back.
        unhideOntoAFolder(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, R.id.btnPhotoHide, "image/png",
                () -> new HiddenImageDatabase(home).getImages().size());
    }

    @Test
    public void aVideoThatCannotGoBackStaysHidden() throws Exception {
        unhideOntoAFolder(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, R.id.btnVideoHide, "video/mp4",
                () -> new HideVideoManager(home).removeMarkedVideos().size());
    }

    @Test
    public void galleriesWithNothingSelectedStayOpen() {
        ImageGalleryActivity photos = openGallery(R.id.btnPhotoHide);
        photos.findViewById(R.id.btnHidePhoto).performClick();
        assertFalse(photos.isFinishing());
        ImageGalleryActivity videos = openGallery(R.id.txtVideoHide);
        // With nothing selected saveSelection reports false, and the hide button must then leave
        // the gallery open.
        assertFalse(((ShowImageAdapter) ((GridView) videos.findViewById(R.id.imagesGrid)).getAdapter()).saveSelection());
        videos.findViewById(R.id.btnHidePhoto).performClick();
        assertFalse(videos.isFinishing());
    }

    @Test
    public void aHiddenVideoWhoseFileIsGoneIsDropped() throws Exception {
        put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "video/mp4");
        ImageGalleryActivity gallery = openGallery(R.id.btnVideoHide);
        cell((GridView) gallery.findViewById(R.id.imagesGrid), 0).findViewById(R.id.imgItem).performClick();
        gallery.findViewById(R.id.btnHidePhoto).performClick();
        HideVideoManager videos = new HideVideoManager(home);
        // Deleting the hidden file without going through the manager makes the next
        // removeMarkedVideos return nothing and also remove the record from hideVideoDao.
        assertTrue(new File(videos.removeMarkedVideos().get(0).hiddenPath).delete());
        assertTrue(videos.removeMarkedVideos().isEmpty());
        assertTrue(videos.hideVideoDao.loadVideos().isEmpty());
    }
}
