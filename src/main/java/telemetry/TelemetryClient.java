/*
 * Google Play services client for the ClientTelemetry API. The static API object pairs that name
 * with a TelemetryClientFactory and a new key, and sendData builds a one-off call that carries the
 * given telemetry data and submits it through the base class.
 */
package telemetry;

import Fj.M_2;

import P5.e_2;

import Q5.m_2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.TelemetryData;

import g6.f_2;

import w6.C_2;

public final class TelemetryClient extends e_2 {
    public static final P5.a_2 API;

    static {
        P5.a_2.g_2 key = new P5.a_2.g_2<>();
        TelemetryClientFactory telemetryClientFactory = new TelemetryClientFactory();
        API = new P5.a_2<>("ClientTelemetry.API", telemetryClientFactory, key);
    }

    public final C_2 sendData(TelemetryData telemetryData) {
        m_2.a_2 builder = new m_2.a_2<>();
        // b is set true and then overwritten with false, so the built call ends with b false.
        builder.b = true;
        builder.d = 0;
        builder.c = new Feature[]{f_2.a};
        builder.b = false;
        // The telemetry data travels in an M_2 built with 3; the task returned by c(2, ...) is
        // handed back to the caller.
        builder.a = new M_2(3, telemetryData);
        return c(2, builder.a());
    }

    public TelemetryClient(Context context, Activity activity, P5.a_2 api, P5.a_2.d_2 options, e_2.a_2 settings) {
        super(context, activity, api, options, settings);
    }
}
