/*
 * Holds the settings of one kind of points balance: whether it has an expiring amount, a lifetime
 * total and transactions, and its translated name. Setters return the same object so calls chain.
 */
package de.belnoza.services.points.dto.config;

import de.belnoza.common.Translation;

import java.io.Serializable;

public class PointsBalanceConfig implements Serializable {

    /**
     * Boxed, so null until set; PointsBalance.isExpiring unboxes it once an amount and a date are
     * present, so it needs a value by then.
     */
    private Boolean hasExpiringBalance;
    private Boolean hasLifetimeBalance;
    private Boolean hasTransactions;
    /**
     * PointsBalance uses its fallback text as the balance id and its localised text as the unit
     * written after the amount.
     */
    private Translation name;

    public Boolean getHasExpiringBalance() {
        return hasExpiringBalance;
    }

    public PointsBalanceConfig setHasExpiringBalance(Boolean hasExpiringBalance) {
        this.hasExpiringBalance = hasExpiringBalance;
        return this;
    }

    public Boolean getHasLifetimeBalance() {
        return hasLifetimeBalance;
    }

    public PointsBalanceConfig setHasLifetimeBalance(Boolean hasLifetimeBalance) {
        this.hasLifetimeBalance = hasLifetimeBalance;
        return this;
    }

    public Boolean getHasTransactions() {
        return hasTransactions;
    }

    public PointsBalanceConfig setHasTransactions(Boolean hasTransactions) {
        this.hasTransactions = hasTransactions;
        return this;
    }

    public Translation getName() {
        return name;
    }

    public PointsBalanceConfig setName(Translation name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return "PointsBalanceConfig{" +
                "hasExpiringBalance=" + hasExpiringBalance +
                ", hasLifetimeBalance=" + hasLifetimeBalance +
                ", hasTransactions=" + hasTransactions +
                ", name=" + name +
                '}';
    }
}
