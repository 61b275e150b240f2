/*
 * Sends one message to a wearable device as a Callable. It first derives this app's identity, its
 * package name plus a hex SHA-256 fingerprint of the first signing certificate, and pairs it with
 * the destination identity held in the P2pManager. The message is converted twice: one copy goes
 * into a MessageParcelExtra with a JSON flag requesting encryption for sendWithExtra, and the
 * other is kept for a plain send when that call returns 14. A final non-zero status is thrown as a
 * WearEngineException.
 */
package app.p2p;

import flow.FlowUtils;

import huawei.wear.SendProgressCallback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.IdentityInfo;
import com.huawei.wearengine.p2p.MessageParcel;
import com.huawei.wearengine.p2p.MessageParcelExtra;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.Callable;

import encoding.HexEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import wearengine.ipc.WearEngineException;
import wearengine.ipc.WearEngineUtils;

public final class SendTask implements Callable {
    public final P2pManager client;
    public final Device device;
    public final ClientFactory message;
    public final SendCallback sendCallback;

    public SendTask(P2pManager p2pManager, Device device, ClientFactory clientFactory, SendProgressCallback sendProgressCallback) {
        this.client = p2pManager;
        this.device = device;
        this.message = clientFactory;
        this.sendCallback = sendProgressCallback;
    }

    @Override
    public final Object call() {
        String packageName = FlowUtils.context.getPackageName();
        Context context = FlowUtils.context;
        // Ends up holding the fingerprint, or null when the context, package name, package manager
        // or certificate is unavailable.
        String str;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();
            Certificate certificate = null;
            if (packageManager == null) {
                WearEngineUtils.logError("PackageUtil", "getPackageManager is null");
            } else {
                InputStream stream = null;
                try {
                    // 64 is PackageManager.GET_SIGNATURES
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
                    if (packageInfo != null) {
                        Signature[] signatures = packageInfo.signatures;
                        // Only the first signature is used; an empty array leaves the certificate
                        // null.
                        if (signatures.length > 0) {
                            byte[] byteArray = signatures[0].toByteArray();
                            stream = new ByteArrayInputStream(byteArray);
                            // The signature bytes are parsed as an X.509 certificate so that its
                            // full encoding can be hashed below.
                            certificate = CertificateFactory.getInstance("X.509").generateCertificate(stream);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    WearEngineUtils.logError("PackageUtil", "getPackageCertificate NameNotFoundException");
                } catch (CertificateException e) {
                    WearEngineUtils.logError("PackageUtil", "getPackageCertificate CertificateException");
                } finally {
                    // The stream is closed on every path, including failures, and a failure to
                    // close is only logged.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            WearEngineUtils.logError("PackageUtil", "getPackageCertificate IOException");
                        }
                    }
                }
                // Each failure above is logged on its own and leaves certificate null, and this
                // extra log summarises that outcome.
                if (certificate == null) {
                    WearEngineUtils.logError("PackageUtil", "getPackageCertificate failed to get certificate");
                }
            }
            if (certificate != null) {
                // Fingerprint of the signing certificate: hex-encoded SHA-256 digest
                try {
                    byte[] encoded = certificate.getEncoded();
                    try {
                        // Example: a certificate encoding of any length digests to 32 bytes, and
                        // those 32 bytes are what get hex-encoded.
                        encoded = MessageDigest.getInstance("SHA-256").digest(encoded);
                    } catch (NoSuchAlgorithmException e) {
                        WearEngineUtils.logError("PackageUtil", "digest NoSuchAlgorithmException");
                        // Without SHA-256, the fingerprint is encoded from zero bytes instead of
                        // being set to null.
                        encoded = new byte[0];
                    }
                    str = HexEncoder.encode(encoded);
                } catch (CertificateEncodingException e) {
                    WearEngineUtils.logError("PackageUtil", "getPackageFingerprint CertificateEncodingException");
                    // A certificate that cannot be encoded gives no fingerprint.
                    str = null;
                }
            } else {
                str = null;
            }
        } else {
            str = null;
        }
        // All inputs, including the derived fingerprint, pass through these checks before any
        // identity or parcel is built.
        WearEngineUtils.checkNotNull(packageName, "srcPkgName can not be null!");
        WearEngineUtils.checkNotNull(str, "srcFingerPrint can not be null!");
        WearEngineUtils.checkNotNull(this.device, "Device can not be null!");
        WearEngineUtils.checkNotNull(this.message, "Message can not be null!");
        WearEngineUtils.checkNotNull(this.sendCallback, "SendCallback can not be null!");
        // Source identity: this app's package and signing fingerprint.
        IdentityInfo identityInfo = new IdentityInfo(packageName, str);
        P2pManager p2pManager = this.client;
        // Destination identity comes from the manager's targetPackage and targetFingerprint, which
        // are empty strings until assigned.
        IdentityInfo identityInfo2 = new IdentityInfo(p2pManager.targetPackage, p2pManager.targetFingerprint);
        // The first conversion is kept untouched for the fallback send.
        MessageParcel convertToMessageParcel = WearEngineUtils.convertToMessageParcel(this.message);
        MessageParcel convertToMessageParcel2 = WearEngineUtils.convertToMessageParcel(this.message);
        MessageParcelExtra messageParcelExtra = new MessageParcelExtra();
        // Fields a to f are copied one by one from the second conversion, and its byte array is
        // cloned rather than shared.
        messageParcelExtra.a = convertToMessageParcel2.a;
        byte[] bArr = convertToMessageParcel2.b;
        bArr = bArr == null ? null : (byte[]) bArr.clone();
        messageParcelExtra.b = bArr == null ? null : (byte[]) bArr.clone();
        messageParcelExtra.c = convertToMessageParcel2.c;
        messageParcelExtra.d = convertToMessageParcel2.d;
        messageParcelExtra.e = convertToMessageParcel2.e;
        messageParcelExtra.f = convertToMessageParcel2.f;
        // The extra JSON holds a single flag, message_enable_encrypt set to true; if the put
        // fails, the error is logged and the object's string is still stored.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("message_enable_encrypt", true);
        } catch (JSONException e) {
            WearEngineUtils.logError("P2pJsonUtil", "buildMessageExJson JSONException");
        }
        messageParcelExtra.g = jSONObject.toString();
        // One stub serves both attempts, so progress and results from either attempt reach the
        // same callback.
        SendCallbackStub sendCallbackStub = new SendCallbackStub((SendProgressCallback) this.sendCallback);
        P2pCore p2pCore = p2pManager.core;
        int sendWithExtra = p2pCore.sendWithExtra(this.device, messageParcelExtra, identityInfo, identityInfo2, sendCallbackStub);
        // Result 14 from sendWithExtra: retry with the plain message parcel
        if (sendWithExtra == 14) {
            sendWithExtra = p2pManager.core.send(this.device, convertToMessageParcel, identityInfo, identityInfo2, sendCallbackStub);
        }
        // Status 0 means success and returns null; any other code, including a non-zero result
        // from the fallback, is thrown.
        if (sendWithExtra == 0) {
            return null;
        }
        throw new WearEngineException(sendWithExtra);
    }
}
