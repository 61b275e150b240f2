/*
 * Base for managers that store, update and delete objects of type T through a shared Context.
 */
package de.belnoza.persistence.manager;

import android.content.Context;

public abstract class AbstractPersistenceManager<T> {

	protected Context ctx;

	public abstract T persist(final T object);

	public abstract T update(final T object);

	public abstract void remove(final T object);

}
