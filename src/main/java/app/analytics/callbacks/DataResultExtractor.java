package app.analytics.callbacks;

import api.base.ApiResult;
import app.util6.PendingResultUtils;
import wearableapi.ItemResult;

/**
 * Shared stateless mapper that unwraps an ItemResult to its item. A result of any other type makes
 * the cast throw ClassCastException.
 */
public final class DataResultExtractor implements PendingResultUtils.ResultMapper {
    public static final DataResultExtractor INSTANCE = new DataResultExtractor();

    @Override
    public final Object map(ApiResult result) {
        return ((ItemResult)result).getItem();
    }
}
