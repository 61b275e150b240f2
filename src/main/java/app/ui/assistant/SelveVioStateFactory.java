/*
 * Builds a SelveVioUiState from four inputs: a location PermissionLevel, two Boolean flags, and a
 * triple of Booleans. Each of the three steps gets a StepStatus, and the view model's static
 * getCardColors and getCardIcon turn that status into card colors and an icon. A step receives an
 * action only while there is still something to request. The result combines a header, a
 * notification section, a location group and a setting-change callback. Every action and the
 * callback are bound to the same view model instance.
 */
package app.ui.assistant;

import actions.ViewModelLambda;

import android.os.Build;

import app.cards.listeners.EditCardActionCallback;
import app.cards.listeners.ErrorHandlerRef;
import app.core.kotlin.Intrinsics;
import app.functions.ThrowingQuadFunction;
import app.imagery.ArgedString;
import app.permissions.PermissionLevel;
import app.tint.ColorSource;

import de.belnoza.belnoza.feature.account.ui.assistant.SelveVioUiState;
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel;

import core.NoBranchMatchedException;
import core.ResultPair;
import core.ResultTriple;

import migration.wall.NotificationPermissionAction;

import lambdas.Function0;

import java.util.Arrays;

public final class SelveVioStateFactory implements ThrowingQuadFunction {
    public final SettingsSelveVioViewModel viewModel;

