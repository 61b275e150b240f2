/*
 * Binds thirty-two clickable views of a DevScreenshotsActivity to its matching setup_ methods, and
 * later detaches them. The two-argument constructor looks up each view by resource id under a root
 * view. It stores the view in a field and installs a debouncing click listener that calls exactly
 * one setup_ method on the target. The one-argument constructor only supplies the activity's
 * window decor view as that root. unbind clears the target, every listener and every field, so it
 * must follow a successful construction and may run only once.
 */
package de.belnoza.dev;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the target and one View per bound id; the target field doubles as the bound or cleared
 * flag that unbind checks.
 */
public class DevScreenshotsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof of an earlier call.
   */
  private DevScreenshotsActivity target;

  /**
   * Each View field keeps its looked-up view only so unbind can reach it again and remove its
   * listener. The fields follow the same order as the blocks in the constructor and the pairs in
   * unbind.
   */
  private View screenshotCsCzView;

  private View screenshotDaDkView;

  private View screenshotDeDeView;

  private View screenshotEnAuView;

  private View screenshotEnGbView;

  private View screenshotEnUsView;

  private View screenshotEs419View;

  private View screenshotEsEsView;

  private View screenshotEsUsView;

  private View screenshotFiFiView;

  private View screenshotFrCaView;

  private View screenshotFrChView;

  private View screenshotFrFrView;

  private View screenshotHuHuView;

  private View screenshotIdIdView;

  private View screenshotItItView;

  private View screenshotIwIlView;

  private View screenshotJaJpView;

  private View screenshotKrKoView;

  private View screenshotNbNoView;

  private View screenshotNlNlView;

  private View screenshotPlPlView;

  private View screenshotPtBrView;

  private View screenshotRoRoView;

  private View screenshotRuRuView;

  private View screenshotSkSkView;

  private View screenshotSlSiView;

  private View screenshotSvSeView;

  private View screenshotTrTrView;

  private View screenshotUkUaView;

  private View screenshotZhCnView;

  private View screenshotZhTwView;

  /**
   * Searches the activity's decor view, so every id must already be in the activity's content
   * hierarchy when this runs; build it only after the layout has been set.
   */
  @UiThread
  public DevScreenshotsActivity_ViewBinding(DevScreenshotsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs on the UI thread because it sets listeners on live views. Lookups go in a fixed order and
   * stop at the first missing id, because findRequiredView throws an IllegalStateException. Views
   * bound before that failure keep their listeners, and since the constructor throws, no Unbinder
   * exists to clear them.
   */
  @UiThread
  public DevScreenshotsActivity_ViewBinding(final DevScreenshotsActivity target, View source) {
    // The click callbacks capture the final parameter, not this field, so they would keep calling
    // the activity even after unbind nulls it. That is why unbind must also remove every listener.
    this.target = target;

    // One scratch reference is reused for every lookup; each result is copied into its own field
    // before the next lookup overwrites it.
    View view;
    // The description string is used only in the exception message when the id is absent. For
    // example, a layout without screenshot_cs_cz fails here with a message that mentions method
    // 'setup_cs_cz'.
    view = Utils.findRequiredView(source, R.id.screenshot_cs_cz, "method 'setup_cs_cz'");
    screenshotCsCzView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable runs on the
    // main thread, so a quick double tap calls setup_cs_cz once. The flag is shared by all
    // debounced listeners, so tapping two of these buttons within the same frame also runs only
    // the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_cs_cz();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_da_dk, "method 'setup_da_dk'");
    screenshotDaDkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_da_dk();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_de_de, "method 'setup_de_de'");
    screenshotDeDeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_de_de();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_en_au, "method 'setup_en_au'");
    screenshotEnAuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_en_au();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_en_gb, "method 'setup_en_gb'");
    screenshotEnGbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_en_gb();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_en_us, "method 'setup_en_us'");
    screenshotEnUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_en_us();
      }
    });
    // The field name Es419View follows the id suffix es_419 directly, as every other field follows
    // its id.
    view = Utils.findRequiredView(source, R.id.screenshot_es_419, "method 'setup_es_419'");
    screenshotEs419View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_es_419();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_es_es, "method 'setup_es_es'");
    screenshotEsEsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_es_es();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_es_us, "method 'setup_es_us'");
    screenshotEsUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_es_us();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_fi_fi, "method 'setup_fi_fi'");
    screenshotFiFiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_fi_fi();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_fr_ca, "method 'setup_fr_ca'");
    screenshotFrCaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_fr_ca();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_fr_ch, "method 'setup_fr_ch'");
    screenshotFrChView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_fr_ch();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_fr_fr, "method 'setup_fr_fr'");
    screenshotFrFrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_fr_fr();
      }
    });
    // Every block repeats the same find, store and listen triple. A new id needs a field, a block
    // here and a matching pair in unbind. Without the unbind pair, its listener stays attached
    // after unbind.
    view = Utils.findRequiredView(source, R.id.screenshot_hu_hu, "method 'setup_hu_hu'");
    screenshotHuHuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_hu_hu();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_id_id, "method 'setup_id_id'");
    screenshotIdIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_id_id();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_it_it, "method 'setup_it_it'");
    screenshotItItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_it_it();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_iw_il, "method 'setup_iw_il'");
    screenshotIwIlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_iw_il();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_ja_jp, "method 'setup_ja_jp'");
    screenshotJaJpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_ja_jp();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_kr_ko, "method 'setup_kr_ko'");
    screenshotKrKoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_kr_ko();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_nb_no, "method 'setup_nb_no'");
    screenshotNbNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_nb_no();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_nl_nl, "method 'setup_nl_nl'");
    screenshotNlNlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_nl_nl();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_pl_pl, "method 'setup_pl_pl'");
    screenshotPlPlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_pl_pl();
      }
    });
    // Blocks are independent, so a failure here leaves the earlier blocks bound and the later ones
    // untouched.
    view = Utils.findRequiredView(source, R.id.screenshot_pt_br, "method 'setup_pt_br'");
    screenshotPtBrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_pt_br();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_ro_ro, "method 'setup_ro_ro'");
    screenshotRoRoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_ro_ro();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_ru_ru, "method 'setup_ru_ru'");
    screenshotRuRuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_ru_ru();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_sk_sk, "method 'setup_sk_sk'");
    screenshotSkSkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_sk_sk();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_sl_si, "method 'setup_sl_si'");
    screenshotSlSiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_sl_si();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_sv_se, "method 'setup_sv_se'");
    screenshotSvSeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_sv_se();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_tr_tr, "method 'setup_tr_tr'");
    screenshotTrTrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_tr_tr();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_uk_ua, "method 'setup_uk_ua'");
    screenshotUkUaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_uk_ua();
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_zh_cn, "method 'setup_zh_cn'");
    screenshotZhCnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_zh_cn();
      }
    });
    // Last lookup; only after it succeeds are all thirty-two fields non-null. unbind relies on
    // that, since it dereferences each field without a check.
    view = Utils.findRequiredView(source, R.id.screenshot_zh_tw, "method 'setup_zh_tw'");
    screenshotZhTwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setup_zh_tw();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second call throws here instead of going further, because every view field is already null
    // and the calls below would raise a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so a repeated call is caught by the check above even if a later
    // line throws.
    this.target = null;

    // Removing the listener drops the anonymous callback that captured the activity, so a view
    // that outlives this binding no longer holds or calls into it. Nulling the field then releases
    // the view from this object.
    screenshotCsCzView.setOnClickListener(null);
    screenshotCsCzView = null;
    screenshotDaDkView.setOnClickListener(null);
    screenshotDaDkView = null;
    screenshotDeDeView.setOnClickListener(null);
    screenshotDeDeView = null;
    screenshotEnAuView.setOnClickListener(null);
    screenshotEnAuView = null;
    screenshotEnGbView.setOnClickListener(null);
    screenshotEnGbView = null;
    screenshotEnUsView.setOnClickListener(null);
    screenshotEnUsView = null;
    screenshotEs419View.setOnClickListener(null);
    screenshotEs419View = null;
    screenshotEsEsView.setOnClickListener(null);
    screenshotEsEsView = null;
    screenshotEsUsView.setOnClickListener(null);
    screenshotEsUsView = null;
    screenshotFiFiView.setOnClickListener(null);
    screenshotFiFiView = null;
    screenshotFrCaView.setOnClickListener(null);
    screenshotFrCaView = null;
    screenshotFrChView.setOnClickListener(null);
    screenshotFrChView = null;
    screenshotFrFrView.setOnClickListener(null);
    screenshotFrFrView = null;
    screenshotHuHuView.setOnClickListener(null);
    screenshotHuHuView = null;
    screenshotIdIdView.setOnClickListener(null);
    screenshotIdIdView = null;
    screenshotItItView.setOnClickListener(null);
    screenshotItItView = null;
    screenshotIwIlView.setOnClickListener(null);
    screenshotIwIlView = null;
    screenshotJaJpView.setOnClickListener(null);
    screenshotJaJpView = null;
    screenshotKrKoView.setOnClickListener(null);
    screenshotKrKoView = null;
    screenshotNbNoView.setOnClickListener(null);
    screenshotNbNoView = null;
    screenshotNlNlView.setOnClickListener(null);
    screenshotNlNlView = null;
    screenshotPlPlView.setOnClickListener(null);
    screenshotPlPlView = null;
    screenshotPtBrView.setOnClickListener(null);
    screenshotPtBrView = null;
    screenshotRoRoView.setOnClickListener(null);
    screenshotRoRoView = null;
    screenshotRuRuView.setOnClickListener(null);
    screenshotRuRuView = null;
    screenshotSkSkView.setOnClickListener(null);
    screenshotSkSkView = null;
    screenshotSlSiView.setOnClickListener(null);
    screenshotSlSiView = null;
    screenshotSvSeView.setOnClickListener(null);
    screenshotSvSeView = null;
    screenshotTrTrView.setOnClickListener(null);
    screenshotTrTrView = null;
    screenshotUkUaView.setOnClickListener(null);
    screenshotUkUaView = null;
    screenshotZhCnView.setOnClickListener(null);
    screenshotZhCnView = null;
    // The pairs do not depend on each other, so their order does not matter as long as every field
    // is covered.
    screenshotZhTwView.setOnClickListener(null);
    screenshotZhTwView = null;
  }
}
