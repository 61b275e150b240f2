/*
 * Rebuilds the local card database from a cloud backup. Each backed-up card becomes a card record:
 * its store is resolved, its card number goes through the card processor, and its front and back
 * photos are downloaded. Store lookup, picture download and record building are joined per card
 * with Single.zip, so a record is built only after all three parts have emitted. The prepared
 * records then replace all existing cards in a single service call. Remote pictures are fetched
 * with the device's basic-auth header, and a 404 yields no picture rather than an error.
 */
package de.belnoza.services.stocloud;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.belnoza.StoreCardModel;
import de.belnoza.common.barcode.BarcodeFormat;
import de.belnoza.common.util.BitmapBlobHelper;
import de.belnoza.common.util.Logger;
import de.belnoza.communication.DeviceCredentials;
import de.belnoza.db.CardInputSource;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.greendomain.Store;
import de.belnoza.services.card_processor.CardProcessor;
import de.belnoza.services.card_processor.CardProcessorResult;
import de.belnoza.services.cardpic.CardPicService;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.stores.StoreManager;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Single;

import unnamed.BackgroundSchedulers;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.HttpUtils;
import unnamed.MappingFunction;
import unnamed.ThreeArgFunction;

public class RestoreBackupTask {

    private final Logger lg;
    private final DeviceCredentials deviceCredentials;
    private final StoreCardService storeCardService;
    /**
     * The backup snapshot that execute restores; it is fixed when the task is built.
     */
    private final BackupData backupData;
    private final StoreManager storeManager;
    private final CardProcessor cardProcessor;
    private final HttpClient httpClient;
    private final CardPicService cardPicService;
    private final LogoService storeLogoService;

    RestoreBackupTask(Logger lg,
                      StoreCardService storeCardService,
                      StoreManager storeManager,
                      CardProcessor cardProcessor,
                      HttpClient httpClient,
                      LogoService storeLogoService,
                      CardPicService cardPicService,
                      DeviceCredentials deviceCredentials,
                      BackupData backupData) {
        this.lg = lg;
        this.storeManager = storeManager;
        this.storeCardService = storeCardService;
        this.cardProcessor = cardProcessor;
        this.httpClient = httpClient;
        this.storeLogoService = storeLogoService;
        this.cardPicService = cardPicService;
        this.deviceCredentials = deviceCredentials;
        this.backupData = backupData;
    }

    /**
     * Nothing is fetched or deleted until the returned Single is subscribed. It emits true once
     * the database has been replaced, and failures arrive as errors rather than as false.
     */
    public Single<Boolean> execute() {
        return restoreBackup(backupData);
    }

    private Single<Boolean> restoreBackup(BackupData backupData) {
        // getCards() is dereferenced here before any restore work starts, so it must not be null.
        lg.d("Restoring last backup with " + backupData.getCards().size() + " cards, from: " + backupData.getLast_modified());

        return Observable.from(backupData.getCards())
                .a(new MappingFunction<CardBackupDTO, Observable<StoreCardModel.Marshal>>() {
                    @Override
                    public Observable<StoreCardModel.Marshal> call(CardBackupDTO cardDTO) {
                        return generateCardMashalForRestoreAndRestoreDependencies(cardDTO)
                                .toObservable()
                                .b(BackgroundSchedulers.io());
                    }
                }, 5)
                .t()
                .toSingle()
                .map(new MappingFunction<List<StoreCardModel.Marshal>, Boolean>() {
                    @Override
                    public Boolean call(List<StoreCardModel.Marshal> cardMarshals) {
                        lg.d("Replace all existing cards and restore backup to cards database");
                        storeCardService.deleteAllAndRestoreFromBackup(cardMarshals);
                        return true;
                    }
                });

    }

