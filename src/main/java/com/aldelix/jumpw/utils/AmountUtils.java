/*
 * Converts integer prices given in a currency's smallest unit into decimal amounts and formats
 * them with exactly two decimals.
 */
package com.aldelix.jumpw.utils;

import java.math.BigDecimal;
import java.util.Locale;

public class AmountUtils
{
    /**
     * price is in the currency's smallest unit; currencyPoint is the number of decimals
     * (2: 600 gives 6.0).
     */
    public static double calculateAmount(int currencyPoint, int price)
    {
        // BigDecimal moves the decimal point exactly before one conversion to double, e.g. 1999
        // with 2 gives 19.99, and 5 with 0 gives 5.0.
        return BigDecimal.valueOf(price).movePointLeft(currencyPoint).doubleValue();
    }

    /**
     * The amount as the pay sign takes it: two decimals, a dot as separator ("6.00").
     */
    public static String formatAmount(double amount)
    {
        return String.format(Locale.US, "%.2f", amount);
    }
}
