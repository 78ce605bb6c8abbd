/*
 * Shows one MediaStore collection as a grid of Glide thumbnails and opens a tapped file in another
 * app. onCreate fills files from the content resolver, then sets an adapter that reads that list
 * by position, so a grid position is a list index. Subclasses supply the collection, the viewer
 * MIME type and the placeholder.
 */
package easy.cast.com;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import app.main.LocaleActivity;

import java.io.File;
import java.util.ArrayList;

import screencast.easycast.screenmirroring.R;

/**
 * Lists every file of one MediaStore collection, newest first, as thumbnails. A tap opens the
 * file with ACTION_VIEW, as MaterialFragment's openImage and openVideo do.
 */
public abstract class MediaListActivity extends LocaleActivity {

    public final Uri collection;
    public final String mimeType;
    public final int placeholder;
    /**
     * Filled by queryFiles; the adapter and the click listener index it by grid position.
     */
    public final ArrayList<File> files = new ArrayList<>();

    protected MediaListActivity(Uri collection, String mimeType, int placeholder) {
        this.collection = collection;
        this.mimeType = mimeType;
        this.placeholder = placeholder;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_media_list);
        // Must run before the adapter is set, since getCount reads the list as it stands.
        queryFiles();
        GridView grid = findViewById(R.id.media_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused; Glide cancels that view's earlier request when a new
                // one targets it.
                ImageView view = convertView != null ? (ImageView) convertView : new SquareImageview(MediaListActivity.this);
                // The placeholder doubles as the error image, so a file Glide cannot decode still
                // shows a tile.
                Glide.with(MediaListActivity.this).load(files.get(position)).placeholder(placeholder).error(placeholder)
                        .centerCrop().into(view);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(files.get(position));
            }
        });
    }

    // Rows whose file no longer exists are skipped.
    public void queryFiles() {
        // Only the _data column, the file path, is read. A null cursor leaves the list empty. Each
        // call appends to files without clearing it.
        Cursor cursor = getContentResolver().query(collection, new String[]{"_data"}, null, null, "date_added DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            File file = new File(cursor.getString(0));
            if (file.exists()) {
                files.add(file);
            }
        }
        cursor.close();
    }

    public void open(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(shareUri(this, file), mimeType);
        // Without this grant the viewing app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app handles the type, the exception is caught and the tap does nothing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * The content URI through which a viewer reads file: the manifest's FileProvider, whose
     * authority is the package name followed by ".fileprovider".
     */
    public static Uri shareUri(Context context, File file) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider is configured to share.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
