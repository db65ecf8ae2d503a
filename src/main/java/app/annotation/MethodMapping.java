/*
 * Declares a source-retained method annotation carrying a required string plus an optional list of
 * named int entries, each with a value and a mask that defaults to zero.
 */
package app.annotation;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
public @interface MethodMapping {

    @NonNull
    String value();

    @NonNull
    Mapping[] intMapping() default {};

    @Retention(RetentionPolicy.SOURCE)
    @Target({})
    @interface Mapping {
        @NonNull
        String name();

        int value();

        int mask() default 0x0;
    }

}
