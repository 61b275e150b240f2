/*
 * Implements MeasurementService over an IBinder, passing the binder and an interface name to the
 * superclass. Each method writes its arguments into the Parcel from m() in a fixed order, then
 * passes it with an integer code to b1, whose result is not read, or to a1, whose returned Parcel
 * is read and then recycled. The code and the argument order of each method must match what the
 * receiving side expects; changing either still compiles but breaks the call. Every method
 * declares RemoteException.
 */
package app.analytics.events2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.u0_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzaj;
import com.google.android.gms.measurement.internal.zzbd;
import com.google.android.gms.measurement.internal.zzna;
import com.google.android.gms.measurement.internal.zznt;
import com.google.android.gms.measurement.internal.zzo;

import java.util.List;

public final class MeasurementServiceProxy extends u0_2 implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final void logEvent(zzbd event, zzo appInfo) throws RemoteException {
        // Writes event then appInfo under code 1; no reply is read.
        Parcel data = m();
        w0_2.d(data, event);
        w0_2.d(data, appInfo);
        b1(1, data);
    }

    @Override
    public final List<zznt> getUserProperties(String appId, String origin, String prefix, boolean includeInternal) throws RemoteException {
        // Writes three strings and the flag, in that order, under code 15; the reply becomes a
        // zznt list through zznt.CREATOR before recycle, because a recycled Parcel must not be
        // read again.
        Parcel data = m();
        data.writeString(appId);
        data.writeString(origin);
        data.writeString(prefix);
        w0_2.e(data, includeInternal);
        Parcel reply = a1(15, data);
        List<zznt> createTypedArrayList = reply.createTypedArrayList(zznt.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setUserProperty(zznt property, zzo appInfo) throws RemoteException {
        Parcel data = m();
        // Same layout as logEvent, property then appInfo, but under code 2.
        w0_2.d(data, property);
        w0_2.d(data, appInfo);
        b1(2, data);
    }

    @Override
    public final void beginSession(zzo appInfo) throws RemoteException {
        // The calls that send only appInfo differ just in their code: 20 here, 6 for endSession,
        // 26 for initialize, 25 for performUpload, 4 for disconnect and 18 for resetAnalyticsData.
        Parcel data = m();
        w0_2.d(data, appInfo);
        b1(20, data);
    }

    @Override
    public final void endSession(zzo appInfo) throws RemoteException {
        Parcel data = m();
        w0_2.d(data, appInfo);
        b1(6, data);
    }

    @Override
    public final void initialize(zzo appInfo) throws RemoteException {
        Parcel data = m();
        w0_2.d(data, appInfo);
        b1(26, data);
    }

    @Override
    public final String getAppId(zzo appInfo) throws RemoteException {
        Parcel data = m();
        w0_2.d(data, appInfo);
        // The reply carries a single string, read before recycling; Parcel.readString gives null
        // when a null string was written.
        Parcel reply = a1(11, data);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void setConditionalProperty(zzae conditionalProperty, zzo appInfo) throws RemoteException {
        Parcel data = m();
        // Writes the conditional property before appInfo under code 12, with no reply.
        w0_2.d(data, conditionalProperty);
        w0_2.d(data, appInfo);
        b1(12, data);
    }

    @Override
    public final void performUpload(zzo appInfo) throws RemoteException {
        Parcel data = m();
        w0_2.d(data, appInfo);
        b1(25, data);
    }

    @Override
    public final void setCurrentScreen(long id, String name, String screenClass, String appId) throws RemoteException {
        // Sends no zzo, unlike most calls here; the long and then the three strings are written in
        // that exact order under code 10.
        Parcel data = m();
        data.writeLong(id);
        data.writeString(name);
        data.writeString(screenClass);
        data.writeString(appId);
        b1(10, data);
    }

    @Override
    public final void disconnect(zzo appInfo) throws RemoteException {
        Parcel data = m();
        w0_2.d(data, appInfo);
        b1(4, data);
    }

    @Override
    public final List<zzae> getConditionalUserProperties(String appId, String origin, String prefix) throws RemoteException {
        // Three strings with no zzo under code 17; the reply is read as a zzae list.
        Parcel data = m();
        data.writeString(appId);
        data.writeString(origin);
        data.writeString(prefix);
        Parcel reply = a1(17, data);
        List<zzae> createTypedArrayList = reply.createTypedArrayList(zzae.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List getTriggers(Bundle bundle, zzo appInfo) throws RemoteException {
        Parcel data = m();
        // Here appInfo is written before the bundle, while setDefaultEventParameters writes the
        // bundle first; each method must keep its own order. The reply is read as zzna items.
        w0_2.d(data, appInfo);
        w0_2.d(data, bundle);
        Parcel reply = a1(24, data);
        List createTypedArrayList = reply.createTypedArrayList(zzna.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final byte[] getEventBytes(zzbd event, String appId) throws RemoteException {
        Parcel data = m();
        // Writes the event then the app id string under code 9, and reads the reply as one byte
        // array.
        w0_2.d(data, event);
        data.writeString(appId);
        Parcel reply = a1(9, data);
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override
    public final List<zzae> getConditionalProperties(String origin, String prefix, zzo appInfo) throws RemoteException {
        // Strings come before appInfo here, under code 16, unlike getConditionalUserProperties,
        // which takes appId first and sends no zzo.
        Parcel data = m();
        data.writeString(origin);
        data.writeString(prefix);
        w0_2.d(data, appInfo);
        Parcel reply = a1(16, data);
        List<zzae> createTypedArrayList = reply.createTypedArrayList(zzae.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final zzaj getAppInstanceId(zzo appInfo) throws RemoteException {
        Parcel data = m();
        w0_2.d(data, appInfo);
        Parcel reply = a1(21, data);
        // Reads one zzaj from the reply through w0_2.a with zzaj.CREATOR, before the reply is
        // recycled.
        zzaj instanceId = w0_2.a(reply, zzaj.CREATOR);
        reply.recycle();
        return instanceId;
    }

    @Override
    public final void resetAnalyticsData(zzo appInfo) throws RemoteException {
        Parcel data = m();
        w0_2.d(data, appInfo);
        b1(18, data);
    }

    @Override
    public final List<zznt> getUserPropertiesFor(String origin, String prefix, boolean includeInternal, zzo appInfo) throws RemoteException {
        // Gives the same kind of list as getUserProperties, but under code 14 and with appInfo
        // written last instead of a leading appId string.
        Parcel data = m();
        data.writeString(origin);
        data.writeString(prefix);
        w0_2.e(data, includeInternal);
        w0_2.d(data, appInfo);
        Parcel reply = a1(14, data);
        List<zznt> createTypedArrayList = reply.createTypedArrayList(zznt.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle, zzo appInfo) throws RemoteException {
        Parcel data = m();
        // The bundle precedes appInfo under code 19; no reply is read.
        w0_2.d(data, bundle);
        w0_2.d(data, appInfo);
        b1(19, data);
    }
}
