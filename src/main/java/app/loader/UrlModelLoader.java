package app.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads data from a {@link URL} using a delegate {@link ModelLoader} for {@link GlideUrl}s.
 */
public class UrlModelLoader implements ModelLoader<URL, InputStream> {
  public final ModelLoader<GlideUrl, InputStream> delegate;

  /**
   * All URL-to-stream work goes through this delegate.
   */
  public UrlModelLoader(ModelLoader<GlideUrl, InputStream> delegates) {
    delegate = delegates;
  }

  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull URL model, int width, int height, @NonNull Options options) {
    // Each URL is wrapped in a new GlideUrl. Caching, if any, is up to the delegate.
    return delegate.buildLoadData(new GlideUrl(model), width, height, options);
  }

  @Override
  public boolean handles(@NonNull URL model) {
    // Accepts every URL whatever its protocol.
    return true;
  }

  /**
   * The default factory for loading data from {@link URL}s using the default http connection
   * logic.
   */
  public static class Factory implements ModelLoaderFactory<URL, InputStream> {
    public Factory() {
    }

    @NonNull
    @Override
    public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The delegate is whatever loader is registered for GlideUrl to InputStream when build runs.
      return new UrlModelLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
