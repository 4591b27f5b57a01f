package com.evriria.sdk.model;

import java.io.Serializable;

/**
 * The reward that showing an ad grants: an amount of the app's virtual currency.
 */
public class EvriRiaTransactionInformation implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String currencyName;
    private final double amount;

    public EvriRiaTransactionInformation(String currencyName, double amount) {
        this.currencyName = currencyName;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return amount + " " + currencyName;
    }
}
