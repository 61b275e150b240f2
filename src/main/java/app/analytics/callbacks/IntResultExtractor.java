package app.analytics.callbacks;

import api.base.ApiResult;
import app.util6.PendingResultUtils;
import wearableapi.IntValueResult;

/**
 * Shared mapper that unwraps an IntValueResult to its int, boxed to Integer because map returns
 * Object. Other result types throw ClassCastException.
 */
public final class IntResultExtractor implements PendingResultUtils.ResultMapper {
    public static final IntResultExtractor INSTANCE = new IntResultExtractor();

    @Override
    public final Object map(ApiResult result) {
        return ((IntValueResult)result).getIntValue();
    }
}
