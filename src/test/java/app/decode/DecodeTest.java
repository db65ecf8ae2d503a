/*
 * Robolectric tests of an ImageDecoder-based decode path and of two small Glide helpers. The
 * nested BitmapDecoder supplies decodeWithListener to ImageDecoderBase, so the base's header
 * listener runs and configures the ImageDecoder. BitmapDecoder also records that decoder, which
 * lets the tests read its allocator, memory policy and color space after the decode. The second
 * test checks that SimpleResource rejects null and reports its value's class, and that
 * UnitTransformation returns its input and adds nothing to a cache-key digest.
 */
package app.decode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DecodeTest {

    /** Decodes through ImageDecoder and keeps the decoder the header listener configured. */
    static class BitmapDecoder extends ImageDecoderBase<Bitmap> {
        /**
         * Set during each decode and read after it returns, so it always holds the decoder from
         * the latest decode.
         */
        ImageDecoder decoder;

        @Override
        public Resource<Bitmap> decodeWithListener(ImageDecoder.Source source, int width, int height,
                ImageDecoder.OnHeaderDecodedListener listener) throws IOException {
            // The base listener runs first so its settings are on the decoder before it is stored;
            // the decoded bitmap is wrapped in a SimpleResource.
            return new SimpleResource<>(ImageDecoder.decodeBitmap(source, (decoder, info, src) -> {
                listener.onHeaderDecoded(decoder, info, src);
                this.decoder = decoder;
            }));
        }
    }

    /**
     * Encodes a blank ARGB_8888 bitmap as PNG and wraps the bytes, so each decode reads a real
     * header with known dimensions.
     */
    private static ImageDecoder.Source png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return ImageDecoder.createSource(ByteBuffer.wrap(out.toByteArray()));
    }

    @Test
    public void headerListenerAppliesAllocatorTargetSizeAndColorSpaceFromOptions() throws IOException {
        BitmapDecoder base = new BitmapDecoder();
        Options options = new Options()
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(DownsampleStrategy.OPTION, DownsampleStrategy.FIT_CENTER)
                .set(Downsampler.PREFERRED_COLOR_SPACE, PreferredColorSpace.DISPLAY_P3);
        // FIT_CENTER into 100x100 from 400x300 scales by min(100/400, 100/300) = 0.25, giving
        // 100x75.
        Bitmap bitmap = base.decode(png(400, 300), 100, 100, options).get();
        assertEquals(100, bitmap.getWidth());
        assertEquals(75, bitmap.getHeight());
        // PREFER_RGB_565 is expected to give a software allocator and the low-RAM memory policy.
        assertEquals(ImageDecoder.ALLOCATOR_SOFTWARE, base.decoder.getAllocator());
        assertEquals(ImageDecoder.MEMORY_POLICY_LOW_RAM, base.decoder.getMemorySizePolicy());
        // The source is sRGB, so a Display P3 request still gets sRGB.
        assertSame(ColorSpace.get(ColorSpace.Named.SRGB), ReflectionHelpers.getField(base.decoder, "mDesiredColorSpace"));

        // Default options: the original size, and no low-memory policy.
        bitmap = base.decode(png(40, 30), Integer.MIN_VALUE, Integer.MIN_VALUE, new Options()).get();
        // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the 40x30 source
        // comes back unscaled.
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
        assertEquals(ImageDecoder.MEMORY_POLICY_DEFAULT, base.decoder.getMemorySizePolicy());
    }

    @Test
    public void simpleResourceAndUnitTransformation() throws Exception {
        // A null value fails at construction, not later on use.
        assertThrows(NullPointerException.class, () -> new SimpleResource<>(null));
        Resource<CharSequence> resource = new SimpleResource<>("text");
        // The resource class comes from the held object's runtime class, String, not from the
        // declared CharSequence type.
        assertEquals(String.class, resource.getResourceClass());

        UnitTransformation<CharSequence> unit = UnitTransformation.get();
        // The same instance comes back whatever the requested size.
        assertSame(resource, unit.transform(RuntimeEnvironment.getApplication(), resource, 1, 1));
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        unit.updateDiskCacheKey(digest);
        // Compared with the digest of no input, which shows that updateDiskCacheKey writes no
        // bytes.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(), digest.digest());
    }
}
