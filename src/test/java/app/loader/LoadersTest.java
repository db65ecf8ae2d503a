/*
 * Tests the URL model loaders that feed GlideUrl models into HttpUrlLoader. PathLoader is a
 * BaseUrlLoader subclass that counts its getUrl calls, so the tests can tell when a ModelCache
 * served a GlideUrl instead of building one. The tests cover headers, alternate keys, caching
 * keyed on model and size, and declining null or empty URLs. They also cover how a Registry chains
 * the Uri and URL factories down to HttpUrlLoader, the timeout option and its factory-wide cache,
 * and the size and frame limits of the MediaStore loaders.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadersTest {
  /**
   * JUnit makes a new instance for each test, so the set calls in later tests do not leak into
   * other tests.
   */
  private final Options options = new Options();

  /** Builds "https://img.test/<model>"; "" and "none" give no URL, "alt" has one alternate. */
  static class PathLoader extends BaseUrlLoader<String> {
    /**
     * A cache hit leaves this count unchanged.
     */
    int urlCalls;

    PathLoader(ModelCache<String, GlideUrl> cache) {
      // Load data is built by a fresh HttpUrlLoader, so its fetcher is an HttpUrlFetcher.
      super(new HttpUrlLoader(), cache);
    }

    @Override
    public String getUrl(String model, int width, int height, Options options) {
      urlCalls++;
      // "none" gives null and "" gives an empty string; the tests show that buildLoadData returns
      // null for both.
      return model.equals("none") ? null : model.isEmpty() ? "" : "https://img.test/" + model;
    }

    @Override
    public boolean handles(String model) {
      return true;
    }

    @Override
    public Headers getHeaders(String model, int width, int height, Options options) {
      // The header value is the model itself, so a test can tell which model a URL was built from.
      return new LazyHeaders.Builder().addHeader("Auth", model).build();
    }

    @Override
    public List<String> getAlternateUrls(String model, int width, int height, Options options) {
      // Other models use the base default, which the first test shows yields no alternate keys.
      return model.equals("alt") ? Collections.singletonList("https://mirror.test/alt") : super.getAlternateUrls(model, width, height, options);
    }
  }

  /**
   * The source key is the GlideUrl that the loader built.
   */
  private static GlideUrl url(LoadData<?> data) {
    return (GlideUrl) data.sourceKey;
  }

  @Test
  public void baseUrlLoaderBuildsUrlHeadersAndAlternatesAndCachesPerSize() {
    PathLoader loader = new PathLoader(new ModelCache<>(10));
    LoadData<InputStream> data = loader.buildLoadData("a", 10, 20, options);
    assertEquals("https://img.test/a", url(data).toStringUrl());
    assertEquals("a", url(data).getHeaders().get("Auth"));
    assertTrue(data.alternateKeys.isEmpty());
    assertTrue(data.fetcher instanceof HttpUrlFetcher);

    // The same model and size hit the cache: the identical GlideUrl comes back and getUrl has
    // still run once. Width 30 misses the cache and raises the count to 2.
    assertSame(url(data), url(loader.buildLoadData("a", 10, 20, options)));
    assertEquals(1, loader.urlCalls);
    loader.buildLoadData("a", 30, 20, options);
    assertEquals(2, loader.urlCalls);

    LoadData<InputStream> alt = loader.buildLoadData("alt", 10, 20, options);
    assertEquals("https://img.test/alt", url(alt).toStringUrl());
    // Alternate strings become GlideUrl keys, which compare by equals.
    assertEquals(Collections.singletonList(new GlideUrl("https://mirror.test/alt")), alt.alternateKeys);
  }

  @Test
  public void baseUrlLoaderDeclinesNullOrEmptyUrlAndCachesNothing() {
    PathLoader loader = new PathLoader(new ModelCache<>(10));
    // Null and empty results are not cached, so repeating "none" calls getUrl again: three calls
    // in all.
    assertNull(loader.buildLoadData("none", 10, 20, options));
    assertNull(loader.buildLoadData("", 10, 20, options));
    assertNull(loader.buildLoadData("none", 10, 20, options));
    assertEquals(3, loader.urlCalls);
  }

  @Test
  public void factoriesChainToHttpUrlLoaderForHttpAndHttpsOnly() throws Exception {
    Registry registry = new Registry()
        .append(GlideUrl.class, InputStream.class, new HttpUrlLoader.Factory())
        .append(Uri.class, InputStream.class, new HttpUriLoader.Factory())
        .append(URL.class, InputStream.class, new UrlModelLoader.Factory());

    // The Registry resolves Uri to HttpUriLoader. It accepts only lower-case http and https, as
    // the "HTTP" case shows.
    ModelLoader<Uri, ?> uriLoader = registry.getModelLoaders(Uri.parse("https://img.test/a")).get(0);
    assertTrue(uriLoader.handles(Uri.parse("http://img.test/a")));
    assertTrue(uriLoader.handles(Uri.parse("https://img.test/a")));
    assertFalse(uriLoader.handles(Uri.parse("HTTP://img.test/a")));
    assertFalse(uriLoader.handles(Uri.parse("content://media/a")));
    // The query string survives the conversion to GlideUrl.
    assertEquals("https://img.test/a?b=1",
        url(uriLoader.buildLoadData(Uri.parse("https://img.test/a?b=1"), 1, 1, options)).toStringUrl());

    // The URL loader does not filter by scheme, so an ftp URL still becomes a GlideUrl.
    ModelLoader<URL, ?> urlLoader = registry.getModelLoaders(new URL("ftp://img.test/a")).get(0);
    assertEquals("ftp://img.test/a", url(urlLoader.buildLoadData(new URL("ftp://img.test/a"), 1, 1, options)).toStringUrl());
  }

  @Test
  public void httpUrlLoaderPassesTimeoutAndSharesItsFactoryCache() {
    HttpUrlLoader.Factory factory = new HttpUrlLoader.Factory();
    GlideUrl first = new GlideUrl("https://img.test/a");
    // The factory builds without a MultiModelLoaderFactory. With no option set, the fetcher's
    // timeout field is 2500.
    LoadData<InputStream> data = factory.build(null).buildLoadData(first, 1, 1, options);
    assertEquals(2500, (int) ReflectionHelpers.getField(data.fetcher, "timeout"));

    options.set(HttpUrlLoader.TIMEOUT, 1234);
    data = factory.build(null).buildLoadData(new GlideUrl("https://img.test/a"), 5, 5, options);
    // An equal URL resolves to the first GlideUrl instance even from a second loader at another
    // size. The cache therefore belongs to the factory and ignores size.
    assertSame(first, data.sourceKey);
    assertEquals(1234, (int) ReflectionHelpers.getField(data.fetcher, "timeout"));
  }

  @Test
  public void mediaStoreLoadersServeThumbnailSizesAndVideoFrameMinusOneOnly() {
    Application app = RuntimeEnvironment.getApplication();
    Uri image = Uri.parse("content://media/external/images/media/1");
    Uri video = Uri.parse("content://media/external/video/media/1");
    // Each MediaStore factory takes the application context.
    ModelLoader<Uri, InputStream> images = new MediaStoreImageLoader.Factory(app).build(null);
    ModelLoader<Uri, InputStream> videos = new MediaStoreVideoLoader.Factory(app).build(null);
    assertTrue(images.handles(image) && !images.handles(video));
    assertTrue(videos.handles(video) && !videos.handles(image));

    // 512x384 is accepted; 513 wide or 385 high makes the loader decline with null.
    assertNotNull(images.buildLoadData(image, 512, 384, options));
    assertNull(images.buildLoadData(image, 513, 384, options));
    assertNotNull(videos.buildLoadData(video, 512, 384, options));
    assertNull(videos.buildLoadData(video, 512, 385, options));
    // With the frame option unset the video loader serves. A target frame of 0 makes it decline
    // even at 100x100, matching the "minus one only" rule in the test name.
    options.set(VideoDecoder.TARGET_FRAME, 0L);
    assertNull(videos.buildLoadData(video, 100, 100, options));
  }
}
