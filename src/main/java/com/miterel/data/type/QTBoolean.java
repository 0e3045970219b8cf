package com.miterel.data.type;

/**
 * Class for converting data to a Java {@link Boolean} object.
 *
 */
public class QTBoolean {

	/**
	 * Gets the value as a Java {@link Boolean}. Values of type {@link Number} or 
	 * {@link Boolean} are parsed as <code>true</code> value if one of the following 
	 * rules are satisfied:
	 *		
	 *	<li> For {@link Number}, the int value should be equal to 1</li>
	 *	<li> For {@link Boolean}, the value should be <code>Boolean.TRUE</code></li>
	 *
	 * Any invalid conversion type is parsed as <code>false</code> value.
	 *
	 */
	public static Boolean parseBoolean(Object object) {
		if (object != null) {
			// Only an intValue of exactly 1 counts as true, so 2 or -1 give false, and 1.7
			// truncates to 1 and gives true.
			return (object instanceof Number && ((Number) object).intValue() == 1) ||
					(object instanceof Boolean && (Boolean) object);
		}

		// A null input gives false, never null.
		return false;
	}
}
