/*
 * Three modes that a PullSpec holds next to its URL list.
 */
package de.belnoza.belnoza.push;

import unnamed.kp;

public enum Mode {
    @kp(a = "none") NONE,
    @kp(a = "full_sync") FULL_SYNC,
    @kp(a = "urls_only") URLS_ONLY
}
