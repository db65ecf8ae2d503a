/*
 * Adapts Android's ImageDecoder to Glide's decoder contract. decode reads the Glide options and
 * then builds a header listener. Once the real image size and color space are known, that listener
 * picks an allocator, a memory policy, a downsampled target size and a target color space. The
 * subclass runs the actual decode in decodeWithListener, and these choices take effect only
 * through the listener it is given.
 */
package app.decode;

import android.annotation.SuppressLint;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;

/**
 * Decodes {@link ImageDecoder.Source}s, choosing allocator, target size and color space
 * once the image header is known.
 */
@RequiresApi(api = Build.VERSION_CODES.P)
public abstract class ImageDecoderBase<T> implements ResourceDecoder<ImageDecoder.Source, T> {

    /**
     * Log tag for this decoder; the resize trace below is printed only when verbose logging is
     * enabled for it.
     */
    public static final String TAG = "ImageDecoder";
    /**
     * Shared Glide singleton that decides whether a hardware bitmap is allowed for a given size.
     */
    public final HardwareConfigState hardwarePolicy = HardwareConfigState.getInstance();

    @Override
    public final boolean handles(
            @NonNull ImageDecoder.Source source,
            @NonNull Options options
    ) {
        // Accepts every source and option set, so no input is turned away here.
        return true;
    }

    @Override
    @Nullable
    public final Resource<T> decode(
            @NonNull ImageDecoder.Source source,
            int width,
            int height,
            @NonNull Options options
    ) throws IOException {
        final DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
        final DownsampleStrategy downsampleStrategy = options.get(DownsampleStrategy.OPTION);
        // The option may be null; checking it first avoids an unboxing NullPointerException and
        // treats an unset value as no hardware.
        final boolean isHardwareConfigSafe =
                options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null
                        && options.get(Downsampler.ALLOW_HARDWARE_CONFIG);
        final PreferredColorSpace colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
        // ImageDecoder calls this after parsing the header and before decoding pixels, which is
        // the only point where these decoder setters take effect.
        return decodeWithListener(source, width, height, new ImageDecoder.OnHeaderDecodedListener() {
            @Override
            @SuppressLint("Override")
            public void onHeaderDecoded(@NonNull ImageDecoder decoder, @NonNull ImageDecoder.ImageInfo info, @NonNull ImageDecoder.Source source) {
                if (hardwarePolicy.isHardwareConfigAllowed(width, height, isHardwareConfigSafe, false)) {
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                } else {
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                }
                if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
                    decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                }
                // Returning false makes the decode fail on incomplete data instead of yielding the
                // partly filled image.
                decoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
                    @Override
                    public boolean onPartialImage(@NonNull ImageDecoder.DecodeException exception) {
                        // Never output partial images.
                        return false;
                    }
                });
                final Size size = info.getSize();
                // Integer.MIN_VALUE requests the original size
                final int targetWidth = width == Integer.MIN_VALUE ? size.getWidth() : width;
                final int targetHeight = height == Integer.MIN_VALUE ? size.getHeight() : height;
                // For example, a 4000x3000 source with a factor of 0.25 gives a 1000x750 target
                // below.
                float downsampleScale =
                        downsampleStrategy.getScaleFactor(
                                size.getWidth(), size.getHeight(), targetWidth, targetHeight);

                // Math.round goes to the nearest pixel, so 0.3 x 1001 = 300.3 becomes 300.
                int resizeWidth = Math.round(downsampleScale * size.getWidth());
                int resizeHeight = Math.round(downsampleScale * size.getHeight());
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(
                            TAG,
                            "Resizing from ["
                                    + size.getWidth()
                                    + "x"
                                    + size.getHeight()
                                    + "] to ["
                                    + resizeWidth
                                    + "x"
                                    + resizeHeight
                                    + "] scaleFactor: "
                                    + downsampleScale
                    );
                }
                decoder.setTargetSize(resizeWidth, resizeHeight);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Display P3 is chosen only when the caller asked for it and the source is
                    // wide gamut; in every other case, including an unknown source color space,
                    // sRGB is used.
                    final boolean isP3Eligible =
                            colorSpace == PreferredColorSpace.DISPLAY_P3
                                    && info.getColorSpace() != null
                                    && info.getColorSpace().isWideGamut();
                    decoder.setTargetColorSpace(ColorSpace.get(isP3Eligible ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                }
            }
        });
    }

    /**
     * Subclasses run the decode with this listener and return the result as a Resource; width and
     * height arrive unchanged from decode and may be Integer.MIN_VALUE.
     */
    public abstract Resource<T> decodeWithListener(
            @NonNull ImageDecoder.Source source,
            int width,
            int height,
            @NonNull ImageDecoder.OnHeaderDecodedListener listener
    ) throws IOException;

}
