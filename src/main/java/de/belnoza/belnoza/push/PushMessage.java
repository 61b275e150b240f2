/*
 * Mutable holder for one push message: analytics strings, a display condition, notification
 * content, a pull spec and a target. Setters fill the fields, and isValid then checks them.
 * isValid ties the display condition to what the notification content and the target must supply.
 */
package de.belnoza.belnoza.push;

import java.util.HashMap;

import unnamed.kp;

public class PushMessage {
    HashMap<String, String> analytics;
    @kp(a = "display_condition")
    DisplayCondition displayCondition;
    @kp(a = "notification_content")
    NotificationSpec notificationContent;
    PullSpec pull;
    TargetSpec target;

    public PushMessage() {
        // Only analytics starts non-null. Every other field stays null until its setter runs.
        analytics = new HashMap<>();
    }

    public HashMap<String, String> getAnalytics() {
        return this.analytics;
    }

    public void setAnalytics(HashMap<String, String> analytics) {
        this.analytics = analytics;
    }

    public DisplayCondition getDisplayCondition() {
        return displayCondition;
    }

    public void setDisplayCondition(DisplayCondition displayCondition) {
        this.displayCondition = displayCondition;
    }

    public NotificationSpec getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(NotificationSpec notificationContent) {
        this.notificationContent = notificationContent;
    }

    public PullSpec getPull() {
        return this.pull;
    }

    public void setPull(PullSpec pull) {
        this.pull = pull;
    }

    public TargetSpec getTarget() {
        return target;
    }

    public void setTarget(TargetSpec target) {
        this.target = target;
    }

    public boolean isValid() {
        // A missing target or display condition fails at once.
        if (this.target != null && this.displayCondition != null) {
            // NEVER is the only condition that may come without notification content.
            boolean validNotification = this.displayCondition == DisplayCondition.NEVER || this.notificationContent != null;
            if (!validNotification) {
                return false;
            }
            boolean conditionRequiresOffer = this.displayCondition == DisplayCondition.IF_UNREAD || this.displayCondition == DisplayCondition.IF_VISIBLE;
            boolean missingOfferId = this.target.getOffer_group_id() == null && this.target.getOffer_id() == null;
            // IF_UNREAD and IF_VISIBLE need at least one offer id. For example, IF_VISIBLE with
            // content and only offer_id set passes. The same message with both ids null fails,
            // while ALWAYS with both ids null passes.
            return !conditionRequiresOffer || !missingOfferId;
        }
        return false;
    }
}
