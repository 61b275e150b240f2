/*
 * Lets the user pick a picture from the camera or a gallery app, shows it inside a card-shaped
 * frame, and on save stores the framed part and returns its storage name to the caller. onCreate
 * opens the chooser unless saved state shows it was already open. onActivityResult decides between
 * the camera file and the returned content Uri and passes either one to loadBitmap, which decodes
 * a subsampled bitmap into imgDisp. The decoded bitmap is kept in the bitmap field and goes
 * through saved state as a byte array, so it survives recreation. The save menu item reads the
 * framed area back from CardPicImageView, names it by its MD5 hex and writes it to StorageService.
 */
package de.belnoza.ui.cards.display.info;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.InjectView;

import com.flurry.android.FlurryAgent;

import de.belnoza.R;
import de.belnoza.config.Config;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.persistence.manager.BitmapBlobHelper;
import de.belnoza.services.storage.StorageService;
import de.belnoza.util.Crypto;
import de.belnoza.util.Lg;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * in this activity we should be able to change the image of the passed card
 */
public class CardPicActivity extends BaseActivity {

    // request code for img choosing
    public static final int TAKE_PICTURE_REQ_CODE = 0x4242;

    /**
     * Temporary camera output file, placed in the root of external storage; imageFile is built
     * from it, and a camera result is read from it and then deleted.
     */
    private static final String IMG_NAME_FOR_CAM = "belnoza_card_picture.jpeg";

    /**
     * Set by the generated view injector's inject and cleared by its reset.
     */
    @InjectView(R.id.img_card_disp)
    CardPicImageView imgDisp;

    /**
     * Set by the generated inject adapter in injectMembers and used only by the save menu item.
     */
    @Inject
    StorageService storageService;

    /**
     * Camera output target; assigned in onCreate before openImageIntent runs, because the camera
     * intent's output Uri is built from it.
     */
    private File imageFile;
    private Intent chooserIntent;
    /**
     * Decoded picture currently shown; loadBitmap recycles it before decoding a replacement, and
     * onSaveInstanceState serializes it.
     */
    private Bitmap bitmap = null;


