/*
 * Turns a pass archive from a file or content Uri into a PreparedPass. processPass drives the
 * flow: cachePass unpacks the archive into a fresh directory under the app cache, and
 * extractPassInfo parses pass.json from it. The background image is then stored and read back
 * through the LogoService, so its colour is known before the logo and icon are drawn onto it.
 * Translations and the logo, icon, strip and footer images are then read from the same directory
 * and zipped into one PreparedPass. Images are referred to afterwards by the tag string the
 * service returns, with null standing for an absent image.
 */
package de.belnoza.services.passbook.parser;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import de.belnoza.common.util.ColorHelper;
import de.belnoza.common.util.Logger;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.util.IOUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;

import unnamed.ExceptionReporter;
import unnamed.Lazy;
import unnamed.MappingFunction;
import unnamed.SixArgFunction;

public class PassProcessor {

    private final Lazy<Logger> logger;

    /**
     * Persists decoded images and hands back a tag for each; also turns the background tag back
     * into a bitmap for the colour step.
     */
    private final LogoService storeLogoService;

    /**
     * Supplies the cache directory the archive is unpacked into and the content resolver used for
     * content Uris.
     */
    private final Context context;

    public PassProcessor(LogoService storeLogoService, Lazy<Logger> logger, Context context){
        this.storeLogoService = storeLogoService;
        this.logger = logger;
        this.context = context;
    }

    /**
     * Fully loads an input file and extracts all info from it
     *
     * @param uri from any contentResolver, or file
     * @return Parsed pass as PreparedPass
     */
    public Single<PreparedPass> processPass(Uri uri) {
        // The result emits only after the archive is unpacked, pass.json is parsed and all images
        // and translations are read; an unzip or pass.json failure ends the chain with that error.
        logger.get().d(String.format("Going to process pass at %s", uri));
        return cachePass(uri).flatMap(new MappingFunction<File, Single<Pair<File, JSONObject>>>() {
            @Override
            public Single<Pair<File, JSONObject>> call(File file) {
                return extractPassInfo(file);
            }
        }).flatMap(new MappingFunction<Pair<File, JSONObject>, Single<PreparedPass>>() {
            @Override
            public Single<PreparedPass> call(Pair<File, JSONObject> fileProductPair) {
                final File passFile = fileProductPair.first;
                final JSONObject jsonObject = fileProductPair.second;
                // These two calls block the current thread: the background is stored first and
                // read back as a bitmap, because its average colour may be the fill behind logo
                // and icon below. A pass without a background image gives a null tag, which is
                // handed to the service as is.
                @Nullable String backgroundTag = extractBitmap("background", passFile).toBlocking().value();
                @Nullable Bitmap backgroundBitmap = storeLogoService.getLogoByTagSingle(backgroundTag).toBlocking().value();
                int backgroundColor = extractBackgroundColorFromPassJson(jsonObject, backgroundBitmap);

                Single<PassTranslations> translationsSingle = extractTranslationsFromFile(passFile);
                // Logo and icon get the background colour as a border; strip, footer and
                // background are stored unchanged.
                @SuppressWarnings("RedundantCast") Single<String> logoSingle = extractBitmapWithBackground("logo", backgroundColor, passFile);
                Single<String> iconTagSingle = extractBitmapWithBackground("icon", backgroundColor, passFile);
                Single<String> stripTagSingle = extractBitmap("strip", passFile);
                Single<String> footerTagSingle = extractBitmap("footer", passFile);
                Single<String> backgroundTagSingle = Single.just(backgroundTag);

                // zip emits once all six sources have emitted and passes their values in this
                // argument order. buildPreparedPass maps them by position as translations, logo,
                // strip, icon, footer, background, so both lists must change together. An error in
                // any source fails the whole result.
                @SuppressWarnings("unchecked") Single<PreparedPass> preparedPassOrError = Single.zip(translationsSingle,
                        logoSingle,
                        stripTagSingle,
                        iconTagSingle,
                        footerTagSingle,
                        backgroundTagSingle,
                        buildPreparedPass(jsonObject, passFile)
                );

                return preparedPassOrError;
            }
        });
    }

