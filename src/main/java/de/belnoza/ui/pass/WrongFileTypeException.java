/*
 * Reports a wrong file type. It extends Error, so catch (Exception) blocks do not catch it. The
 * message is "Wrong fileType: " followed by the given value.
 */
package de.belnoza.ui.pass;

import android.net.Uri;

public class WrongFileTypeException extends Error {

    private static final long serialVersionUID = -3304323674723416717L;

    public WrongFileTypeException(Uri fileType) {
        this(fileType.toString());
    }

    public WrongFileTypeException(String fileType) {
        super(String.format("Wrong fileType: %s", fileType));
    }
}
