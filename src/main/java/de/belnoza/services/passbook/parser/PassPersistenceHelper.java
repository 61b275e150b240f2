/*
 * Saves a prepared wallet pass either as a Pass record or as a store card, and copies the raw pass
 * file into app-private storage. savePass builds a PassModel marshal from the pass's JSON keys and
 * image tags, inserts it through the pass service, and then copies the source stream to a file
 * named after the new record's UUID. saveStoreCard pads the pass logo onto a square image, finds
 * or creates a store by organization name, and runs the barcode through the card processor. It
 * then inserts the resulting store card with the back fields as notes and copies the file the same
 * way. In both chains the file copy runs only after the database insert has emitted a record.
 */
package de.belnoza.services.passbook.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import de.belnoza.PassModel;
import de.belnoza.StoreCardModel;
import de.belnoza.common.util.ColorHelper;
import de.belnoza.common.util.Logger;
import de.belnoza.db.CardInputSource;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.db.pass.Pass;
import de.belnoza.db.pass.PassService;
import de.belnoza.greendomain.Store;
import de.belnoza.services.card_processor.CardProcessor;
import de.belnoza.services.card_processor.CardProcessorResult;
import de.belnoza.services.passbook.model.PassBarcode;
import de.belnoza.services.passbook.model.PassFields;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.pass.PassType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;

import rx.Single;

import unnamed.MappingFunction;
import unnamed.Lazy;

public class PassPersistenceHelper {

	/**
	 * Key whose string value becomes the marshal's description.
	 */
	private final static String DESCRIPTION = "description";

	/**
	 * Subdirectory under the context's files directory that holds the copied pass files.
	 */
	private static final String PASSBOOK_DIRECTORY_NAME = "passbooks";

	static final String JSON_TYPE_KEY_STORECARD = "storeCard";
	static final String JSON_TYPE_KEY_BOARDING_PASS = "boardingPass";
	static final String JSON_TYPE_KEY_GENERIC = "generic";
	static final String JSON_TYPE_KEY_EVENT = "eventTicket";
	static final String JSON_TYPE_KEY_COUPON = "coupon";

	/* Top-level dictionary keys (Pass Keys) */
	static final String PASS_RELEVANT_DATE = "relevantDate";
	static final String PASS_RELEVANT_LOCATIONS = "relevantLocations";
	private static final String PASS_SERIAL_NUMBER = "serialNumber";
	private static final String PASS_ORGANISATION_NAME = "organizationName";
	private static final String PASS_FORMAT_VERSION = "formatVersion";
	private static final String PASS_FOREGROUND_COLOR = "foregroundColor";
	private static final String PASS_LABEL_COLOR = "labelColor";
	private static final String PASS_SECONDARY_FIELDS = "secondaryFields";
	private static final String PASS_AUXILIARY_FIELDS = "auxiliaryFields";
	private static final String PASS_HEADER_FIELDS = "headerFields";
	private static final String PASS_PRIMARY_FIELDS = "primaryFields";
	private static final String PASS_BACK_FIELDS = "backFields";
	private static final String PASS_AUTHENTICATION_TOKEN = "authenticationToken";
	private static final String PASS_WEB_SERVICE_URL = "webServiceURL";
	private static final String PASS_TEAM_IDENTIFIER = "teamIdentifier";
	private static final String PASS_LOGO_TEXT = "logoText";
	private static final String PASS_TYPE_IDENTIFIER = "passTypeIdentifier";

	/* List of barcodes associated with the pass */
	static final String PASS_MULTI_BARCODE = "barcodes";
	/* Single barcode associated with the pass */
	static final String PASS_SINGLE_BARCODE = "barcode";
    /**
     * Public key for the background color; it is also read to fill the padded store logo.
     */
    public static final String PASS_BACKGROUND_COLOR = "backgroundColor";

    private final StoreManager storeManager;
	private final Logger logger;
	private final LogoService storeLogoService;
	/**
	 * The Lazy wrappers are resolved through get() only when a chain step actually runs.
	 */
	private final Lazy<PassService> passService;
	private final Lazy<StoreCardService> storeCardService;
	private final Lazy<CardProcessor> cardProcessor;
	/**
	 * Supplies the files directory and the content resolver used by persistPassbook.
	 */
	private Context context;
	private final Lazy<Gson> gson;

