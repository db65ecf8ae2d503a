/*
 * Wraps a non-null value as a Glide resource that reports a size of 1, does nothing on recycle and
 * gives the value's runtime class as its resource class.
 */
package app.decode;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import com.bumptech.glide.util.Preconditions;

public class SimpleResource<T> implements Resource<T> {

    public final T data;

    public SimpleResource(@NonNull T data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public void recycle() {
        // no-op
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    @NonNull
    public Class<T> getResourceClass() {
        return (Class<T>) data.getClass();
    }

    @Override
    @NonNull
    public final T get() {
        return data;
    }

}
