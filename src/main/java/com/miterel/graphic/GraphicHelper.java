package com.miterel.graphic;

import java.awt.AlphaComposite;

/**
 * Helper class for Graphics related functionality
 * 
 */
public class GraphicHelper {

	/**
	 * Returns a <code>AlphaComposite</code> object that uses <code>AlphaComposite.SRC_OVER</code> alpha composite type with 
	 * the specified <code>alpha</code>. The <code>alpha</code> parameter has to be greater than or equal to 0.0 and less
	 * than or equal to 1.0.
	 * 
	 */
	public static AlphaComposite makeComposite(float alpha) {
		// SRC_OVER draws the source over the destination, with alpha scaling the source's opacity.
	    // AlphaComposite.getInstance throws IllegalArgumentException when alpha is outside 0.0 to
	    // 1.0.
	    return AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
	}
}
