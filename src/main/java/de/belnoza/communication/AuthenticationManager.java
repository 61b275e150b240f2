package de.belnoza.communication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rx.Single;

/**
 * The AuthenticationManager is responsible for retrieving the device credentials,
 * that will be generated first if not already present.
 */
public interface AuthenticationManager {

    /**
     * Returns the credentials in basic auth representation.
     */
    @Deprecated
    @NonNull
    String getCredentials();

    /**
     * emits the device credentials, either the persisted ones or freshly registered ones
     */
    Single<DeviceCredentials> getCredentialsAsync();

    /**
     * Returns only the distinct_backend_id from the credentials if present
     */
    @Deprecated
    @Nullable
    String getDistinctBackenId();
}
