/*
 * An error for an unexpected file type that carries the URI text in its message.
 */
package de.belnoza.services.passbook;

import android.net.Uri;

/**
 * Because this extends Error, a catch (Exception) block does not catch it.
 */
public class WrongFileTypeException extends Error {

    private static final long serialVersionUID = -3304323674723416717L;

    public WrongFileTypeException(final Uri uri) {
        this(uri.toString());
    }

    public WrongFileTypeException(final String uri) {
        super(String.format("Wrong fileType: %s", uri));
    }

}
