/*
 * Lists the outcomes a points extraction can report, each annotated with a lowercase snake_case
 * string; PointsResult keeps one of them as its status.
 */
package de.belnoza.services.points.dto.result;

import unnamed.js;

public enum ExtractionStatusCode {

    @js(a = "ok")
    OK,

    @js(a = "not_registered")
    NOT_REGISTERED,

    @js(a = "invalid_credentials")
    INVALID_CREDENTIALS,

    @js(a = "lockout")
    LOCKOUT,

    @js(a = "discontinued")
    DISCONTINUED,

    @js(a = "temporarily_not_available")
    TEMPORARILY_NOT_AVAILABLE

}
