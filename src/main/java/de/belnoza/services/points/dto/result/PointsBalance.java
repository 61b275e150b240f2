/*
 * Holds one points balance of a member: current, expiring and lifetime amounts, an expiry date
 * string and transactions, plus the PointsBalanceConfig describing how it is shown. The config
 * supplies the unit name for getCurrentBalanceLocalizedString, the id through its fallback name,
 * and the flag checked by isExpiring, so config must be set before those methods run. Setters
 * return the object so calls chain.
 */
package de.belnoza.services.points.dto.result;

import android.support.annotation.NonNull;

import de.belnoza.services.points.dto.config.PointsBalanceConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.jq;
import unnamed.js;

public class PointsBalance implements Serializable {

    @js(a = "spec")
    PointsBalanceConfig config;

    @jq
    @js(a = "currentBalance")
    private Float currentBalance;
    @jq
    @js(a = "expiring_amount")
    private Float expiringAmount;
    @jq
    @js(a = "expiring_date")
    private String expiringDate;
    @jq
    @js(a = "lifetime_balance")
    private Float lifetimeBalance;

    @jq
    @js(a = "transactions")
    private List<Transaction> transactions;

    /**
     * Only transactions gets a default here; the amounts, the date and config stay null until set.
     */
    public PointsBalance() {
        this.transactions = new ArrayList<Transaction>();
    }

    // API

    @NonNull
    public PointsBalanceConfig getConfig() {
        return config;
    }
    public @NonNull String getCurrentBalanceLocalizedString() {
        // Whole numbers are shown without a fractional part
        float currentBalance = getCurrentBalance();
        // A value with no fractional part, such as 120.0, goes through Math.round and prints as
        // 120 followed by a space and the localised name, while 12.5 prints as 12.5. The float is
        // unboxed from getCurrentBalance, so currentBalance must not be null.
        if (currentBalance % 1 == 0)
            return String.valueOf(Math.round(currentBalance))+" "+getConfig().getName().getLocalisedTranslation();
        else return String.valueOf(currentBalance)+" "+getConfig().getName().getLocalisedTranslation();
    }

    public boolean isExpiring() {
        // A null amount and an amount of exactly 0.0 both count as nothing expiring, so 0.0 with a
        // date still gives false.
        boolean hasExpiringAmount = getExpiringAmount() != null && getExpiringAmount() != 0.f;
        boolean hasExpiringDate = getExpiringDate() != null;
        // The config flag is checked last, so it is only read once both the amount and the date
        // are present.
        return hasExpiringAmount && hasExpiringDate && getConfig().getHasExpiringBalance();
    }

    // GETTER/SETTER

    public PointsBalance setConfig(PointsBalanceConfig config) {
        this.config = config;
        return this;
    }

    public Float getCurrentBalance() {
        return currentBalance;
    }

    public PointsBalance setCurrentBalance(Float currentBalance) {
        this.currentBalance = currentBalance;
        return this;
    }

    public Float getExpiringAmount() {
        return expiringAmount;
    }

    public PointsBalance setExpiringAmount(Float expiringAmount) {
        this.expiringAmount = expiringAmount;
        return this;
    }

    public String getExpiringDate() {
        return expiringDate;
    }

    public PointsBalance setExpiringDate(String expiringDate) {
        this.expiringDate = expiringDate;
        return this;
    }

    public String getId() {
        // Two balances whose configs share a fallback name therefore get the same id.
        return config.getName().getFallback();
    }

    public Float getLifetimeBalance() {
        return lifetimeBalance;
    }

    public PointsBalance setLifetimeBalance(Float lifetimeBalance) {
        this.lifetimeBalance = lifetimeBalance;
        return this;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }

    public PointsBalance setTransactions(List<Transaction> transactions) {
        this.transactions = transactions;
        return this;
    }

    // TO STRING

    @Override
    public String toString() {
        return "Balance{" +
                "config=" + config +
                ", currentBalance=" + currentBalance +
                ", expiringAmount=" + expiringAmount +
                ", expiringDate='" + expiringDate + '\'' +
                ", lifetimeBalance=" + lifetimeBalance +
                ", transactions=" + transactions +
                '}';
    }

}
