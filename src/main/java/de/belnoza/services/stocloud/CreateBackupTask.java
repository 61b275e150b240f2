/*
 * Uploads a list of store cards as one backup and reports whether the backend accepted it. Each
 * card is first turned into a CardBackupDTO: its front and back photos and, for custom stores, the
 * store logo are stored at URLs derived from their bytes unless the server already has them, and
 * those URLs go into the record. The records are gathered into a BackupData and sent through
 * BelnozaBackend.storeBackup. Every request, the picture checks and uploads included, is
 * authorised with the same DeviceCredentials basic-auth value, and pictures are stored before the
 * record pointing at them is built.
 */
package de.belnoza.services.stocloud;

import android.graphics.Bitmap;
import android.text.TextUtils;

import de.belnoza.common.barcode.BarcodeFormat;
import de.belnoza.common.util.BitmapBlobHelper;
import de.belnoza.common.util.Logger;
import de.belnoza.communication.DeviceCredentials;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.communication.SuccessIndicator;
import de.belnoza.config.Config;
import de.belnoza.db.StoreCard;
import de.belnoza.greendomain.Store;
import de.belnoza.services.cardpic.CardPicService;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.ByteHelper;
import de.belnoza.util.Crypto;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.e;

import unnamed.HttpClient;
import unnamed.MediaType;
import unnamed.Request;
import unnamed.RequestBody;
import unnamed.Response;
import unnamed.ThreeArgFunction;
import unnamed.MappingFunction;
import unnamed.BackgroundSchedulers;

public class CreateBackupTask {

    private final List<StoreCard> cardList;
    private final Logger lg;
    private final BelnozaBackend belnozaBackend;
    private final StoreManager storeManager;
    private final LogoService storeLogoService;
    private final HttpClient httpClient;
    private final CardPicService cardPicService;
    private final DeviceCredentials deviceCredentials;

    /**
     * Package-private, so instances are made within this package; the card list is held by
     * reference and only read when execute runs.
     */
    CreateBackupTask(Logger logger, BelnozaBackend belnozaBackend,
                     StoreManager storeManager, LogoService logoService,
                     HttpClient httpClient, CardPicService cardPicService,
                     DeviceCredentials deviceCredentials,
                     List<StoreCard> cardList){
        this.lg = logger;
        this.belnozaBackend = belnozaBackend;
        this.storeManager = storeManager;
        this.storeLogoService = logoService;
        this.httpClient = httpClient;
        this.cardPicService = cardPicService;
        this.deviceCredentials = deviceCredentials;
        this.cardList = cardList;
    }

    /**
     * Each call builds a fresh pipeline over the same card list; nothing is kept between calls.
     */
    public Single<Boolean> execute() {
        return backupCardList(cardList);
    }

    private Single<Boolean> backupCardList(final List<StoreCard> cardList) {
        return prepareCardListForBackup(cardList)
                .a(new MappingFunction<BackupData, Single<Boolean>>() {
                    @Override
                    public Single<Boolean> call(final BackupData backupData) {
                        return belnozaBackend
                                .storeBackup(deviceCredentials.getBasicAuth(), backupData)
                                .b(new MappingFunction<SuccessIndicator, Boolean>() {
                                    @Override
                                    public Boolean call(SuccessIndicator successIndicator) {
                                        // A backend refusal is logged and reported but not thrown,
                                        // so the caller gets false rather than an error.
                                        if (!successIndicator.isSuccess()) {
                                            lg.e("backup complained about backed up data: " + backupData + " for user: " + deviceCredentials.getId());
                                            lg.reportException(new IllegalStateException("The Backend reported backup was not successful"));
                                        }
                                        return successIndicator.isSuccess();
                                    }
                                });
                    }
                });
    }

