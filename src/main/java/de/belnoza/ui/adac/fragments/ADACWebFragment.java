/*
 * Shows a membership signup web form in a WebView and drives it from the app. The host activity
 * acts as presenter; onAttach casts it and registers this fragment with it. The presenter calls
 * switchToProduct to load one of two form pages, and fillFormField to write user input into page
 * fields through injected JavaScript. The WebViewClient keeps form pages inside the WebView. It
 * turns a bounce URL into a finished-transaction callback to the presenter and sends every other
 * link to an external browser. The bound views are null until onCreateView runs, so presenter
 * calls must come after it.
 */
package de.belnoza.ui.adac.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.json.JSONObject;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.dagger.BaseFragment;
import de.belnoza.services.logging.Lg;
import de.belnoza.belnoza.R;
import de.belnoza.ui.adac.ADACProduct;
import de.belnoza.ui.adac.ADACSignupInputEvent;

public class ADACWebFragment extends BaseFragment implements ADACWebFragmentView {

    /**
     * Any URL containing this substring stays in the WebView. It is checked only after the exact
     * matches for the two product URLs.
     */
    private static String ADAC_WEB_URL_PART = "partner-mitgliedschaft";
    private static String DEFAULT_URL = "https://www.club.example/wls/mgl/Kooperationen/partner_1357_basis.aspx";
    private static String PLUS_URL = "https://www.club.example/wls/mgl/Kooperationen/partner_1357_plus.aspx";


    @Bind(R.id.adac_webview)
    WebView   webView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    ADACWebFragmentPresenter pres;

    /**
     * Maps each input type to one element id in the loaded form. SALUTATION checks a radio button
     * only for exactly "Herr" or "Frau" and ignores any other value. It calls equals on value, so
     * value must not be null there. Types with no matching field are only logged.
     */
    @Override
    public void fillFormField(final ADACSignupInputEvent.Type type, final String value) {
        switch (type) {
            case SALUTATION:
                if (value.equals("Herr")) {
                    checkRadioButton("wucMglAntragAllgemein1_wucAdresse_ValidatedAnrede.1");
                } else if (value.equals("Frau")) {
                    checkRadioButton("wucMglAntragAllgemein1_wucAdresse_ValidatedAnrede.2");
                }
                break;
            case FIRST_NAME:
                fillStringFormValue("wucMglAntragAllgemein1_wucAdresse_ValidatedVorname.1", value);
                break;
            case LAST_NAME:
                fillStringFormValue("wucMglAntragAllgemein1_wucAdresse_ValidatedNachname.1", value);
                break;
            case BIRTHDAY_DAY:
                fillStringFormValue("wucMglAntragAllgemein1_wucAdresse_ValidatedGeburtsdatum.day", value);
                break;
            case BIRTHDAY_MONTH:
                fillStringFormValue("wucMglAntragAllgemein1_wucAdresse_ValidatedGeburtsdatum.month", value);
                break;
            case BIRTHDAY_YEAR:
                fillStringFormValue("wucMglAntragAllgemein1_wucAdresse_ValidatedGeburtsdatum.year", value);
                break;
            case STREET:
                fillStringFormValue("wucMglAntragAllgemein1_wucAdresse_ValidatedStrasse.1", value);
                break;
            case STREET_NUMBER:
                fillStringFormValue("wucMglAntragAllgemein1_wucAdresse_ValidatedStrasse.2", value);
                break;
            case POSTAL_CODE:
                fillStringFormValue("wucMglAntragAllgemein1_wucAdresse_ValidatedPlzOrt.1", value);
                break;
            case CITY:
                fillStringFormValue("wucMglAntragAllgemein1_wucAdresse_ValidatedPlzOrt.2", value);
                break;
            default:
                Lg.d("ignroing non form field event: " + type);

        }
    }

    /**
     * The id is pasted into a single-quoted JS string, so it must contain no quote. The only
     * callers here pass fixed literal ids.
     */
    private void checkRadioButton(final String id) {
        execJS("document.getElementById('" + id + "').checked = true;");
    }

