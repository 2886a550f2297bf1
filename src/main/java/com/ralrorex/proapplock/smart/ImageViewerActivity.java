/*
 * Full-screen viewer for one media item: an "img" extra shows an image, and otherwise the "video"
 * extra is played with standard media controls. The close icon finishes the activity.
 */
package com.ralrorex.proapplock.smart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;

public class ImageViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
       ImageView cross=(ImageView)findViewById(R.id.btnClose);
        ImageView img=(ImageView)findViewById(R.id.imgToView);
        VideoView video=(VideoView)findViewById(R.id.videoView);
        // Options for the image call below: the three numbered fields a, b and c all get
        // default_picture, and h is set to true.
        c_2.a_2 builder = new c_2.a_2();
        builder.a = R.drawable.default_picture;
        builder.b = R.drawable.default_picture;
        builder.c = R.drawable.default_picture;
        builder.h = true;
        c_2 options = builder.a().b();

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the matching view stays visible. When "img" is absent, the "video" extra is passed
        // straight to setVideoPath and playback starts at once.
        if(getIntent().getExtras().containsKey("img"))
        {
            video.setVisibility(View.GONE);
            String path=getIntent().getExtras().getString("img");
            d_2.a().a(com.c.a.b.d.b.a_2.FILE.b(path), img, options);
        }
        else
        {
            img.setVisibility(View.GONE);
            video.setVideoPath(getIntent().getExtras().getString("video"));
            MediaController mediaController = new MediaController(this);
            video.setMediaController(mediaController);
            video.start();
        }
    }

}
