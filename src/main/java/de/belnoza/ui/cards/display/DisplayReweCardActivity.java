/*
 * Shows the state of a store card, lets the user submit a PIN for it, and closes the screen once
 * validation leaves none of the handled error states. Services arrive by Dagger field injection
 * and views by ButterKnife. onResume loads the card, its store and its CardStatus from the
 * intent's card id, and fillUi renders that status. submitPinButtonClicked sends the PIN, syncs
 * app state, rereads the status and picks a dialog by validation status. The shared status field
 * drives the texts, the info link and the cancel message that finish shows before the activity
 * really closes.
 */
package de.belnoza.ui.cards.display;

import static de.belnoza.services.rewe.CardStatus.ValidationStatus.CARD_BLOCKED;
import static de.belnoza.services.rewe.CardStatus.ValidationStatus.INVALID_PIN;
import static de.belnoza.services.rewe.CardStatus.ValidationStatus.IN_PROGRESS;
import static de.belnoza.services.rewe.CardStatus.ValidationStatus.NOT_VERIFIED;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.gson.Gson;

import dagger.Lazy;

import de.belnoza.R;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.common.util.BitmapBlobHelper;
import de.belnoza.services.Stallback;
import app.state.AppStateManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.rewe.CardOverride;
import de.belnoza.services.rewe.CardStatus;
import de.belnoza.services.rewe.PinResponse;
import de.belnoza.services.rewe.REWEService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.Lg;
import de.belnoza.common.util.BelnozaPaintBucket;

import java.io.InputStreamReader;
import java.util.HashMap;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * An activity that notifies the user about the rewe card state and where he can submit his pin 
 */
public class DisplayReweCardActivity extends BaseActivity {

  /**
   * Filled by the generated injection adapter, which assigns these package-visible fields
   * directly.
   */
  @Inject
  StoreCardManager storeCardPM;

  @Inject
  StoreManager storePM;

  @Inject
  StoreLogoService logoService;
  
  @Inject
  REWEService reweService;
  
  /**
   * Lazy defers obtaining AppStateManager until the first get, which happens only after a PIN
   * submission succeeds.
   */
  @Inject
  Lazy<AppStateManager> stateManager;
  
  /**
   * Bound by the generated view injector, which casts each found view to these declared types.
   */
  @InjectView(R.id.storelogobnrcard)
  ImageView storeLogoBanner;
  
  @InjectView(R.id.reweetpin)
  EditText pinEditText;
  
  @InjectView(R.id.reweinfo_cardstate)
  TextView reweInfoText;
  
  @InjectView(R.id.reweinfo_moreinfos)
  Button moreInfosButton;
  
  @InjectView(R.id.rewepinsubmit)
  ActionProcessButton submitPinButton;

  /**
   * Loaded in onResume from the card's store id and used for the logo lookup and the fallback
   * override.
   */
  private Store store;

  StoreCard storeCard;
  /**
   * Current card state; reassigned in onResume and after each successful state sync, and read by
   * every UI refresh and by finish.
   */
  CardStatus status;

