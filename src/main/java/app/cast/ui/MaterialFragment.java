/*
 * Shows the newest local images and videos as thumbnails and opens them, or the full lists, when
 * tapped. onViewCreated creates the InterstitialManager first and then calls setupViews.
 * setupViews runs both companion MediaStore queries on the calling thread, loads up to three
 * thumbnails of each kind with Glide, wires the click listeners and loads a small native ad. The
 * "more" buttons show an interstitial before starting a list activity. Thumbnail taps pass a File
 * to openVideo or openImage. findCachedViewById memoizes view lookups in viewCache, which
 * onDestroyView empties.
 */
package app.cast.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.ads.AdCallback;
import app.ads.InterstitialManager;
import app.ads.NativeAdHelper;

import easy.cast.com.ImageListActivity;
import easy.cast.com.MediaListActivity;
import easy.cast.com.SquareImageview;
import easy.cast.com.VideoListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import screencast.easycast.screenmirroring.R;

public final class MaterialFragment extends Fragment {
    /**
     * A shared static instance; setupViews calls its two queries through it.
     */
    public static final MaterialFragmentCompanion companion = new MaterialFragmentCompanion();
    /**
     * Set in onViewCreated before any listener exists. It is null before then, so the "more"
     * handlers check it and do nothing when it is null.
     */
    public InterstitialManager adManager;
    /**
     * Created lazily by findCachedViewById and keyed by boxed view id. It is emptied in
     * onDestroyView so that views from a destroyed hierarchy are not returned later.
     */
    public HashMap viewCache;

    public static final class MaterialFragmentCompanion {
        public MaterialFragmentCompanion() {
        }

