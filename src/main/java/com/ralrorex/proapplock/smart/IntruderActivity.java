/*
 * Captures front-camera photos into a private "intruder" folder under the app's files directory
 * and lists them on screen. takePicture is static so the lock screen can call it after a wrong
 * entry without opening this activity. The picture is written later, in the camera callback, which
 * also releases the camera. onCreate reads the same folder through folder(), so writer and viewer
 * agree on the location. It shows each file's time above its decoded image inside a scroll view.
 */
package com.ralrorex.proapplock.smart;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

/**
 * Shows the pictures that the front camera took at wrong entries, newest first.
 */
public class IntruderActivity extends Activity {

    /**
     * The single place that names the folder; both the capture and the viewer go through it, so
     * changing the name here moves both.
     */
    public static File folder(Context context) {
        return new File(context.getFilesDir(), "intruder");
    }

    /** Takes one front-camera picture into the intruder folder; without a front camera, none. */
    public static void takePicture(final Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Scans camera ids for the first front-facing one; the return after the try ends the loop,
        // so at most one camera is opened even when several face front.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) continue;
            try {
                final Camera camera = Camera.open(id);
                // The legacy Camera API needs a preview target and a running preview before
                // takePicture, so an offscreen SurfaceTexture takes that role while no view is
                // shown.
                camera.setPreviewTexture(new SurfaceTexture(0));
                camera.startPreview();
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera taken) {
                        File directory = folder(context);
                        directory.mkdirs();
                        try (FileOutputStream out = new FileOutputStream(
                                new File(directory, "intruder_" + System.currentTimeMillis() + ".jpg"))) {
                            out.write(data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Release comes after the write, whether or not the write failed, so a
                        // later capture can open the camera again.
                        camera.release();
                    }
                });
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // listFiles gives null when the folder doesn't exist yet, that is, before any capture,
        // which is why null is checked along with an empty array.
        File[] pictures = folder(this).listFiles();
        if (pictures == null || pictures.length == 0) {
            TextView none = new TextView(this);
            none.setText("No intruder selfies yet.");
            list.addView(none);
        } else {
            // The names hold the time taken, so the reverse order is newest first.
            Arrays.sort(pictures, Collections.reverseOrder());
            for (File picture : pictures) {
                TextView label = new TextView(this);
                // The label comes from the file's modified time, not from the stamp in its name.
                label.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", picture.lastModified()));
                ImageView image = new ImageView(this);
                image.setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
                list.addView(label);
                list.addView(image);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