  @Override
  public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rewe_card);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Progress 0 starts the submit button idle; syncStarting and syncFinished later switch it
    // between 1 and 0.
    submitPinButton.setProgress(0);
  }

  @Override
  protected void onResume() {
    super.onResume();

    Intent intent = getIntent();
    // Without the STORECARD_ID extra the id is -1, which is passed to getById unchanged.
    long reweCardId = intent.getLongExtra("STORECARD_ID", -1L);
    this.storeCard = storeCardPM.getById(reweCardId);
    store = storePM.getById(storeCard.getStoreId());
    // Loading here rather than in onCreate rereads the card state each time the screen comes back.
    this.status = reweService.getCardState(storeCard);
    // Without an override, a fresh status is built from a non-verified override made from the
    // store id as a decimal string and the card's input id.
    if (!status.existsOverride()) {
      status = new CardStatus(CardOverride.createNonVerifiedOverride(Long.toString(store.getId().longValue()), storeCard.getInputId()));
    }

    fillUi();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      // The up arrow goes through the overridden finish, so it also shows the cancel dialog.
      case android.R.id.home:
        this.finish();
        return true;
      default:
        return super.onOptionsItemSelected(menuItem);
    }
  }

  /**
   * Closing is deferred: the dialog shows the status's cancel message and only its OK button calls
   * the superclass finish, so dismissing the dialog any other way leaves the activity open.
   */
  @Override
  public void finish() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Kartenfreischaltung");
    builder.setMessage(status.getCancelMessage());
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        DisplayReweCardActivity.super.finish();
      }
    });
    builder.show();
  }

  /**
   * Closes at once without the cancel dialog; used after a validation ending in none of the
   * handled error states.
   */
  public void trueFinish() {
    super.finish();
  }
  
  /**
   * Posting to the main looper lets this be called from callback code while the view update itself
   * runs on the UI thread.
   */
  final void syncFinished(){
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        submitPinButton.setProgress(0);
      }
    });
  }

  private void syncStarting() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        submitPinButton.setProgress(1);
      }
    });
  }

  /**
   * The builder is prepared by the caller; only show is moved onto the main thread.
   */
  private void showDialog(final AlertDialog.Builder builder) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        builder.show();
      }
    });
  }

  @OnClick(R.id.rewepinsubmit)
  public void submitPinButtonClicked() {
    // The PIN is sent exactly as typed, including an empty string.
    String pin = pinEditText.getText().toString();
    Lg.d("pin entered");

    syncStarting();
    reweService.submitPin(storeCard, pin, new Callback<PinResponse>() {
      @Override public void success(PinResponse pinResponse, Response response) {
        // On an accepted request the app state is synced first; getCardState below runs only once
        // this sync reports done.
        stateManager.get().updateStateWithCallback(new Stallback() {
          @Override public void done(Throwable throwable, Bundle bundle) {
            // The button is reset before any branch; the dialog handlers below reset it again
            // after OK.
            syncFinished();
            if (throwable == null) {
              status = reweService.getCardState(storeCard);
              // INVALID_PIN keeps the screen open and after OK refreshes only text, button label
              // and logo instead of calling fillUi, which would show a second invalid-PIN dialog.
              if (status.getValidationStatus() == INVALID_PIN) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DisplayReweCardActivity.this);
                builder.setTitle(status.getDialogTitle());
                builder.setMessage(status.getInvalidPinMessage());
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    reweInfoText.setText(status.getMessage());
                    moreInfosButton.setText(status.getInfoButtonText());
                    fillLogoBanner();
                    syncFinished();
                  }
                });
                showDialog(builder);
              } else {
                // These three states also keep the screen open; their OK handler runs fillUi,
                // which for them only updates texts and logo.
                if (status.getValidationStatus() == IN_PROGRESS
                    || status.getValidationStatus() == CARD_BLOCKED
                    || status.getValidationStatus() == NOT_VERIFIED) {
                  AlertDialog.Builder builder =
                      new AlertDialog.Builder(DisplayReweCardActivity.this);
                  builder.setTitle(status.getDialogTitle());
                  builder.setMessage(status.getMessage());
                  builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                      dialogInterface.dismiss();
                      fillUi();
                      syncFinished();
                    }
                  });
                  showDialog(builder);
                } else {
                  // Any other status counts as finished and closes via trueFinish, skipping the
                  // cancel dialog.
                  syncFinished();
                  trueFinish();
                }
              }
            } else {
              // A failed sync only resets the button; status keeps its previous value.
              Lg.d("State sync failed");
              syncFinished();
            }
          }
        });
      }

      @Override public void failure(RetrofitError error) {
        Lg.e("Heavy error during pin validation occurred: " + error.getMessage());

        // A 503 response with a body has its JSON message field shown; a missing body or any parse
        // exception falls back to a fixed text.
        if (error.getResponse() != null && error.getResponse().getStatus() == 503) {
          AlertDialog.Builder builder = new AlertDialog.Builder(DisplayReweCardActivity.this);
          builder.setTitle("Fehler");
          String errorMessage;
          if (error.getResponse().getBody() != null) {
            try {
              TypedInput typedInput = error.getResponse().getBody();
              Gson gson = new Gson();
              // Parsed into a raw HashMap, so the message value must be cast to String.
              HashMap map =
                  gson.fromJson(new InputStreamReader(typedInput.in()), HashMap.class);
              errorMessage = (String) map.get("message");
            } catch (Exception e) {
              Lg.d("Ausnahme während des Zerlegens des Antwortkörpers.");
              errorMessage = "Leider schlug die Kommunikation mit REWE fehl. Bitte versuche Sie es zu einem späteren Zeitpunkt erneut.";
            }
          } else {
            errorMessage =
                "Leider schlug die Kommunikation mit REWE fehl. Bitte versuche Sie es zu einem späteren Zeitpunkt erneut.";
          }
          builder.setMessage(errorMessage);
          builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
              dialogInterface.dismiss();
              syncFinished();
            }
          });
          builder.show();
        } else {
          // Failures without a response, or with any other status code, show a fixed text followed
          // by the current cancel message.
          AlertDialog.Builder builder = new AlertDialog.Builder(DisplayReweCardActivity.this);
          builder.setTitle("Fehler");
          builder.setMessage("Bei der Kommunikation ist ein Fehler aufgetreten, bitte stellen Sie sicher, dass Internet verfügbar ist und probieren Sie es zu einem späteren Zeitpunkt erneut.\n"+status.getCancelMessage());
          builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              dialogInterface.dismiss();
              syncFinished();
            }
          });  
          builder.show();
        }
      }
    });
  }

  @OnClick(R.id.reweinfo_moreinfos)
  public void moreInfosButtonClicked() {
    // Opens the status's info URL with whichever app handles ACTION_VIEW for it.
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(status.getInfoButtonUrl())));
  }

  /**
   * Renders status; on INVALID_PIN it also shows the invalid-PIN dialog, for example when the
   * screen resumes after a rejected PIN.
   */
  final void fillUi() {
    reweInfoText.setText(status.getMessage());
    moreInfosButton.setText(status.getInfoButtonText());
    if (status.getValidationStatus() == INVALID_PIN) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(status.getDialogTitle());
      builder.setMessage(status.getInvalidPinMessage());
      builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          dialogInterface.dismiss();
        }
      });
      builder.show();
    }

    fillLogoBanner();
  }
  
  /** Loading the banner image and applying the background color to the title bar */
  private void fillLogoBanner() {
    //LOGOS
    byte[] blob = logoService.getStoreLogo(store.getId());
    // The same decoded bitmap feeds the banner and the colors derived for its background and for
    // the action bar.
    Bitmap image = BitmapBlobHelper.convertBLOB2Bitmap(blob);

    storeLogoBanner.setImageBitmap(image);
    storeLogoBanner.setBackgroundDrawable(BelnozaPaintBucket.getDrawableFromBackground(image));

    //ACTION BAR
    Lg.d("colorizing actionbar");
    getSupportActionBar().setBackgroundDrawable(
        BelnozaPaintBucket.getBlackAlphaDrawable(
            BelnozaPaintBucket.getBannerBackgroundColor(image)));
    // Switching the title off and on again leaves it shown after the action bar background
    // changes.
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayShowTitleEnabled(true);
  }
}
