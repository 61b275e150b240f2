/*
 * Shows a card's barcode on a wearable screen. onCreate reads the barcode bytes, the barcode id
 * and a provider id from the launching intent. It shows the decoded image and the formatted id,
 * and hands taps and long taps on the root layout to listener objects built with this activity.
 * buildApiClient stores a client built with connection callbacks and a failure listener, then
 * connects it.
 */
package de.belnoza.belnoza.wear.card;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.k;
import com.google.android.gms.common.api.l;
import com.google.android.gms.wearable.t;

import de.belnoza.belnoza.R;
import de.belnoza.belnoza.wear.util.BarcodeIdFormatter;
import de.belnoza.belnoza.wear.util.BarcodeImageDecoder;
import de.belnoza.belnoza.wear.util.WearLog;

public class BarcodeActivity extends Activity
{
	ImageView barcodeImage;
	TextView barcodeIdText;
	View layoutView;
	long providerId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_barcode);

		WearLog.log("barcode id: " + getIntent().getStringExtra("barcode_id"));

		byte[] barcodeBytes = getIntent().getByteArrayExtra("barcode");
		getIntent().getByteArrayExtra("logo");
		getIntent().getStringExtra("name");
		String barcodeId = getIntent().getStringExtra("barcode_id");
		// Falls back to 0 when the intent carries no "provider_id" extra.
		this.providerId = getIntent().getLongExtra("provider_id", 0);

		// add barcode
		this.barcodeImage = (ImageView) this.findViewById(R.id.barcode_image);
		this.barcodeImage.setImageBitmap(BarcodeImageDecoder.decode(barcodeBytes));
		this.barcodeIdText = (TextView) this.findViewById(R.id.barcode_id_text);
		this.barcodeIdText.setText(BarcodeIdFormatter.format(barcodeId));

		// set tap and longtap listener
		this.layoutView = this.findViewById(R.id.layout);
		this.layoutView.setOnClickListener(new BarcodeClickListener(this));
		this.layoutView.setOnLongClickListener(new BarcodeLongClickListener(this));
	}

	/**
	 * Stays null until buildApiClient runs, since onCreate never assigns it.
	 */
	k apiClient;

	/**
	 * Builds an instance of GoogleAPIClient and connects it
	 */
	final void buildApiClient()
	{
		this.apiClient = new l(this)
				.a(new ConnectionCallbacks(this))
				.a(new ConnectionFailedListener(this))
				.a(t.g)
				.b();
		this.apiClient.b();
	}
}
