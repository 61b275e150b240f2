/*
 * Part of the stand-in for the app's backend (see BackendServer): the rewards programme's achievements
 * (app/achievement/AchievementServiceImpl, app/rewards/RewardProgramRepository). The backend's achievements are
 * added through /_server/achievements ({"id", "achievement"}: the app's Achievement JSON) and written into every
 * account; a claim that the app asks for is decided here and its credits go to the account's balance:
 *
 *   /achievements/{id}                                  the backend's achievements
 *   /users/{uid}/achievement-claim-states/{id}          CLAIM_REQUESTED: CLAIMED when the account meets the
 *                                                       achievement's requirement (REQUIRED_TO_HAVE_LOYALTY_CARD:
 *                                                       at least total_fulfillment_count loyalty cards), else
 *                                                       FATAL_CLAIM_REQUEST_DENIED; FATAL_GENERIC for an unknown one
 *   /users/{uid}/reward-program-balances/default        {"claimed_credits"}: the credits of the claimed achievements
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

final class AchievementService {

    static final String ACHIEVEMENT_TYPE = "application/x.belnoza.Achievement+json";
    static final String CLAIM_TYPE = "application/x.belnoza.AchievementClaimState+json";
    static final String BALANCE_TYPE = "application/x.belnoza.RewardProgramBalance+json";

    /** achievement id to the achievement */
    private final Map<String, JsonObject> achievements = new TreeMap<>();

    synchronized void addAchievement(String id, JsonObject achievement) {
        if (id == null || id.isEmpty() || id.contains("/")) throw new IllegalArgumentException("bad achievement id");
        achievements.put(id, achievement.deepCopy());
    }

    synchronized void publish(String accountId, SyncService.Resources resources) {
        for (Map.Entry<String, JsonObject> e : achievements.entrySet()) {
            byte[] content = json(e.getValue());
            SyncService.Resource r = resources.get("/achievements/", e.getKey());
            if (r == null || !Arrays.equals(r.content, content)) resources.put("/achievements/", e.getKey(), ACHIEVEMENT_TYPE, content);
        }
        String claims = "/users/" + accountId + "/achievement-claim-states/";
        String balances = "/users/" + accountId + "/reward-program-balances/";
        long credits = 0;
        boolean changed = false;
        for (String id : resources.ids(claims)) {
            SyncService.Resource r = resources.get(claims, id);
            JsonObject claim;
            try {
                claim = JsonParser.parseString(new String(r.content, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException ex) {
                continue;
            }
            String state = string(claim, "state");
            JsonObject achievement = achievements.get(id);
            if ("CLAIM_REQUESTED".equals(state)) {
                if (achievement == null) state = "FATAL_GENERIC";
                else state = fulfilled(achievement, resources, accountId) ? "CLAIMED" : "FATAL_CLAIM_REQUEST_DENIED";
                claim.addProperty("state", state);
                resources.put(claims, id, CLAIM_TYPE, json(claim));
                changed = true;
            }
            if ("CLAIMED".equals(state) && achievement != null && achievement.has("claimable_credits")
                    && achievement.get("claimable_credits").isJsonPrimitive()) {
                credits += achievement.get("claimable_credits").getAsLong();
            }
        }
        if (changed || (credits > 0 && resources.get(balances, "default") == null)) {
            JsonObject balance = new JsonObject();
            balance.addProperty("claimed_credits", credits);
            resources.put(balances, "default", BALANCE_TYPE, json(balance));
        }
    }

    private static boolean fulfilled(JsonObject achievement, SyncService.Resources resources, String accountId) {
        JsonObject requirement = achievement.has("requirement") && achievement.get("requirement").isJsonObject()
                ? achievement.getAsJsonObject("requirement") : null;
        if (requirement == null) return false;
        if ("REQUIRED_TO_HAVE_LOYALTY_CARD".equals(string(requirement, "requirement_type"))) {
            long count = requirement.has("total_fulfillment_count") ? requirement.get("total_fulfillment_count").getAsLong() : Long.MAX_VALUE;
            return resources.ids("/users/" + accountId + "/loyalty-cards/").size() >= count;
        }
        // the other requirements are not checked by this backend: their claims are denied
        return false;
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }

    private static byte[] json(JsonObject o) {
        return BackendServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }
}
