/*
 * Binds the toolbar and recycler view of a CustomSectionsActivity from a root view, and nulls them
 * again in an unbind that may run only once.
 */
package de.belnoza.ui.preferences;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class CustomSectionsActivity_ViewBinding implements Unbinder {
  private CustomSectionsActivity target;

  @UiThread
  public CustomSectionsActivity_ViewBinding(CustomSectionsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomSectionsActivity_ViewBinding(CustomSectionsActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.find(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = ViewFinder.find(source, R.id.content, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomSectionsActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
