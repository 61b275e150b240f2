/*
 * Declares seven operations keyed by session id, module name, chunk number and slice id;
 * getSessionStates and getPackStates return Task2 results, and the others return nothing.
 */
package assetpack;

import java.util.HashMap;
import java.util.List;
import tasks.Task2;

public interface SessionCallbacks {
	Task2 getSessionStates(HashMap versions);

	void cancelDownload(int sessionId, String moduleName);

	void removeSession(int sessionId);

	Task2 getPackStates(int sessionId, String moduleName, int chunkNumber, String sliceId);

	void removeSessions(List sessionIds);

	void notifyChunkTransferred(int sessionId, String moduleName, int chunkNumber, String sliceId);

	void clearAll();
}
