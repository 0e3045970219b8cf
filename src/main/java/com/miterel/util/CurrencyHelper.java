package com.miterel.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;

public class CurrencyHelper {
	private static final Hashtable<String, Locale> locales = new Hashtable<String, Locale>();
    static {
		// Only IDR and USD have locales; any other code, including null, falls through to "0".
		locales.put("IDR", new Locale("id", "ID"));
		locales.put("USD", Locale.US);
    }
    
    /**
	 * Method Format to money price 
	 * 
	 * @param price Price to be Formatted
	 * @param currCode  is Default Currency Code
	 */
    public static String moneyFormat(BigDecimal price, String currCode) {
    	Locale locale = locales.get(currCode);
    	if (locale!=null) {
    		NumberFormat moneyFormat = NumberFormat.getCurrencyInstance(locale);
    		// Rounds to two decimals with banker's rounding, so 2.345 becomes 2.34, and a null
    		// price throws NullPointerException.
    		return moneyFormat.format(price.setScale(2, RoundingMode.HALF_EVEN));    		
    	}
    	return "0";
    }
}
