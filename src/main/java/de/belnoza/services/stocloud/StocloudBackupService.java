/*
 * Declares the cloud backup operations: signup by password, Google Plus or Facebook, account
 * linking, logout, manual, initial and automatic backup, restore, an existence check, an account
 * feed and password reset.
 */
package de.belnoza.services.stocloud;

import rx.Observable;
import rx.Single;

public interface StocloudBackupService {

    void logout();

    Single<CloudLoginResult> signupBasic(String email, String pass);
    Single<CloudLoginResult> signupGooglePlus(String email, String name, String accessToken);
    Single<CloudLoginResult> signupFacebook(String email, String accessToken);

    Single<CloudLoginResult> linkBasic(String email, String pass);

    Single<Boolean> backup();
    Observable<Boolean> setupAutoBackupForCardChanges();
    Single<Boolean> initialBackup();
    Single<Boolean> restore();

    Single<Boolean> existsBackup();

    Observable<AccountInfo> getBackupAccountFeed();

    /**
     * Marked deprecated but still declared, so every implementation must provide it.
     */
    @Deprecated
    void setLoggedInUser(String email, AccountType accountType);

    Single<CloudEmailPasswordResetResult> requestPasswordReset(String email);

}
