/*
 * Shows a static loading layout for LoadingElement items; because the layout carries no data,
 * binding does nothing, and two elements count as both the same item and unchanged exactly when
 * their ids match.
 */
package de.belnoza.ui.parts.recycler_view.renderers.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.recycler_view.Renderer;

public class LoadingRenderer implements Renderer<LoadingRenderer.LoadingHolder, LoadingElement> {


    /**
     * Distinct ids keep isSameResource from treating several loading rows as one item.
     */
    public static LoadingElement createLoadingElementWithId(long id) {
        return new LoadingElement(id);
    }

    @Override public Class<LoadingElement> getSupportedType() {
        return LoadingElement.class;
    }

    @Override public boolean hasSameContent(LoadingElement oldElement, LoadingElement newElement) {
        return isSameResource(oldElement, newElement);
    }

    @Override public boolean isSameResource(LoadingElement oldElement, LoadingElement newElement) {
        return oldElement.getId() == newElement.getId();
    }

    @Override public void onBindViewHolder(LoadingHolder holder, LoadingElement model) {
        // do nothing
    }

    @Override public LoadingHolder onCreateViewHolder(ViewGroup parent) {
        return new LoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading, parent, false));
    }


    /**
     * Plain holder with no bound fields; static because it needs no renderer state.
     */
    public static class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }
}
