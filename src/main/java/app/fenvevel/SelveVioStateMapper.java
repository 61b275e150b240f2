/*
 * Turns one snapshot of the assistant's inputs into a screen state made of a header, a
 * notification step card and a group of location step cards. Each card gets a status, colors, an
 * icon and an optional tap action. The location permission level sets two statuses at once, so the
 * background step stays disabled until the foreground step is done. A tap on that disabled
 * background step highlights the foreground step instead of asking for anything. Tap actions and
 * the toggle callback are bound to the view model held by the mapper, so every state built calls
 * back into that one model.
 */
package app.fenvevel;

import android.os.Build;

import io.reactivex.rxjava3.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import de.belnoza.belnoza.R;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import app.asset.LocalizedText;
import app.permissions.PermissionLevel;
import app.ui.drawable.ColorSpec;
import de.belnoza.belnoza.feature.account.ui.assistant.SelveVioState;
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel;

/**
 * Combines the location permission state, the assistant's enabled flag, the notification grant and
 * three per-step flags into one SelveVioState. Each call builds a new state from its four
 * inputs.
 */
public final class SelveVioStateMapper implements Function4<Object, Object, Object, Object, SelveVioState> {

    /**
     * Every action built in apply is bound to this model, and so is the toggle reference.
     */
    public final SettingsSelveVioViewModel viewModel;

    public SelveVioStateMapper(SettingsSelveVioViewModel settingsSelveVioViewModel) {
        this.viewModel = settingsSelveVioViewModel;
    }

