/*
 * Connects the locally stored loyalty cards to a cloud account: it signs up or links accounts,
 * backs up, restores, and checks whether a backup exists. Every public call reports asynchronously
 * to a caller-supplied Messenger, with arg1 set to 0 on success and -1 on failure, and arg2 often
 * carrying an HTTP status. Backup turns each local card into a Card DTO, posts the list through
 * BelnozaBackend, then uploads store logos and card photos addressed by content hash with a
 * HEAD-then-PUT. Restore fetches the list, persists missing stores and cards, then downloads card
 * photos and store logos in two chained Asnyc batches before replying. Progress goes to the
 * default EventBus, and the account and last backup time live in shared preferences.
 */
package de.belnoza.services.stocloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;

import de.greenrobot.event.EventBus;
import de.belnoza.asnyc.Asnyc;
import de.belnoza.asnyc.AsnycFunc;
import de.belnoza.common.enums.BarcodeFormat;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.communication.SuccessIndicator;
import de.belnoza.communication.dto.cloud_login.BasicSignupRequest;
import de.belnoza.communication.dto.cloud_login.TokenSignupRequest;
import de.belnoza.config.Config;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.events.cloud.BackupFinishedEvent;
import de.belnoza.events.cloud.CardListRestoredEvent;
import de.belnoza.events.cloud.CloudBackupProgressEvent;
import de.belnoza.events.cloud.CloudBackupProgressEvent.BackupState;
import de.belnoza.events.cloud.CloudConnectedEvent;
import de.belnoza.events.cloud.CloudRestoreProgressEvent;
import de.belnoza.events.cloud.CloudRestoreProgressEvent.RestoreState;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.banner.BannerManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.storage.StorageService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.upgrade.UpgradeService;
import de.belnoza.util.ByteHelper;
import de.belnoza.util.CommunicationHelper;
import de.belnoza.util.Crypto;
import de.belnoza.util.SharedPrefHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * helper class to handle the backup work for the scloud
 */
public class StocloudBackuper implements StocloudBackupService {

	/**
	 * Package-visible so the generated adapter can assign them; all are null until the
	 * constructor's ObjectGraph.inject call returns.
	 */
	@Inject Context ctx;
	@Inject OkHttpClient client;
	@Inject StorageService storageService;
	@Inject BannerManager bannerManager;
	@Inject StoreLogoService storeLogoService;
	@Inject BelnozaBackend belnozaBackend;
	@Inject StoreCardManager cardManager;
	@Inject StoreManager storeManager;
	@Inject AuthenticationManager auth;

	public StocloudBackuper(final Context ctx){
		// The constructor parameter is passed only to ObjectGraph.inject; every later method uses
		// the injected ctx field instead.
		ObjectGraph.inject(ctx, this);
	}

