/*
 * Robolectric tests of the material page and the media lists, backed by a fake MediaStore.
 * MediaProvider is registered under the media authority, so the app's MediaStore queries reach it,
 * and it answers from static lists that makeMedia fills with files in a temporary folder. Images
 * are real PNGs that Glide can decode; videos are empty files that only need to exist. The ad
 * answer is reset after each test because one test switches loads to failure.
 */
package easy.cast.com;

import static easy.cast.com.MainScreenTest.fragment;
import static easy.cast.com.MainScreenTest.idle;
import static easy.cast.com.MainScreenTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager2.widget.ViewPager2;

import app.cast.ui.MaterialFragment;

import com.bumptech.glide.request.Request;
import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import screencast.easycast.screenmirroring.R;

@RunWith(RobolectricTestRunner.class)
public class MaterialPageTest {

    /** Serves MediaStore's image and video rows for the files a test made, newest first. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test can fill what the provider instance Robolectric created will serve;
         * cleared before every test.
         */
        static final List<File> images = new ArrayList<>();
        static final List<File> videos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the projected column names are used, and each row is just the absolute path;
            // selection, arguments and sort order are ignored, so list order stands in for newest
            // first.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The images collection URI has /images/ in its path; any other path, such as the
            // videos one, gets the videos list.
            for (File file : uri.getPath().contains("/images/") ? images : videos) {
                cursor.addRow(new Object[]{file.getAbsolutePath()});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void registerMedia() {
        MediaProvider.images.clear();
        MediaProvider.videos.clear();
        // media is MediaStore's authority, so the MediaStore image and video content URIs resolve
        // to this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @After
    public void adsAnswerAgain() {
        AdRequest.setTestAnswer(0, 0);
    }

    private void makeMedia(int images, int videos) throws IOException {
        for (int i = 0; i < images; i++) {
            File file = folder.newFile("image" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // An 8 by 8 PNG is enough for Glide to decode into a thumbnail.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            MediaProvider.images.add(file);
        }
        for (int i = 0; i < videos; i++) {
            // Empty files pass the existence check, and tapping one needs only its path.
            MediaProvider.videos.add(folder.newFile("video" + i + ".mp4"));
        }
    }

    private MainActivity materialPage() {
        MainActivity activity = launch();
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // After the jump to page 1 without animation, one idle settles the page and its fragment.
        idle();
        return activity;
    }

    @Test
    public void threeOrMoreFilesShowAsThumbnails() throws Exception {
        makeMedia(4, 3);
        View page = fragment(materialPage(), MaterialFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.lay_bottom_image).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.lay_bottom_video).getVisibility());
        // Glide decodes on its own threads and completes its request on the main looper.
        Request request = (Request) page.findViewById(R.id.iv_image3).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The request is taken from the view's Glide tag. Polling runs at most 250 times 20 ms,
        // about 5 s, giving the background decode time while idle delivers its result.
        for (int i = 0; i < 250 && request.isRunning(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(request.isComplete());
    }

    @Test
    public void fewerThanThreeHideTheSection() throws Exception {
        // Two images are below the three-file minimum, so both image rows go; three videos keep
        // the video section.
        makeMedia(2, 3);
        View page = fragment(materialPage(), MaterialFragment.class).getView();
        assertEquals(View.GONE, page.findViewById(R.id.lay_top_image).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lay_bottom_image).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.lay_top_video).getVisibility());
    }

    @Test
    public void thumbnailTapViewsTheFile() throws Exception {
        makeMedia(3, 3);
        MainActivity activity = materialPage();
        // iv_video2 is the second video thumbnail, so it opens videos.get(1).
        activity.findViewById(R.id.iv_video2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertSharesFile(MediaProvider.videos.get(1), intent);
        assertEquals("video/*", intent.getType());
    }

    /** The viewer gets a content URI it may read, served from the file itself. */
    private static void assertSharesFile(File file, Intent intent) {
        // A content URI plus a read grant lets another app open the file without access to its
        // path.
        assertEquals("content", intent.getData().getScheme());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // FileProvider answers a query with the file's display name and size, so matching both
        // shows the URI points at this file.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(intent.getData(), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(file.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void moreOpensTheListsAfterTheAdClosesOrFails() {
        MainActivity activity = materialPage();
        activity.findViewById(R.id.iv_moreimage).performClick();
        // Nothing starts on the click itself: the ad shows first, and the list opens only once the
        // ad closes during idle.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();
        assertEquals(ImageListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With loads failing, the new activity's load has already failed during launch, so the
        // click opens the list at once.
        AdRequest.setTestAnswer(3, 0);
        activity = materialPage();
        activity.findViewById(R.id.iv_morevideo).performClick();
        assertEquals(VideoListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listShowsEveryFileAndATapViewsIt() throws Exception {
        makeMedia(5, 0);
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.media_grid);
        // All five files exist on disk, so queryFiles skips none.
        assertEquals(5, grid.getAdapter().getCount());
        // Position 4 is the fifth row, which the provider served in list order, so it must open
        // images.get(4).
        grid.performItemClick(null, 4, 4);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertSharesFile(MediaProvider.images.get(4), intent);
        assertEquals("image/*", intent.getType());
    }
}
