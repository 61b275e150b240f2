package de.belnoza.communication;

import java.util.Map;

import rx.e;

import unnamed.Body;
import unnamed.Endpoint;

/**
 * Interface represeting the relevant authentication apis from the backend
 */
public interface AuthenticationBackend {

    /**
     * Registers the current device remote and returns the generated
     * credentials.
     *
     * @param body the request body
     * @return a map with the generated credentials
     */
    @Endpoint("/register")
    e<Map<String, String>> register(@Body Object body);

}