	@Override
	public void signupBasic(final String email, String password, final Messenger responseMessenger) {
        BasicSignupRequest request = new BasicSignupRequest();
        request.setEmail(email);
        request.setPassword(password);

        // enqueue returns at once, so this method never blocks; the reply reaches
        // responseMessenger only from one of the callbacks below.
        belnozaBackend.signupBasic(auth.getCredentials(), request).enqueue(new Callback<SuccessIndicator>() {
            @Override
            public void onResponse(Response<SuccessIndicator> response, Retrofit retrofit) {
                if (!response.isSuccess()) {
                    handleError(null, response);
                } else {
                    Message m = Message.obtain();
                    try {
                        m.arg1 = 0;
                        Bundle data = new Bundle();
                        data.putString("username", email);
                        data.putString("type", "email");
                        m.setData(data);
                        responseMessenger.send(m);
                    } catch (RemoteException e) {
                        Lg.e("could not notify ui of finished signup");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                handleError(t, null);
            }

            // Tells an HTTP error apart from a transport failure by whether a response exists. For
            // example, a 409 answer yields arg1 -1 and arg2 409, while an IOException routed
            // through onFailure has no response and yields arg2 400.
            private void handleError(Throwable t, Response<SuccessIndicator> response) {
                Lg.e("signup failed");
                Message message = Message.obtain();
                try {
                    message.arg1 = -1;
                    if (response != null) {
                        message.arg2 = response.code();
                    } else {
                        message.arg2 = 400;
                    }
                    responseMessenger.send(message);
                } catch (RemoteException e) {
                    Lg.e("could not notify ui of finished signup");
                }
            }
        });
	}

	@Override
	public void linkBasic(final String email, final String password, final Messenger responseMessenger) {
        BasicSignupRequest request = new BasicSignupRequest();
        request.setEmail(email);
        request.setPassword(password);

		belnozaBackend.linkBasic(auth.getCredentials(), request).enqueue(new Callback<SuccessIndicator>() {
            @Override
            public void onResponse(Response<SuccessIndicator> response, Retrofit retrofit) {
                if (!response.isSuccess()) {
                    handleError(null, response);
                } else {
                    Lg.d("sucessfully linked");
                    Message m = Message.obtain();
                    try {
                        m.arg1 = 0;
                        Bundle data = new Bundle();
                        data.putString("username", email);
                        data.putString("type", "email");
                        m.setData(data);
                        responseMessenger.send(m);
                    } catch (RemoteException e) {
                        Lg.e("could not notrify ui of finished link");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                handleError(t, null);
            }

            private void handleError(Throwable t, Response<SuccessIndicator> response) {
                Lg.e("link failed");
                Message message = Message.obtain();
                try {
                    message.arg1 = -1;
                    if (response != null) {
                        message.arg2 = response.code();
                    } else {
                        message.arg2 = 400;
                    }
                    responseMessenger.send(message);
                } catch (RemoteException e) {
                    Lg.e("could not notrify ui of finished link");
                }
            }
        });
	}

	@Override
	public void signupFacebook(final String token, final String name, final Messenger responseMessenger) {
        TokenSignupRequest request = new TokenSignupRequest(token);

        belnozaBackend.signupFacebook(auth.getCredentials(), request).enqueue(new Callback<SuccessIndicator>() {
            @Override
            public void onResponse(Response<SuccessIndicator> response, Retrofit retrofit) {
                if (!response.isSuccess()) {
                    handleError(null, response);
                } else {
                    Lg.d("sucessfully facebooked");
                    Message m = Message.obtain();
                    try {
                        m.arg1 = 0;
                        Bundle data = new Bundle();
                        data.putString("username", name);
                        data.putString("type", "facebook");
                        m.setData(data);
                        responseMessenger.send(m);
                    } catch (RemoteException e) {
                        Lg.e("could not notrify ui of finished link");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                handleError(t, null);
            }

            private void handleError(Throwable t, Response<SuccessIndicator> response) {
                Lg.e("facebook failed");
                Message message = Message.obtain();
                try {
                    message.arg1 = -1;
                    responseMessenger.send(message);
                } catch (RemoteException e) {
                    Lg.e("could not notrify ui of finished link");
                }
            }
        });
	}

	/**
	 * Storing stocloud_user is what later lets backup run, because backup refuses to start without
	 * that key. The type string comes from the account's type enum, and CloudConnectedEvent is
	 * posted only after both prefs are written.
	 */
	final void registerCloudUsername(AccountInfo accountInfo){
        SharedPrefHelper.storeString("stocloud_user", accountInfo.getUsername(), ctx);
        SharedPrefHelper.storeString("stocloud_type", accountInfo.getType().getType(), ctx);
        EventBus.getDefault().post(new CloudConnectedEvent(accountInfo));
	}

	@Override
	public void initialBackup(final AccountInfo accountInfo, final Messenger responseMessenger) {
		// The account must be registered before backup runs, or backup's stocloud_user check would
		// fail at once with arg1 -1.
		registerCloudUsername(accountInfo);
		// new Handler(callback) binds to the calling thread's Looper, so this must be called on a
		// thread that has one. Backup's result is copied into a fresh Message because the
		// delivered message is recycled by the Looper once handleMessage returns and cannot be
		// re-sent.
		backup(new Messenger(new Handler(
		        new Handler.Callback() {
			@Override
			public boolean handleMessage(Message backupResultMessage) {
                Lg.d("Backup finished");
                try {
                    Message returnMessage = Message.obtain();
                    returnMessage.copyFrom(backupResultMessage);
                    responseMessenger.send(returnMessage);
                } catch (RemoteException e) {
                    Lg.d("could not notify ui of restore state");
                }
				return true;
			}
		})));
	}

	@Override
	public void initialRestore(final AccountInfo accountInfo, final Messenger responseMessenger) {
        // All local cards are removed before the download starts, so the restored list replaces
        // the old one instead of merging with it. If the restore then fails, the cards are already
        // gone.
        cardManager.removeAll();
        restore(new Messenger(new Handler(
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message restoreResultMessage) {
                        // The account is registered only after a successful restore; on arg1 -1
                        // the prefs keep whatever they held before. Either way the result is
                        // forwarded unchanged.
                        if(restoreResultMessage.arg1 == 0){
                            Lg.d("Restore succesful");
                            registerCloudUsername(accountInfo);
                            EventBus.getDefault().post(new CardListRestoredEvent(false));
						}else if(restoreResultMessage.arg1 == -1){
                            Lg.d("Restore failed");
						}
                        try {
                            Message returnMessage = Message.obtain();
                            returnMessage.copyFrom(restoreResultMessage);
                            responseMessenger.send(returnMessage);
                        } catch (RemoteException e) {
                            Lg.d("could not notify ui of restore state");
                        }
                        return true;
                    }
                })));
	}

	@Override
	public void backup(final Messenger responseMessenger) {
		// check availability
		if(!SharedPrefHelper.exists("stocloud_user", ctx)){
			Lg.d("Skipping backup if no account is available");
			Message m = Message.obtain();
			try {
				m.arg1 = -1;
				responseMessenger.send(m);
			} catch (RemoteException e) {
                Lg.e("could not notify ui of failed backup");
			}
			return;
		}

		// Reads every card, store and image from local storage synchronously on the calling thread
		// before any network work starts.
		BackupData backupData = generateBackupData(ctx);

		// nothing to be done?
		if(backupData.getCards().isEmpty()){
			Lg.d("Skipping backup of empty cardlist");
			Message m = Message.obtain();
			try {
				m.arg1 = 0;
				responseMessenger.send(m);
			} catch (RemoteException e) {
                Lg.e("could not notify ui of finished backup");
			}
			return;
		}

		// The progress events run in the order CARD_LIST, CUSTOM_PICS, CARD_PICS, FINISHED. The
		// last three are posted only after the list upload succeeds, and FINISHED is posted once
		// all picture uploads are queued, not once they complete.
		EventBus.getDefault().post(new CloudBackupProgressEvent(BackupState.CARD_LIST));

        // A final copy so the anonymous callback below can capture the list it has to walk for
        // picture uploads.
        final BackupData finalBackupData = backupData;
        belnozaBackend.backup(auth.getCredentials(), backupData).enqueue(new Callback<SuccessIndicator>() {
            @Override
            public void onResponse(Response<SuccessIndicator> response, Retrofit retrofit) {
                if (!response.isSuccess()) {
                    handleError(null, response);
                } else {
                    Lg.d("succcccessfully backuped");
                    // Records the device clock in milliseconds under the same key that
                    // restoreFromBackup fills from the server's last_modified value.
                    SharedPrefHelper.storeLong("stocloud_last_backup", System.currentTimeMillis(), ctx);
                    EventBus.getDefault().post(new BackupFinishedEvent());

                    Message m = Message.obtain();
                    try {
                        m.arg1 = 0;
                        responseMessenger.send(m);
                    } catch (RemoteException e) {
                        Lg.e("could not notify ui of finished backup");
                    }

                    EventBus.getDefault().post(new CloudBackupProgressEvent(BackupState.CUSTOM_PICS));

                    // upload custompics
                    for (Card card : finalBackupData.getCards()) {
                        // Only custom-store cards whose logo differs from the default custom logo
                        // carry a custom_pic_url, because generateBackupData leaves it unset in
                        // every other case.
                        if (TextUtils.isEmpty(card.getCustom_pic_url())) continue;
                        String storeName = card.getCustom_store_name();
                        Store s = storeManager.getByName(storeName);
                        byte[] logo = storeLogoService.getStoreLogo(s.getId());
                        // The URL is rebuilt from the logo bytes as they are now. It matches the
                        // URL sent in the card list as long as the logo has not changed in
                        // between, since both come from the md5 of the same bytes.
                        String url = generateCustomPicUrl(logo);

                        // A HEAD request first skips images the server already holds; the
                        // throwaway Messenger only logs the outcome, with the status code in arg2.
                        putPicIfNecessary(ctx, url, logo, client, auth, new Messenger(new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                Lg.d("custom pic backup (" + msg.arg2 + ") : " + msg);
                                return true;
                            }
                        })));
                    }

                    EventBus.getDefault().post(new CloudBackupProgressEvent(BackupState.CARD_PICS));

                    // upload cardpics
                    for (Card card : finalBackupData.getCards()) {
                        // Only sides that generateBackupData filled are uploaded; each side's URL
                        // ends with the md5 of its bytes.
                        if (card.getPhoto_notes() == null) continue;
                        PhotoNotes photoNotes = card.getPhoto_notes();
                        if (photoNotes.getFront() != null) {
                            Lg.d("Backup up front of card " + card);
                            // front
                            String url = photoNotes.getFront().getPhoto_url();
                            // The last path segment is used as the storage key. For example, a URL
                            // ending in "/abc123" reads local storage entry "abc123".
                            String fileName = getFileNameFromUrl(url);
                            byte[] data = storageService.get(fileName);
                            putPicIfNecessary(ctx, url, data, client, auth, new Messenger(new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    Lg.d("card pic backup (" + msg.arg2 + ") : " + msg);
                                    return true;
                                }
                            })));
                        }
                        if (photoNotes.getBack() != null) {
                            Lg.d("Backup up back of card " + card);
                            // back
                            String url = photoNotes.getBack().getPhoto_url();
                            String fileName = getFileNameFromUrl(url);
                            byte[] data = storageService.get(fileName);
                            putPicIfNecessary(ctx, url, data, client, auth, new Messenger(new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    Lg.d("card pic backup (" + msg.arg2 + ") : " + msg);
                                    return true;
                                }
                            })));
                        }
                    }