	/**
	 * Package-private constructor; PassPersistenceHelper_Factory passes in the dependencies.
	 */
	PassPersistenceHelper(StoreManager storeManager, Logger logger, LogoService storeLogoService, Lazy<PassService> passService, Lazy<StoreCardService> storeCardService, Lazy<CardProcessor> cardProcessor, Lazy<Gson> gson, Context context) {
		this.storeManager = storeManager;
		this.logger = logger;
		this.storeLogoService = storeLogoService;
		this.passService = passService;
		this.storeCardService = storeCardService;
		this.cardProcessor = cardProcessor;
		this.gson = gson;
		this.context = context;
	}

	/**
	 * Emits the inserted Pass after its source file has been copied; a JSON, insert or copy error
	 * turns the whole Single into an error.
	 */
	public Single<Pass> savePass(final PreparedPass pass, final Uri sourceUri) {
		return Single
				.just(pass)
				.flatMap(new MappingFunction<PreparedPass, Single<Pass>>() {
					@Override
					public Single<Pass> call(PreparedPass pass) {
						// All five keys are put even when a tag value is null, so createMarshal
						// finds every key and has to check values, not just keys.
						HashMap<String, String> tagMap = new HashMap<>();
						tagMap.put("icon", pass.iconTag());
						tagMap.put("logo", pass.logoTag());
						tagMap.put("strip", pass.stripTag());
						tagMap.put("background", pass.backgroundTag());
						tagMap.put("footer", pass.footerTag());

						// Reading the JSON fields can throw JSONException, which is returned as an
						// error Single instead of being thrown inside flatMap.
						try {
							PassModel.Marshal passMarshal = createMarshal(pass, tagMap);
							return passService.get().insertFromMarshal(passMarshal);
						} catch (JSONException e) {
							return Single.error(e);
						}
					}
				})
				.flatMap(new MappingFunction<Pass, Single<Pass>>() {
					       @Override
					       public Single<Pass> call(final Pass v) {
						       // The copied file is named after the inserted record's UUID, which
						       // links record and file; the emitted file name is dropped and the
						       // Pass itself is passed on.
						       return persistPassbook(sourceUri, v.uuid()).map(new MappingFunction<String, Pass>() {
							       @Override
							       public Pass call(String fileName) {
								       return v;
							       }
						       });
					       }
				       }
				);
	}

	/**
	 * Emits the inserted StoreCard after its source file has been copied; conversion, JSON, insert
	 * or copy failures surface as errors.
	 */
	public Single<StoreCard> saveStoreCard(final PreparedPass preparedPass, final Uri sourceUri) {
		return Single
				.just(preparedPass)
				.flatMap(new MappingFunction<PreparedPass, Single<CardProcessorResult>>() {
					@Override
					public Single<CardProcessorResult> call(PreparedPass pass) {
						return convertIntoStoreCard(pass);
					}
				}).flatMap(new MappingFunction<CardProcessorResult, Single<StoreCard>>() {
					@Override
					public Single<StoreCard> call(CardProcessorResult v) {
						// Fields come from the card processor result first; the input source and a
						// fresh random UUID are then set on top.
						final StoreCardModel.Marshal marshal = StoreCard.FACTORY.marshal();
						v.populateMarshal(marshal);
						marshal.inputSource(CardInputSource.PASS);
						marshal.uuid(UUID.randomUUID());
						PassFields backFields;
						try {
							// Back fields are read from the captured preparedPass, because the
							// processor result does not carry them.
							backFields = preparedPass.extractFields(PASS_BACK_FIELDS);
						} catch (JSONException e) {
							return Single.error(e);
						}
						// The back fields are stored as user-readable text in the card's notes.
						marshal.notes(backFields.toUserString());

						return storeCardService.get().insertFromMarshal(marshal);
					}
				})
                .flatMap(new MappingFunction<StoreCard, Single<StoreCard>>() {
					       @Override
					       public Single<StoreCard> call(final StoreCard v) {
						       return persistPassbook(sourceUri, v.uuid()).map(new MappingFunction<String, StoreCard>() {
							       @Override
							       public StoreCard call(String fileName) {
								       return v;
							       }
						       });
					       }
				       }
                );
	}


