package app.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A base class to simplify loading network data for models whose URL can be generated from the model.
 *
 * <p>This class will obtain a network URL {@link #getUrl(Object, int, int, Options) From a given model} and then
 * obtain a model loader responsible for fetching data for that URL, delegating all {@link #buildLoadData(Object, int,
 * int, Options) buildLoadData} calls to that loader. Classes extending this loader should implement {@link
 * #getUrl(Object, int, int, Options) getUrl}.
 *
 * @param <Model> The type of model that will be passed to {@link #getUrl(Object, int, int, Options) getUrl}.
 */
public abstract class BaseUrlLoader<Model> implements ModelLoader<Model, InputStream> {
  /**
   * Wraps each string as a GlideUrl, keeping order. An empty collection gives an empty list, and
   * the size is set up front so the list never grows.
   */
  public static List<Key> toGlideUrls(Collection<String> urls) {
    List<Key> result = new ArrayList<>(urls.size());
    for (String url : urls) {
      result.add(new GlideUrl(url));
    }
    return result;
  }

  public final ModelLoader<GlideUrl, InputStream> delegate;
  /**
   * When null, every buildLoadData call asks getUrl and getHeaders again.
   */
  @Nullable public final ModelCache<Model, GlideUrl> modelCache;

  /**
   * Constructor for this loader that uses no URL cache.
   */
  public BaseUrlLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
    this(concreteLoader, /*modelCache=*/ null);
  }

  /**
   * Constructor for this loader that accepts an in-memory URL cache.
   */
  public BaseUrlLoader(ModelLoader<GlideUrl, InputStream> concreteLoader,
      @Nullable ModelCache<Model, GlideUrl> modelCache) {
    this.delegate = concreteLoader;
    this.modelCache = modelCache;
  }

  /**
   * Returns an URL that represents the given model.
   *
   * @param model  The model that represents the resource to be loaded.
   * @param width  The desired width in pixels.
   * @param height The desired height in pixels.
   */
  public abstract String getUrl(Model model, int width, int height, Options options);

  /**
   * Returns alternate URLs (if any) to be used to load a resource.
   *
   * @param model   The model that represents the resource to be loaded.
   * @param width   The desired width in pixels.
   * @param height  The desired height in pixels.
   * @param options Options to be used to load the resource.
   */
  public List<String> getAlternateUrls(
      Model model, int width, int height, Options options) {
    // Default is no alternates, so buildLoadData returns the delegate's LoadData unchanged.
    return Collections.emptyList();
  }

  /**
   * Returns headers to be used to create a {@link GlideUrl} to represent the URL returned from
   * {@link #getUrl(Object, int, int, Options)}.
   *
   * @param model   The model that represents the resource to be loaded.
   * @param width   The desired width in pixels.
   * @param height  The desired height in pixels.
   * @param options Options to be used to load the resource.
   */
  @Nullable
  public Headers getHeaders(Model model, int width, int height,
      Options options) {
    return Headers.DEFAULT;
  }


  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(@NonNull Model model,
                                             int width, int height,
                                             @NonNull Options options) {
    // Cache lookups are keyed by model, width and height, so one model at two sizes takes two
    // entries.
    GlideUrl result = null;
    if (modelCache != null) {
      result = modelCache.get(model, width, height);
    }
    if (result == null) {
      String stringUrl = getUrl(model, width, height, options);
      // A null or empty URL declines the load with null, and nothing is cached for it.
      if (TextUtils.isEmpty(stringUrl)) {
        return null;
      }
      result = new GlideUrl(stringUrl, getHeaders(model, width, height, options));
      if (modelCache != null) {
        modelCache.put(model, width, height, result);
      }
    }
    // Alternates are not cached, so this runs even on a cache hit.
    List<String> alternateStringUrls = getAlternateUrls(model, width, height, options);

    ModelLoader.LoadData<InputStream> originalLoadData = delegate.buildLoadData(result, width, height, options);
    // A null LoadData from the delegate passes through as is. Alternates are dropped in that case.
    if (originalLoadData == null || alternateStringUrls.isEmpty()) {
      return originalLoadData;
    }
    // Keeps the delegate's source key and fetcher, and adds the alternate URLs as extra keys.
    return new ModelLoader.LoadData<>(
        originalLoadData.sourceKey, toGlideUrls(alternateStringUrls), originalLoadData.fetcher);
  }
}
