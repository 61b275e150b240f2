/*
 * Supplies store logo bitmaps. A tag is looked up first as a bundled PNG asset and then in local
 * storage. A store name is drawn into a 300x300 letter logo, or into the round launcher icon for
 * names starting with the app prefix. getStoreLogoWithFallback combines both lookups with a
 * non-null check, and createLauncherIconSingle draws the result into a launcher-sized banner.
 * persistLogo saves bytes under "logo" plus their MD5 hex, the key shape getLogoByTagSingle reads
 * from storage, so a returned digest can later serve as a logo tag.
 */
package de.belnoza.services.pictures;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.LruCache;

import de.belnoza.common.parts.drawable.StoreLogoBannerDrawable;
import de.belnoza.common.util.BitmapBlobHelper;
import de.belnoza.common.util.ColorHelper;
import de.belnoza.common.util.Logger;
import de.belnoza.services.storage.StorageService;
import de.belnoza.belnoza.R;
import de.belnoza.util.Crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import rx.Single;

import unnamed.CallableOnSubscribe;
import unnamed.LetterDrawable;
import unnamed.MappingFunction;
import unnamed.Shape;

public class LogoServiceFile implements LogoService {

    /**
     * Background palette for text logos; generateLogoBgColor picks one of these 17 entries by
     * store-name hash, so one name always gets the same entry.
     */
    private static final int[] customStoreLogoBackgrounds = new int[]{
            -1739917, -1023342, -4560696, -6982195, -8812853,
            -10177034, -11549705, -11677471, -11684180, -8271996,
            -5319295, -30107, -2825897, -10929, -18611,
            -6190977, -7297874};

    private final StorageService storageService;
    private final Logger logger;
    private final Context context;

    /**
     * Holds up to four rendered text logos keyed by exact store name; with the default size of one
     * per entry, a fifth distinct name evicts the least recently used. Cached bitmaps are returned
     * as they are, so drawing into one changes what later callers receive.
     */
    private final LruCache<String, Bitmap> bitmapLruCache = new LruCache<>(4);

    LogoServiceFile(StorageService storageService, Logger logger, Context context) {
        this.storageService = storageService;
        this.logger = logger;
        this.context = context;
    }

