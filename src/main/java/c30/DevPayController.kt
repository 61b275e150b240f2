package c30

/**
 * The controller that the application component hands the developer pay hub (de.belnoza.dev.DevPayActivity). The hub
 * closes in onCreate before it shows its buttons, so nothing calls into it.
 */
class DevPayController
