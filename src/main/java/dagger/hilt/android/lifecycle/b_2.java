/*
 * A type-level annotation kept in class files and marked GeneratesRootInput, with an optional
 * assistedFactory class that defaults to Object.class.
 */
package dagger.hilt.android.lifecycle;

import dagger.hilt.GeneratesRootInput;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@GeneratesRootInput
public @interface b_2 {
   Class<?> assistedFactory() default Object.class;
}
