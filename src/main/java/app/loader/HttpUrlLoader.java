/*
 * Loads any GlideUrl as an InputStream through Glide's HttpUrlFetcher. buildLoadData optionally
 * swaps the requested GlideUrl for an equal one already held in a ModelCache, reads the timeout
 * from the request Options, and pairs that URL as the source key with a fetcher for it. The
 * Factory owns one cache and hands it to every loader it builds, so those loaders share URL
 * instances.
 */
package app.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import java.io.InputStream;

/**
 * Default loader for http/https url that loads the data for a GlideUrl directly using Glide's http
 * stack.
 */
public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
  /**
   * Memory option, so it does not change cache keys; 2500 is used whenever a request's Options do
   * not set it.
   */
  public static final Option<Integer> TIMEOUT =
      Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
          2500);

  @Nullable
  public final ModelCache<GlideUrl, GlideUrl> modelCache;

  public HttpUrlLoader() {
    this(/*modelCache=*/ null);
  }

  public HttpUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
    this.modelCache = modelCache;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(
      @NonNull GlideUrl model, int width, int height, @NonNull Options options) {
    GlideUrl url = model;
    if (modelCache != null) {
      // The cache is keyed with width and height 0, so every size of the same URL shares one
      // entry.
      url = modelCache.get(model, 0, 0);
      if (url == null) {
        // On a miss the model itself is stored; a later, equal GlideUrl then gets this first
        // instance back, and that instance is used as the key and for the fetch.
        modelCache.put(model, 0, 0, model);
        url = model;
      }
    }
    int timeout = options.get(TIMEOUT);
    return new ModelLoader.LoadData<>(url, new HttpUrlFetcher(url, timeout));
  }

  @Override
  public boolean handles(@NonNull GlideUrl model) {
    // Accepts every GlideUrl; no scheme check is made here.
    return true;
  }

  /**
   * The default factory for {@link HttpUrlLoader}s.
   */
  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
    /**
     * Holds up to 500 entries and lives as long as the factory, shared by all loaders it builds.
     */
    public final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500);

    @Override
    @NonNull
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new HttpUrlLoader(cache);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
