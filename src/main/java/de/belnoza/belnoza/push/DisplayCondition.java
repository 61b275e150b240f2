/*
 * Four display conditions. PushMessage.isValid gives NEVER, IF_UNREAD and IF_VISIBLE their own
 * rules.
 */
package de.belnoza.belnoza.push;

import unnamed.kp;

public enum DisplayCondition {
    @kp(a = "if_unread") IF_UNREAD,
    @kp(a = "if_visible") IF_VISIBLE,
    @kp(a = "always") ALWAYS,
    @kp(a = "never") NEVER
}
