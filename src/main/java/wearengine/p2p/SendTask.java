/*
 * Callable that sends one message to a device. It first derives this app's identity: its package
 * name and the SHA-256 fingerprint of its first signing certificate. Failures in the certificate
 * lookup leave the fingerprint null. It then takes two parcels from the message by separate calls:
 * a plain one, and an extra copy whose JSON enables encryption. The extra send is tried first, and
 * return code 14 triggers the plain send. A non-zero final code becomes a WearEngineException,
 * while binder callbacks reach the listener through a SendCallbackStub.
 */
package wearengine.p2p;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import androidx.compose.ui.platform.y2_2;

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

import org.json.JSONException;
import org.json.JSONObject;

import app.loyalty2.SendProgressCallback;

import util.ByteUtil;

import wear.WearEngineException;

/**
 * 启动Wear Engine服务发送请求
 */
public final class SendTask implements Callable<Void> {

    public SendTask(P2pClient client, Device device, MessageFile message, SendProgressCallback callback) {
        this.client = client;
        this.device = device;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public Void call() {
        String srcPkgName = com.bumptech.glide.manager.a_2.a.getPackageName();
        Context context = com.bumptech.glide.manager.a_2.a;
        String srcFingerPrint;
        // Without a context or a package name, the fingerprint stays null. Most failure paths in
        // this block assign null rather than throwing.
        if (context != null && !TextUtils.isEmpty(srcPkgName)) {
            // 获取本应用的签名证书
            PackageManager packageManager = context.getPackageManager();
            Certificate certificate = null;
            if (packageManager == null) {
                y2_2.c("PackageUtil", "getPackageManager is null");
            } else {
                InputStream stream = null;
                try {
                    // GET_SIGNATURES fills packageInfo.signatures. Only element 0 is used, so with
                    // several signers the fingerprint covers just the first.
                    PackageInfo packageInfo = packageManager.getPackageInfo(srcPkgName,
                            PackageManager.GET_SIGNATURES);
                    if (packageInfo != null) {
                        Signature[] signatures = packageInfo.signatures;
                        if (signatures.length > 0) {
                            stream = new ByteArrayInputStream(signatures[0].toByteArray());
                            // The signature bytes are parsed as an X.509 certificate, so the hash
                            // below is taken over the certificate's encoded form.
                            certificate = CertificateFactory.getInstance("X.509").generateCertificate(stream);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    y2_2.c("PackageUtil", "getPackageCertificate NameNotFoundException");
                } catch (CertificateException e) {
                    y2_2.c("PackageUtil", "getPackageCertificate CertificateException");
                } finally {
                    // The stream is closed in finally, so it is released even when parsing throws.
                    // A close failure is caught and does not change the certificate result.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            y2_2.c("PackageUtil", "getPackageCertificate IOException");
                        }
                    }
                }
                if (certificate == null) {
                    y2_2.c("PackageUtil", "getPackageCertificate failed to get certificate");
                }
            }
            // 证书的SHA-256指纹
            if (certificate != null) {
                try {
                    byte[] encoded = certificate.getEncoded();
                    byte[] digest;
                    try {
                        // SHA-256 gives a 32-byte digest for ByteUtil.bytesToString. If the
                        // algorithm is unavailable, an empty array is converted instead, so the
                        // fingerprint is not set to null on that path.
                        digest = MessageDigest.getInstance("SHA-256").digest(encoded);
                    } catch (NoSuchAlgorithmException e) {
                        y2_2.c("PackageUtil", "digest NoSuchAlgorithmException");
                        digest = new byte[0];
                    }
                    srcFingerPrint = ByteUtil.bytesToString(digest);
                } catch (CertificateEncodingException e) {
                    y2_2.c("PackageUtil", "getPackageFingerprint CertificateEncodingException");
                    srcFingerPrint = null;
                }
            } else {
                srcFingerPrint = null;
            }
        } else {
            srcFingerPrint = null;
        }
        y2_2.b(srcPkgName, "srcPkgName can not be null!");
        y2_2.b(srcFingerPrint, "srcFingerPrint can not be null!");
        y2_2.b(device, "Device can not be null!");
        y2_2.b(message, "Message can not be null!");
        y2_2.b(callback, "SendCallback can not be null!");
        // The first identity describes this app; the second comes from the client's fields, which
        // stay empty strings unless set on the P2pClient.
        IdentityInfo secureIdentityInfo = new IdentityInfo(srcPkgName, srcFingerPrint);
        IdentityInfo engineIdentityInfo = new IdentityInfo(client.packageName, client.fingerprint);
        Device deviceBinderDecorator = device;
        // The same message is converted twice: messageParcel is kept for the plain fallback, and
        // extraSource only feeds the extra parcel.
        MessageParcel messageParcel = y2_2.a(message);
        MessageParcel extraSource = y2_2.a(message);
        MessageParcelExtra messageParcelExtra;
        if (extraSource == null) {
            y2_2.c("ConvertParcelUtil", "convertToMessageParcelExtra messageParcel is null");
            messageParcelExtra = null;
        } else {
            // Fields a through f are copied from the source. The byte payload is cloned rather
            // than shared, so later changes to the source array do not reach the extra parcel.
            messageParcelExtra = new MessageParcelExtra();
            messageParcelExtra.a = extraSource.a;
            byte[] sourceData = extraSource.b;
            byte[] data = sourceData == null ? null : (byte[]) sourceData.clone();
            messageParcelExtra.b = data == null ? null : (byte[]) data.clone();
            messageParcelExtra.c = extraSource.c;
            messageParcelExtra.d = extraSource.d;
            messageParcelExtra.e = extraSource.e;
            messageParcelExtra.f = extraSource.f;
            JSONObject extraJson = new JSONObject();
            try {
                // Field g ends up holding this JSON as a string, for example
                // {"message_enable_encrypt":true}.
                extraJson.put("message_enable_encrypt", true);
            } catch (JSONException e) {
                y2_2.c("P2pJsonUtil", "buildMessageExJson JSONException");
            }
            messageParcelExtra.g = extraJson.toString();
        }
        // One SendCallbackStub is shared by both attempts, so whichever request goes through
        // reports to the same listener.
        SendCallbackStub loopCallBackDecorator = new SendCallbackStub(callback);
        // 先尝试发送加密消息，返回码为14时改为发送非加密消息
        int code = client.service.sendExtra(deviceBinderDecorator,
            messageParcelExtra,
            secureIdentityInfo,
            engineIdentityInfo,
            loopCallBackDecorator);
        // Example: sendExtra returns 14, so send is called with the plain parcel, and a 0 from it
        // returns null. If sendExtra had returned 3, no retry would happen and
        // WearEngineException(3) would be thrown.
        if (code == 14) {
            code = client.service.send(deviceBinderDecorator,
                messageParcel,
                secureIdentityInfo,
                engineIdentityInfo,
                loopCallBackDecorator);
        }
        if (code != 0) {
            throw new WearEngineException(code);
        }
        return null;
    }

    public final P2pClient client;

    public final Device device;

    public final MessageFile message;

    /**
     * Typed as SendListener although the constructor takes a SendProgressCallback, so that type
     * must be assignable to SendListener.
     */
    public final SendListener callback;
}
