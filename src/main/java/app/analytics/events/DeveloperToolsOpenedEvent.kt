package app.analytics.events

import app.factories.EventReporter

/**
 * The developer tools were opened from the settings tab.
 */
class DeveloperToolsOpenedEvent : ReportableEvent {
    override fun report(eventReporter: EventReporter) {
        eventReporter.reportDeveloperToolsOpened()
    }
}
