/*
 * Declares a member-less marker annotation that reflection can read at runtime and that the Java
 * and Kotlin compilers accept only on fields.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@kotlin.annotation.Target(
   allowedTargets = {AnnotationTarget.FIELD}
)
public @interface FieldTarget {
}
