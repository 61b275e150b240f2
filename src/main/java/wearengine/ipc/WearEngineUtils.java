/*
 * Static helpers for the wear engine client. convertToMessageParcel wraps a file held by a
 * ClientFactory into a MessageParcel with an open read-only descriptor, its name and its SHA-256
 * hex digest. Other helpers map fence states and fence keys, log under a shared "TalveTor_" tag
 * prefix, and turn precondition failures into exceptions.
 */
package wearengine.ipc;

import app.p2p.ClientFactory;
import app.regex.StringUtils;

import checks.ArgumentChecks;

import errors.ErrorFactory;

import hexutil.HexEncoder;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.huawei.wearengine.p2p.MessageParcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import geofence.FenceIdentity;
import geofence.FenceState;

import engine.EngineApi;

public final class WearEngineUtils implements EngineApi {
	
	public static MessageParcel convertToMessageParcel(ClientFactory clientFactory) {
		MessageParcel messageParcel = new MessageParcel();
		// delegate is cast straight to File, so a delegate of any other type throws
		// ClassCastException.
		File file = (File) clientFactory.delegate;
		
		// Field a holds the message type: 2 when a file is present, 0 otherwise. With 0, no case
		// matches and an empty parcel is returned.
		messageParcel.a = file != null ? 2 : 0;
	
		switch (messageParcel.a) {
			case 1:
				messageParcel.b = null;
				break;
			case 2:
				if (file != null) {
					try {
						// 268435456 is ParcelFileDescriptor.MODE_READ_ONLY
						messageParcel.c = ParcelFileDescriptor.open(file, 268435456);
					} catch (FileNotFoundException e) {
						// A file that exists as an object but cannot be opened becomes an error-10
						// exception instead of a checked one.
						throw ErrorFactory.createException(10, "ConvertParcelUtil", "convertToMessageParcel FileNotFoundException");
					}
	
					messageParcel.d = file.getName();
					messageParcel.e = null;
					// The hash is computed from a second, separate stream, so the open descriptor
					// in c is not advanced by it.
					messageParcel.f = getFileShaHex(file);
					break;
				}
				break;
		}
		return messageParcel;
	}
	
	// Returns null when the file is missing or can't be opened, "" when hashing fails
	private static String getFileShaHex(File file) {
		String hexString = null;
		
		if (!file.exists()) {
	        logError("HexUtil", "getFileShaHex file not exit");
	    } else {
	    	FileInputStream inputStream = null;
	    	try {
	    		inputStream = new FileInputStream(file);
	    	} catch (FileNotFoundException e) {
	    		logError("HexUtil", "getFileShaHex FileNotFoundException");
	    	}
	    	
	    	if (inputStream != null) {
	    		try {
					MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
					
					int bytesRead;
					// Reading in 1024-byte chunks keeps memory use fixed whatever the file size.
					// Only the first bytesRead bytes of each chunk are hashed, since the last read
					// is usually partial.
					byte[] buffer = new byte[1024];
					while ((bytesRead = inputStream.read(buffer)) != -1) {
						messageDigest.update(buffer, 0, bytesRead);
					}
					
					hexString = HexEncoder.encode(messageDigest.digest());
	
				} catch (NoSuchAlgorithmException e) {
					logError("HexUtil", "getFileShaHex NoSuchAlgorithmException");
					hexString = "";
				} catch (IOException e) {
					logError("HexUtil", "getFileShaHex IOException");
					hexString = "";
			    } finally {
			   		try {
			   			// inputStream is non-null inside this block, so closing in finally
			   			// releases the file even when hashing fails.
			   			inputStream.close();
			   		} catch (IOException e) {
			   			logError("HexUtil", "getFileShaHex IOException");
			   		}
			   	}
	    	}
	    }
	    return hexString;
	}
	
	public static FenceState toFenceState(int state) {
		// 0 maps to null (no state), 1 to OUT and 2 to IN; any other value throws
		// IllegalStateException naming the value.
		if (state != 0) {
			if (state != 1) {
				if (state != 2) {
					throw new IllegalStateException(ArgumentChecks.buildMessage(state, "unexpected fence state "));
				} else {
					return FenceState.IN;
				}
			} else {
				return FenceState.OUT;
			}
		} else {
			return null;
		}
	}

	public static FenceIdentity parseFenceKey(String fenceKey) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
		
		// The key must hold two parts separated by "##"; any other number of parts throws
		// IllegalStateException naming the key.
		List<String> list = StringUtils.split(fenceKey, new String[]{"##"}, 2, 2);
		if (list.size() != 2) {
			throw new IllegalStateException("Unexpected fenceKey ".concat(fenceKey));
		}
		// The first part becomes the first constructor argument and the second part the second.
		return new FenceIdentity((String) list.get(0), (String) list.get(1));
	}
	
	public static void logError(String tag, String message) {
		// Tags get a prefix, so "HexUtil" is logged as "TalveTor_HexUtil".
		Log.e("TalveTor_".concat(tag), message);
	}		
	
	public static void logWarning(String tag, String message) {
		Log.w("TalveTor_".concat(tag), message);
	}
	
	public static void logInfo(String tag, String message) {
		Log.i("TalveTor_".concat(tag), message);
	}
	
	/**
	 * A null target is logged under the "Preconditions" tag and reported as a WearEngineException
	 * with code 5, not as a NullPointerException.
	 */
	public static void checkNotNull(Object target, String message) {
		if (target == null) {
			logError("Preconditions", message);
			throw new WearEngineException(5);
	    }
	}

	public static final void throwIllegalArgument(String message) {
		throw new IllegalArgumentException(message);
	}

	public static final void throwIllegalState(String message) {
		throw new IllegalStateException(message);
	}

	public static final void failWithIllegalState(String message) {
		throw new IllegalStateException(message);
	}
}
