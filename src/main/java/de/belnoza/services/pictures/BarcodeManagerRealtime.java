/*
 * Turns barcode content into encoded bitmap bytes for store cards and coupons, sized from the
 * display width. Store cards walk a ranked list of formats. Each format is looked up in the
 * injected cache under a hash of content and format, and generated only on a miss; the first
 * format that yields bytes wins and is cached. Coupons try their own format, then CODE_128. Every
 * public path goes through generateBarcode, which returns null instead of throwing, and that null
 * drives the fallbacks.
 */
package de.belnoza.services.pictures;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import de.belnoza.communication.dto.offers.Coupon;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.enums.BarcodeFormat;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.persistence.manager.BitmapBlobHelper;
import de.belnoza.services.rewe.REWEService;
import de.belnoza.services.storage.CachingStorageService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.Crypto;
import de.belnoza.util.Lg;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import unnamed.BinaryBitmap;
import unnamed.BitMatrix;
import unnamed.DataMatrixWriter;
import unnamed.EncodeHintType;
import unnamed.HybridBinarizer;
import unnamed.MultiFormatReader;
import unnamed.MultiFormatWriter;
import unnamed.RGBLuminanceSource;
import unnamed.SymbolShapeHint;

/**
 * Implementation which tries to dynamically create all barcodes. Uses ZXing for
 * barcode generation.
 */
public class BarcodeManagerRealtime implements BarcodeManager {

    @Inject
    StoreManager storeManager;

    @Inject
    REWEService reweService;

    @Inject
    CachingStorageService cachingStorageService;

    private Context ctx;

    public BarcodeManagerRealtime(Context ctx) {
        this.ctx = ctx;
        // Fills storeManager, reweService and cachingStorageService; all three must be set before
        // getBarcodeAsByteArray runs.
        ObjectGraph.inject(ctx, this);
    }

    @Override
    public Bitmap getBarcodeAsBitmap(StoreCard storeCard) {
        return BitmapBlobHelper.convertBLOB2Bitmap(getBarcodeAsByteArray(storeCard));
    }

    @Override
    public Bitmap getBarcodeAsBitmap(Coupon coupon) {
        byte[] barcodeArray = generateBarcode(coupon.getBarcode_data(), coupon.getBarcode_format(), ctx);

        // generate in code128 if the original format is not possible
        if (barcodeArray == null)
            barcodeArray = generateBarcode(coupon.getBarcode_data(), BarcodeFormat.CODE_128, ctx);
        return BitmapBlobHelper.convertBLOB2Bitmap(barcodeArray);
    }

    @Override
    public byte[] getBarcodeAsByteArray(StoreCard storeCard) {
        // Looked up before the branch but only read for the fallback list, where the store's own
        // format is the third choice.
        final Store store = storeManager.getById(storeCard.getStoreId());
        byte[] barcodeArray;
        // When the card state reports a valid barcode, its content and format are used directly,
        // with no fallback and no caching; otherwise the card's own data goes through the ranked
        // formats.
        if (!reweService.getCardState(storeCard).isValidBarcodeAvailable()) {
            final String barcodeContent = storeCard.getBarcodeContent();
            // what barcodes to try to create as fallback
            BarcodeFormat[] formats_to_try = {storeCard.getBarcodeFormatAfterRewrite(), storeCard.getBarcodeFormat(), store.getBarcodeFormat(),
                    BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE};
            barcodeArray = null;

            // try those barcodes in order until one works
            for (BarcodeFormat format : formats_to_try) {
                Lg.d("trying to locate barcode in cache or generate with format " + format);

                // The key is the MD5 hex of the content, an underscore and the format's string
                // form, so the same content in different formats gets separate entries; a null
                // format in the list contributes the text null and is then rejected by
                // generateBarcode.
                String cacheId = Crypto.md5Hex(barcodeContent + "_" + format);

                if (cachingStorageService.exists(cacheId)) {
                    // cached and ready to use
                    Lg.d("barcode found in cache");
                    // A cache hit for an earlier format ends the search, so later formats are
                    // neither tried nor generated.
                    barcodeArray = cachingStorageService.get(cacheId);
                    return barcodeArray;
                } else {
                    // generate it
                    Lg.d("barcode not found in cache");
                    barcodeArray = generateBarcode(barcodeContent, format, ctx);
                    if (barcodeArray != null) {
                        // Only successful generations are stored, so a failing format is retried
                        // on every call.
                        cachingStorageService.put(cacheId, barcodeArray);
                        return barcodeArray;
                    }
                }
            }
        } else {
            barcodeArray = generateBarcode(reweService.getCardState(storeCard).getBarcodeContent(), reweService.getCardState(storeCard).getBarcodeFormat(), ctx);
        }
        // Null here means every listed format failed both lookup and generation.
        return barcodeArray;
    }

    @Override
    public boolean isGeneratable(String content, BarcodeFormat format) {
        // Does a full render just to test; the bytes are discarded and nothing is cached.
        return generateBarcode(content, format, ctx) != null;
    }

