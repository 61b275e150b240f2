/*
 * Holds a target URL and a client obtained by passing ClientFactory.INSTANCE to E2.a_2.d, and
 * parses the CloudEvents JSON media type, with UTF-8 charset, once at class initialisation.
 */
package events.http;

import Zl.v_2;

import dl.p_2;

import events.EventSender;

public final class CloudEventHttpClient implements EventSender {
    public static final v_2 CLOUDEVENT_MEDIA_TYPE;
    public final p_2 client;
    public final String url;

    static {
        v_2.f.getClass();
        CLOUDEVENT_MEDIA_TYPE = v_2.a_2.a("application/cloudevents+json; charset=utf-8");
    }

    public CloudEventHttpClient(String url) {
        this.url = url;
        this.client = E2.a_2.d(ClientFactory.INSTANCE);
    }
}
