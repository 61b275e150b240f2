/*
 * Runs on the watch as a data-layer listener service. A data change only sets the
 * "update_card_list" flag in the default shared preferences, and the reload is left to whoever
 * reads that flag. A message whose path has the form "/cards/<id>", with an optional provider_name
 * query, becomes a notification. Its payload is decoded as a bitmap and drawn onto a 400x400
 * background. A wearable action opens CardListActivity with the id as "provider_id". Messages with
 * any other path shape are dropped.
 */
package de.belnoza.belnoza.wear;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import de.belnoza.common.image.BitmapCodec;
import de.belnoza.belnoza.R;
import de.belnoza.belnoza.wear.card.list.CardListActivity;
import de.belnoza.belnoza.wear.util.WearLog;

import java.util.List;

public class WearListener extends WearableListenerService {

    // data changed: the card list has to be reloaded
    @Override public void onDataChanged(DataEventBuffer data) {
        WearLog.info("onDataChanged");
        super.onDataChanged(data);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // apply() writes in the background, so a reader on another thread may briefly still see
        // the old value.
        sp.edit().putBoolean("update_card_list", true).apply();
    }


    // message path "/cards/<provider id>?provider_name=..." with the logo as payload
    @Override public void onMessageReceived(MessageEvent event) {
        WearLog.debug("msg received on wear: " + event);

        // Dropping the leading slash leaves a relative URI. For example,
        // "/cards/abc?provider_name=Foo" becomes "cards/abc?provider_name=Foo", which parses into
        // the segments ["cards", "abc"] and the query provider_name=Foo.
        Uri data = Uri.parse(event.getPath().substring(1));
        List<String> segments = data.getPathSegments();
        // This is null when the query is absent, and the notification then has no title.
        String providerName = data.getQueryParameter("provider_name");

        // Paths like "/cards" or "/cards/a/b" give one or three segments and are ignored without
        // any notification.
        if (segments.size() != 2 || ! segments.get(0).equals("cards")) {
            //invalid URI
            return;
        }

        String cardId = segments.get(1);

        // This is null for an empty payload or for bytes that do not decode as an image; that case
        // skips the background below.
        Bitmap bitmap = BitmapCodec.decodeBitmap(event.getData());

        Intent intent = new Intent(this, CardListActivity.class);
        intent.putExtra("provider_id", cardId);

        

        // Request code 0 together with FLAG_UPDATE_CURRENT reuses one pending intent and replaces
        // its extras, so the action opens the provider id from the most recent message.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Action action = new NotificationCompat.Action.Builder(R.mipmap.belnoza, getString(R.string.open), pi).build();

        NotificationCompat.WearableExtender wa = new NotificationCompat.WearableExtender();
        wa.addAction(action);

        if (bitmap != null) {

            
            int padding = getResources().getInteger(R.integer.background_padding);

            // A resource padding above 40 picks the RECTANGLE variant, and anything else picks
            // ROUND, so the value can differ between device configurations.
            com.a.a.a.a roundBitmapDrawable = padding > 40 ? new com.a.a.a.a(bitmap, com.a.a.a.b.a.RECTANGLE)  : new com.a.a.a.a(bitmap, com.a.a.a.b.a.ROUND);
            roundBitmapDrawable.b(padding);
            // The bounds match the 400x400 bitmap created next, so the drawing fills the whole
            // canvas.
            roundBitmapDrawable.setBounds(0, 0, 400, 400);
            Bitmap finalBit = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBit);
            roundBitmapDrawable.draw(canvas);
            wa.setBackground(finalBit);
        } else {
            WearLog.info("Bitmap is null");
        }

        NotificationCompat.Builder noti = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.belnoza)
                .setContentTitle(providerName)
                .extend(wa);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // With a fixed id, each new message replaces the notification already shown instead of
        // adding another.
        notificationManager.notify(4919, noti.build());
    }

}
