/*
 * A qualifier annotation for methods, parameters and fields, kept in class files but not at
 * runtime, and marked as unstable Hilt API.
 */
package dagger.hilt.android.lifecycle;

import javax.inject.Qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import dagger.hilt.android.UnstableApi;

@Qualifier
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
@UnstableApi
public @interface a_2 {
}
