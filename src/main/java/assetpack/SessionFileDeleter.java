/*
 * SessionOperation that deletes a session's files on disk, but only once the session's status is
 * 4, 5 or 6. call looks up the entry in the SessionStore and throws SessionStateException for any
 * other status. Otherwise it removes the session directory and, for status 5 or 6, the pack
 * directory as well. It returns null in every case that does not throw.
 */
package assetpack;

public final class SessionFileDeleter implements SessionOperation {

   public final int sessionId;

   public final SessionStore sessionStore;

   public SessionFileDeleter(SessionStore sessionStore, int sessionId) {
      this.sessionStore = sessionStore;
      this.sessionId = sessionId;
   }

   @Override
   public final Object call() {
      SessionStore store = this.sessionStore;
      int id = this.sessionId;
      SessionEntry session = store.getSession(id);
      SessionInfo info = session.info;
      int status = info.status;
      // Only sessions in a terminal state (4, 5 or 6) may have their files removed.
      if(status != 5 && status != 6 && status != 4) {
         // The exception carries the id, so the caller can tell which session refused deletion.
         throw new SessionStateException(String.format("Could not safely delete session %d because it is not in a terminal state.", new Object[]{Integer.valueOf(id)}), id);
      } else {
         InStoreBarcodeHandler storage = store.storage;
         String packName = info.packName;
         int entryId = session.id;
         long version = info.version;
         // The existence check means a directory that is already gone is skipped rather than
         // passed to deleteRecursively.
         if(storage.getSessionDir(packName, entryId, version).exists()) {
            InStoreBarcodeHandler.deleteRecursively(storage.getSessionDir(packName, entryId, version));
         }

         int currentStatus = info.status;
         // Status 4 removes only the session directory and keeps the pack directory; for example,
         // a session at status 6 loses both directories, while one at status 4 keeps its pack
         // files.
         if(currentStatus == 5 || currentStatus == 6) {
            if(storage.getPackDir(packName, entryId, version).exists()) {
               InStoreBarcodeHandler.deleteRecursively(storage.getPackDir(packName, entryId, version));
            }

            return null;
         } else {
            return null;
         }
      }
   }
}