    private Single<StoreCardModel.Marshal> generateCardMashalForRestoreAndRestoreDependencies(final CardBackupDTO cardBackupData) {
        lg.d("StocloudBackupService: card restore preparation started");

        // If the store, processor or either picture source fails, zip fails this card's Single and
        // the combiner below never runs.
        return Single.zip(
                restoreStore(cardBackupData)
                        // process with card processor
                        .flatMap(new MappingFunction<Store, Single<CardProcessorResult>>() {
                            @Override
                            public Single<CardProcessorResult> call(Store store) {
                                // The backup's customer id is the card number handed to the
                                // processor, together with the resolved store's id.
                                String cardId = cardBackupData.getCustomer_id();
                                BarcodeFormat format = determineBarcodeFormatFromCardDTO(cardBackupData);
                                return cardProcessor.process(store.getId(), cardId, format);
                            }
                        }),
                restoreFrontCardPic(cardBackupData),
                restoreBackCardPic(cardBackupData),
                new ThreeArgFunction<CardProcessorResult, String, String, StoreCardModel.Marshal>() {
                    @Override
                    public StoreCardModel.Marshal call(CardProcessorResult processorResult, String frontPicPath, String backPicPath) {
                        lg.d("StocloudBackupService: card restore preparation dependencies done");

                        String note = determineNoteFromCardDTO(cardBackupData);
                        String customLabel = determineCustomLabelFromCardDTO(cardBackupData);

                        // A new marshal is filled from the processor result first, and the
                        // backup's own fields are set on top of it.
                        StoreCardModel.Marshal storeCardMarshal = StoreCard.FACTORY.marshal();
                        processorResult.populateMarshal(storeCardMarshal);
                        // Each restore gives the card a new random UUID. Label and notes are never
                        // null, because the helpers below turn null or empty values into "".
                        storeCardMarshal.uuid(UUID.randomUUID()).customLabel(customLabel).notes(note);
                        storeCardMarshal.inputSource(CardInputSource.fromString(cardBackupData.getInput_source()));

                        if (frontPicPath != null) {
                            storeCardMarshal.pic_front(frontPicPath);
                        }
                        if (backPicPath != null) {
                            storeCardMarshal.pic_back(backPicPath);
                        }

                        lg.d("StocloudBackupService: card restore preparation done");
                        return storeCardMarshal;
                    }
        });
    }

