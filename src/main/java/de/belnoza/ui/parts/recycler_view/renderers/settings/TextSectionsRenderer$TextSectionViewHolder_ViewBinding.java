/*
 * Binds the title and description TextViews of a text-section view holder from a source view, and
 * clears both fields again on unbind.
 */
package de.belnoza.ui.parts.recycler_view.renderers.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class TextSectionsRenderer$TextSectionViewHolder_ViewBinding implements Unbinder {
  private TextSectionsRenderer.TextSectionViewHolder target;

  /**
   * Each view is found in source by its id and stored directly on the holder's field; every lookup
   * also gets a label naming the field it fills.
   */
  public TextSectionsRenderer$TextSectionViewHolder_ViewBinding(TextSectionsRenderer.TextSectionViewHolder target,
      View source) {
    this.target = target;

    target.title = ViewFinder.find(source, R.id.text_section_title, "field 'title'", 
        TextView.class);
    target.description = ViewFinder.find(source, R.id.text_section_description, "field 'description'", 
        TextView.class);
  }

  /**
   * The first call nulls target before it clears the fields. Any second call therefore hits the
   * check above and throws IllegalStateException.
   */
  @Override public void unbind() {
    TextSectionsRenderer.TextSectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
  }
}
