/*
 * Wraps the transaction information of an ad's reward so that it can travel as part of a
 * serializable ad, for example inside an Intent extra.
 */
package com.evriria.sdk.model.ad;

import com.evriria.sdk.model.EvriRiaTransactionInformation;
import java.io.Serializable;

/**
 * The virtual currency that an ad rewards.
 */
public class VirtualCurrency implements Serializable {
    private static final long serialVersionUID = 1L;

    private final EvriRiaTransactionInformation transactionInformation;

    public VirtualCurrency(EvriRiaTransactionInformation transactionInformation) {
        this.transactionInformation = transactionInformation;
    }

    public EvriRiaTransactionInformation getEvriRiaTransactionInformation() {
        return transactionInformation;
    }
}
