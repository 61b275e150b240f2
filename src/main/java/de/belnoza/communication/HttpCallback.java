package de.belnoza.communication;

import com.squareup.okhttp.Response;

// interface for the httpclients callback with generic type for the response object
public interface HttpCallback<T> {

    void success(T result, Response response);

    void failure(Response response);

    /**
     * Kept apart from failure, which gets a Response rather than an exception.
     */
    void error(Exception e);
}