    /**
     * For input Ab"c, JSONObject.quote yields "Ab\"c" including the surrounding double quotes. The
     * script then reads document.getElementById('…').value = "Ab\"c";.
     */
    private void fillStringFormValue(final String fieldId, final String value) {
        // the value is quoted as a JS string literal so that quotes in user input can't break the script
        execJS("document.getElementById('" + fieldId + "').value = " + JSONObject.quote(value) + ";");
    }

    /**
     * From KitKat on, the script runs through evaluateJavascript with a callback that drops the
     * result. Older versions run it by loading a javascript: URL. Both paths call into the
     * WebView, which expects the UI thread.
     */
    private void execJS(final String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:" + script, new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String value) {
                    //do nothing here
                }
            });
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    /**
     * The progress bar is shown before the load starts, and onPageFinished hides it again.
     */
    @Override public void switchToProduct(final ADACProduct product) {
        progressBar.setVisibility(View.VISIBLE);
        switch (product) {
            case DEFAULT:
                webView.loadUrl(DEFAULT_URL);
                break;
            case PLUS:
                webView.loadUrl(PLUS_URL);
                break;
        }
        Lg.d("product: " + product);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View ret = inflater.inflate(R.layout.adac_web_fragment, container, false);
        // Binding must come before the settings calls below, because webView stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, ret);
        setHasOptionsMenu(true);

        // JavaScript has to be on because fillFormField and the radio-button code work only by
        // injected script. Overview mode together with a wide viewport scales the page to fit the
        // screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {

            // Returning super's value (false) lets the WebView load the URL itself. Every other
            // branch ends at return true, so the WebView stays on the current page and the app
            // handles the URL. For example, the basis form URL loads in place, while any unrelated
            // link opens an external browser.
            @Override public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

                Lg.d("trying to load: " + url);

                if (url.equals(DEFAULT_URL)) {
                    //this has priority over the ADAC_WEB_URL_PART case
                    return super.shouldOverrideUrlLoading(view, url);

                } else if (url.equals(PLUS_URL)) {
                    //this has priority over the ADAC_WEB_URL_PART case
                    return super.shouldOverrideUrlLoading(view, url);

                } else if (url.contains(ADAC_WEB_URL_PART)) {
                    return super.shouldOverrideUrlLoading(view, url);

                } else if (url.startsWith("https://add2.cards.example/bounce/club")) {
                    // The card id is everything after the first '='. For example,
                    // "…/bounce/club?card=123" gives "123", while "…/bounce/club?x=1&card=5" gives
                    // "1&card=5".
                    if (url.contains("=")) {
                        String cardId = url.substring(url.indexOf("=") + 1);
                        Lg.d("Got card with id: " + cardId + ": " + url);
                        pres.onWebTransactionFinishedWithCardId(cardId);
                    } else {
                        Lg.d("form finished, no card number avail:" + url);
                        pres.onWebTransactionFinishedWithoutCardId();
                    }

                } else {
                    //we got an external link that we want to open in the global browser
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
                return true;
            }

            // Hides the bar after any finished page, including pages reached by links inside the
            // form.
            @Override public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                Lg.d("page loading finished: " + url);
                progressBar.setVisibility(View.GONE);
            }

            @Override public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                // Cancelling stops the load on any certificate error instead of proceeding with
                // the page.
                handler.cancel();
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            }
        });

        return ret;
    }

    /**
     * The toolbar is installed as the action bar each time the fragment becomes visible again. The
     * cast requires the host to be a BaseActivity; any other host throws ClassCastException.
     */
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ADACWebFragmentPresenter, otherwise this cast throws
        // ClassCastException. Registering this fragment gives the presenter the view it calls
        // switchToProduct and fillFormField on.
        pres = (ADACWebFragmentPresenter) activity;
        pres.bindWebFragmentView(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The Up arrow becomes a PREV_PAGE event for the presenter. Returning false even then
        // leaves the item unconsumed, so other handlers still receive it.
        switch (item.getItemId()) {
            case android.R.id.home:
                pres.handleInputEvent(new ADACSignupInputEvent(ADACSignupInputEvent.Type.PREV_PAGE));
                break;
        }
        return false;
    }
}
