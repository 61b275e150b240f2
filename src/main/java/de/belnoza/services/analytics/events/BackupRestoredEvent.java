/*
 * Analytics event for a restored backup; report passes the isWelcomeBack flag given at
 * construction to the reporter.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.services.analytics.Reporter;

public class BackupRestoredEvent implements AnalyticsEvent {

    private final boolean isWelcomeBack;

    public BackupRestoredEvent(final boolean isWelcomeBack) {
        super();
        this.isWelcomeBack = isWelcomeBack;
    }

    @Override
    public void report(final Reporter reporter) {
        reporter.reportBackupRestored(this.isWelcomeBack);
    }
}
