/*
 * Snapshot of a card whose entered id was unexpected: provider, barcode format, raw input id,
 * label, whether a card picture exists, notes, points state, AlreLin state and a hint about the
 * input. report forwards all nine values, in constructor order, to the reporter's
 * unexpected-input-id method. Adding a value therefore means changing the constructor, this call
 * and the Reporter signature together.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.data.dtos.BarcodeFormat;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.card_processor.dtos.UnexpectedInputHint;
import de.belnoza.services.cardlinkedcoupons.AlreLinState;
import de.belnoza.services.points.PointsState;

public class UnexpectedInputIdEvent implements AnalyticsEvent {

    private final WrappedProvider provider;
    private final BarcodeFormat cardBcFormat;
    /**
     * The id exactly as given to the constructor; no trimming or validation happens here.
     */
    private final String inputId;
    private final String cardLabel;
    private final boolean hasCardPic;
    private final String cardNotes;
    private final PointsState pointsState;
    private final AlreLinState alreLinState;
    private final UnexpectedInputHint unexpectedInputHint;

    public UnexpectedInputIdEvent(WrappedProvider provider, BarcodeFormat cardBcFormat, String inputId, String cardLabel, boolean hasCardPic, String cardNotes, PointsState pointsState, AlreLinState alreLinState, UnexpectedInputHint unexpectedInputHint) {
        this.provider = provider;
        this.cardBcFormat = cardBcFormat;
        this.inputId = inputId;
        this.cardLabel = cardLabel;
        this.hasCardPic = hasCardPic;
        this.cardNotes = cardNotes;
        this.pointsState = pointsState;
        this.alreLinState = alreLinState;
        this.unexpectedInputHint = unexpectedInputHint;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportUnexpectedInputId(provider, cardBcFormat, inputId, cardLabel, hasCardPic, cardNotes, pointsState, alreLinState, unexpectedInputHint);
    }
}