	/**
	 * Copies the content at sourceUri to passbooks/<uuid>.pkpass and emits that file name, or an
	 * error if opening, reading, writing or closing fails.
	 */
	private Single<String> persistPassbook(@NonNull Uri sourceUri, @NonNull UUID storeUuid) {
		File passDir = new File(context.getFilesDir(), PASSBOOK_DIRECTORY_NAME);
		// If mkdir fails, the FileOutputStream below throws FileNotFoundException, which is caught
		// and returned as an error.
		if (!passDir.exists()) {
			//noinspection ResultOfMethodCallIgnored
			passDir.mkdir();
		}

		// For example, a record UUID of 1b4e...c9 gives the file name 1b4e...c9.pkpass.
		String passFileName = storeUuid.toString() + ".pkpass";
		File passFile = new File(passDir, passFileName);

		InputStream is = null;
		FileOutputStream os = null;
		byte[] buffer = new byte[1024];

		try {
			is = context.getContentResolver().openInputStream(sourceUri);
			os = new FileOutputStream(passFile);

			int offset;
			// Each read fills at most 1024 bytes and only the bytes read are written; a 2500-byte
			// stream might arrive as 1024, 1024 and 452.
			while ((offset = is.read(buffer)) > 0) {
				os.write(Arrays.copyOfRange(buffer, 0, Math.max(0, offset)));
			}
		} catch (FileNotFoundException e) {
			return Single.error(e);
		} catch (IOException e) {
			return Single.error(e);
		} finally {
			// Both streams are closed whether the copy succeeded or not; a failure while closing
			// also yields an error Single.
			try {
				if (is != null) {
					is.close();
				}

				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				return Single.error(e);
			}
		}

		// Only the bare file name is emitted, not the full path.
		return Single.just(passFileName);
	}

	/**
	 * Returns null unless the pass is a store card with a barcode. Otherwise it pads the logo,
	 * persists it, resolves the store and emits the card processor's result.
	 */
	@Nullable
	private Single<CardProcessorResult> convertIntoStoreCard(final PreparedPass preparedPass) {
		final PassType passType = preparedPass.getPassType();
		final PassBarcode barcode = preparedPass.getBarcode(gson.get());
		if (passType != PassType.StoreCard || barcode == null) {
			return null;
		}

		// The organization name doubles as the store name used to find or create the store.
		final String storeName = preparedPass.getStringValue(PASS_ORGANISATION_NAME);
		return storeLogoService
				.getLogoByTagSingle(preparedPass.logoTag())
				.map(new MappingFunction<Bitmap, Bitmap>() {
					@Override
					public Bitmap call(Bitmap v) {
						// The logo is scaled to fit a 300x300 canvas with its aspect ratio kept
						// and centered. A 600x300 logo becomes 300x150, drawn 75 pixels from the
						// top.
						Bitmap paddedLogo = Bitmap.createBitmap(300, 300, v.getConfig());
						Canvas logoCanvas = new Canvas(paddedLogo);
						// The empty margins take the pass background color, or white when none is
						// given.
						logoCanvas.drawColor(preparedPass.getColorValue(PASS_BACKGROUND_COLOR, Color.WHITE));
						Matrix matrix = new Matrix();
						matrix.setRectToRect(new RectF(0, 0, v.getWidth(), v.getHeight()), new RectF(0, 0, paddedLogo.getWidth(), paddedLogo.getHeight()), Matrix.ScaleToFit.CENTER);
						Paint p = new Paint();
						p.setAntiAlias(true);
						logoCanvas.drawBitmap(v, matrix, p);
						return paddedLogo;
					}
				}).flatMap(new MappingFunction<Bitmap, Single<String>>() {
					       @Override
					       public Single<String> call(Bitmap v) {
						       // The string from persistLogo is used below as the logo reference
						       // for a newly created store.
						       return storeLogoService.persistLogo(v);
					       }
				       }
				).flatMap(new MappingFunction<String, Single<CardProcessorResult>>() {
					       @Override
					       public Single<CardProcessorResult> call(String v) {
						       // A store with this name is reused as it is; the just-persisted
						       // logo is attached only when a new custom store is created.
						       Store storeForName = storeManager.getByName(storeName);
						       if (storeForName == null) {
							       Store store = Store.createCustomStoreWithLogo(storeName, v);
							       storeForName = storeManager.persist(store);
						       }
						       // The card processor receives the store id together with the
						       // barcode's message and format.
						       return cardProcessor.get().process(storeForName.getId(), barcode.getMessage(), barcode.getBarcodeFormat());
					       }
				       }
				);
	}

