/*
 * Serves video thumbnails for media store video Uris. handles() accepts only media store video
 * Uris, and buildLoadData answers only when two checks pass: the size counts as a thumbnail size
 * and the request's target frame option is -1. It then pairs a key from the Uri with a
 * ThumbFetcher for video. The Factory keeps a Context and builds a new loader each time.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import java.io.InputStream;

import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads thumbnail {@link InputStream}s from video {@link Uri}s.
 */
public class MediaStoreVideoLoader implements ModelLoader<Uri, InputStream> {
  public final Context context;

  public MediaStoreVideoLoader(Context context) {
    // The application context is kept so the loader does not hold a passed-in Activity.
    this.context = context.getApplicationContext();
  }

  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
                                                @NonNull Options options) {
    // Both checks must pass; if either fails, null is returned and this loader offers no data for
    // the request.
    if (!MediaStoreUtil.isThumbnailSize(width, height) || !isMiniKind(options)) {
      return null;
    }
    // Keyed by the Uri alone, so different sizes share one cache key.
    return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(context, uri));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return MediaStoreUtil.isMediaStoreVideoUri(uri);
  }

  // Only requests that ask for the default frame (-1) are served from the thumbnail store.
  public final boolean isMiniKind(Options options) {
    // Read as a boxed Long so an absent value can be tested for null.
    Long frameTimeUs = options.get(VideoDecoder.TARGET_FRAME);
    // Unboxing is guarded by the null test; a request for frame 1000000 gives false, so
    // buildLoadData returns null for it.
    return frameTimeUs != null && frameTimeUs == -1L;
  }

  /**
   * Default Factory for loading {@link InputStream}s from {@link Uri}s for media stored videos.
   */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public Factory(Context context) {
      // Stored as given; the loader constructor converts it to the application context.
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new MediaStoreVideoLoader(context);
    }

    @Override public void teardown() {
      // Do nothing.
    }
  }
}
