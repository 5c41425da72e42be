/*
 * Opt-in marker for Kotlin declarations that can corrupt the data held in a byte string; it is
 * kept in class files but not at runtime.
 */
package bytestring;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.MustBeDocumented;

@Documented
@Retention(RetentionPolicy.CLASS)
@MustBeDocumented
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@RequiresOptIn(
   level = RequiresOptIn.Level.ERROR,
   message = "This is a unsafe API and its use may corrupt the data stored in a byte string. Make sure you fully read and understand documentation of the declaration that is marked as an unsafe API."
)
public @interface UnsafeByteStringApi {
}