    /**
     * Turns every card into a CardBackupDTO and wraps the collected list in one BackupData for the
     * upload.
     */
    private Single<BackupData> prepareCardListForBackup(List<StoreCard> cards) {
        return e.a(cards)
                .a(new MappingFunction<StoreCard, e<CardBackupDTO>>() {
                    @Override
                    public e<CardBackupDTO> call(StoreCard card) {
                        return prepareCardForBackup(card)
                                .b(BackgroundSchedulers.scheduler())
                                .a();
                    }
                }, 5)
                .t()
                .a()
                .b(new MappingFunction<List<CardBackupDTO>, BackupData>() {
                    @Override
                    public BackupData call(List<CardBackupDTO> cardDTOs) {
                        BackupData backupData = new BackupData();
                        backupData.setCards(cardDTOs);
                        return backupData;
                    }
                });
    }

    private Single<CardBackupDTO> prepareCardForBackup(final StoreCard storeCard) {
        // Looked up when the card pipeline is assembled, not when it runs; the card's store must
        // exist, since both the logo step and the combiner below dereference it.
        final Store store = storeManager.getById(storeCard.storeId());

        // Both photo steps and the logo step yield a URL or null, and the combiner takes all three
        // to build the record.
        Single<String> sFrontUrl = backupCardPic(storeCard.pic_front());
        Single<String> sBackUrl = backupCardPic(storeCard.pic_back());
        Single<String> sLogoUrl = backupCustomStoreLogoIfApplicable(store);

        return Single.a(sFrontUrl, sBackUrl, sLogoUrl, new ThreeArgFunction<String, String, String, CardBackupDTO>() {
            @Override
            public CardBackupDTO call(String frontUrl, String backUrl, String logoUrl) {
                // customer_id is set unconditionally, even when inputId is null or empty.
                CardBackupDTO.Builder builder = new CardBackupDTO.Builder()
                        .customer_id(storeCard.inputId());

                // Null or empty labels and notes are left unset, so they stay null in the record
                // rather than becoming empty strings.
                if (!TextUtils.isEmpty(storeCard.customLabel())) {
                    builder.description(storeCard.customLabel());
                }

                if (!TextUtils.isEmpty(storeCard.notes())) {
                    builder.note(storeCard.notes());
                }

                if (storeCard.inputSource() != null) {
                    builder.input_source(storeCard.inputSource().toString());
                }

                // PhotoNotes is attached only when at least one photo URL exists; a card with only
                // a back photo gets a PhotoNotes whose front is null.
                if (frontUrl != null || backUrl != null) {
                    PhotoNotes pn = new PhotoNotes();
                    if (frontUrl != null) {
                        PhotoNote f = new PhotoNote();
                        f.setPhoto_url(frontUrl);
                        pn.setFront(f);
                    }
                    if (backUrl != null) {
                        PhotoNote f = new PhotoNote();
                        f.setPhoto_url(backUrl);
                        pn.setBack(f);
                    }
                    builder.photo_notes(pn);
                }

                // Non-custom stores send their numeric id as provider_id, e.g. id 42 becomes "42";
                // custom stores instead send their name and, when a logo URL exists, that URL, but
                // no provider_id.
                if (!store.getIsCustom()) {
                    builder.provider_id(Long.toString(store.getId()))
                            .custom_store(false);
                } else {
                    builder.custom_store(true)
                            .custom_store_name(store.getName());
                    if (logoUrl != null) {
                        builder.custom_pic_url(logoUrl);
                    }
                }

                // NONE leaves scanned false and sends no format; UNKNOWN sets scanned with a null
                // format; any other value sets scanned and sends the format's toString text.
                if (storeCard.barcodeFormat() != BarcodeFormat.NONE) {
                    builder.scanned(true);
                    if (storeCard.barcodeFormat() == BarcodeFormat.UNKNOWN) {
                        builder.barcode_format(null);
                    } else {
                        builder.barcode_format(storeCard.barcodeFormat().toString());
                    }
                }
                return builder.build();
            }
        });

    }

