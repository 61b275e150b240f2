package de.belnoza.persistence;

/**
 * Interface for something that can be deeply modified.
 */
public interface Storable {

	/**
	 * Check is dirty.
	 * <p>
	 *
	 * @return True if modified, false otherwise.
	 */
	boolean isDirty();

	/**
	 * Reset the dirty flag.
	 */
	void resetDirty();

	/**
	 * Set the dirty flag, if there are any changes in the object.
	 */
	void setDirty();
}