    /**
     * The cachedPassbook Uri is a file Uri for the unpack directory, not for the original archive.
     */
    @NonNull
    private SixArgFunction<PassTranslations, String, String, String, String, String, PreparedPass> buildPreparedPass(final JSONObject jsonObject, final File passFile) {
        return new SixArgFunction<PassTranslations, String, String, String, String, String, PreparedPass>() {
            @Override
            public PreparedPass call(PassTranslations t1, String t2, String t3, String t4, String t5, String t6) {
                return PreparedPass.builder()
                        .jsonObject(jsonObject)
                        .translations(t1)
                        .logoTag(t2)
                        .stripTag(t3)
                        .iconTag(t4)
                        .backgroundTag(t6)
                        .footerTag(t5)
                        .cachedPassbook(Uri.fromFile(passFile))
                        .build();
            }
        };
    }

    /**
     * Extracts a color from the passbook json or bitmap
     */
    private int extractBackgroundColorFromPassJson(JSONObject jsonObject, Bitmap backgroundBitmap) {
        // Precedence is a backgroundColor key in pass.json, then the average colour of the
        // background bitmap, then white; a JSONException while reading the key leaves white in
        // place.
        int backgroundColor = Color.WHITE;
        try {
            if (jsonObject.has("backgroundColor")) {
                String backgroundString = jsonObject.getString("backgroundColor");
                backgroundColor = ParserHelper.parseColor(backgroundString);
            } else if (backgroundBitmap != null) {
                backgroundColor = ColorHelper.getAverageColor(backgroundBitmap);
            }
        } catch (JSONException e) {
            ExceptionReporter.report(e);
        }
        return backgroundColor;
    }

