/*
 * Holds an account id and secret together, compared by value as a data class.
 */
package de.belnoza.syncsdk.dto

data class Account(val id: String, val secret: String)
