/*
 * Rebuilds the app index from every store card and pass returned by the two feed services, with
 * the work running on the IntentService worker thread. Each store card is paired with the store
 * found by its storeId, each pass is converted alone, and the combined array goes to AppIndexer in
 * a single update call.
 */
package de.belnoza.belnoza;

import android.app.IntentService;
import android.content.Intent;

import de.belnoza.common.util.Logger;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.db.pass.Pass;
import de.belnoza.db.pass.PassService;
import de.belnoza.services.appindexing.AppIndexHelper;
import de.belnoza.services.stores.StoreManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppIndexer;
import unnamed.Indexable;

public class AppIndexService extends IntentService {

	StoreCardService storeCardService;
	PassService passService;
	StoreManager storeManager;

	Logger logger;

	public AppIndexService() {
		super("appIndexService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AppIndexer.getInstance().begin();

		// logger is the marker for whether injection has run. The services are read right after
		// this, so injection has to come before the loops.
		if (logger == null) {
			BelnozaApplication.belnozaComponent.inject(this);
		}
		logger.i("Updating app index");

		List<Indexable> indices = new ArrayList<>();

		for (StoreCard storeCard : storeCardService.getAllUnsortedFeed().k().s().a()) {
			indices.add(AppIndexHelper.getIndexable(storeCard, storeManager.getById(storeCard.storeId()), getApplicationContext()));
		}

		for (Pass pass : passService.getAllFeed().k().s().a()) {
			indices.add(AppIndexHelper.getIndexable(pass, getApplicationContext()));
		}

		// With no cards and no passes the update call is skipped, though begin() has already run.
		if (!indices.isEmpty()) {
			Indexable[] result = indices.toArray(new Indexable[indices.size()]);
			logger.v("Adding " + indices.size() + " items to index.");
			AppIndexer.getInstance().update(result);
		}

	}
}
