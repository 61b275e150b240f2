package de.belnoza.ui.parts.recycler_view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates a holder for one type of data item and binds the item to it.
 *
 * @param <T> the holder
 * @param <O> the data object
 */
public interface Renderer<T extends RecyclerView.ViewHolder, O> {

    /**
     * @return whether both arguments represent the same resource.
     */
    boolean isSameResource(O old, O resource);

    /**
     * @return the called argument contents are the same and do not need to be notified.
     */
    boolean hasSameContent(O old, O newObj);

    /**
     * Creates a View to display the data in.
     */
    T onCreateViewHolder(final ViewGroup parent);

    /**
     * Fill the view in the give holder with the data.
     */
    void onBindViewHolder(final T holder, final O item);

    /**
     * @return the supported data type of the data.
     */
    Class<O> getSupportedType();

}
