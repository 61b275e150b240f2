/*
 * Part of the stand-in for the app's backend (see BackendServer): the walk-in tracking campaigns
 * (de/belnoza/belnoza/library/communication/dto/walkin). The app state (sync/app_data) names one
 * source URL per campaign in walkin_tracking_sources; the app fetches each (net/dalvetec/SyncApi
 * getWalkInTrackings) and puts fences around the campaign's stores (app/fence/WalkInServiceImpl).
 *
 *   GET walkin/{campaign_id}     WalkInTrackings {"walkin_trackings": [the campaign]}
 *
 * Campaigns are seeded through POST /_server/walkin-campaigns {campaign_id, provider_id, provider_name,
 * fence_minimum_dwelling_time_seconds, fence_radius_meters, targeting, valid_from, valid_until, locations}.
 */
package backend;

import backend.BackendServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

public final class WalkInCampaigns {

    /** campaign id to campaign */
    private final Map<String, JsonObject> campaigns = new TreeMap<>();

    /** Adds or replaces a campaign; false when it has no campaign_id. */
    public synchronized boolean add(JsonObject campaign) {
        String id = BackendServer.Call.string(campaign, "campaign_id");
        if (id == null) return false;
        campaigns.put(id, campaign.deepCopy());
        return true;
    }

    /** The app state's walkin_tracking_sources: one URL per campaign. */
    synchronized JsonArray sources(String backendUrl) {
        JsonArray out = new JsonArray();
        for (String id : campaigns.keySet()) out.add(backendUrl + "walkin/" + id);
        return out;
    }

    synchronized Reply trackings(String campaignId) {
        JsonObject campaign = campaigns.get(campaignId);
        if (campaign == null) return Reply.error(404, "not_found");
        JsonArray list = new JsonArray();
        list.add(campaign.deepCopy());
        JsonObject out = new JsonObject();
        out.add("walkin_trackings", list);
        return Reply.json(200, out);
    }
}