    /**
     * The arguments come in a fixed order and are cast without checks: a wrong type throws
     * ClassCastException, and a null Boolean throws NullPointerException when unboxed.
     */
    @Override
    public final SelveVioState apply(Object permissionArg, Object enabledArg, Object notificationsArg, Object flagsArg) {
        PermissionLevel permissionState = (PermissionLevel) permissionArg;
        boolean assistantEnabled = ((Boolean) enabledArg).booleanValue();
        boolean notificationsGranted = ((Boolean) notificationsArg).booleanValue();
        Triple<Boolean, Boolean, Boolean> stepFlags = (Triple<Boolean, Boolean, Boolean>) flagsArg;
        SettingsSelveVioViewModel settingsSelveVioViewModel = this.viewModel;
        // If the mapper was given a null model, this call throws NullPointerException before any
        // state is built.
        settingsSelveVioViewModel.getClass();
        // The three flags go to the notification, location and background steps in that order,
        // each passed unchanged as the sixth argument of its StepState.
        boolean notificationFlag = stepFlags.getFirst().booleanValue();
        boolean locationFlag = stepFlags.getSecond().booleanValue();
        boolean backgroundLocationFlag = stepFlags.getThird().booleanValue();
        // Background location is a separate permission from API level 29 on.
        boolean supportsBackgroundLocation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        // Notifications have no DISABLED state: granted gives DONE, otherwise POSSIBLE.
        SelveVioState.StepStatus notificationStatus;
        if (notificationsGranted) {
            notificationStatus = SelveVioState.StepStatus.DONE;
        } else {
            if (notificationsGranted) {
                throw new NoWhenBranchMatchedException();
            }
            notificationStatus = SelveVioState.StepStatus.POSSIBLE;
        }
        SelveVioState.StepStatus backgroundLocationStatus;
        // The background step is DISABLED while foreground location is still denied, so it opens
        // only after the location step. Any other PermissionLevel besides the three handled ones
        // throws.
        if (Intrinsics.areEqual(permissionState, PermissionLevel.Denied.INSTANCE)) {
            backgroundLocationStatus = SelveVioState.StepStatus.DISABLED;
        } else if (Intrinsics.areEqual(permissionState, PermissionLevel.WhileInUse.INSTANCE)) {
            backgroundLocationStatus = SelveVioState.StepStatus.POSSIBLE;
        } else {
            if (!Intrinsics.areEqual(permissionState, PermissionLevel.Always.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }
            backgroundLocationStatus = SelveVioState.StepStatus.DONE;
        }
        // Location status only separates denied from granted, so WhileInUse shows location DONE
        // next to background POSSIBLE.
        SelveVioState.StepStatus locationStatus;
        if (Intrinsics.areEqual(permissionState, PermissionLevel.Denied.INSTANCE)) {
            locationStatus = SelveVioState.StepStatus.POSSIBLE;
        } else {
            if (!Intrinsics.areEqual(permissionState, PermissionLevel.WhileInUse.INSTANCE) && !Intrinsics.areEqual(permissionState, PermissionLevel.Always.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }
            locationStatus = SelveVioState.StepStatus.DONE;
        }
        // For each step the first color of the pair is its background and the second its
        // foreground, both passed into that step's StepState.
        Pair<ColorSpec.ResColor, ColorSpec> notificationColors = SettingsSelveVioViewModel.statusColors(notificationStatus);
        ColorSpec.ResColor notificationBackground = notificationColors.getFirst();
        ColorSpec notificationForeground = notificationColors.getSecond();
        Pair<ColorSpec.ResColor, ColorSpec> locationColors = SettingsSelveVioViewModel.statusColors(locationStatus);
        ColorSpec.ResColor locationBackground = locationColors.getFirst();
        ColorSpec locationForeground = locationColors.getSecond();
        Pair<ColorSpec.ResColor, ColorSpec> backgroundLocationColors = SettingsSelveVioViewModel.statusColors(backgroundLocationStatus);
        ColorSpec.ResColor backgroundLocationBackground = backgroundLocationColors.getFirst();
        ColorSpec backgroundLocationForeground = backgroundLocationColors.getSecond();
        // The action exists only while notifications are not granted, and its presence later sets
        // the card's clickable flag.
        NotificationPermissionAction notificationAction = !notificationsGranted ? new NotificationPermissionAction(settingsSelveVioViewModel) : null;
        // Once location is WhileInUse or Always, the location step gets no action and is not
        // clickable.
        ForegroundLocationPermissionAction locationAction = Intrinsics.areEqual(permissionState, PermissionLevel.Denied.INSTANCE) ? new ForegroundLocationPermissionAction(settingsSelveVioViewModel) : null;
        Function0<Unit> backgroundLocationAction;
        if (Intrinsics.areEqual(permissionState, PermissionLevel.Denied.INSTANCE)) {
            // While foreground location is denied, a tap on the background step only emits on the
            // model's foreground highlight subject and requests no permission.
            backgroundLocationAction = () -> {
                settingsSelveVioViewModel.getForegroundHighlightSubject().onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            };
        } else if (Intrinsics.areEqual(permissionState, PermissionLevel.WhileInUse.INSTANCE)) {
            backgroundLocationAction = new BackgroundLocationPermissionAction(settingsSelveVioViewModel);
        } else {
            if (!Intrinsics.areEqual(permissionState, PermissionLevel.Always.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }
            // With Always granted there is nothing left to request, so the background step is not
            // clickable.
            backgroundLocationAction = null;
        }
        int headerText;
        if (assistantEnabled) {
            // The value is 0 only when notifications are granted and location is Always. For
            // example, enabled with notifications granted but WhileInUse gives 1 and the
            // enabled_but_missing_permission header.
            int missingPermission = (notificationsGranted && Intrinsics.areEqual(permissionState, PermissionLevel.Always.INSTANCE)) ? 0 : 1;
            if (missingPermission == 1) {
                headerText = R.string.enabled_but_missing_permission;
            } else {
                if (missingPermission != 0) {
                    throw new NoWhenBranchMatchedException();
                }
                headerText = R.string.enabled;
            }
        } else {
            if (assistantEnabled) {
                throw new NoWhenBranchMatchedException();
            }
            // When the assistant is disabled, the header ignores every permission.
            headerText = R.string.disabled;
        }
        SelveVioState.HeaderState headerState = new SelveVioState.HeaderState(headerText, assistantEnabled);
        // The notification card is visible only while the assistant is enabled and notifications
        // are still missing, and it is clickable exactly when notificationAction was built.
        SelveVioState.StepsVisibility stepsVisibility = new SelveVioState.StepsVisibility(assistantEnabled && !notificationsGranted, new SelveVioState.StepState(new LocalizedText.ResourceText(R.string.card_assistant_step_enable_notification_title, new Object[0]), SettingsSelveVioViewModel.statusIconRes(notificationStatus), notificationBackground, notificationForeground, notificationAction != null, notificationFlag, notificationStatus, notificationAction));
        // The location group stays visible until location reaches Always, and below API 29 the
        // background StepState is null. Example: enabled, WhileInUse, API 30 gives a visible group
        // with location DONE and no action, and background POSSIBLE with the background request
        // action.
        SelveVioState.StepsState stepsState = new SelveVioState.StepsState(assistantEnabled && !Intrinsics.areEqual(permissionState, PermissionLevel.Always.INSTANCE), new SelveVioState.StepState(new LocalizedText.ResourceText(R.string.card_assistant_step_grant_location_permission_title, new Object[0]), SettingsSelveVioViewModel.statusIconRes(locationStatus), locationBackground, locationForeground, locationAction != null, locationFlag, locationStatus, locationAction), supportsBackgroundLocation ? new SelveVioState.StepState(new LocalizedText.ResourceText(R.string.card_assistant_step_grant_background_location_permission_title, new Object[0]), SettingsSelveVioViewModel.statusIconRes(backgroundLocationStatus), backgroundLocationBackground, backgroundLocationForeground, backgroundLocationAction != null, backgroundLocationFlag, backgroundLocationStatus, backgroundLocationAction) : null);
        // The toggle callback takes one argument and forwards the new switch value to
        // onChangeSelveVioSetting.
        return new SelveVioState(headerState, stepsVisibility, stepsState, new SettingsToggleReference(1, this.viewModel, SettingsSelveVioViewModel.class, "onChangeSelveVioSetting", "onChangeSelveVioSetting(Z)V", 0));
    }
}
