/*
 * Keeps the Toolbar handed to setSupportActionBar and recolors it. colorizeToolbar tints the
 * toolbar's overflow and navigation icons, paints its background and gives the status bar the same
 * color, which is darkened through ColorHelper by default. onCreateOptionsMenu replaces each
 * top-level menu item with a centered text view in the stored foreground color, and that view
 * forwards clicks to onOptionsItemSelected. A subclass must call setSupportActionBar during
 * onCreate, since onPostCreate throws when no toolbar is set. It should call colorizeToolbar
 * before the menu is built.
 */
package de.belnoza.ui;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.R;
import de.belnoza.common.util.color.ColorHelper;
import de.belnoza.util.MetricsHelper;

public abstract class EasyColorizableToolbarActivity extends BaseActivity {

    private Toolbar toolbar;
    /**
     * Stays 0 until colorizeToolbar runs, so menu text views built before that call get color 0.
     */
    private int foregroundColor;

    /**
     * Tints the toolbar icons with the foreground color and sets the toolbar and status bar background color.
     * The toolbar has to be set via setSupportActionBar() before.
     */
    public void colorizeToolbar(int foregroundColor, int backgroundColor) {
        if (toolbar == null) {
            throw new IllegalStateException("Toolbar has to be set via setSupportActionBar()!");
        }

        this.foregroundColor = foregroundColor;

        // set the toolbar item icon colors
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            // mutate() gives this drawable its own state, so the color filter does not also tint
            // other drawables loaded from the same resource.
            overflowIcon = overflowIcon.mutate();
            // SRC_ATOP keeps the icon's transparent areas and paints its opaque pixels in
            // foregroundColor.
            overflowIcon.setColorFilter(foregroundColor, PorterDuff.Mode.SRC_ATOP);
            toolbar.setOverflowIcon(overflowIcon);
        }

        Drawable backIcon = toolbar.getNavigationIcon();
        if (backIcon != null) {
            backIcon = backIcon.mutate();
            backIcon.setColorFilter(foregroundColor, PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(backIcon);
        }

        // set toolbar and status bar background colors
        toolbar.setBackgroundColor(backgroundColor);
        // Goes through the one-argument overload, so the status bar ends up a darkened shade of
        // the toolbar color.
        setStatusBarColor(backgroundColor);
    }

    @Override
    public void setStatusBarColor(int statusBarColor) {
        setStatusBarColor(statusBarColor, true);
    }

    public void setStatusBarColor(int statusBarColor, boolean optimizeAppThemeColor) {
        // Window.setStatusBarColor exists only from API 21, so on older devices this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Without this flag the window does not draw the status bar background, and the color
            // set below would not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (optimizeAppThemeColor) {
                window.setStatusBarColor(ColorHelper.INSTANCE.darken(statusBarColor));
            } else {
                window.setStatusBarColor(statusBarColor);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // show each menu item as a text view in the foreground color
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);

            CharSequence title = item.getTitle();

            SpannableString s = new SpannableString(title);
            // The item title is spanned dark gray whatever foregroundColor is. The action view set
            // below draws its own text in its own color.
            s.setSpan(new ForegroundColorSpan(android.graphics.Color.DKGRAY), 0, s.length(), 0);
            item.setTitle(s);

            AppCompatTextView menuText = new AppCompatTextView(getApplicationContext());


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

            menuText.setPadding(MetricsHelper.dpToPx(8), 0, MetricsHelper.dpToPx(8), 0);
            menuText.setLayoutParams(layoutParams);
            menuText.setGravity(Gravity.CENTER);
            menuText.setText(title.toString());
            // Applied before setTextColor because the text appearance carries its own color, which
            // would otherwise replace foregroundColor.
            menuText.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Widget_ActionBar_Menu);
            menuText.setTextColor(foregroundColor);
            // An item with an action view does not route clicks through the normal menu callback,
            // so the view forwards them to onOptionsItemSelected itself.
            menuText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EasyColorizableToolbarActivity.this.onOptionsItemSelected(item);
                }
            });

            addRippleEffect(menuText);

            item.setActionView(menuText);

        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reads the theme's selectableItemBackgroundBorderless through a one-entry attribute array, so
     * index 0 is that attribute, and recycles the array once the drawable is taken. Making the
     * view clickable and focusable lets that background show its pressed and focused states.
     */
    private void addRippleEffect(View view) {
        TypedArray backgroundBorderLess = obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable clickBackground = backgroundBorderLess.getDrawable(0);
        view.setBackground(clickBackground);
        backgroundBorderLess.recycle();
        view.setClickable(true);
        view.setFocusable(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has finished, which is the point by which a subclass must have
        // called setSupportActionBar.
        ensureToolbarIsSet();
    }

    private Toolbar ensureToolbarIsSet() {
        if (toolbar == null) {
            throw new NullPointerException(
                    "No toolbar set! Call setSupportActionBar() during onCreate");
        }
        return toolbar;
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
        super.setSupportActionBar(toolbar);
    }

}
