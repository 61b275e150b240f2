/*
 * Runs as a Job registered under TAG. onRunJob first asks EngagementService to schedule the next
 * reactivation notification, then checks NotificationUtils for day time, then checks the card
 * count. Only when both checks pass does it call NotificationService to show the notification. The
 * static schedule and cancelAllScheduledJobs both address requests by TAG.
 */
package de.belnoza.services.engagement.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import de.belnoza.services.engagement.EngagementService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.notifications.NotificationUtils;

import java.util.concurrent.TimeUnit;

import unnamed.DiagnosticLog;

/**
 * Shows a reactivation notification when the user has cards; outside day time it reschedules
 * itself into a three hour window starting at the next day time.
 */
public class ReactivationNotificationJob extends Job {
    public static final String TAG = "reactivation_notification_job";

    private final LoyaltyCardService loyaltyCardService;
    private final NotificationService notificationService;
    private final EngagementService engagementService;

    public ReactivationNotificationJob(LoyaltyCardService loyaltyCardService, NotificationService notificationService, EngagementService engagementService) {
        this.loyaltyCardService = loyaltyCardService;
        this.notificationService = notificationService;
        this.engagementService = engagementService;
    }

    @Override
    protected Result onRunJob(Params params) {
        // Runs before the day time check, so the next reactivation is scheduled even when this run
        // only defers itself or finds no cards.
        engagementService.scheduleNextReActivationNotification();

        if (!NotificationUtils.isDuringDayTime()) {
            DiagnosticLog.d(TAG + " is not during day -> rescheduling");

            final long startMs = NotificationUtils.getMillisUntilNextDayTime();
            // The window opens at the next day time and stays open three hours. For example, if
            // startMs is 3,600,000 (one hour away), endMs is 3,600,000 + 10,800,000 = 14,400,000.
            final long endMs = TimeUnit.HOURS.toMillis(3L) + startMs;
            // reschedule
            schedule(startMs, endMs);
            return Result.SUCCESS;
        }

        // A card count of zero or less skips the notification but still returns SUCCESS, like the
        // other two paths.
        if (!hasCards()) return Result.SUCCESS;

        notificationService.showReactivationNotification();
        return Result.SUCCESS;
    }

    private boolean hasCards() {
        return loyaltyCardService.getCardCount().g().b() > 0;
    }

    public static void schedule(long startMs, long endMs) {
        new JobRequest.Builder(TAG)
                .a(startMs, endMs)
                .b()
                .D();
    }

    public static void cancelAllScheduledJobs() {
        JobManager.instance().c(TAG);
    }
}
