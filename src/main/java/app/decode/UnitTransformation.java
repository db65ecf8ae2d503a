package app.decode;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Transformation;
import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class UnitTransformation<T> implements Transformation<T> {

    /**
     * One shared instance serves every type argument.
     */
    public static final Transformation<?> INSTANCE = new UnitTransformation<>();

    // It's safe to ignore this unchecked cast because UnitTransformation doesn't interact with T at
    // all and just returns the same resource it is passed.
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> UnitTransformation<T> get() {
        return (UnitTransformation<T>) INSTANCE;
    }

    /**
     * Adds nothing to the digest, so cache keys match those with no transformation.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth,
                            int outHeight) {
        // Ignores the output size and returns the input resource as is.
        return resource;
    }

}
