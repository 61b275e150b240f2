package app.model

/** The reference to a synced object is also known under this name. */
typealias AchievementReference = SyncObjectReference
