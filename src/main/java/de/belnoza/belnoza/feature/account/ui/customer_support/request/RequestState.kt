/*
 * Models the support-request flow as two UI states. Form describes input fields backed by
 * StateFlows and hands the formatted fields to onNextClick. Request carries the email and message
 * flows, the version, account and device details, and a two-string send callback.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

import app.asset.LocalizedText
import kotlinx.coroutines.flow.StateFlow
import ui.mvi.UiState

sealed class RequestState : UiState() {

    data class Form(
        val id: Int,
        val title: String,
        val label: String,
        val onNextClick: (fields: String) -> Unit,
        val requestFields: List<FormField>
    ) : RequestState() {
        /**
         * Each variant exposes its current value through a read-only StateFlow plus an optional
         * label. Address is the only one holding two flows, locality and street.
         */
        sealed class FormField {
            data class FullName(
                val fullNameStateFlow: StateFlow<String>,
                val label: String?
            ) : FormField()

            data class Address(
                val localityStateFlow: StateFlow<String>,
                val streetStateFlow: StateFlow<String>,
                val label: String?
            ) : FormField()

            data class Email(
                val emailStateFlow: StateFlow<String>,
                val label: String?
            ) : FormField()

            data class TextField(
                val textFieldStateFlow: StateFlow<String>,
                val label: String?
            ) : FormField()

            data class TextBox(
                val textBoxStateFlow: StateFlow<String>,
                val label: String?
            ) : FormField()

            data class Date(
                val dateStateFlow: StateFlow<String>,
                val label: String?
            ) : FormField()

            data class PhoneNumber(
                val phoneNumberStateFlow: StateFlow<String>,
                val label: String?
            ) : FormField()
        }
    }

    /**
     * onSendRequest matches the (subject, message) signature of SendRequestLambda and
     * SubmitRequestLambda. appVersion falls back to its default string when the caller does not
     * pass one.
     */
    data class Request(
        val title: LocalizedText,
        val label: String,
        val emailField: StateFlow<String>,
        val userMessageField: StateFlow<String>,
        val formattedFormFields: String?,
        val appVersion: String = "10.50.0",
        val androidVersion: String,
        val accountId: String,
        val deviceId: String,
        val onSendRequest: (String, String) -> Unit,
        val showSuccessMessage: Boolean
    ) : RequestState()

}