    /**
     * Stores a pass' contents to the cache
     *
     * @param uri uri to read from
     * @return the top level directory of the new pass cache
     */
    private Single<File> cachePass(final Uri uri) {
        // The first stage opens a stream for the Uri and the second unpacks it; an error in either
        // ends the chain.
        final Single<InputStream> inputStreamSingle = Single.just(uri).flatMap(new MappingFunction<Uri, Single<InputStream>>() {
            @Override
            public Single<InputStream> call(Uri inputUri) {
                java.io.InputStream inputStream = null;
                try {
                    // A file Uri is opened by its path; a content Uri, or any other scheme left
                    // without a stream, goes through the content resolver.
                    if (inputUri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
                        String filePath = inputUri.getPath();
                        inputStream = new FileInputStream(filePath);
                    }
                    if (inputStream == null || inputUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                        inputStream = context.getContentResolver().openInputStream(inputUri);
                    }
                } catch (FileNotFoundException e1) {
                    // On FileNotFoundException the Uri's last path segment is tried inside the
                    // public Downloads directory; only if that also fails is the first exception
                    // emitted.
                    logger.get().e("Unable to open inputStream for uri " + inputUri.toString());
                    inputStream = getWorkaroundDownloadDirInputStream(inputUri);
                    if (inputStream == null) {
                        return Single.error(e1);
                    }
                }
                // Null here means the content resolver returned no stream.
                if (inputStream != null) {
                    return Single.just(inputStream);
                } else {
                    return Single.error(new NullPointerException(String.format("Unable to generate stream from uri %s (scheme: %s)", inputUri.toString(), inputUri.getScheme())));
                }
            }
        });

        return inputStreamSingle.flatMap(new MappingFunction<InputStream, Single<File>>() {
            @Override
            public Single<File> call(@NonNull InputStream inputStream) {

                // Each call unpacks into its own directory named by the current time in
                // milliseconds. mkdir returns false if that directory already exists or cannot be
                // made, and the stream is closed here because no later step receives it.
                File passRootDir = new File(context.getCacheDir(), "pass_" + System.currentTimeMillis());
                boolean passRootDirCreated = passRootDir.mkdir();
                if (!passRootDirCreated) {
                    closeQuietly(inputStream);
                    return Single.error(new IOException("Could not create pass directory " + passRootDir));
                }

                ZipInputStream zipStream = null;
                FileOutputStream fos = null;
                try {
                    // Copies each entry in 1 KB chunks: read returns -1 at the end of the current
                    // entry, which ends the inner loop, and getNextEntry returns null after the
                    // last entry.
                    byte[] buffer = new byte[1024];
                    zipStream = new ZipInputStream(inputStream);
                    logger.get().d("zipstream created");
                    ZipEntry zipEntry = zipStream.getNextEntry();
                    logger.get().d("got zipEntry");
                    while (zipEntry != null) {
                        // createFile throws IOException for an entry whose path leads outside
                        // passRootDir, which aborts the whole unpack.
                        File newFile = createFile(passRootDir, zipEntry.getName());
                        fos = new FileOutputStream(newFile);
                        int len;
                        while ((len = zipStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                        // Each entry's output is closed before the next is opened; the finally
                        // block closes the last one again, which closeQuietly tolerates.
                        fos.close();
                        zipEntry = zipStream.getNextEntry();
                    }
                    // Closing the zip stream also closes the underlying stream opened in the first
                    // stage.
                    zipStream.close();

                    // listFiles counts only top-level entries, so files inside subdirectories are
                    // not in the logged number.
                    File[] fileList = passRootDir.listFiles();
                    logger.get().i(String.format("Unzipping done. dir %s contains %s files", passRootDir, fileList.length));
                    logger.get().d(Arrays.toString(fileList));

                    return Single.just(passRootDir);
                } catch (ZipException e) {
                    Error error = new Error(String.format("%s is not a valid zip file", uri), e);
                    ExceptionReporter.report(error);
                    return Single.error(e);
                } catch (IOException e) {
                    ExceptionReporter.report(e);
                    return Single.error(e);
                } finally {
                    // Runs on every path, including the returns inside try.
                    closeQuietly(fos);
                    closeQuietly(zipStream);
                }
            }
        });
    }

    /**
     * Try to open input stream from file in downloads directory
     *
     * @param uri resource to be resolved
     * @return open input stream if valid; null if failed
     */
    @Nullable
    private InputStream getWorkaroundDownloadDirInputStream(Uri uri) {
        // Joins the public Downloads directory and the Uri's last path segment, e.g. a Uri ending
        // in /card.zip is looked for as Downloads/card.zip.
        String possibleDownloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + uri.getLastPathSegment();

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(possibleDownloadsPath);
        } catch (IOException e2) {
            // The failure is logged and reported, and null is returned so the caller falls back to
            // its own error.
            logger.get().e("File not accessible inside download directory");
            ExceptionReporter.report(e2);
        }
        return inputStream;
    }

    /**
     * Closes a non-null stream and swallows any IOException from close, so cleanup never replaces
     * the result being returned.
     */
    private static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Extract translations
     */
    private Single<PassTranslations> extractTranslationsFromFile(final File tempFile) {
        // The mapped value is null when neither the device language nor en has a translation
        // directory; PreparedPass accepts null translations.
        return Single.just(tempFile).map(new MappingFunction<File, PassTranslations>() {
            @Override
            public PassTranslations call(final File tempFile) {
                final File passTranslationsFile = findTranslationFile(tempFile);
                if (passTranslationsFile != null && passTranslationsFile.exists()) {
                    return mapFile(passTranslationsFile);
                }
                return null;
            }
        });
    }

    /**
     * Extract pass.json
     */
    private Single<Pair<File, JSONObject>> extractPassInfo(File tempFile) {

        // Emits the unpack directory together with the parsed pass.json, so the next stage has
        // both. A missing file and malformed JSON are logged separately and emitted as errors.
        return Single.just(tempFile).flatMap(new MappingFunction<File, Single<Pair<File, JSONObject>>>() {
            @Override
            public Single<Pair<File, JSONObject>> call(File tempFile) {
                try {
                    String passJson = IOUtils.readFile(new File(tempFile.getAbsolutePath() + "/pass.json"), "UTF8");
                    logger.get().v("pass.json\n" + passJson);
                    return Single.just(Pair.create(tempFile, new JSONObject(passJson)));
                } catch (IOException e) {
                    logger.get().e("Reading pass failed");
                    return Single.error(e);
                } catch (JSONException e1) {
                    logger.get().e("Parsing json failed");
                    return Single.error(e1);
                }
            }
        });
    }

    /**
     * Emits the stored tag of the highest-resolution PNG for the prefix, or null when no such file
     * exists or it cannot be decoded.
     */
    private Single<String> extractBitmap(final String filenamePrefix, File tempDir) {
        return readLargestImageInPassDir(filenamePrefix, tempDir).flatMap(storeBitmapFunction());
    }

    @NonNull
    private Single<Bitmap> readLargestImageInPassDir(final String filenamePrefix, File tempDir) {
        return Single.just(tempDir).map(new MappingFunction<File, Bitmap>() {
            @Override
            public Bitmap call(File passFile) {
                Uri imageUri = findLargestImage(passFile, filenamePrefix);

                Bitmap image = null;
                if (imageUri != null) {
                    FileInputStream inputStream;
                    try {
                        // findLargestImage builds its Uri from a bare absolute path, so toString
                        // yields that path again for FileInputStream.
                        inputStream = new FileInputStream(imageUri.toString());
                        // decodeStream returns null for data it cannot decode, which then flows on
                        // as an absent image.
                        image = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                    } catch (FileNotFoundException e) {
                        // A file that cannot be opened yields null. An IOException from close is
                        // reported below, and the bitmap decoded before it is still returned.
                        return image;
                    } catch (IOException e) {
                        ExceptionReporter.report(e);
                    }
                }
                return image;
            }
        });
    }

    @NonNull
    private MappingFunction<Bitmap, Single<String>> storeBitmapFunction() {
        return new MappingFunction<Bitmap, Single<String>>() {
            @Override
            public Single<String> call(@Nullable Bitmap bitmap) {
                // Emitting null instead of an error keeps the Single.zip in processPass from
                // failing when a pass lacks an image.
                return (bitmap != null) ? storeLogoService.persistLogo(bitmap) : Single.<String>just(null);
            }
        };
    }

    @Nullable
    private Single<String> extractBitmapWithBackground(final String filenamePrefix, final @ColorInt int backgroundColor, File tempDir) {

        // Pads the decoded image before it is stored, so the persisted tag refers to the bordered
        // copy, not the file from the archive.
        @SuppressWarnings("Convert2MethodRef") Single<Bitmap> imageWithBg = readLargestImageInPassDir(filenamePrefix, tempDir)
                .map(bitmapBackgroundFunction(backgroundColor));

        return imageWithBg.flatMap(storeBitmapFunction());
    }

    @NonNull
    private MappingFunction<Bitmap, Bitmap> bitmapBackgroundFunction(final @ColorInt int backgroundColor) {
        return new MappingFunction<Bitmap, Bitmap>() {
            @Override
            public Bitmap call(Bitmap bitmap) {
                if (bitmap == null) {
                    return null;
                } else {
                    // The output is 4 pixels larger in each dimension, with the source drawn at
                    // (2, 2). This leaves a 2-pixel band of backgroundColor on every side; e.g. a
                    // 100x50 logo becomes 104x54. Transparent pixels of the source show the fill
                    // colour.
                    Bitmap logoWithBg = Bitmap.createBitmap(bitmap.getWidth() + 4, bitmap.getHeight() + 4, bitmap.getConfig());
                    Canvas canvas = new Canvas(logoWithBg);
                    canvas.drawColor(backgroundColor);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    canvas.drawBitmap(bitmap, 2f, 2f, paint);
                    return logoWithBg;
                }
            }
        };
    }


    /**
     * Creates the target file for a zip entry. An entry inside a newly created
     * subdirectory is stored there under the name "pass".
     *
     * @param root     Directory to create file in
     * @param fileName Filename of the file
     * @return the file
     */
    private File createFile(File root, String fileName) throws IOException {
        // Only the first path segment decides the directory. E.g. a first entry
        // en.lproj/pass.strings creates en.lproj and lands in en.lproj/pass, while a later
        // en.lproj/logo.png finds the directory already there and keeps its full name below.
        if (fileName.contains("/")) {
            String pathName = fileName.split("/")[0];
            File subdir = new File(root, pathName);
            if (subdir.mkdir()) {
                return new File(subdir, "pass");
            }
        }
        // The check below compares canonical paths, which resolve .. segments. It appends a
        // separator, so a sibling directory whose name merely starts with root's name, such as
        // pass_1x next to pass_1, does not pass.
        File file = new File(root, fileName);
        // reject entries that would be written outside of the pass directory
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            throw new IOException("Zip entry outside of pass directory: " + fileName);
        }
        return file;
    }

