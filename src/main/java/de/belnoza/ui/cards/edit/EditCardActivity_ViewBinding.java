/*
 * Attaches click handlers on five views to EditCardActivity methods and removes them again on
 * unbind. Each clickable view is kept in a field only so unbind can reach it. Two separate views
 * both route to captureNewLogo. The activity's own handler methods must exist and be accessible,
 * as the listeners call them directly.
 */
package de.belnoza.ui.cards.edit;

import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public final class EditCardActivity_ViewBinding implements Unbinder {
    private EditCardActivity target;

    /**
     * Held only so unbind can clear this view's listener; the other four view fields serve the
     * same purpose.
     */
    private View viewToolbarCancel;

    private View viewToolbarDone;

    private View viewScanBarcode;

    private View viewTakeStoreIconButton;

    private View viewCaptureLogo;

    public EditCardActivity_ViewBinding(EditCardActivity target) {
        // Looks up views under the window's decor view, so the layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The listeners capture the target parameter, not the field, so nulling the field in unbind
     * alone would not stop them calling the activity; that is why unbind also clears each
     * listener.
     */
    public EditCardActivity_ViewBinding(final EditCardActivity target, View source) {
        this.target = target;

        View view;
        view = ViewFinder.findRequiredView(source, R.id.toolbar_cancel, "method 'onCancelClicked'");
        viewToolbarCancel = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCancelClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.toolbar_done, "method 'onDoneClicked'");
        viewToolbarDone = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDoneClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, 2131297122, "method 'onScanBarcodeClicked'");
        viewScanBarcode = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onScanBarcodeClicked();
            }
        });
        // This view and the one bound next both call captureNewLogo, so either one starts the same
        // logo capture.
        view = ViewFinder.findRequiredView(source, R.id.viewTakeStoreIconButton, "method 'captureNewLogo'");
        viewTakeStoreIconButton = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.captureNewLogo();
            }
        });
        view = ViewFinder.findRequiredView(source, 2131297133, "method 'captureNewLogo'");
        viewCaptureLogo = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.captureNewLogo();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling the target marks the binding as used; a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener is removed before its view reference is dropped; otherwise the view would
        // keep a listener pointing at the activity after unbind.
        viewToolbarCancel.setOnClickListener(null);
        viewToolbarCancel = null;
        viewToolbarDone.setOnClickListener(null);
        viewToolbarDone = null;
        viewScanBarcode.setOnClickListener(null);
        viewScanBarcode = null;
        viewTakeStoreIconButton.setOnClickListener(null);
        viewTakeStoreIconButton = null;
        viewCaptureLogo.setOnClickListener(null);
        viewCaptureLogo = null;
    }
}
