/*
 * Package-private holder of one required parameter type string, which toCredential turns into a
 * PointsAPIService.Credential for PointsConfig.getCredentials.
 */
package de.belnoza.services.points.dto.config;

import android.support.annotation.NonNull;

import de.belnoza.services.points.PointsAPIService;

import java.io.Serializable;

class RequiredParam implements Serializable {

    private String type;

    /**
     * Hands the raw type string to Credential.fromString on each call; type stays null until
     * setType runs.
     */
    @NonNull
    PointsAPIService.Credential toCredential() {
        return PointsAPIService.Credential.fromString(type);
    }

    public RequiredParam setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "RequiredParam{" +
                "type='" + type + '\'' +
                '}';
    }
}
