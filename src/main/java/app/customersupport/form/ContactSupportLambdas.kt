/*
 * Provides the fixed text content for the contact-support message screen: a contact-email label, a
 * hint, a message label, a message placeholder and a send-button label. Each lambda object passes
 * a string resource id and the composer to f1_2.z. It then hands the result, with the same fixed
 * trailing arguments, to i7_2.b. The public fields wrap each object once through a_2 with its own
 * integer key, so the same instance is reused on every call. Four lambdas take only a composer and
 * flags; the send-button one also receives a y1_2 scope first.
 */
package app.customersupport.form

import app.units.k_2

import app.persistentmap.a_2

import app.net.f1_2

import app.util2.i7_2

import ui.layout.y1_2

import de.belnoza.belnoza.R

object ContactSupportLambdas {
    val contactEmailLambda = a_2(1604722675, ContactEmailLambda, false)

    val contactEmailHintLambda = a_2(1210318836, ContactEmailHintLambda, false)

    val messageLabelLambda = a_2(1282705628, MessageLabelLambda, false)

    val messagePlaceholderLambda = a_2(217738397, MessagePlaceholderLambda, false)

    val sendButtonLambda = a_2(-118420643, SendButtonLambda, false)

    object ContactEmailLambda : Function2<k_2, Int, Unit> {
        override fun invoke(composer: k_2, changed: Int) {
            // Text is emitted unless changed masked by 0b1011 equals 0b0010 and composer.s()
            // returns true. For changed 0 the mask gives 0, so the text is always emitted.
            if ((changed and 0b1011 != 0b0010 || !composer.s())) {
                i7_2.b(
                    f1_2.z(
                        R.string.contact_support_message_screen_contact_email,
                        composer
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    0x1fffe
                )
            } else {
                // When skipped, composer.x() is the only call, so i7_2.b is not reached and no
                // text is emitted on this pass.
                composer.x()
            }
        }
    }

    /**
     * Uses the same contact-email string id as ContactEmailLambda, so hint and label show the same
     * text unless one id is changed.
     */
    object ContactEmailHintLambda : Function2<k_2, Int, Unit> {
        override fun invoke(composer: k_2, changed: Int) {
            if ((changed and 0b1011 != 0b0010 || !composer.s())) {
                i7_2.b(
                    f1_2.z(
                        R.string.contact_support_message_screen_contact_email,
                        composer
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    0x1fffe
                )
            } else {
                composer.x()
            }
        }
    }

    /**
     * Message label text with the same argument layout as the email label; only the resource id
     * differs.
     */
    object MessageLabelLambda : Function2<k_2, Int, Unit> {
        override fun invoke(composer: k_2, changed: Int) {
            if ((changed and 0b1011 != 0b0010 || !composer.s())) {
                i7_2.b(
                    f1_2.z(
                        R.string.contact_support_message_screen_message_label,
                        composer
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    0x1fffe
                )
            } else {
                composer.x()
            }
        }
    }

    /**
     * Placeholder text for the message; again only the resource id differs from the other text
     * lambdas.
     */
    object MessagePlaceholderLambda : Function2<k_2, Int, Unit> {
        override fun invoke(composer: k_2, changed: Int) {
            if ((changed and 0b1011 != 0b0010 || !composer.s())) {
                i7_2.b(
                    f1_2.z(
                        R.string.contact_support_message_screen_message_placeholder,
                        composer
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    0x1fffe
                )
            } else {
                composer.x()
            }
        }
    }

    /**
     * Unlike the other four, this one takes a y1_2 scope first and tests changed against 0x51 and
     * 16 instead of 0b1011 and 0b0010.
     */
    object SendButtonLambda : Function3<y1_2, k_2, Int, Unit> {
        override fun invoke(scope: y1_2, composer: k_2, changed: Int) {
            // Changed 16 masks to 16, so composer.s() decides whether to skip. Changed 80 masks to
            // 80, and the send label is always emitted.
            if ((changed and 0x51 != 16 || !composer.s())) {
                i7_2.b(
                    f1_2.z(
                        R.string.contact_support_message_screen_send_button,
                        composer
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    0x1fffe
                )
            } else {
                composer.x()
            }
        }
    }
}
