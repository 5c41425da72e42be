/*
 * An empty interface carrying the JSR-305 annotation that declares parameters non-null by default.
 */
package dagger.hilt.android.lifecycle;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface d {
}
