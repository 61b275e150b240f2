/*
 * Bundles three unrelated pieces that share no state. Index helpers turn a one-based number into a
 * zero-based one or a clipboard action string. A function picks the preferred funding source from
 * cards and a bank account. A completion callback lists report files in the instrument cache
 * directory, keeps those with a message and timestamp, sorts them and posts at most the first
 * 1000.
 */
package instrumentation;

import helpers.SyncPrefs;

import app.input2.AppUtils;
import misc.LoyaltyCardDeepLinkProcessor;
import app.misc.MapUtils;
import app.sync6.SyncedData;
import app.util.monad.Option;
import de.belnoza.syncclient.path.ResourcePath;
import funding2.FundingSource;
import lazy.UnknownRegionException;
import sdk.AppContextHolder;
import sdk.SdkConfig;
import sdk.SettingChangeRef;
import functions.TriFunction;
import app.model.FundingSourcePreference;
import app.model.SyncObjectReference;
import reports.ErrorReport;
import reports.ErrorReportComparator;
import reports.ErrorReportFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ErrorReportUploader implements LoyaltyCardDeepLinkProcessor.Callback, TriFunction {

    /**
     * Zero is rejected with a NullPointerException from throw null; any other value is shifted
     * down by one, so 1 becomes 0.
     */
    public static final int toZeroBased(int paramInt) {
        if (paramInt == 0) {
            throw null;
        }
        return paramInt - 1;
    }

    public static final int toZeroBasedIndex(int paramInt) {
        if (paramInt == 0) {
            throw null;
        }
        return paramInt - 1;
    }

    /**
     * Maps 1 to copy, 2 to paste, 3 to cut and 4 to select all. Zero throws NullPointerException
     * and any other value throws UnknownRegionException.
     */
    public static final int toSelectionStringRes(int paramInt) {
        if (paramInt == 0) {
            throw null;
        }

        paramInt -= 1;
        if (paramInt != 0) {
            if (paramInt != 1) {
                if (paramInt != 2) {
                    if (paramInt != 3) {
                        throw new UnknownRegionException();
                    } else {
                        return android.R.string.selectAll;
                    }
                } else {
                    return android.R.string.cut;
                }
            } else {
                return android.R.string.paste;
            }
        } else {
            return android.R.string.copy;
        }
    }

    /**
     * The arguments arrive untyped and are cast to a card list, an optional bank account and a
     * synced preference; a wrong type fails with ClassCastException.
     */
    @Override
    public Object apply(final Object cardsList, final Object bankAccountOption,
                    final Object fundingSourcePreferenceSync)
    {
        List<FundingSource.FundingCardPlus> cardsList2 = (List<FundingSource.FundingCardPlus>) cardsList;
        Option<FundingSource.BankAccount> bankAccount = (Option<FundingSource.BankAccount>) bankAccountOption;
        SyncedData<FundingSourcePreference> fundingSourcePreferenceSyncedValue = (SyncedData<FundingSourcePreference>) fundingSourcePreferenceSync;

        FundingSourcePreference value = (FundingSourcePreference) fundingSourcePreferenceSyncedValue.data;


        if (value == null) {
            return Option.None.instance;
        } else {
            final SyncObjectReference ref = value.fundingSourceReference;

            String refIdentifier = ref.identifier;

            FundingSource.BankAccount account = bankAccount.getOrNull();
            SyncedData<FundingSource.UserBankAccount> userAccount = null;
            ResourcePath resourcePath = null;
            String userAccountId = null;
            // The bank account id stays null when there is no account, no user account or no path.
            if (account != null) {
                userAccount = account.userBankAccount;

                if (userAccount != null && (resourcePath = userAccount.path) != null) {
                    userAccountId =  resourcePath.getId();
                }
            }

            // the preferred source is not the bank account, so look it up among the cards
            if (!Objects.equals(refIdentifier, userAccountId)) {
                // Null on both sides counts as equal, so a preference with no identifier and no
                // bank account returns the empty bank account option instead of searching the
                // cards.
                FundingSource.FundingCardPlus selectedCard = null;
                for (final FundingSource.FundingCardPlus cardPlus : cardsList2) {
                    final String id = cardPlus.fundingCard.path.getId();

                    if (Objects.equals(ref.identifier, id)) {
                        selectedCard = cardPlus;
                        break;
                    }
                }
                // The first card whose path id equals the reference wins; if none match,
                // selectedCard is still null when it is wrapped.
                return Option.Companion.of(selectedCard);
            }
        }

        return bankAccount;
    }

    @Override
    public void onCompleted(final boolean selected) {

        ArrayList<ErrorReport> errorReports = null;
        // Nothing happens when the flag is false, when the SDK is disabled, or when MapUtils
        // reports a restriction.
        if (selected) {
            AppContextHolder holder = AppContextHolder.INSTANCE;
            if (SdkConfig.isEnabled() && !MapUtils.isRestricted()) {
                int i;

                File instrument = AppUtils.getInstrumentCacheDir();
                File[] files = null;

                // A missing directory and a failed listing both become an empty array, so the loop
                // below runs zero times.
                if (instrument == null) {
                    files = new File[0];
                } else {
                    ErrorReportFilter filter = new ErrorReportFilter();
                    files = instrument.listFiles(filter);
                    if (files == null) {
                        files = new File[0];
                    }
                }

                errorReports = new ArrayList<ErrorReport>();
                for (final File It : files) {
                    final ErrorReport errorReport = new ErrorReport();
                    String filename = It.getName();
                    errorReport.filename = filename;
                    // The JSON is read by file name, not full path. A missing message falls back
                    // to null, so that report is dropped below.
                    final JSONObject contentJson = AppUtils.readCachedJson(filename);
                    if (contentJson != null) {
                        errorReport.timestamp = contentJson.optLong("timestamp", 0);
                        errorReport.errorMessage = contentJson.optString("error_message", null);
                    }
                    final String b = errorReport.errorMessage;
                    if (b != null && errorReport.timestamp != null) {
                        errorReports.add(errorReport);
                    }
                }

                // Sorting happens before the cut, so when more than 1000 reports exist the
                // comparator's order decides which ones are sent.
                SyncPrefs.sortWith(errorReports, new ErrorReportComparator());
                final JSONArray errorReportJsonArray = new JSONArray();
                // at most 1000 reports are sent
                for (i = 0; i < errorReports.size() && i < 1000; ++i) {
                    errorReportJsonArray.put(errorReports.get(i));
                }
                // The whole kept list, not only the sent slice, goes into the SettingChangeRef.
                AppUtils.postInstrumentData("error_reports", errorReportJsonArray, new SettingChangeRef(1, errorReports));
            }
        }
    }
}
