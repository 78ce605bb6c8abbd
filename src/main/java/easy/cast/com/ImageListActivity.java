package easy.cast.com;

import android.provider.MediaStore;

import screencast.easycast.screenmirroring.R;

/**
 * Every image in MediaStore, newest first.
 */
public class ImageListActivity extends MediaListActivity {

    public ImageListActivity() {
        super(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*", R.drawable.thumb_image);
    }
}