        // Newest images first; stops once more than three existing files were found.
        public final ArrayList<File> queryImages(Context context) {
            ArrayList<File> imageList = new ArrayList<>();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{"_data"};
            // A null context throws NullPointerException rather than returning an empty list.
            // setupViews passes getActivity(), which is null when the fragment is not attached.
            if (context != null) {
                // Sorting by date_added DESC puts the most recently added files first. A null
                // cursor returns an empty list.
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, "date_added DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // The _data column holds the file path. Rows whose file is gone from disk
                        // are skipped and not counted. For example, rows A (missing), B, C, D, E
                        // return B, C, D, E.
                        File image = new File(cursor.getString(cursor.getColumnIndex(projection[0])));
                        if (image.exists()) {
                            imageList.add(image);
                        }
                        // The check runs after each add, so the loop ends when the fourth file
                        // goes in. At most four files are returned, and setupViews shows only
                        // three.
                        if (imageList.size() > 3) {
                            break;
                        }
                    }
                    cursor.close();
                    return imageList;
                }
                return imageList;
            }
            throw new NullPointerException();
        }

        // Newest videos first; stops once more than three existing files were found.
        public final ArrayList<File> queryVideos(Context context) {
            ArrayList<File> videoList = new ArrayList<>();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{"_data"};
            // Follows the same rules as queryImages: a null context throws, a null cursor gives an
            // empty list, missing files are skipped, and at most four files are returned.
            if (context != null) {
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, "date_added DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        File video = new File(cursor.getString(cursor.getColumnIndex(projection[0])));
                        if (video.exists()) {
                            videoList.add(video);
                        }
                        if (videoList.size() > 3) {
                            break;
                        }
                    }
                    cursor.close();
                    return videoList;
                }
                return videoList;
            }
            throw new NullPointerException();
        }

        public final MaterialFragment createFragment() {
            return new MaterialFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_material, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.adManager = new InterstitialManager(requireActivity());
        setupViews(view);
    }

    public final void setupViews(View view) {
        final ArrayList<File> images = companion.queryImages(getActivity());
        final ArrayList<File> videos = companion.queryVideos(getActivity());
        // Each thumbnail is center-cropped and then rounded by 16 pixels at the corners.
        // thumb_image shows while a load is in progress.
        RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16)).placeholder(R.drawable.thumb_image);
        RequestOptions imageRequest = requestOptions.error(R.drawable.thumb_image);
        // Previews are only shown when at least three files are available.
        if (images.size() > 2) {
            // Slot n shows list entry n-1, so iv_image1 gets the newest image.
            // Glide.with(requireActivity()) ties each request to the activity's lifecycle.
            RequestManager loader1 = Glide.with(requireActivity());
            loader1.applyDefaultRequestOptions(imageRequest);
            loader1.load(images.get(0)).into((SquareImageview) view.findViewById(R.id.iv_image1));
            RequestManager loader2 = Glide.with(requireActivity());
            loader2.applyDefaultRequestOptions(imageRequest);
            loader2.load(images.get(1)).into((SquareImageview) view.findViewById(R.id.iv_image2));
            RequestManager loader3 = Glide.with(requireActivity());
            loader3.applyDefaultRequestOptions(imageRequest);
            loader3.load(images.get(2)).into((SquareImageview) view.findViewById(R.id.iv_image3));
        } else {
            // With two or fewer images, both image rows are hidden. These views are found through
            // findCachedViewById, which reads getView(); that view is already set when setupViews
            // runs from onViewCreated.
            findCachedViewById(R.id.lay_top_image).setVisibility(View.GONE);
            findCachedViewById(R.id.lay_bottom_image).setVisibility(View.GONE);
        }
        // Built from imageRequest but with thumb_video as the error drawable. A video that cannot
        // be decoded shows the video placeholder, while thumb_image still shows during loading.
        // Glide decodes a frame of each local video file to use as its thumbnail.
        RequestOptions videoRequest = imageRequest.transform(new CenterCrop(), new RoundedCorners(16)).placeholder(R.drawable.thumb_image).error(R.drawable.thumb_video);
        // Uses the same threshold as the images: three or more videos fill the three slots,
        // otherwise both video rows are hidden.
        if (videos.size() > 2) {
            RequestManager loader1 = Glide.with(requireActivity());
            loader1.applyDefaultRequestOptions(videoRequest);
            loader1.load(videos.get(0)).into((SquareImageview) view.findViewById(R.id.iv_video1));
            RequestManager loader2 = Glide.with(requireActivity());
            loader2.applyDefaultRequestOptions(videoRequest);
            loader2.load(videos.get(1)).into((SquareImageview) view.findViewById(R.id.iv_video2));
            RequestManager loader3 = Glide.with(requireActivity());
            loader3.applyDefaultRequestOptions(videoRequest);
            loader3.load(videos.get(2)).into((SquareImageview) view.findViewById(R.id.iv_video3));
        } else {
            findCachedViewById(R.id.lay_top_video).setVisibility(View.GONE);
            findCachedViewById(R.id.lay_bottom_video).setVisibility(View.GONE);
        }

        // Tapping "more videos" shows an interstitial, and VideoListActivity starts from both
        // onAdClosed and onAdFailed. Navigation therefore follows either outcome of showAd.
        ImageView iv_morevideo = view.findViewById(R.id.iv_morevideo);
        if (iv_morevideo != null) {
            iv_morevideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    InterstitialManager adManager = MaterialFragment.this.getAdManager();
                    if (adManager != null) {
                        adManager.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                MaterialFragment.this.startActivity(new Intent(MaterialFragment.this.getActivity(), VideoListActivity.class));
                            }

                            @Override
                            public void onAdFailed() {
                                MaterialFragment.this.startActivity(new Intent(MaterialFragment.this.getActivity(), VideoListActivity.class));
                            }
                        });
                    }
                }
            });
        }
        // This handler mirrors the video one but opens ImageListActivity after the interstitial
        // closes or fails.
        ImageView iv_moreimage = view.findViewById(R.id.iv_moreimage);
        if (iv_moreimage != null) {
            iv_moreimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    InterstitialManager adManager = MaterialFragment.this.getAdManager();
                    if (adManager != null) {
                        adManager.showAd(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                MaterialFragment.this.startActivity(new Intent(MaterialFragment.this.getActivity(), ImageListActivity.class));
                            }

                            @Override
                            public void onAdFailed() {
                                MaterialFragment.this.startActivity(new Intent(MaterialFragment.this.getActivity(), ImageListActivity.class));
                            }
                        });
                    }
                }
            });
        }
        // Each thumbnail opens the file at its own index. The index is read when the tap happens,
        // from the list captured at setup. With fewer than three files, get() throws
        // IndexOutOfBoundsException, and the empty catch absorbs it. The same catch absorbs errors
        // from openVideo, such as no app able to view the file.
        ImageView view1 = view.findViewById(R.id.iv_video1);
        if (view1 != null) {
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    try {
                        MaterialFragment.this.openVideo(videos.get(0));
                    } catch (Exception e) {
                    }
                }
            });
        }
        ImageView view2 = view.findViewById(R.id.iv_video2);
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    try {
                        MaterialFragment.this.openVideo(videos.get(1));
                    } catch (Exception e) {
                    }
                }
            });
        }
        ImageView view3 = view.findViewById(R.id.iv_video3);
        if (view3 != null) {
            view3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    try {
                        MaterialFragment.this.openVideo(videos.get(2));
                    } catch (Exception e) {
                    }
                }
            });
        }
        // The three local variables are reused for the image slots, which follow the same
        // index-per-slot pattern with openImage.
        view1 = view.findViewById(R.id.iv_image1);
        if (view1 != null) {
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    try {
                        MaterialFragment.this.openImage(images.get(0));
                    } catch (Exception e) {
                    }
                }
            });
        }
        view2 = view.findViewById(R.id.iv_image2);
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    try {
                        MaterialFragment.this.openImage(images.get(1));
                    } catch (Exception e) {
                    }
                }
            });
        }
        view3 = view.findViewById(R.id.iv_image3);
        if (view3 != null) {
            view3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    try {
                        MaterialFragment.this.openImage(images.get(2));
                    } catch (Exception e) {
                    }
                }
            });
        }
        // findCachedViewById stores ad_container in viewCache, so later lookups of that id skip
        // findViewById until the cache is cleared.
        NativeAdHelper.loadNativeSmall(requireActivity(), (RelativeLayout) findCachedViewById(R.id.ad_container));
    }

    /**
     * The file is shared with the viewer through MediaListActivity.shareUri. Any exception from
     * startActivity propagates to the caller.
     */
    public final void openVideo(File path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(MediaListActivity.shareUri(requireContext(), path), "video/*");
        // This flag gives the receiving app read access to the URI carried by this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    public final void openImage(File path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(MediaListActivity.shareUri(requireContext(), path), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is destroyed means the next findCachedViewById looks
        // the id up in the new view hierarchy instead of returning a detached view.
        clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns the cached view for the id, otherwise searches getView() and caches what it finds.
     * If the fragment has no view, it returns null without caching. If the id is not in the
     * hierarchy, null is stored, but because null counts as a miss, the next call searches again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        view = getView();
        if (view == null) {
            return null;
        }
        view = view.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    /**
     * The click listeners read the ad manager through this getter, so they see null until
     * onViewCreated has run.
     */
    public final InterstitialManager getAdManager() {
        return this.adManager;
    }
}