    /**
     * initiate the activity, this disp the view and shows the image that
     * has previously been dropped in
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card_pic);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imgDisp.setBackgroundColor(Color.BLACK);
        // Rotation starts locked; the lock menu item flips this flag and swaps the icon to match.
        imgDisp.setRotateable(false);

        // After recreation, the last picture comes back from the byte array written by
        // onSaveInstanceState, so it is shown without asking the user again.
        if (savedInstanceState != null) {
            byte[] storedBitmap = savedInstanceState.getByteArray("bitmap");

            if (storedBitmap != null) {
                imgDisp.setVisibility(View.VISIBLE);

                bitmap = BitmapBlobHelper.convertBLOB2Bitmap(storedBitmap);
                imgDisp.setImageBitmap(bitmap);
            }

        }

        // Must be set before openImageIntent below, which builds the camera output Uri from
        // imageFile.
        String path = Environment.getExternalStorageDirectory() + "/" + IMG_NAME_FOR_CAM;
        imageFile = new File(path);

        // onSaveInstanceState always writes img_chooser_active as true, so any recreation from
        // saved state skips the chooser; the middle branch is reached only when a bundle lacks
        // that key.
        try {
            if (savedInstanceState == null) {
                Lg.d("CustomStoreLogoActivity: saved Instance State was null -> start img chooser");
                openImageIntent();
            } else if (!savedInstanceState.getBoolean("img_chooser_active", false)) {
                Lg.d("CustomStoreLogoActivity: img chooser was not active -> start it");
                openImageIntent();
            } else {
                Lg.d("CustomStoreLogoActivity: img chooser was active -> nothing to do");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * are we restoring the instance state?
     * restore adjusted stuff and the bitmap
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Android calls this only when there is saved state, so the bundle is not null here; the
        // view is made visible even if the bundle holds no bitmap.
        imgDisp.setVisibility(View.VISIBLE);
        byte[] storedBitmap = savedInstanceState.getByteArray("bitmap");
        if (storedBitmap != null) {
            bitmap = BitmapBlobHelper.convertBLOB2Bitmap(storedBitmap);
            imgDisp.setImageBitmap(bitmap);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so each period between start and stop forms one
        // analytics session.
        FlurryAgent.onStartSession(this, Config.FLURRY_KEY);
    }


    /**
     * store the chooser state and the local bitmap if not null
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written every time, so after any recreation onCreate treats the chooser as already open
        // and does not launch it again.
        outState.putBoolean("img_chooser_active", true);
        // Without a decoded image nothing is stored, and onCreate then finds no bitmap key.
        if (bitmap != null) {
            outState.putByteArray("bitmap", BitmapBlobHelper.convertBitmap2BLOB(bitmap));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * helper method which creates a new camera (etc) intent
     */
    private void openImageIntent() throws IOException {

        // Determine Uri of camera image to  save.
        Uri outputFileUri = Uri.fromFile(imageFile);

        final Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes its full-size image to imageFile instead of
        // returning only a thumbnail in the result.
        camIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        // Each activity that answers the gallery request gets its own explicit copy of that
        // intent, pinned to its package and component, so the list named cameraIntents holds one
        // targeted gallery intent per app.
        final List<ResolveInfo> listCam = getPackageManager().
                queryIntentActivities(galleryIntent, 0);

        Iterator<ResolveInfo> it = listCam.iterator();
        while (it.hasNext()) {
            ResolveInfo res = it.next();
            String packageName = res.activityInfo.packageName;
            Intent targetedAppIntent = new Intent(galleryIntent);
            ComponentName compName = new ComponentName(res.activityInfo.packageName, res.activityInfo.name);
            targetedAppIntent.setComponent(compName);
            targetedAppIntent.setPackage(packageName);
            targetedAppIntent.setType("image/*");
            cameraIntents.add(targetedAppIntent);
        }

        // Create and start the chooser
        chooserIntent = Intent.createChooser(camIntent,
                getApplicationContext().getResources().getString(R.string.ccol_select_pic));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, TAKE_PICTURE_REQ_CODE);
    }

    /*
     * After chosoing a image there mus be a preview, it has to
     * switch to view mode. here we receive the result of the choice
     */
    @Override
    protected void onActivityResult(int reqestCode, int resultCode, Intent data) {
        Lg.d("image taken: result code: " + resultCode + " reqestCode: " + reqestCode);
        super.onActivityResult(reqestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Lg.d("resultCode is ok");
            if (reqestCode == TAKE_PICTURE_REQ_CODE) {

                imgDisp.setVisibility(View.VISIBLE);
                // A camera result is recognized by a null data intent, or by the action
                // ACTION_IMAGE_CAPTURE or inline-data; any other action, including null, is
                // treated as a gallery pick whose Uri is in getData.
                boolean isCamera;
                if (data == null) {
                    isCamera = true;
                } else {
                    final String action = data.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                        isCamera = true;
                    } else if (action.equals("inline-data")) {
                        Lg.d("Old school HTC fix action was 'inline-data'");
                        isCamera = true;
                    } else {
                        isCamera = false;
                    }
                }

                // A camera picture is read from imageFile, then the file is deleted and the media
                // scanner is asked to rescan its path.
                if (isCamera) {
                    Uri selectedImage = Uri.fromFile(imageFile);
                    loadBitmap(selectedImage);
                    imageFile.delete();
                    updateGallery();
                } else {
                    // A gallery result with no data or no Uri is ignored, so loadBitmap is not
                    // called and the previous picture stays.
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            Lg.d(selectedImage.toString());
                            loadBitmap(selectedImage);
                        }
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            Lg.d("resultCode is result cancelede");
            finish();
        } else {
            Lg.d("result code is something else: " + resultCode);
        }
    }

    /**
     * The scan callback only logs, and any Throwable from the call is swallowed, so a scanner
     * failure cannot break the picture flow.
     */
    private void updateGallery() {
        try {
            MediaScannerConnection.scanFile(this, new String[]{imageFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Lg.d("Scanned " + path + ":");
                    Lg.d("-> uri=" + uri);
                }
            });
        } catch (final Throwable t) {
            Lg.d("Gallery update failed after custom pic.");
        }

    }

    /*
     * Load a bitmap from a uri and show it on the screen
     */
    private void loadBitmap(Uri bitmapUri) {

        // The old bitmap is detached from the view before recycle so the view never draws a
        // recycled bitmap, and the field is cleared so a failed decode below leaves it null.
        if (bitmap != null) {
            Lg.d("Bitmap not null, new bitmap incoming, recycling old one");
            imgDisp.setImageBitmap(null);
            bitmap.recycle();
            bitmap = null;
        }

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;

        // Decode bounds with correct inSample
        BitmapFactory.Options decodeOpts = new BitmapFactory.Options();

        decodeOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOpts.inPurgeable = true;
        decodeOpts.inInputShareable = false;


        try {
            AssetFileDescriptor file = getContentResolver()
                    .openAssetFileDescriptor(bitmapUri, "r");

            BitmapFactory.decodeFileDescriptor(file.getFileDescriptor(), null, options);

            // Doing more than 2,5x scrollscreen doesnt make sense anyway
            int width = options.outWidth;
            int height = options.outHeight;

            Lg.d("pic: " + width + " - " + height);
            // Example: a 4000 px wide photo on a 720 px wide screen gives a limit of 1800. Step 1
            // keeps 4000 > 1800, so ratio = 1; step 2 keeps 2000 > 1800, so ratio = 2; step 4
            // gives 1000 and stops, leaving ratio 2. An image already within the limit keeps ratio
            // 1.
            int ratio = 1;
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // The limit is 2.5 times the screen width in pixels, whatever the variable name
            // suggests.
            int scrHeight = (int) (2.5 * (double) metrics.widthPixels);

            // ratio ends as the last power of two that still keeps the width above the limit
            for (int step = 1; (width / step) > scrHeight; step *= 2) {
                ratio = step;
            }

            Lg.d("ratio: " + ratio);
            int txWidth = width / ratio;
            int txHeigth = height / ratio;

            // If either side is still above 2048 after subsampling, the ratio doubles once more;
            // for example, 2000 x 3000 at ratio 2 has a larger side of 3000, so ratio becomes 4.
            final int maxTexSize = 2048;
            if (Math.max(txWidth, txHeigth) > maxTexSize) {
                Lg.d("Increasing ratio in order to calm the openGL renderer. New value: " + (ratio * 2));
                ratio *= 2;
            }

            decodeOpts.inSampleSize = ratio;
            try {
                bitmap = BitmapFactory.decodeFileDescriptor(
                        file.getFileDescriptor(), null, decodeOpts);
            } catch (OutOfMemoryError ex) {
                Lg.w("Out of memory, we decrease image size again. New ratio: " + (ratio * 2));
                ratio *= 2;
                decodeOpts.inSampleSize = ratio;
                try {
                    bitmap = BitmapFactory.decodeFileDescriptor(
                            file.getFileDescriptor(), null, decodeOpts);
                } catch (OutOfMemoryError ex2) {
                    Toast.makeText(getApplicationContext(), "Not enough memory, pls close other applications", Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED);
                    finish();
                    file.close();
                    return;
                }
            }

            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // A null bitmap means the decode failed or could not run; the user sees an error toast and
        // the chooser opens again.
        if (bitmap != null) {
            // set to view!
            Lg.d(bitmap.getWidth() + " x " + bitmap.getHeight());
            imgDisp.setImageBitmap(bitmap);
        } else {
            // bitmap broken, show error and reset
            Toast.makeText(getApplicationContext(), R.string.ccol_select_pic_error, Toast.LENGTH_SHORT).show();

            try {
                openImageIntent();
            } catch (IOException e) {
                Lg.e("Could not open image");
            }
        }
    }

    /*
     * Create menu from xml for the action bar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_card_pic, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /*
     * Listen for menu click events
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean hasHandled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                hasHandled = true;
                break;

            case R.id.menu_save:
                // save the image and finish the activity
                try {
                    // getCardPic renders only the framed card area, scaled to 640 pixels wide. Its
                    // bytes are named by their MD5 hex, so identical pictures get the same storage
                    // name.
                    byte[] imgBytes = BitmapBlobHelper.convertBitmap2BLOB(imgDisp.getCardPic());
                    String storeName = Crypto.md5Hex(imgBytes);
                    storageService.put(storeName, imgBytes);
                    // return success and include the storageRes name
                    Intent intent = getIntent();
                    intent.putExtra("PIC_FILE", storeName);
                    setResult(RESULT_OK, intent);
                    Lg.d("custom image done callign finish with new pic extra");
                    finish();
                    hasHandled = true;
                } catch (OutOfMemoryError ex) {
                    Toast.makeText(getApplicationContext(), "Not enough memory, pls close other applications", Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;

            case R.id.menu_toggle_lock:
                // Flips the view's rotation flag. The closed-lock icon and unlock title show when
                // rotation is now off, and the open-lock ones when it is on.
                boolean toggle = !imgDisp.isRotateable();
                imgDisp.setRotateable(toggle);
                if (!toggle) {
                    item.setIcon(R.drawable.ic_action_lock_closed);
                    item.setTitle(R.string.menu_unlock);
                    Toast.makeText(this, getString(R.string.notify_card_rotation_lock), Toast.LENGTH_SHORT).show();
                } else {
                    item.setIcon(R.drawable.ic_action_lock_open);
                    item.setTitle(R.string.menu_lock);
                    Toast.makeText(this, getString(R.string.notify_card_rotation_unlock), Toast.LENGTH_SHORT).show();

                }
                hasHandled = true;

                break;

            // Any other item returns false and is reported as not handled.
            default:
                hasHandled = false;
                break;

        }
        return hasHandled;
    }
}
