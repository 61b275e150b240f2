/*
 * Renders a header row showing one string resource in a RecyclerView driven through the Renderer
 * interface. onCreateViewHolder inflates the header layout and wraps it in a holder whose text
 * view is bound by id. onBindViewHolder writes the model's string into that view and, under a
 * staggered grid, makes the row span the full width. Two headers count as the same item, and as
 * having the same content, exactly when their resource ids match; create builds a model from an
 * id.
 */
package de.belnoza.ui.parts.recycler_view.renderers.text;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.recycler_view.Renderable;
import de.belnoza.ui.parts.recycler_view.Renderer;

public class GridHeaderRenderer
        implements Renderer<GridHeaderRenderer.HeaderViewHolder, GridHeaderRenderer.Header> {

    @Override
    public void onBindViewHolder(HeaderViewHolder viewHolder, Header model) {
        viewHolder.bindModel(model);
        // Under a staggered grid, full span stretches the header across all columns instead of one
        // cell; any other layout params are left unchanged.
        if (viewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        }
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.staggered_grid_header_layout,
                viewGroup, false);
        return new GridHeaderRenderer.HeaderViewHolder(view);
    }

    @Override
    public boolean isSameResource(Header oldModel, Header newModel) {
        return oldModel.resId == newModel.resId;
    }

    @Override
    public boolean hasSameContent(Header oldModel, Header newModel) {
        // The resource id is the model's only state, so identity and content are compared the same
        // way.
        return isSameResource(oldModel, newModel);
    }

    @Override
    public Class<Header> getSupportedType() {
        return Header.class;
    }

    public static Header create(int resId) {
        return new Header(resId);
    }

    public static class Header implements Renderable {

        private int resId;

        public Header(int resId) {
            this.resId = resId;
        }

    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_value)
        TextView text;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.a(this, itemView);
        }

        public void bindModel(final Header model) {
            // resId goes to setText(int), which looks it up as a string resource, so the model
            // must hold a string resource id.
            text.setText(model.resId);
        }
    }

}
