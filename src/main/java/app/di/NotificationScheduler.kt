/*
 * Declares the scheduling and counter operations for engagement notifications that
 * EngagementNotificationScheduler implements.
 */
package app.di

interface NotificationScheduler {
    fun getNotificationCount(): Int
    fun scheduleActivationNotification()
    fun scheduleReactivationNotificationNow()
    fun scheduleActivationNotificationNow()
    fun scheduleReactivationNotification()
    fun decrementNotificationCount()
    fun incrementNotificationCount()
    fun rescheduleAll()
}