	/**
	 * Maps the pass JSON into a PassModel marshal; any extractFields call may throw JSONException
	 * to the caller.
	 */
	private PassModel.Marshal createMarshal(PreparedPass preparedPass, HashMap<String, String> tagMap) throws JSONException {

		final PassType passType = preparedPass.getPassType();
		logger.d("PassType: " + passType);

		final PassBarcode barcode = preparedPass.getBarcode(gson.get());

		PassModel.Marshal marshal = Pass.FACTORY.marshal();
		marshal.passType(passType);

		marshal.formatVersion(preparedPass.getIntValue(PASS_FORMAT_VERSION));
		// A new random UUID is generated here, and savePass later uses it as the pass file name.
		marshal.uuid(UUID.randomUUID());

		String passTypeIdentifier = preparedPass.getStringValue(PASS_TYPE_IDENTIFIER);
		logger.d(PASS_TYPE_IDENTIFIER + ": " + passTypeIdentifier);
		marshal.passTypeIdentifier(passTypeIdentifier);
		marshal.serialNumber(preparedPass.getStringValue(PASS_SERIAL_NUMBER));
		marshal.teamIdentifier(preparedPass.getStringValue(PASS_TEAM_IDENTIFIER));
		marshal.webServiceURL(preparedPass.getStringValue(PASS_WEB_SERVICE_URL));
		marshal.authenticationToken(preparedPass.getStringValue(PASS_AUTHENTICATION_TOKEN));
		marshal.organizationName(preparedPass.getStringValue(PASS_ORGANISATION_NAME));
		marshal.description(preparedPass.getStringValue(DESCRIPTION));
		// Missing colors fall back to black foreground, white background and black label.
		marshal.foregroundColor(preparedPass.getColorValue(PASS_FOREGROUND_COLOR, Color.BLACK));
		marshal.backgroundColor(preparedPass.getColorValue(PASS_BACKGROUND_COLOR, Color.WHITE));
		marshal.labelColor(preparedPass.getColorValue(PASS_LABEL_COLOR, Color.BLACK));
		marshal.relevantDate(preparedPass.getRelevantDate());
		marshal.logoText(preparedPass.getStringValue(PASS_LOGO_TEXT));
		marshal.relevantLocations(preparedPass.getRelevantLocations(gson.get()));
		marshal.barcode(barcode);


		if (tagMap.containsKey("icon")) {
			marshal.iconImgTag(tagMap.get("icon"));
		}
		if (tagMap.containsKey("logo")) {
			marshal.logoImgTag(tagMap.get("logo"));
		}
		if (tagMap.containsKey("strip")) {
			marshal.stripImgTag(tagMap.get("strip"));
		}
		if (tagMap.containsKey("footer")) {
			marshal.footerImgTag(tagMap.get("footer"));
		}
		if (tagMap.containsKey("background")) {
			final String backgroundTag = tagMap.get("background");
			marshal.backgroundImgTag(backgroundTag);
			if (backgroundTag != null) {
				// Blocks the calling thread until the logo service emits the background bitmap;
				// that bitmap's average color is stored as the background color override.
				Bitmap bitmap = storeLogoService.getLogoByTagSingle(backgroundTag).toBlocking().value();
				int averageColor = ColorHelper.getAverageColor(bitmap);
				marshal.backgroundColorOverride((long) averageColor);
			}
		}
		// this is the user displayed relevant pass data
		marshal.secondaryFields(preparedPass.extractFields(PASS_SECONDARY_FIELDS));
		marshal.auxiliaryFields(preparedPass.extractFields(PASS_AUXILIARY_FIELDS));

		marshal.headerFields(preparedPass.extractFields(PASS_HEADER_FIELDS));
		marshal.primaryFields(preparedPass.extractFields(PASS_PRIMARY_FIELDS));
		// backside is also displayed
		marshal.backFields(preparedPass.extractFields(PASS_BACK_FIELDS));

		// This must stay after the earlier passType and barcode assignments, because it replaces
		// both when the pass has no barcode.
		if (barcode == null) {
			marshal.passType(PassType.Generic);
			// without a barcode the pass is shown as generic and
			// we create our own QR-Code containing the serial number
			PassBarcode ownBarcode = new PassBarcode();
			ownBarcode.setMessage(preparedPass.getStringValue(PASS_SERIAL_NUMBER));
			ownBarcode.setFormat("PKBarcodeFormatQR");
			marshal.barcode(ownBarcode);
		}

		return marshal;

	}

}
