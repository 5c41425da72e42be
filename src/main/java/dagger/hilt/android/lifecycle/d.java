package dagger.hilt.android.lifecycle;

import api.InterfaceMarker;

/**
 * Declares no members, so implementing it adds no methods to satisfy.
 */
@InterfaceMarker
public interface d {
}
