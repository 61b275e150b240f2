/*
 * Callback with no members of its own, shared through one static INSTANCE.
 */
package assetpack;

import core.Callback;

public final class DefaultCallback implements Callback {
	public static final DefaultCallback INSTANCE = new DefaultCallback();
}
