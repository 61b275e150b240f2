/*
 * Lists the permissions the app asks for, each tied to a string resource that names it for the
 * user.
 */
package de.belnoza.util;

import de.belnoza.belnoza.R;

public enum Permission {

    LOCATION(R.string.permission_name_location),
    CAMERA(R.string.permission_name_camera),
    STORAGE(R.string.permission_name_storage);

    private final int nameRes;

    Permission(int nameRes) {
        this.nameRes = nameRes;
    }

    public int getNameRes() {
        return nameRes;
    }

}
