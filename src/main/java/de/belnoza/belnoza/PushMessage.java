/*
 * Holds a push payload with an action URL (JSON key action_url), a pull spec and an optional
 * notification spec. isValid decides whether the payload is complete enough to use.
 */
package de.belnoza.belnoza;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import de.belnoza.util.DateTimeHelper;

public class PushMessage {

    @SerializedName("action_url")
    private String actionUrl;
    private PullSpec pull;
    private NotificationSpec notification;

    public String getActionUrl() {
        return this.actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public PullSpec getPull() {
        return this.pull;
    }

    public void setPull(PullSpec pull) {
        this.pull = pull;
    }

    public NotificationSpec getNotification() {
        return this.notification;
    }

    public void setNotification(NotificationSpec notification) {
        this.notification = notification;
    }

    /**
     * Returns true only when actionUrl is non-empty and pull is set. A notification is optional,
     * but if one is present every check below must pass, and the first check that fails returns
     * false.
     */
    public boolean isValid() {

        boolean valid = false;

        if (!TextUtils.isEmpty(this.actionUrl)) {
            if (this.pull != null) {
                valid = true;
                if (this.notification != null) {

                    // Reset to false so that each early return below reports the notification as
                    // invalid. Only reaching the end of the block sets it back to true.
                    valid = false;

                    if (this.notification.getDisplay() == null) {
                        return valid;
                    }

                    // A TIMED display needs a time. Other display types may leave time empty.
                    if (this.notification.getDisplay() == NotificationSpec.Display.TIMED
                            && TextUtils.isEmpty(this.notification.getTime())) {
                        return valid;
                    }

                    if (TextUtils.isEmpty(this.notification.getMessage())) {
                        return valid;
                    } else {
                        if (TextUtils.isEmpty(this.notification.getTitle())) {
                            return valid;
                        }


                        if (TextUtils.isEmpty(this.notification.getNotificationId())) {
                            return valid;
                        } else {
                            try {
                                // The parsed value is discarded. Parsing only proves the id is a
                                // decimal int: "12" passes, while "abc" or "99999999999" (too
                                // large for an int) make isValid return false.
                                Integer.parseInt(this.notification.getNotificationId());
                            } catch (NumberFormatException e) {
                                return valid;
                            }
                        }

                        // Even for displays other than TIMED, a time that is given must parse. Any
                        // RuntimeException from the parser counts as invalid.
                        if (!TextUtils.isEmpty(this.notification.getTime())) {
                            try {
                                DateTimeHelper.parseDate(this.notification.getTime());
                            } catch (RuntimeException e) {
                                return valid;
                            }
                        }
                    }


                    valid = true;

                }
            }
        }

        return valid;
    }
}
