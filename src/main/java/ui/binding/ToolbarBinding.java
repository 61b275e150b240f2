package ui.binding;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds a single toolbar view, set once at construction.
 */
public final class ToolbarBinding implements y5.a_2 {

  @NonNull public final MaterialToolbar toolbar;

  public ToolbarBinding(@NonNull MaterialToolbar toolbar) {
    this.toolbar = toolbar;
  }

}