    public SelveVioStateFactory(SettingsSelveVioViewModel settingsSelveVioViewModel) {
        this.viewModel = settingsSelveVioViewModel;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        boolean z;
        SelveVioUiState.StepStatus stepStatus;
        SelveVioUiState.StepStatus stepStatus2;
        SelveVioUiState.StepStatus stepStatus3;
        boolean z2;
        NotificationPermissionAction permissionRequest;
        LocationPermissionRequest permissionRequest2;
        Function0 permissionRequest3;
        SelveVioUiState.StepStatus stepStatus4;
        boolean z3;
        int i;
        SelveVioUiState.Step step;
        PermissionLevel permissionLevel = (PermissionLevel) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        boolean booleanValue2 = ((Boolean) obj3).booleanValue();
        ResultTriple resultTriple = (ResultTriple) obj4;
        SettingsSelveVioViewModel settingsSelveVioViewModel = this.viewModel;
        settingsSelveVioViewModel.getClass();
        // The triple's three values are unboxed and passed unchanged to the notification,
        // foreground and background steps. A null entry throws NullPointerException here.
        Object obj5 = resultTriple.first;
        boolean bool = (Boolean) obj5;
        Object obj6 = resultTriple.second;
        boolean bool2 = (Boolean) obj6;
        Object obj7 = resultTriple.third;
        boolean bool3 = (Boolean) obj7;
        if (Build.VERSION.SDK_INT >= 29) {
            z = true;
        } else {
            z = false;
        }
        // Notification status: true gives DONE and false gives POSSIBLE. The throw branch cannot
        // be reached for a primitive boolean.
        if (booleanValue2) {
            stepStatus = SelveVioUiState.StepStatus.DONE;
        } else if (!booleanValue2) {
            stepStatus = SelveVioUiState.StepStatus.POSSIBLE;
        } else {
            throw new NoBranchMatchedException(0);
        }
        // Background status: Denied gives DISABLED, WhileInUse gives POSSIBLE and Always gives
        // DONE. Any other PermissionLevel throws NoBranchMatchedException.
        if (Intrinsics.areEqual(permissionLevel, PermissionLevel.Denied.INSTANCE)) {
            stepStatus2 = SelveVioUiState.StepStatus.DISABLED;
        } else if (Intrinsics.areEqual(permissionLevel, PermissionLevel.WhileInUse.INSTANCE)) {
            stepStatus2 = SelveVioUiState.StepStatus.POSSIBLE;
        } else if (Intrinsics.areEqual(permissionLevel, PermissionLevel.Always.INSTANCE)) {
            stepStatus2 = SelveVioUiState.StepStatus.DONE;
        } else {
            throw new NoBranchMatchedException(0);
        }
        // Foreground status: only Denied leaves it POSSIBLE. WhileInUse and Always both count as
        // DONE.
        if (Intrinsics.areEqual(permissionLevel, PermissionLevel.Denied.INSTANCE)) {
            stepStatus3 = SelveVioUiState.StepStatus.POSSIBLE;
        } else if (!Intrinsics.areEqual(permissionLevel, PermissionLevel.WhileInUse.INSTANCE) && !Intrinsics.areEqual(permissionLevel, PermissionLevel.Always.INSTANCE)) {
            throw new NoBranchMatchedException(0);
        } else {
            stepStatus3 = SelveVioUiState.StepStatus.DONE;
        }
        // The first element of each pair is cast to ColorSource.ResColor, so any other type there
        // fails with ClassCastException.
        ResultPair cardColors = SettingsSelveVioViewModel.getCardColors(stepStatus);
        ColorSource.ResColor first = (ColorSource.ResColor) cardColors.first;
        ColorSource component2 = (ColorSource) cardColors.second;
        ResultPair cardColors2 = SettingsSelveVioViewModel.getCardColors(stepStatus3);
        ColorSource.ResColor first2 = (ColorSource.ResColor) cardColors2.first;
        ColorSource component22 = (ColorSource) cardColors2.second;
        ResultPair cardColors3 = SettingsSelveVioViewModel.getCardColors(stepStatus2);
        ColorSource.ResColor first3 = (ColorSource.ResColor) cardColors3.first;
        ColorSource component23 = (ColorSource) cardColors3.second;
        // The notification action exists only while booleanValue2 is false. Whether it is null
        // later becomes the Step's boolean argument.
        if (!booleanValue2) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (z2) {
            permissionRequest = new NotificationPermissionAction(0, settingsSelveVioViewModel, SettingsSelveVioViewModel.class, "requestNotificationPermission", "requestNotificationPermission()V", 0, 1);
        } else {
            permissionRequest = null;
        }
        // A foreground request is bound only for Denied. With WhileInUse or Always, the foreground
        // step gets null and false.
        if (Intrinsics.areEqual(permissionLevel, PermissionLevel.Denied.INSTANCE)) {
            permissionRequest2 = new LocationPermissionRequest(0, settingsSelveVioViewModel, SettingsSelveVioViewModel.class, "requestForegroundLocationPermission", "requestForegroundLocationPermission()V", 0);
        } else {
            permissionRequest2 = null;
        }
        // Denied gets ViewModelLambda(2, …) and WhileInUse gets
        // requestBackgroundLocationPermission. Always gets null, so only Always gives the
        // background step a false flag.
        if (Intrinsics.areEqual(permissionLevel, PermissionLevel.Denied.INSTANCE)) {
            permissionRequest3 = new ViewModelLambda(2, settingsSelveVioViewModel);
        } else if (Intrinsics.areEqual(permissionLevel, PermissionLevel.WhileInUse.INSTANCE)) {
            permissionRequest3 = new EditCardActionCallback(0, settingsSelveVioViewModel, SettingsSelveVioViewModel.class, "requestBackgroundLocationPermission", "requestBackgroundLocationPermission()V", 0, 1);
        } else if (!Intrinsics.areEqual(permissionLevel, PermissionLevel.Always.INSTANCE)) {
            throw new NoBranchMatchedException(0);
        } else {
            permissionRequest3 = null;
        }
        // header text: disabled, enabled with everything granted, or enabled with steps left
        if (booleanValue) {
            // z3 is true while anything is left. For example, booleanValue2 true with WhileInUse
            // gives z3 true, which selects 2131886654. Both done with Always selects 2131886653.
            if (!booleanValue2 || !Intrinsics.areEqual(permissionLevel, PermissionLevel.Always.INSTANCE)) {
                z3 = true;
            } else {
                z3 = false;
            }
            if (z3) {
                i = 2131886654;
            } else if (!z3) {
                i = 2131886653;
            } else {
                throw new NoBranchMatchedException(0);
            }
        } else if (!booleanValue) {
            i = 2131886641;
        } else {
            throw new NoBranchMatchedException(0);
        }
        SelveVioUiState.Header header = new SelveVioUiState.Header(i, booleanValue);
        // The section flag is true only when booleanValue is set and the notification step is not
        // yet done.
        SelveVioUiState.Section section = new SelveVioUiState.Section(booleanValue && !booleanValue2, new SelveVioUiState.Step(new ArgedString.Resource(2131886421, Arrays.copyOf(new Object[0], 0)), SettingsSelveVioViewModel.getCardIcon(stepStatus), first, component2, permissionRequest != null, bool, stepStatus, permissionRequest));
        boolean z4 = true;
        // z4 is true only when booleanValue is set and the level is not Always. For example,
        // booleanValue true with WhileInUse gives true.
        if (!booleanValue || Intrinsics.areEqual(permissionLevel, PermissionLevel.Always.INSTANCE)) {
            z4 = false;
        }
        ArgedString.Resource resource = new ArgedString.Resource(2131886423, Arrays.copyOf(new Object[0], 0));
        int cardIcon = SettingsSelveVioViewModel.getCardIcon(stepStatus3);
        SelveVioUiState.Step foregroundStep = new SelveVioUiState.Step(resource, cardIcon, first2, component22, permissionRequest2 != null, bool2, stepStatus3, permissionRequest2);
        // the background location step only exists from Android 10 on
        if (z) {
            ArgedString.Resource backgroundResource = new ArgedString.Resource(2131886422, Arrays.copyOf(new Object[0], 0));
            // stepStatus4 repeats the stepStatus2 mapping exactly, so the icon taken from
            // stepStatus2 below always matches the status passed in.
            if (Intrinsics.areEqual(permissionLevel, PermissionLevel.Denied.INSTANCE)) {
                stepStatus4 = SelveVioUiState.StepStatus.DISABLED;
            } else if (Intrinsics.areEqual(permissionLevel, PermissionLevel.WhileInUse.INSTANCE)) {
                stepStatus4 = SelveVioUiState.StepStatus.POSSIBLE;
            } else if (Intrinsics.areEqual(permissionLevel, PermissionLevel.Always.INSTANCE)) {
                stepStatus4 = SelveVioUiState.StepStatus.DONE;
            } else {
                throw new NoBranchMatchedException(0);
            }
            int backgroundCardIcon = SettingsSelveVioViewModel.getCardIcon(stepStatus2);
            step = new SelveVioUiState.Step(backgroundResource, backgroundCardIcon, first3, component23, permissionRequest3 != null, bool3, stepStatus4, permissionRequest3);
        } else {
            step = null;
        }
        // Below API 29 the group's second step is null.
        SelveVioUiState.Group group = new SelveVioUiState.Group(z4, foregroundStep, step);
        // Bound to onChangeSelveVioSetting, which takes one boolean, on the same view model.
        ErrorHandlerRef settingChange = new ErrorHandlerRef(1, settingsSelveVioViewModel, SettingsSelveVioViewModel.class, "onChangeSelveVioSetting", "onChangeSelveVioSetting(Z)V", 0, 2);
        return new SelveVioUiState(header, section, group, settingChange);
    }
}
