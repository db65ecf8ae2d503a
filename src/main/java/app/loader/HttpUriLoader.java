/*
 * Adapts http and https Uri models to Glide's GlideUrl loading path. handles() accepts a Uri only
 * when its scheme is in SCHEMES, buildLoadData wraps the Uri's string form in a GlideUrl and
 * passes it on with the same size and options, and the Factory gets that delegate from the
 * MultiModelLoaderFactory entry for GlideUrl to InputStream.
 */
package app.loader;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads images from an http(s) {@link android.net.Uri} using default generic loaders.
 */
public class HttpUriLoader implements ModelLoader<Uri, InputStream> {

  /**
   * Matched by exact string equality, so a scheme of "HTTP" does not match, and a Uri with no
   * scheme gives null, which the set does not contain.
   */
  public static final Set<String> SCHEMES =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

  public final ModelLoader<GlideUrl, InputStream> delegate;

  public HttpUriLoader(ModelLoader<GlideUrl, InputStream> delegate) {
    this.delegate = delegate;
  }

  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull Uri model, int width, int height, @NonNull Options options) {
    // The whole Uri string, query and fragment included, becomes the URL, and the delegate's
    // result, null included, is returned unchanged.
    return delegate.buildLoadData(new GlideUrl(model.toString()), width, height, options);
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    return SCHEMES.contains(model.getScheme());
  }

  /**
   * Factory for loading {@link InputStream}s from http/https {@link Uri}s.
   */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

    public Factory() {
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The delegate is looked up once, when the loader is built, not on each load.
      return new HttpUriLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