    private static byte[] generateBarcode(String content, BarcodeFormat format,
                                          Context ctx) {
        // NONE is refused outright, so callers fall back to their next format.
        if (format == BarcodeFormat.NONE)
            return null;

        if (format == BarcodeFormat.UNKNOWN) {
            format = BarcodeFormat.CODE_128;
        }
        // GS1-128 is generated as Code 128 with a special leading character
        if (format == BarcodeFormat.GS1_128) {
            format = BarcodeFormat.CODE_128;
            content = "\u00f1" + content;
        }

        byte[] barcodeArray = null;

        try {

            // Determine px for the barcode
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // Worked example: a 1080 px wide display gives width 1060 and height 353 for a linear
            // code; for a 2D format the size becomes 530 by 530.
            int width = metrics.widthPixels - 20;
            int height = width / 3;

            // Fix size if 2D code is used
            if (format.is2D()) {
                width = width / 2;
                height = width;
            }

            BitMatrix result;
            if (format.equals(BarcodeFormat.DATA_MATRIX)) {

                DataMatrixWriter datawriter = new DataMatrixWriter();

                // force square
                Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
                hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE);

                // The forced-square matrix is then redrawn on a height-by-height canvas by
                // upscaleSquare.
                BitMatrix basis = datawriter.encode(content, format.getZxingFormat(), width, height, hints);
                // make it scale exactly to the target height
                result = upscaleSquare(height, basis);
            } else {
                MultiFormatWriter writer = new MultiFormatWriter();
                result = writer.encode(content,
                                format.getZxingFormat(), width, height);
            }

            int imgWidth = result.getWidth();
            int imgHeight = result.getHeight();
            // Row-major buffer: module (x, y) lands at index y * imgWidth + x.
            int[] pixels = new int[imgWidth * imgHeight];

            for (int y = 0; y < imgHeight; y++) {
                int offset = y * imgWidth;
                for (int x = 0; x < imgWidth; x++) {
                    // black for set modules, white otherwise
                    pixels[offset + x] = result.get(x, y) ? 0 : 0xFFFFFF;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight,
                    Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);
            // The output is the bitmap serialized by BitmapBlobHelper, the same byte form the
            // cache stores and convertBLOB2Bitmap reads back.
            barcodeArray = BitmapBlobHelper.convertBitmap2BLOB(bitmap);
        } catch (Throwable e) {
            // Any failure is only logged: an unsupported format, content the format cannot encode,
            // or a null format. The method then returns null, which callers read as a signal to
            // try another format.
            Lg.e("generation of barcode failed. content: " + content + " (" + format + "): "
                    + e.getMessage());
        }
        return barcodeArray;
    }

    private static String getFormat(byte[] barcodeBlob) {
        String format = "";
        try {
            Bitmap barcode = BitmapBlobHelper.convertBLOB2Bitmap(barcodeBlob);
            int width = barcode.getWidth();
            int height = barcode.getHeight();
            int[] pixels = new int[width * height];
            barcode.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height,
                    pixels);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();
            return reader.decode(bitmap).getBarcodeFormat().toString();
        } catch (Exception e) {

        }
        return format;
    }

    /**
     * Decodes a stored barcode blob back to its text with a multi-format reader, and returns an
     * empty string if the blob cannot become a bitmap or no barcode is found.
     */
    public static String getContent(byte[] barcodeBlob) {
        String content = "";
        try {
            Bitmap barcode = BitmapBlobHelper.convertBLOB2Bitmap(barcodeBlob);
            int width = barcode.getWidth();
            int height = barcode.getHeight();
            int[] pixels = new int[width * height];
            barcode.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height,
                    pixels);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();
            return reader.decode(bitmap).getText().toString();
        } catch (Exception e) {
        }
        return content;
    }

    /**
     * Draws each set module of bm as a basescale-sized square block, offset by xoffset on a
     * targetSize square. Worked example: targetSize 530 and a 24-module matrix give basescale 22
     * and offset 1; since 1 is under 10, the scale drops to 21, giving offset 13. The same offset
     * is used for rows, which relies on the matrix being square.
     */
    private static BitMatrix upscaleSquare(int targetSize, BitMatrix bm) {
        // make the barcode scale exactly to the height
        int basescale = targetSize / bm.getWidth();
        int xoffset = (targetSize - bm.getWidth() * basescale) / 2;
        // keep a margin of at least 10 px around the code -> upscale less
        while (basescale > 0 && xoffset < 10) {
            basescale -= 1;
            xoffset = (targetSize - bm.getWidth() * basescale) / 2;
        }
        BitMatrix result = new BitMatrix(targetSize, targetSize);
        for (int x = 0; x < bm.getWidth(); x++)
            for (int y = 0; y < bm.getHeight(); y++)
                if (bm.get(x, y)) {
                    result.setRegion(x * basescale + xoffset, y * basescale + xoffset, basescale, basescale);
                }
        return result;

    }

}
