/*
 * Renders a section header in the store list, showing text from a string resource when one is set
 * and otherwise the plain headerText; its section index is the same star the frequently added
 * stores block uses.
 */
package de.belnoza.ui.cards.add;

import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import de.belnoza.belnoza.R;

class StoreListEntrySectionHeader extends EpoxyModel<FrameLayout> implements SectionIndex {
    private int headerTextRes = 0;
    private String headerText = null;

    StoreListEntrySectionHeader(long id, int headerTextRes) {
        super(id);
        this.headerTextRes = headerTextRes;
    }

    @Override
    public void bind(FrameLayout layout) {
        TextView headerTextView = (TextView) layout.findViewById(R.id.section_header_text);
        // 0 is never a valid resource id, so it marks that no resource was given.
        if (headerTextRes != 0) {
            headerTextView.setText(headerTextRes);
        } else {
            headerTextView.setText(headerText);
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.store_list_entry_section_header;
    }

    @NonNull
    @Override
    public String getSectionIndex() {
        return "★";
    }
}
