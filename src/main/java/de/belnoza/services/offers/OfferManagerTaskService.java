/*
 * Task service run by GcmNetworkManager; each run injects the service's fields through
 * ObjectGraph, logs start and end, and reports RESULT_SUCCESS.
 */
package de.belnoza.services.offers;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.l;

import de.belnoza.dagger.ObjectGraph;
import de.belnoza.services.logging.Lg;

import javax.inject.Inject;

public class OfferManagerTaskService extends GcmTaskService {

	@Inject
	OfferManager offerManager;

	@Override
	public int onRunTask(l taskParams) {
		Lg.d("Starting offerpull task service");
		ObjectGraph.inject(this);
		Lg.d("offer pull task service finished");
		return GcmNetworkManager.RESULT_SUCCESS;
	}

}
