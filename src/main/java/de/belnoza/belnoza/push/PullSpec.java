/*
 * Mutable holder that pairs a Mode with a list of URL strings. PushMessage keeps one as its pull
 * field.
 */
package de.belnoza.belnoza.push;

import java.util.ArrayList;
import java.util.List;

public class PullSpec {
    List<String> headers_urls;
    Mode mode;

    public PullSpec() {
        // The list starts empty rather than null. setHeaders_urls can still store null, and mode
        // stays null until it is set.
        this.headers_urls = new ArrayList<>();
    }

    public List<String> getHeaders_urls() {
        return headers_urls;
    }

    public void setHeaders_urls(List<String> headers_urls) {
        this.headers_urls = headers_urls;
    }

    public Mode getMode() {
        return this.mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