    @Nullable
    private File findTranslationFile(File tempDir) {
        // Looks for <language>.lproj from the default locale (e.g. de gives de.lproj), falling
        // back to en.lproj; the result is null only when neither directory exists.
        String absolutePath = tempDir.getAbsolutePath();
        String language = Locale.getDefault().getLanguage();
        File languagePackage = new File(absolutePath, language + ".lproj");
        if (!languagePackage.exists()) {
            languagePackage = new File(absolutePath, "en.lproj");
            if (!languagePackage.exists()) {
                return null;
            }
        }
        File passFile = new File(languagePackage.getAbsolutePath(), "pass.strings");

        // fall back to a file named "pass"
        if (!passFile.exists()) {
            // createFile stores the first entry of a new subdirectory as "pass", so a pass.strings
            // that came first in its .lproj folder is found under this name. The returned file may
            // still not exist, which is why the caller checks exists().
            passFile = new File(languagePackage.getAbsolutePath(), "pass");
        }

        return passFile;
    }

    private PassTranslations mapFile(File inputFile) {

        // Reads the file as UTF-16 first and re-reads it as UTF-8 when no ';' appears, since a
        // wrong charset yields text without the separators. If the second read throws, the UTF-16
        // text is kept; if the first throws, content stays null and an empty result is returned.
        String content = null;
        try {
            content = IOUtils.readFile(inputFile, "UTF16");
            if (!content.contains(";")) {
                content = IOUtils.readFile(inputFile, "UTF8");
            }
        } catch (IOException e1) {
            ExceptionReporter.report(e1);
        }

        PassTranslations entries = new PassTranslations();
        if (content != null) {
            // Each ';'-separated segment that matches the pattern as a whole is stored as key to
            // value; e.g. the segment "title" = "Ticket" stores title -> Ticket. Segments that do
            // not match are skipped.
            for (String entry : Arrays.asList(content.split(";"))) {
                Matcher matcher = Pattern.compile(".*\"([^\"]*)\"\\s*=\\s*\"([^\"]*)\".*").matcher(entry);
                if (matcher.matches()) {
                    entries.put(matcher.group(1), matcher.group(2));
                }
            }
        }
        return entries;
    }

    @Nullable
    private Uri findLargestImage(File tempDir, String fileName) {
        String absolutePath = tempDir.getAbsolutePath();
        File matchingImage = new File(absolutePath, fileName + "@3x.png");
        if (!matchingImage.exists()) {
            matchingImage = new File(absolutePath, fileName + "@2x.png");
            if (!matchingImage.exists()) {
                matchingImage = new File(absolutePath, fileName + ".png");
                if (!matchingImage.exists()) {
                    return null;
                }
            }
        }
        return Uri.parse(matchingImage.getAbsolutePath());
    }

}
