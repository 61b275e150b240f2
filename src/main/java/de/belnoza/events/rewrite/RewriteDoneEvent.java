package de.belnoza.events.rewrite;

/**
 * Event send after the rewrite engine operation is finished.
 *
 */
public class RewriteDoneEvent {
	/**
	 * Constant indicating a rewrite which results in a StoreCard changed state.
	 * <p>
	 *
	 */
	public static final int CARDS_CHANGED = 1;

	/**
	 * Constant indicating a rewrite which results in no StoreCard changes.
	 * <p>
	 *
	 */
	public static final int NO_CHANGES = 0;

	/**
	 * Field holding the result indicator.
	 * <p>
	 *
	 */
	private final int changed;

	/**
	 * Constructor injecting an int value indicating if the rewrite process contained card changes.
	 * <p>
	 *
	 * @param changed The result indicator.
	 */
	public RewriteDoneEvent(final int changed) {
		// Any int is stored unchecked, so values other than CARDS_CHANGED and NO_CHANGES pass
		// through; the field is final and never changes afterwards.
		this.changed = changed;
	}

	/**
	 * Getter for the result indicator.
	 * <p>
	 *
	 * @return The changed state of the process.
	 */
	public int getChanged() {
		return this.changed;
	}
}