    /**
     * Only custom stores have a logo to back up; for other stores, and when the logo tag resolves
     * to no bitmap, the logo URL is null.
     */
    private Single<String> backupCustomStoreLogoIfApplicable(Store store) {
        if (store.getIsCustom()) {
            return storeLogoService.getLogoByTagSingle(store.getLogoTag()).a(new MappingFunction<Bitmap, Single<String>>() {
                @Override
                public Single<String> call(Bitmap logo) {
                    if (logo == null) {
                        return Single.a((String) null);
                    }

                    // The URL is derived from the converted bytes, so identical bytes map to the
                    // same URL and a copy already on the server is not uploaded again.
                    final byte[] logoBytes = BitmapBlobHelper.convertBitmap2BLOB(logo);
                    final String logoUrl = generateCustomStoreLogoUrl(logoBytes);
                    return backupPicIfNecessary(logoUrl, logoBytes);
                }
            });
        }

        return Single.a((String) null);
    }

    private Single<String> backupCardPic(String cardPicId) {
        return cardPicService.getCardPicBytes(cardPicId).a(new MappingFunction<byte[], Single<String>>() {
            @Override
            public Single<String> call(byte[] cardPicBytes) {
                // No bytes for this picture id yields a null URL instead of an upload.
                if (cardPicBytes == null) {
                    return Single.a((String) null);
                }
                final String picUrl = generateCardPicUrl(cardPicBytes);
                return backupPicIfNecessary(picUrl, cardPicBytes);
            }
        });
    }

    /**
     * Checks for the picture first and uploads only when the check does not succeed; either way
     * the result is the same byte-derived URL, so the record points at the stored copy.
     */
    private Single<String> backupPicIfNecessary(final String url, final byte[] picData) {
        lg.d("StocloudBackupService: putting pic if necessary: " + url);
        return headPic(url)
                .a(new MappingFunction<Boolean, Single<String>>() {
                    @Override
                    public Single<String> call(Boolean picExists) {
                        lg.d("StocloudBackupService: headed: " + url + " - " + picExists);
                        if (picExists) {
                            return Single.a(url);
                        } else {
                            return putPic(url, picData);
                        }
                    }
                });
    }

    /**
     * Sends an authorised GET and treats a successful status as the picture already being stored;
     * the response is closed right after its status is read. Exceptions from execute are not
     * caught here.
     */
    private Single<Boolean> headPic(final String url) {
        return Single.a(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                lg.d("StocloudBackupService: heading: " + url);
                Request req = new Request.Builder()
                        .url(url)
                        .get()
                        .header("Authorization", deviceCredentials.getBasicAuth())
                        .header("Connection", "close")
                        .build();

                Response response = httpClient.newCall(req).execute();
                lg.d("StocloudBackupService: heading: " + url + " - " + response.message());

                boolean result = response.isSuccessful();
                response.close();
                return result;
            }
        });
    }

    private Single<String> putPic(final String url, final byte[] picData) {
        return Single.a(new Callable<String>() {
            @Override
            public String call() throws Exception {
                lg.d("StocloudBackupService: putting: " + url + " - " + picData.length);
                Request req = new Request.Builder()
                        .url(url)
                        .post(
                                RequestBody.create(
                                        MediaType.parse(ByteHelper.guessContentType(picData, "image/png")),
                                        picData))
                        .header("Authorization", deviceCredentials.getBasicAuth())
                        .header("Connection", "close")
                        .build();

                Response response = httpClient.newCall(req).execute();
                lg.d("StocloudBackupService: putting: " + url + " - " + response.message());
                boolean result = response.isSuccessful();
                response.close();
                // A failed upload throws IOException, so it ends in an error instead of a URL.
                if (!result) {
                    throw new IOException("put of the pic " + url + " failed with " + response.message());
                }
                return url;
            }
        });

    }

    /**
     * Both URL builders hash the bytes with Crypto.md5Hex and place the hex string in a Config
     * template; logos and card pictures use separate templates, so the same bytes can sit under
     * both.
     */
    private static String generateCustomStoreLogoUrl(byte[] logoBytes) {
        String md5 = Crypto.md5Hex(logoBytes);
        return String.format(Config.CUSTOM_PIC_BACKUP_ENDPOINT_TEMPLATE, md5);
    }

    private static String generateCardPicUrl(byte[] picBytes) {
        String md5 = Crypto.md5Hex(picBytes);
        return String.format(Config.CARD_PIC_BACKUP_ENDPOINT_TEMPLATE, md5);
    }
}