    /**
     * A card that was not scanned gets NONE whatever format string the backup holds. Only scanned
     * cards parse the stored barcode format.
     */
    private BarcodeFormat determineBarcodeFormatFromCardDTO(CardBackupDTO cardBackupData) {
        if (!cardBackupData.isScanned()) {
            return BarcodeFormat.NONE;
        } else {
            return BarcodeFormat.fromStoreListBarcodeString(cardBackupData.getBarcode_format());
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so the note is either the stored text or
     * "".
     */
    private String determineNoteFromCardDTO(CardBackupDTO cardBackupData) {
        return TextUtils.isEmpty(cardBackupData.getNote()) ? "" : cardBackupData.getNote();
    }

    private String determineCustomLabelFromCardDTO(CardBackupDTO cardBackupData) {
        return TextUtils.isEmpty(cardBackupData.getDescription()) ? "" : cardBackupData.getDescription();
    }


    /**
     * Provider stores are looked up by numeric id. Custom stores are matched by name and created
     * only when no store with that name exists.
     */
    private Single<Store> restoreStore(final CardBackupDTO cardBackupData) {
        // get provider store or custom store
        Single<Store> storeSingle;
        if (!cardBackupData.isCustom_store()) {
            Long storeId = Long.valueOf(cardBackupData.getProvider_id());
            storeSingle = Single.just(storeManager.getById(storeId));
        } else {
            String customStoreName = cardBackupData.getCustom_store_name();
            // Reusing an existing store by name means a second card for the same custom store
            // neither downloads the logo again nor persists a duplicate store.
            Store customStore = storeManager.getByName(customStoreName);

            if (customStore != null) {
                storeSingle = Single.just(customStore);
            } else {
                // The logo path is null when the backup has no logo URL, the download returned
                // 404, or the bytes could not be decoded into a bitmap. The store is still created
                // in each of those cases, just without a logo tag.
                storeSingle = restoreCustomStorePic(cardBackupData.getCustom_pic_url())
                    .map(new MappingFunction<String, Store>() {
                        @Override
                        public Store call(String logoPath) {
                            Store store = Store.createCustomStore(cardBackupData.getCustom_store_name());
                            if (logoPath != null) {
                                store.setLogoTag(logoPath);
                            }
                            // The value returned from persist, not the local object, is what the
                            // card processor receives.
                            return storeManager.persist(store);
                        }
                    });
            }
        }
        return storeSingle;
    }

    /**
     * Each level of the nested photo structure may be absent. Any missing level yields a Single of
     * null instead of a download.
     */
    private Single<String> restoreFrontCardPic(final CardBackupDTO cardBackupData) {
        if (cardBackupData.getPhoto_notes() == null) return Single.just(null);
        if (cardBackupData.getPhoto_notes().getFront() == null) return Single.just(null);
        if (TextUtils.isEmpty(cardBackupData.getPhoto_notes().getFront().getPhoto_url())) return Single.just(null);

        return restoreCardPic(cardBackupData.getPhoto_notes().getFront().getPhoto_url());
    }


    private Single<String> restoreBackCardPic(final CardBackupDTO cardBackupData) {
        if (cardBackupData.getPhoto_notes() == null) return Single.just(null);
        if (cardBackupData.getPhoto_notes().getBack() == null) return  Single.just(null);

        if (TextUtils.isEmpty(cardBackupData.getPhoto_notes().getBack().getPhoto_url())) return Single.just(null);

        return restoreCardPic(cardBackupData.getPhoto_notes().getBack().getPhoto_url());
    }

    /**
     * The emptiness check is repeated here, so this method is also safe to call with a null or
     * empty URL on its own.
     */
    private Single<String> restoreCardPic(@Nullable final String picUrl) {
        if (TextUtils.isEmpty(picUrl)) return Single.just(null);

        return fetchRemotePic(picUrl)
                .map(new MappingFunction<byte[], String>() {
                    @Override
                    public String call(byte[] picBytes) {
                        // Null bytes mean the picture was missing (404). The null passes through
                        // so the card is saved without that photo.
                        if (picBytes == null) return null;
                        return cardPicService.storePicBytes(picBytes);
                    }
                });
    }

    private Single<String> restoreCustomStorePic(@Nullable final String picUrl) {
        if (TextUtils.isEmpty(picUrl)) return Single.just(null);

        return fetchRemotePic(picUrl)
                .map(new MappingFunction<byte[], Bitmap>() {
                    @Override
                    public Bitmap call(byte[] picBytes) {
                        if (picBytes == null) return null;
                        // Conversion may yield null for undecodable bytes; the next step turns
                        // that into a null logo path instead of calling the logo service.
                        return BitmapBlobHelper.convertBLOB2Bitmap(picBytes);
                    }
                })
                .flatMap(new MappingFunction<Bitmap, Single<String>>() {
                    @Override
                    public Single<String> call(Bitmap bitmap) {
                        if (bitmap == null) return Single.just(null);
                        return storeLogoService.persistLogo(bitmap);
                    }
                });
    }



    private Single<byte[]> fetchRemotePic(final String picUrl) {
        lg.d("StocloudBackupService: getting pic");

        // The request is built once, outside the callable, so every retry sends the same URL and
        // credentials.
        final HttpRequest request = (new HttpRequest.Builder())
                .url(picUrl)
                .get()
                .header("Authorization", this.deviceCredentials.getBasicAuth())
                .header("Connection", "close")
                .build();
        return Single.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                // The call is synchronous and runs only when the Single is subscribed, inside the
                // callable.
                HttpResponse resp = httpClient.newCall(request).execute();
                if(!resp.isSuccessful()) {
                    // The body is closed before either returning null or throwing, so a failed
                    // response does not keep its body open.
                    HttpUtils.closeQuietly(resp.body());

                    // a missing picture is not an error
                    if(resp.code() == 404) {
                        return null;
                    } else {
                        throw new RuntimeException("couldn't download picture " + resp.code());
                    }
                } else {
                    // The whole body is read into memory before it is closed. A null body on a
                    // successful response would fail here with a NullPointerException, which then
                    // triggers a retry.
                    byte[] result = resp.body().bytes();
                    HttpUtils.closeQuietly(resp.body());
                    return result;
                }
            }
        })
                .retry(2L)
                .b(BackgroundSchedulers.io());
    }

}