    @Override
    public Single<Bitmap> getStoreLogoWithFallback(final StoreLogoRequest req) {
        // getLogoByTagSingle emits null for a null tag or unreadable data, while the text logo
        // always yields a bitmap; the predicate below rejects only null bitmaps.
        Single<Bitmap> logo = getLogoByTagSingle(req.getLogoTag());
        Single<Bitmap> text = createTextLogoSingle(req.getStoreName());
        return Single.a(logo, text)
                .d(new MappingFunction<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap b) {
                        return b != null;
                    }
                })
                .k()
                .a();
    }

    @NonNull
    @Override
    public Single<Bitmap> createTextLogoSingle(final String storeName) {
        return
                Single.create(new CallableOnSubscribe(
                        new Callable<Bitmap>() {
                            @Override
                            public Bitmap call() throws Exception {
                                // A cache hit returns the earlier bitmap without redrawing, so a
                                // name's logo stays fixed until it is evicted.
                                Bitmap bmp = bitmapLruCache.get(storeName);

                                if (bmp == null) {
                                    bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(bmp);
                                    Drawable drawable;
                                    // Names starting with "belnoza" in any case get the app icon
                                    // on a white background instead of letters.
                                    if (storeName.toLowerCase().indexOf("belnoza") == 0) {
                                        drawable = ContextCompat.getDrawable(context, R.mipmap.ic_launcher_round);
                                        canvas.drawColor(Color.WHITE);
                                    } else {
                                        String logoText = generateStoreNameAbbreviation(storeName);
                                        int bgColor = generateLogoBgColor(storeName);
                                        int textColor = ColorHelper.isDarkColor(bgColor) ? Color.WHITE : Color.BLACK;
                                        // The text is uppercased here rather than in the
                                        // abbreviation helper, so the single-space fallback passes
                                        // through unchanged.
                                        LetterDrawable textLogoDrawable = new LetterDrawable(logoText.toUpperCase(), textColor, bgColor, Shape.Kind.RECTANGLE);
                                        textLogoDrawable.setStyle(1);

                                        drawable = textLogoDrawable;
                                    }
                                    drawable.setBounds(0, 0, 300, 300);
                                    drawable.draw(canvas);
                                    bitmapLruCache.put(storeName, bmp);
                                }

                                return bmp;
                            }
                        }

                ));
    }

    /**
     * Returns a color for the store logo background based on the hash code of the store name
     *
     * @param storeName the store name
     * @return the color
     */
    private int generateLogoBgColor(final String storeName) {
        // Example: "ab".hashCode() is 97*31+98 = 3105, and 3105 % 17 = 11, which selects the
        // twelfth palette entry.
        int index = (int) (Math.abs(storeName.hashCode()) % customStoreLogoBackgrounds.length);
        return customStoreLogoBackgrounds[index];
    }

    /**
     * Takes the first character of each piece after splitting on space, period, colon and hyphen,
     * and skips empty pieces between adjacent separators. Example: "Dr. Max-Shop" splits into
     * "Dr", "", "Max" and "Shop", which gives "DMS".
     */
    private String generateStoreNameAbbreviation(final String storeName) {
        String[] words = storeName.split("[ .:-]");
        String logoText = "";
        for (String word : words) {
            if (word.length() > 0) {
                logoText += word.substring(0, 1);
            }
        }
        // An empty name, or one made only of separators, yields no letters, so a single space is
        // used instead.
        if (logoText.length() == 0) {
            logoText = " ";
        }
        return logoText;
    }

    @Override
    public Single<Bitmap> getLogoByTagSingle(final String logoTag) {
        if (logoTag == null) {
            return Single.just(null);
        }
        return Single.create(new CallableOnSubscribe(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // One base name serves both sources: the asset path is logos/logo<tag>.png, and
                // the storage key is logo<tag> with no extension, which is the key persistLogo
                // writes.
                String bundleFileName = "logo" + logoTag;
                byte[] imageData = null;
                try {
                    String fileName = "logos/" + bundleFileName + ".png";
                    AssetManager manager = context.getResources().getAssets();
                    InputStream stream = manager.open(fileName);
                    imageData = readBytes(stream);
                } catch (Throwable e) {
                    logger.d("Reading logo failed with exception " + e);
                }
                if (imageData == null) {
                    logger.d("Could not load logo for " + logoTag + ". Trying to read from local store.");
                    if (storageService.exists(bundleFileName)) {
                        imageData = storageService.get(bundleFileName);
                    }
                }
                // Data of zero or one byte counts as missing and yields null without a decode
                // attempt.
                if (imageData != null && imageData.length > 1) {
                    return BitmapBlobHelper.convertBLOB2Bitmap(imageData);
                } else {
                    return null;
                }
            }
        }));
    }

    @Override
    public Single<Bitmap> getPlaceholderLogoSingle() {
        // The drawable is fetched when this method is called, and the cast requires the resource
        // to be a BitmapDrawable.
        return Single.just(((BitmapDrawable) ContextCompat.getDrawable(this.context, R.drawable.logo_notinlist)).getBitmap());
    }

    @Override
    public Single<String> persistLogo(@NonNull Bitmap logoBitmap) {
         // Each subscription converts, hashes and writes again; identical bytes give the same MD5
         // and so rewrite the same storage key.
         return Single.just(logoBitmap).map(new MappingFunction<Bitmap, byte[]>() {
            @Override
            public byte[] call(Bitmap bitmap) {
                return BitmapBlobHelper.convertBitmap2BLOB(bitmap);
            }
        }).map(new MappingFunction<byte[], String>() {
            @Override
            public String call(byte[] imageData) {
                String md5 = Crypto.md5Hex(imageData);
                String logoName = "logo" + md5;
                storageService.put(logoName, imageData);
                // Only the hex digest is returned, without the "logo" prefix, so it can be passed
                // directly as a logo tag.
                return md5;
            }
        });
    }

    @NonNull
    @Override
    public Single<Bitmap> createLauncherIconSingle(String storeName, String logoTag, final boolean isCircle) {
        // Height is three quarters of the launcher's large icon size, rounded; for example, a size
        // of 192 gives a 192x144 bitmap.
        final int realWidth = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
        final int realHeight = Math.round(realWidth * 0.75f);

        return getStoreLogoWithFallback(new StoreLogoRequest(storeName, logoTag)).map(new MappingFunction<Bitmap, Bitmap>() {
            @Override
            public Bitmap call(Bitmap bitmap) {
                StoreLogoBannerDrawable storeLogoBanner = new StoreLogoBannerDrawable(bitmap, isCircle);
                Bitmap bmp = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                storeLogoBanner.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                storeLogoBanner.draw(canvas);
                return bmp;

            }
        });
    }

    /**
     * Reads 1024-byte chunks until read returns -1, then closes the stream; an IOException
     * propagates to the caller's catch.
     */
    private byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        inputStream.close();
        return byteBuffer.toByteArray();
    }
}
