/*
 * Lays a translucent full-screen dialog over the activity, with an ImageViewWithHoles background
 * that gets a circular hole over each activity view listed by id. A global-layout listener on the
 * activity's content view calls update after each layout pass; update clears the holes and redraws
 * them at the views' current positions. show finds bg and registers the listener again, and hide
 * fades the dialog out before hiding it. Touches that no dialog view consumes go on to the
 * activity and start hiding the dialog.
 */
package de.belnoza.ui.parts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.belnoza.R;
import de.belnoza.services.logging.Lg;

import java.util.ArrayList;
import java.util.List;

public class HelperDialog extends Dialog  {

    private RelativeLayout contentLayout;
    private ImageViewWithHoles bg;
    private Activity ctx;
    /**
     * Holds one entry per id passed to the constructor, in the same order; the constructor leaves
     * every description null.
     */
    private List<DescribedView> describedViews =  new ArrayList<>();
    /**
     * Kept in a field so the same instance can be removed from the content view's tree observer in
     * show, hide and onStop.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public HelperDialog(Activity context, int[] ids) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        this.ctx = context;
        for (int id: ids) {
            describedViews.add(new DescribedView(this, id, null));
        }

        // init sets the dialog's content layout, but bg stays null until show looks it up.
        init();

        final View mainView = context.findViewById(android.R.id.content);
        layoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        update();
                    }
                };
        // The listener is already active here, but update returns early while bg is still null.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    final void update() {
        if (bg != null) {

            // All shapes are cleared first so views that have moved do not leave their old holes
            // behind.
            bg.removeAllShapes();

            for (DescribedView describedView : describedViews) {
                View v = ctx.findViewById(describedView.viewId);
                if (v != null) {
                    bg.invalidate();
                    // The hole is always a circle. An id that matches no view in the activity gets
                    // no hole, and its description, if any, is hidden.
                    highlight(v, Form.CIRCLE);
                } else {
                    if (describedView.description != null) {
                        describedView.description.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach the windows behind it,
        // and clearing FLAG_DIM_BEHIND leaves the activity undimmed.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        setCancelable(true);

        setContentView(R.layout.dialog_help);
    }

    @Override
    public void show() {
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes means only the size changes when the copy with
        // MATCH_PARENT width and height is set after super.show().
        lp.copyFrom(this.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        super.show();

        this.getWindow().setAttributes(lp);


        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        bg = (ImageViewWithHoles)this.findViewById(R.id.bg);
        bg.setClickable(false);
        contentLayout = (RelativeLayout)this.findViewById(R.id.dialogContentLayout);

        ViewTreeObserver observer = ctx.findViewById(android.R.id.content).getViewTreeObserver();
        // Removing the listener before adding it keeps one registration, even though the
        // constructor already added the same listener or show has run before.
        observer.removeGlobalOnLayoutListener(layoutListener);
        observer.addOnGlobalLayoutListener(layoutListener);

    }

    public void setContentLayout(int contentLayoutId) {
        ViewStub stub = (ViewStub) this.findViewById(R.id.dialogContentStub);
        stub.setLayoutResource(contentLayoutId);
        stub.inflate();
    }

    private void highlight(View view, Form form) {
        //get the UI elements to set up the highlight shape size
        int[] location = new int[2];
        Rect viewSize = new Rect();

        view.getLocationInWindow(location);
        view.getLocalVisibleRect(viewSize);

        Lg.d("Dialog view is at: " + location[0] + " - " + location[1] + " -- " + viewSize);

        // This is the centre of the view's visible part in window coordinates. A view at (100,
        // 300) with an 80x40 visible part gives a centre of (140, 320) and a radius of 40, the
        // larger half-side. A partly clipped view therefore gets a smaller circle.
        Integer[] goodLocation = new Integer[]{Integer.valueOf(location[0] + viewSize.width()/2), Integer.valueOf(location[1] + viewSize.height()/2)};
        Integer middle = Integer.valueOf(Math.max(viewSize.width()/2, viewSize.height()/2));

        //draw on the canvas
        if(bg != null)
        {
            if(form == Form.CIRCLE) {
                bg.addCircle(goodLocation[0], goodLocation[1], middle, null, 0);
            }
            if(form == Form.ROUNDED_RECT) {
                bg.addRoundedRectangle(location[0], location[1], viewSize.width(), viewSize.height(), Color.BLACK, Color.WHITE);
            }
        }
    }

    private void positionDescription(View view, TextView description)
    {
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int[] location = new int[2];
        Rect viewSize = new Rect();

        view.getLocationInWindow(location);
        view.getLocalVisibleRect(viewSize);

        //Make sure TextView has dimensions to compute on.
        description.setMaxWidth(location[0]);
        // A spec of 0 means UNSPECIFIED, so the text is measured at its natural size within the
        // max width just set.
        description.measure(0, 0);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)description.getLayoutParams();
        // These margins put the label's right edge at the view's horizontal centre. With a display
        // width of 1080, a view x of 600 and a view width of 80, rightMargin is 1080 - 600 - 40 =
        // 440. topMargin puts the label's top at the view's vertical centre.
        params.rightMargin = display.getWidth() - location[0] - viewSize.width()/2;
        params.leftMargin = viewSize.width()/2;
        params.topMargin = location[1] + viewSize.height()/2;

        // A right padding of half the view width ends the text at the view's left edge, since the
        // label's right edge sits at the view's centre.
        description.setPadding(15, 10, viewSize.width()/2, 10);

        description.measure(0, 0);

    }

    private TextView addDescription() {
        TextView description = new TextView(getContext());
        description.setText(R.string.dialog_this_is_no_filter_select_all);
        description.setMaxWidth(500);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(30, 40);
        params.topMargin = 400;
        // The 30x40 size given to the constructor is replaced by WRAP_CONTENT on both axes, while
        // the 400 px top margin stays.
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        contentLayout.addView(description,params);

        return description;
    }

    @Override
    public void hide() {
        FrameLayout fl = (FrameLayout)this.findViewById(R.id.dialogParent);
        // The fade starts after 200 ms and runs for 700 ms, ending at 900 ms. fillAfter keeps the
        // content invisible until the delayed real hide at 1000 ms.
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setStartOffset(200);
        fadeOut.setDuration(700);
        fadeOut.setFillAfter(true);
        fl.startAnimation(fadeOut);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Qualifying with HelperDialog.super calls Dialog.hide directly instead of this
                // override, which would start another fade. The listener is removed at the same
                // time, so update stops touching bg.
                HelperDialog.super.hide();
                ctx.findViewById(android.R.id.content).getViewTreeObserver()
                        .removeGlobalOnLayoutListener(layoutListener);
            }
        }, 1000);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the listener on stop as well keeps update from running on layout passes after
        // the dialog has stopped.
        ctx.findViewById(android.R.id.content).getViewTreeObserver()
                .removeGlobalOnLayoutListener(layoutListener);
    }

    // Touches the dialog does not consume are passed to the activity and close the dialog.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean res = super.dispatchTouchEvent(ev);

        // A false result means no dialog view consumed the event. The event then goes to the
        // activity, and hide starts the fade-out.
        if (!res) {
            Lg.d("Dialog : You take");
            res = ctx.dispatchTouchEvent(ev);

            hide();

        } else {
            Lg.d("Dialog: I take");
        }

        return res;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        boolean res = super.dispatchGenericMotionEvent(ev);

        if (!res) {
            Lg.d("Dialog : You take");
            res = ctx.dispatchGenericMotionEvent(ev);

            hide();

        } else {
            Lg.d("Dialog: I take");
        }

        return res;
    }

    /**
     * The shape of a highlight hole; update passes only CIRCLE.
     */
    enum Form{
        ROUNDED_RECT, CIRCLE
    }

    /**
     * Pairs an activity view id with an optional label TextView and keeps a reference back to the
     * owning dialog.
     */
    static class DescribedView {
        final HelperDialog dialog;
        public Integer viewId;
        public TextView description;

        public DescribedView(HelperDialog dialog, Integer viewId, TextView description) {
            this.dialog = dialog;
            this.viewId = viewId;
            this.description = description;
        }
    }
}
