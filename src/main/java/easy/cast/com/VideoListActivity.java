package easy.cast.com;

import android.provider.MediaStore;

import screencast.easycast.screenmirroring.R;

/**
 * Every video in MediaStore, newest first.
 */
public class VideoListActivity extends MediaListActivity {

    public VideoListActivity() {
        super(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*", R.drawable.thumb_video);
    }
}
