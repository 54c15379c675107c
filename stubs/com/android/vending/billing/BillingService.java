package com.android.vending.billing;

import android.content.Context;

/**
 * STAND-IN for the app store's billing service, which is not rebuilt here. It answers every
 * purchase as not paid; only a test's own call to setPaid may make it answer paid.
 */
public class BillingService {

    private static boolean paid = false;

    public static void setPaid(boolean paid) {
        BillingService.paid = paid;
    }

    public static boolean purchase(Context context, String sku) {
        return paid;
    }
}