                    EventBus.getDefault().post(new CloudBackupProgressEvent(BackupState.FINISHED));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                handleError(t, null);
            }

            // Both HTTP errors and transport failures produce arg1 -1 with arg2 left at 0; no
            // status code is passed on.
            private void handleError(Throwable t, Response<SuccessIndicator> response) {
                Lg.e("backup failed");
                Message message = Message.obtain();
                try {
                    message.arg1 = -1;
                    responseMessenger.send(message);
                } catch (RemoteException e) {
                    Lg.e("could not notify ui of failed backup");
                }
            }
        });
	}

	@Override
	public void requestPasswordReset(String email, final Messenger responseMessenger) {

        belnozaBackend.requestPasswordReset(auth.getCredentials(), email, Locale.getDefault().getLanguage())
                .enqueue(new Callback<SuccessIndicator>() {
            @Override
            public void onResponse(Response<SuccessIndicator> response, Retrofit retrofit) {
                if (!response.isSuccess()) {
                    handleError(null, response);
                } else {
                    Lg.d("sucessfully requested password reset");
                    Message m = Message.obtain();
                    try {
                        m.arg1 = 0;
                        m.arg2 = response.code();
                        responseMessenger.send(m);
                    } catch (RemoteException e) {
                        Lg.e("could not notify ui of finished password request");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                handleError(t, null);
            }

            private void handleError(Throwable t, Response<SuccessIndicator> response) {
                Lg.e("password request failed");
                Message message = Message.obtain();
                try {
                    message.arg1 = -1;
                    if (response != null) {
                        message.arg2 = response.code();
                    } else {
                        message.arg2 = 400;
                    }
                    responseMessenger.send(message);
                } catch (RemoteException e) {
                    Lg.e("could not notify ui of finished password request");
                }
            }
        });
	}

	@Override
	public void signupGooglePlus(final String token, final String name, final Messenger responseMessenger) {
		Lg.d("checking G+: " + name);
        TokenSignupRequest request = new TokenSignupRequest(token);

        belnozaBackend.signupGoogle(auth.getCredentials(), request).enqueue(new Callback<SuccessIndicator>() {
            @Override
            public void onResponse(Response<SuccessIndicator> response, Retrofit retrofit) {
                if (!response.isSuccess()) {
                    handleError(null, response);
                } else {
                    Lg.d("sucessfully googled");
                    Message m = Message.obtain();
                    try {
                        m.arg1 = 0;
                        Bundle data = new Bundle();
                        data.putString("username", name);
                        data.putString("type", "google");
                        m.setData(data);
                        responseMessenger.send(m);
                    } catch (RemoteException e) {
                        Lg.e("could not notrify ui of finished link");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                handleError(t, null);
            }

            private void handleError(Throwable t, Response<SuccessIndicator> response) {
                Lg.e("google failed");
                Message message = Message.obtain();
                try {
                    message.arg1 = -1;
                    responseMessenger.send(message);
                } catch (RemoteException e) {
                    Lg.e("could not notrify ui of finished link");
                }
            }
        });
	}

	@Override
	public void restore(final Messenger responseMessenger) {
        belnozaBackend.restore(auth.getCredentials()).enqueue(new Callback<BackupData>() {
            @Override
            public void onResponse(Response<BackupData> response, Retrofit retrofit) {
                if (!response.isSuccess()) {
                    handleError(null, response);
                } else {
                    Lg.d("restore response retrieved successfully, " +
                            "starting acutal restore");
                    restoreFromBackup(ctx, response.body(), responseMessenger);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                handleError(t, null);
            }

            private void handleError(Throwable t, Response<BackupData> response) {
                Lg.e("restore failed");
                Message message = Message.obtain();
                try {
                    message.arg1 = -1;
                    responseMessenger.send(message);
                } catch (RemoteException e) {
                    Lg.e("could not notify ui of failed backup");
                }
            }
        });
	}

	@Override
	public void checkBackup(final Messenger responseMessenger) {
        belnozaBackend.restore(auth.getCredentials()).enqueue(new Callback<BackupData>() {
            @Override
            public void onResponse(Response<BackupData> response, Retrofit retrofit) {
                if (!response.isSuccess()) {
                    handleError(null, response);
                } else {
                    Message m = Message.obtain();
                    try {
                        m.arg1 = 0;
                        m.arg2 = 1; // positive: we have a backup
                        responseMessenger.send(m);
                    } catch (RemoteException e) {
                        Lg.e("could not notify ui");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                handleError(t, null);
            }

            private void handleError(Throwable t, Response<BackupData> response) {
                Lg.e("check backup failed");
                Message m = Message.obtain();
                try {
                    if (response != null && response.code() == 404) {
                        m.arg1 = 0;
                    }else{
                        m.arg1 = -1;
                    }
                    m.arg2 = 0;
                    responseMessenger.send(m);
                } catch (RemoteException e) {
                    Lg.e("could not notify ui");
                }
            }
        });

	}

	/* backup method */

	private BackupData generateBackupData(final Context ctx){
		// Builds one Card per local StoreCard, copying the customer id and, when they are
		// non-empty, the label, notes and photos. Provider stores are sent by numeric id; custom
		// stores are sent by name plus a logo URL. Nothing is uploaded here; the picture URLs only
		// name where the bytes will be put.
		final BackupData backupData = new BackupData();

		// iterate over all storecards
		List<StoreCard> storeCards = cardManager.getAllCards();
		List<Card> cards = new ArrayList<>();
		for(StoreCard storeCard : storeCards){
			Card card = new Card();
			Store store = storeManager.getById(storeCard.getStoreId());
			Lg.d("store-BC: "+store.getBarcodeFormat()+" - cardBC: "+storeCard.getBarcodeFormat());

			// base data
			card.setCustomer_id(storeCard.getInputId());

			// optional data
			if(!TextUtils.isEmpty(storeCard.getCustomLabel())){
				card.setDescription(storeCard.getCustomLabel());
			}
			if(!TextUtils.isEmpty(storeCard.getNotes())){
				card.setNote(storeCard.getNotes());
			}
			// PhotoNotes is attached when either file name is set, but each side is filled only if
			// that file still exists in storage. For example, a front name whose file was deleted
			// leaves an empty PhotoNotes on the card.
			if(!TextUtils.isEmpty(storeCard.getPicFront()) || !TextUtils.isEmpty(storeCard.getPicBack())){
				PhotoNotes photoNotes = new PhotoNotes();
				if(!TextUtils.isEmpty(storeCard.getPicFront()) && storageService.exists(storeCard.getPicFront())) {
					PhotoNote front = new PhotoNote();
					// The URL is the endpoint template filled with the md5 hex of the image bytes.
					// Identical images therefore share one URL, which is what lets
					// putPicIfNecessary's HEAD detect an earlier upload.
					front.setPhoto_url(generateCardPicUrl(storageService.get(storeCard.getPicFront())));
					photoNotes.setFront(front);
				}
				if(!TextUtils.isEmpty(storeCard.getPicBack()) && storageService.exists(storeCard.getPicBack())) {
					PhotoNote back = new PhotoNote();
					back.setPhoto_url(generateCardPicUrl(storageService.get(storeCard.getPicBack())));
					photoNotes.setBack(back);
				}
				card.setPhoto_notes(photoNotes);
			}
			if(!store.getIsCustom()){
				card.setProvider_id(Long.toString(store.getId()));
			} else {
				card.setCustom_store(true);
				card.setCustom_store_name(store.getName());
				byte[] storeLogo = storeLogoService.getStoreLogo(store.getId());
				// Comparing hashes against the default custom logo keeps that default image from
				// ever being backed up, because such stores get no custom_pic_url.
				String storeLogoHash = Crypto.md5Hex(storeLogo);
				String legacyLogoHash = Crypto.md5Hex(storeLogoService.getCustomLogo());
				if(!storeLogoHash.equals(legacyLogoHash)){
					card.setCustom_pic_url(generateCustomPicUrl(storeLogo));
				}else{
					Lg.d("skipping pic backup of store "+store.getName()+" as the logo is legacy unknown");
				}
			}

			// scanned
			if(storeCard.getBarcodeFormat() != de.belnoza.common.enums.BarcodeFormat.NONE){
				// NONE leaves scanned false with no format. UNKNOWN is sent as scanned with a null
				// format. Any other value is sent by its enum toString.
				card.setScanned(true);
				if(storeCard.getBarcodeFormat() == de.belnoza.common.enums.BarcodeFormat.UNKNOWN){
					card.setBarcode_format(null);
				}else{
					card.setBarcode_format(storeCard.getBarcodeFormat().toString());
				}
			}

			cards.add(card);
		}

		backupData.setCards(cards);

		return backupData;
	}

	/*restore method */


    private static long parseDate(String dateString) throws ParseException {
        // A new formatter per call shares no state between threads. Replacing "Z" with "GMT+00:00"
        // makes the trailing zone readable by the z pattern; for example, a value ending ".123Z"
        // is parsed as ".123GMT+00:00".
        SimpleDateFormat mFormatter = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSSz");
        dateString = dateString.replace("Z", "GMT+00:00");
        return mFormatter.parse(dateString).getTime();
    }

	/**
	 * Applies a downloaded backup in two phases. The first pass creates missing custom stores and
	 * persists cards not already present, while collecting the photo and logo URLs they need. The
	 * second phase downloads card photos, then store logos, and finally replies arg1 0. Every
	 * download reports done whether it fails or succeeds, so the reply is always arg1 0 once this
	 * method is reached.
	 */
	final void restoreFromBackup(final Context ctx, final BackupData backupData, final Messenger responseMessenger) {
		EventBus.getDefault().post(new CloudRestoreProgressEvent(RestoreState.CARD_LIST));

		// last backup
		if(!TextUtils.isEmpty(backupData.getLast_modified())){
			Lg.d("Last backup: " + backupData.getLast_modified());
			try {
				SharedPrefHelper.storeLong("stocloud_last_backup", parseDate(backupData.getLast_modified()), ctx);
			} catch(ParseException e){
				Lg.d("could not parse last modified date");
			}
		}

		// iterate over cards for base data
        final LongSparseArray<String> storesToCustomPicBackups = new LongSparseArray<>();
		// picBackups maps each photo URL to its newly persisted card, and picOwners maps the same
		// URL to true for a front photo or false for a back photo. In storesToCustomPicBackups, a
		// later card for the same store id replaces the logo URL of an earlier one.
		final HashMap<String,StoreCard> picBackups = new HashMap<>();
        final HashMap<String,Boolean> picOwners = new HashMap<>();
		for(Card card : backupData.getCards()){

			// prepare contents
			String customerId = card.getCustomer_id();
			// Missing values become empty strings. The label must be non-null because it is part
			// of the duplicate check below.
			String notes = !TextUtils.isEmpty(card.getNote()) ? card.getNote() : "";
			String label = !TextUtils.isEmpty(card.getDescription()) ? card.getDescription() : "";
			String picUrl = !TextUtils.isEmpty(card.getCustom_pic_url()) ? card.getCustom_pic_url() : "";
			Long storeId = 0L;
			Store store = null;
			String customStoreName = null;
			if(card.isCustom_store()){
				customStoreName = card.getCustom_store_name();
				// A custom store is created on the first card that names it; later cards with the
				// same name find and reuse it.
				if(!storeManager.existsByName(customStoreName)){
					store = Store.createCustomStore(customStoreName);
					storeManager.persist(store);
					// Gives a new store the default custom logo now. The store-pic pass below
					// replaces it when a custom pic download succeeds.
					storeLogoService.setStoreLogo(store.getId(), storeLogoService.getCustomLogo());
				}else{
					store = storeManager.getByName(customStoreName);
				}
			}else {
				// Provider cards carry their store id as text, which must be numeric for
				// Long.parseLong to succeed.
				storeId = Long.parseLong(card.getProvider_id());
			}

			// resolve provider stores by id
			if(TextUtils.isEmpty(customStoreName)){
				// A provider card whose store id is unknown locally is skipped with continue and
				// does not count as a restore failure.
				store = storeManager.getById(storeId);
				if(store == null){
					Lg.e("StoreId did not match an existing store: " + customStoreName);
					continue;
				}
				customStoreName = store.getName();
			}
            Map<String, String> renameMap = UpgradeService.getRenameMap();
            if (renameMap.containsKey(customStoreName)) {
                customStoreName = renameMap.get(customStoreName);
            }


			// prepare barcode(s)
			BarcodeFormat barcodeFormat = BarcodeFormat.NONE;
			if(card.isScanned()){
                // Cards that were never scanned stay NONE; scanned cards map the stored format
                // string back to the enum.
                barcodeFormat = BarcodeFormat.fromStoreListBarcodeString(card.getBarcode_format());
			}

            Lg.d("setting flag for InitActivity::runRewriteEngine()");
            // The same true value is written once per resolved card, so a single card is enough to
            // set the flag. It is written even for cards that the duplicate check below skips.
            SharedPrefHelper.storeBoolean("APPLICATION_PREFS", "runRewriteEngine", Boolean.valueOf(true), ctx);

			// prepare pic backups
			String picFrontUrl = "";
			String picFront = "";
			String picBackUrl = "";
			String picBack = "";
			if(card.getPhoto_notes() != null) {
				PhotoNotes photoNotes = card.getPhoto_notes();
				if(photoNotes.getFront() != null) {
					picFrontUrl = photoNotes.getFront().getPhoto_url();
					picFront = getFileNameFromUrl(picFrontUrl);
				}
				if(photoNotes.getBack() != null) {
					picBackUrl = photoNotes.getBack().getPhoto_url();
					picBack = getFileNameFromUrl(picBackUrl);
				}
			}

			// persist stuff
			if(cardManager.getByStoreAndCustomLabel(store.getId(), label) == null) {
				StoreCard finalCard = new StoreCard(null, store.getId(), label, store.getHasBarcode(), "", notes, 0, 0L, customerId,
						barcodeFormat.toString(), customerId, customerId, "", null, null, null, picFront, picBack);
				cardManager.persist(finalCard);
				if (!store.getIsCustom()) {
					Lg.v("Getting Banner for restored card");
					bannerManager.getBanner(store);
				}

				// register cardpic backups
				if(!picFront.equals("")){
					picBackups.put(picFrontUrl, finalCard);
                    picOwners.put(picFrontUrl, true);
				}
				if(!picBack.equals("")){
					picBackups.put(picBackUrl, finalCard);
                    picOwners.put(picBackUrl, false);
				}
				
				// register custom pic backups
				if(!picUrl.equals("")){
					storesToCustomPicBackups.put(store.getId(), picUrl);
				}
			}else{
				Lg.v("card exists, not persisting "+customStoreName +" - "+label);
			}

		}

		EventBus.getDefault().post(new CloudRestoreProgressEvent(RestoreState.CARD_PICS));

		// collect cardpic restore asncs
		List<AsnycFunc<Void, Void>> cardPicFuncs = new ArrayList<>();
		// Each photo becomes a deferred AsnycFunc; nothing is fetched until Asnyc.each runs the
		// list below.
		for(final String url : picBackups.keySet()){
			final StoreCard storeCard = picBackups.get(url);
			cardPicFuncs.add(new AsnycFunc<Void, Void>() {
				@Override
				public void apply(Void aVoid, final de.belnoza.asnyc.Callback<Void> callback) {
					Lg.d("Getting card pic for card "+storeCard);
					getPic(ctx, url, client, auth, new Messenger(new Handler(new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							if (msg.arg1 == 0){
								Lg.d("Retrieved custom pic.");
								byte[] pic = msg.getData().getByteArray("data");
                                String picHash = Crypto.md5Hex(pic);
                                // Downloaded bytes are stored under their own md5. When the URL's
                                // last segment is not that hash, the card's front or back name is
                                // pointed at the hash instead, using picOwners to pick the side.
                                storageService.put(picHash,pic);
                                if(!url.endsWith(picHash)){
                                    // point the card to the stored pic
                                    if(picOwners.get(url)){
                                        storeCard.setPicFront(picHash);
                                    }else{
                                        storeCard.setPicBack(picHash);
                                    }
                                }
							}else{
								// error
								Lg.w("Could not retrieve custom pic, setting custom logo");
							}
                            // done is called on every outcome, so one failed photo neither blocks
                            // the batch nor stops the restore.
                            callback.done(null,null);
							return true;
						}
					})));
				}
			});
		}

		// collect custompic restore asnycs
		final List<AsnycFunc<Void, Void>> storePicFuncs = new ArrayList<>();
		// LongSparseArray is walked by index; keyAt gives the store id and get looks its URL up
		// again.
		for(int i=0;i<storesToCustomPicBackups.size(); i++){
			final Long storeId = storesToCustomPicBackups.keyAt(i);
			final String url = storesToCustomPicBackups.get(storeId);
			storePicFuncs.add(new AsnycFunc<Void, Void>() {
				@Override
				public void apply(Void v, final de.belnoza.asnyc.Callback<Void> callback) {
					Lg.d("Getting custom pic for store "+storeId);
					getPic(ctx, url, client, auth, new Messenger(new Handler(new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							if (msg.arg1 == 0){
								Lg.d("Retrieved custom pic.");
								byte[] pic = msg.getData().getByteArray("data");
								// On failure, the default custom logo is written only when the
								// store has no logo yet, so an existing logo is never replaced by
								// the default.
								storeLogoService.setStoreLogo(storeId, pic);
							}else{
								if(storeLogoService.getStoreLogo(storeId) == null) {
									// apply "custom pic" if we did not have a logo
									// error
									Lg.w("Could not retrieve custom pic, setting custom logo");
									storeLogoService.setStoreLogo(storeId, storeLogoService.getCustomLogo());
								}else{
									Lg.w("Store has a logo, not updating");
								}
							}
                            callback.done(null,null);
							return true;
						}
					})));
				}
			});
		}

		// execute the collected restores
		Asnyc.each(cardPicFuncs).run(null, new de.belnoza.asnyc.Callback<List<Void>>() {
			@Override
			public void done(Throwable t, List<Void> voids) {

				EventBus.getDefault().post(new CloudRestoreProgressEvent(RestoreState.CUSTOM_PICS));
				Asnyc.each(storePicFuncs).run(null, new de.belnoza.asnyc.Callback<List<Void>>() {
					@Override
					public void done(Throwable t, List<Void> voids) {
						EventBus.getDefault().post(new CloudRestoreProgressEvent(RestoreState.FINISHED));
                        // update ui
                        Lg.d("All cards were restored, update ui");
                        Message m = Message.obtain();
                        try {
                            m.arg1 = 0;
                            responseMessenger.send(m);
                        } catch (RemoteException e) {
                            Lg.e("could not notify ui of finished restore");
                        }
					}
				});
			}
		});

	}

	/*
	util methods for pictures handling
	 */

	static void putPic(Context ctx, byte[] pic, String url, OkHttpClient client, AuthenticationManager auth, com.squareup.okhttp.Callback callback){
		// The Content-Type is guessed from the bytes, falling back to "image/png". The request
		// carries the same credentials header as the API calls.
		Lg.d("Putting pic w length: "+pic.length+" to "+url);
		Request request = new Request.Builder()
				.url(url)
				.put(RequestBody.create(MediaType.parse(ByteHelper.guessContentType(pic, "image/png")), pic))
				.addHeader("User-Agent", CommunicationHelper.getUserAgent(ctx))
				.addHeader("Authorization", auth.getCredentials())
				.build();

		client.newCall(request).enqueue(callback);
	}

	private static void headPic(Context ctx, String url, OkHttpClient client, AuthenticationManager auth, com.squareup.okhttp.Callback callback){
		// A HEAD request fetches only status and headers, so checking for an existing image costs
		// no image transfer.
		Lg.d("Heading pic: "+url);
		Request request = new Request.Builder()
				.url(url)
				.head()
				.addHeader("User-Agent", CommunicationHelper.getUserAgent(ctx))
				.addHeader("Authorization", auth.getCredentials())
				.build();

		client.newCall(request).enqueue(callback);
	}

	public static void putPicIfNecessary(final Context ctx, final String url,
                                         final byte[] pic, final OkHttpClient client,
										 final AuthenticationManager auth, final Messenger clientMessenger){
		// A 2xx HEAD reports success at once. A 404 triggers a PUT whose status is then reported.
		// A transport failure on either request reports -1 with 503 as a fixed code. Any other
		// HEAD status is only logged, and clientMessenger receives no message in that case.
		headPic(ctx,url,client,auth, new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				Lg.d("Head failed (503): "+e.getMessage());
				notifyMessenger(clientMessenger, false, 503);
			}

			@Override
			public void onResponse(com.squareup.okhttp.Response response) {
				if(response.isSuccessful()){
					Lg.d("Pic exists: nothing to be done");
					notifyMessenger(clientMessenger, true, response.code());
				}else if (response.code() == 404){
					Lg.d("Pic does not exist");
					putPic(ctx, pic, url, client, auth, new com.squareup.okhttp.Callback() {
						@Override
						public void onFailure(Request request, IOException e) {
							Lg.d("Put failed (503): " + e.getMessage());
							notifyMessenger(clientMessenger, false, 503);
						}

						@Override
						public void onResponse(com.squareup.okhttp.Response response) {
							if (response.isSuccessful()) {
								Lg.d("Put was succesful");
								notifyMessenger(clientMessenger, true, response.code());
							} else {
								Lg.d("Put failed ("+response.code()+"): " + new IOException("Unexpected code " +
										response));
								notifyMessenger(clientMessenger, false, response.code());
							}
							Util.closeQuietly(response.body());
						}
					});
				}else {
					Lg.d("Custom Pic backup failed: ("+response.code()+"): " + new IOException("Unexpected code " +
							response));
				}
				// The HEAD response body is closed here in every branch; the 404 branch closes it
				// only after the PUT has been queued.
				Util.closeQuietly(response.body());
			}
		});
	}

	static void notifyMessenger(Messenger messenger, boolean success, int statusCode){
		try {
			Message m = Message.obtain();
			// The result is encoded as arg1 0 or -1 with the status in arg2; a RemoteException
			// from a dead receiver is logged and swallowed.
			m.arg1 = success ? 0 : -1;
			m.arg2 = statusCode;
			messenger.send(m);
		} catch (RemoteException e) {
			Lg.w("Could not deliver message: "+e);
		}
	}

	static void notifyMessenger(Messenger messenger, byte[] pic, boolean success, int statusCode){
		try {
			Message m = Message.obtain();
			m.arg1 = success ? 0 : -1;
			m.arg2 = statusCode;
			Bundle data = new Bundle();
			// The bytes travel in the Bundle under "data", the key the restore handlers read; on
			// failure it holds null.
			data.putByteArray("data", pic);
			m.setData(data);
			messenger.send(m);
		} catch (RemoteException e) {
			Lg.w("Could not deliver message: "+e);
		}
	}

	static String generateCustomPicUrl(byte[] pic){
		// The hash comes from the content, so the same logo bytes always give the same URL. This
		// is what lets backup rebuild the URL from the stored logo later.
		String hash = Crypto.md5Hex(pic);
		return String.format(Config.CUSTOM_PIC_BACKUP_ENDPOINT_TEMPLATE, hash);
	}

	private static String generateCardPicUrl(byte[] pic){
		String hash = Crypto.md5Hex(pic);
		return String.format(Config.CARD_PIC_BACKUP_ENDPOINT_TEMPLATE, hash);
	}

	public static void getPic(Context ctx, String url, OkHttpClient client, AuthenticationManager auth, final Messenger callback){
		Request request = new Request.Builder()
				.url(url)
				.get()
				.addHeader("User-Agent", CommunicationHelper.getUserAgent(ctx))
				.addHeader("Authorization", auth.getCredentials())
				.build();

		client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				// A transport failure has no HTTP status, so 503 is reported in its place.
				Lg.w("Could not get Custom Pic (503): "+e.getMessage());
				// just notify we failed.
				notifyMessenger(callback, null, false, 503);
			}

			@Override
			public void onResponse(com.squareup.okhttp.Response response) throws IOException {
				if (!response.isSuccessful()) {
					Lg.w("Could not get Custom Pic (" +response.code() +"): ");
					notifyMessenger(callback, null, false, response.code());
				} else {
					// The whole body is read into memory before it is handed on in the Bundle.
					byte[] pic = response.body().bytes();
					Lg.d("Retrieved custom pic: length "+pic.length);
					notifyMessenger(callback, pic, true, response.code());
				}
				Util.closeQuietly(response.body());
			}
		});

	}

	static String getFileNameFromUrl(String url){
		// String.split drops trailing empty strings. For example, "a/b/c" gives "c" and "a/b/"
		// gives "b", while "/" splits to an empty array and "" splits to [""], and both of these
		// return "".
		String[] chunks = url.split("/");
		return chunks.length == 0 ? "" : chunks[chunks.length-1];
	}

}
