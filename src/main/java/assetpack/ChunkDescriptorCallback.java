/*
 * After the base chunk handling, completes the task with the ParcelFileDescriptor found under
 * "chunk_file_descriptor" in the bundle.
 */
package assetpack;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public final class ChunkDescriptorCallback extends ChunkCallback {

    public ChunkDescriptorCallback(PassService session, od.l_2 callback) {
        super(session, callback);
    }

    @Override // ChunkCallback
    public void onChunkReceived(Bundle bundle, Bundle result) throws RemoteException {
        super.onChunkReceived(bundle, result);
        ParcelFileDescriptor fileDescriptor = (ParcelFileDescriptor)
                bundle.getParcelable("chunk_file_descriptor");
        // A bundle without that key yields null, which is still set as the result.
        taskSource.setResult(fileDescriptor);
    }
}
