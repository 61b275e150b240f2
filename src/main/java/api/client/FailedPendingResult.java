/*
 * Pending result whose failed result is the given Status itself, so a forced failure yields
 * exactly that status.
 */
package api.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class FailedPendingResult extends BasePendingResult {
    public FailedPendingResult(wb.e_2 apiClient) {
        super(apiClient);
    }

    @Override
    public final wb.i_2 createFailedResult(Status status) {
        return status;
    }
}
