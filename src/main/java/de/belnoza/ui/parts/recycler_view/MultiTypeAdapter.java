/*
 * Keeps a RecyclerView list of mixed objects. For each object it picks the first registered
 * Renderer whose supported type the object is assignable to, and that renderer's index serves as
 * the view type. Renderers must be registered before data arrives, because the same index chooses
 * the holder factory in onCreateViewHolder and the binder in onBindViewHolder. updateData checks a
 * new list, then edits the current list in four passes (remove, insert, move, change), sending the
 * matching item notifications, and finally adopts the new list.
 */
package de.belnoza.ui.parts.recycler_view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiagnosticLog;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Registration order matters: a renderer's position here is its view type, and earlier entries
     * win when several accept an item.
     */
    private final List<Renderer> renderer = new ArrayList<>();
    private List<Object> dataItems = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // viewType is an index produced by getTypeOfItem, so it selects the same renderer that
        // later binds the item.
        return renderer.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Object dataItem = dataItems.get(position);
        // The type is recomputed from the item rather than read from the holder; both come from
        // the same lookup, so they agree while the renderer list is unchanged.
        final int rendererType = getTypeOfItem(dataItem);
        ((Renderer<RecyclerView.ViewHolder, Object>) renderer.get(rendererType)).onBindViewHolder(holder, dataItem);
    }

    @Override
    public int getItemViewType(final int position) {
        return getTypeOfItem(dataItems.get(position));
    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    /**
     * Linear scan that returns the first renderer whose supported class is the item's class or a
     * supertype of it, or -1 when none accepts it; a supertype renderer registered first therefore
     * shadows a subtype renderer.
     */
    private int getTypeOfItem(final Object obj) {
        for (int i = 0; i < renderer.size(); i++) {
            final Renderer myRenderer = renderer.get(i);
            if (myRenderer.getSupportedType().isAssignableFrom(obj.getClass())) {
                return i;
            }
        }
        return -1;
    }

    public void register(Renderer<? extends RecyclerView.ViewHolder, ? extends Object> renderer) {
        this.renderer.add(renderer);
    }

    public void updateData(final List<? extends Object> newDataList) {
        DiagnosticLog.trace("MultiTypeAdapter::updateData([" + newDataList.size() + "])");
        // Copied into a new ArrayList so later changes by the caller do not alter the adapter's
        // list.
        final List<Object> newItems = new ArrayList<>(newDataList);
        // An invalid list is ignored entirely and the previous items stay shown.
        if (!isValidItemList(newItems)) {
            DiagnosticLog.warn("MultiTypeAdapter: updated with an invalid item list!");
            return;
        }

        /**
         * remove if not in {@param newItems}
         */
        for (int i = dataItems.size() - 1; i >= 0; i--) {
            // Walking backwards means removing index i does not shift positions still to be
            // checked. Example: old [A,B,C] and new [C,A,D] remove B at 1, leaving [A,C].
            if (!isResourceInList(newItems, dataItems.get(i))) {
                dataItems.remove(i);
                notifyItemRemoved(i);
            }
        }

        /**
         * insert new in {@param newItems}
         */
        for (int i = 0; i < newItems.size(); i++) {
            // At step i every earlier item of newItems is already present and items are unique, so
            // dataItems holds at least i entries and add(i, ...) stays in range. In the example, D
            // is added at 2, giving [A,C,D].
            final Object item = newItems.get(i);
            if (!isResourceInList(dataItems, item)) {
                dataItems.add(i, item);
                notifyItemInserted(i);
            }
        }

        /**
         * move items to the positions they have in {@param newItems}
         */
        for (int newIndex = newItems.size() - 1; newIndex >= 0; newIndex--) {
            // Continuing the example: D already sits at 2; A is found at 0, removed and reinserted
            // at 1 giving [C,A,D] with notifyItemMoved(0, 1); C is then at 0.
            final Object newItem = newItems.get(newIndex);
            final int currentIndex = indexOfResourceInList(newItem, dataItems);
            if (currentIndex != newIndex) {
                final Object movedItem = dataItems.remove(currentIndex);
                dataItems.add(newIndex, movedItem);
                notifyItemMoved(currentIndex, newIndex);
            }
        }

        /**
         * search for changed values
         */
        for (int i = 0; i < dataItems.size(); i++) {
            // After the passes above both lists hold the same resources in the same order and have
            // equal length, so index i pairs an old object with its replacement.
            final Object oldItem = dataItems.get(i);
            final Object newItem = newItems.get(i);
            if (!hasEqualContent(oldItem, newItem)) {
                notifyItemChanged(i);
            }
        }
        // The new objects replace the old ones so later binds and comparisons use current data.
        dataItems = newItems;
    }

    /**
     * Checks every ordered pair. Two distinct positions with the same renderer that report the
     * same resource are duplicates, and an item that is not the same resource as itself shows a
     * broken isSameResource; both are logged and reported, and the scan goes on so every problem
     * is recorded. An item with no renderer throws instead of returning false.
     */
    private boolean isValidItemList(final List<Object> items) {
        boolean valid = true;
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < items.size(); j++) {
                final Object itemI = items.get(i);
                final Object itemJ = items.get(j);
                final int typeOfI = getTypeOfItem(itemI);
                final int typeOfJ = getTypeOfItem(itemJ);
                if (typeOfI != typeOfJ) {
                    continue;
                }
                if (typeOfI >= 0) {
                    final boolean isSameResource = renderer.get(typeOfI).isSameResource(itemI, itemJ);
                    if (i != j && isSameResource) {
                        String message = "MultiTypeAdapter: there are two object which seem to be the same -> bad\n" +
                                "item I: " + itemI.toString() + " and \n" +
                                "item J: " + itemJ.toString();
                        DiagnosticLog.error(message);
                        Crashlytics.logException(new RuntimeException(message));
                        valid = false;
                    } else if (i == j && !isSameResource) {
                        String message = "MultiTypeAdapter: same object type and not same resource for same resource -> bad\n" +
                                "item I: " + itemI.toString() + " and \n" +
                                "item J: " + itemJ.toString();
                        DiagnosticLog.error(message);
                        Crashlytics.logException(new RuntimeException(message));
                        valid = false;
                    }
                } else {
                    //no matching renderer found
                    throw new NoSuchMethodError("No renderer for " + itemI.getClass().getSimpleName() + " found!");
                }
            }
        }
        return valid;
    }

    private boolean isResourceInList(final List<Object> list, final Object item) {
        for (final Object listItem : list) {
            // isSameResource is called only for items mapped to the same renderer, so it receives
            // two objects that renderer accepts.
            if (getTypeOfItem(listItem) == getTypeOfItem(item)) {
                if (renderer.get(getTypeOfItem(item)).isSameResource(listItem, item)) {
                    return true;
                }
            }
        }
        return false;
    }


    private int indexOfResourceInList(final Object item, final List<Object> list) {
        for (int i = 0; i < list.size(); i++) {
            if (getTypeOfItem(list.get(i)) == getTypeOfItem(item)) {
                if (renderer.get(getTypeOfItem(item)).isSameResource(list.get(i), item)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Items handled by different renderers count as changed; otherwise the shared renderer
     * decides.
     */
    private boolean hasEqualContent(final Object itemA, final Object itemB) {
        if (getTypeOfItem(itemA) == getTypeOfItem(itemB)) {
            return renderer.get(getTypeOfItem(itemA)).hasSameContent(itemA, itemB);
        } else {
            return false;
        }
    }

}
