package com.miterel.data.type;

/**
 * Class for converting data to a Java {@link Integer} object.
 *
 */
public class QTInteger {
	
	/**
	 * Gets the value as a Java {@link Integer}. The source value should be 
	 * of type {@link Number}.
	 */
	public static Integer parseInteger(Object object) {
		// Null stays the result for null or non-Number input, so callers must handle null.
		Integer result = null;

		if (object != null) {
			if (object instanceof Number) {
				// Fractions truncate toward zero (3.9 becomes 3), and a long outside int range
				// wraps.
				result = ((Number) object).intValue();
			}
		}

		return result;
	}
}
