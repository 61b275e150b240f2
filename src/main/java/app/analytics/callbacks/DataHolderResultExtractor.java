/*
 * Shared stateless mapper that returns a finished ApiResult as a DataHolderResult. Any other
 * result type makes the cast throw ClassCastException.
 */
package app.analytics.callbacks;

import api.base.ApiResult;
import app.util6.PendingResultUtils;
import wearableapi.DataHolderResult;

public final class DataHolderResultExtractor implements PendingResultUtils.ResultMapper {
    public static final DataHolderResultExtractor INSTANCE = new DataHolderResultExtractor();

    @Override
    public final Object map(ApiResult result) {
        return (DataHolderResult) result;
    }
}
