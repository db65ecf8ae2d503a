/*
 * Serves thumbnail-sized image loads for media store Uris. handles() accepts only media store
 * image Uris, and buildLoadData answers only when the requested size counts as a thumbnail size,
 * pairing a key built from the Uri with a ThumbFetcher for it. The Factory keeps a Context and
 * builds a new loader on each build call.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import java.io.InputStream;

import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads {@link InputStream}s from media store {@link Uri}s.
 */
public class MediaStoreImageLoader implements ModelLoader<Uri, InputStream> {
  public final Context context;

  public MediaStoreImageLoader(Context context) {
    // The application context is kept, so a loader built from an Activity does not hold that
    // Activity.
    this.context = context.getApplicationContext();
  }

  @Override
  public LoadData<InputStream> buildLoadData(
          @NonNull Uri mediaStoreUri, int width, int height, @NonNull Options options) {
    if (!MediaStoreUtil.isThumbnailSize(width, height)) {
      // Returning null means this loader offers no data for other sizes, so the request must be
      // served by another loader.
      return null;
    }
    // The key is the Uri alone, so cached thumbnails are not separated by requested size.
    return new LoadData<>(new ObjectKey(mediaStoreUri),
        ThumbFetcher.buildImageFetcher(context, mediaStoreUri));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return MediaStoreUtil.isMediaStoreImageUri(uri);
  }

  /**
   * Default Factory for loading {@link InputStream}s from {@link Uri}s for media stored photos.
   */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public Factory (Context context) {
      // Stored as given; the switch to the application context happens in the loader's
      // constructor.
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new MediaStoreImageLoader(context);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
