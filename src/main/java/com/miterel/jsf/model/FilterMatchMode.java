package com.miterel.jsf.model;

/**
 * The match modes that a PrimeFaces column's <code>filterMatchMode</code> attribute takes.
 *
 */
public enum FilterMatchMode {
	STARTS_WITH("startsWith"),
	ENDS_WITH("endsWith"),
	CONTAINS("contains"),
	EXACT("exact"),
	LESS_THAN("lt"),
	LESS_THAN_EQUALS("lte"),
	GREATER_THAN("gt"),
	GREATER_THAN_EQUALS("gte"),
	EQUALS("equals"),
	IN("in");

	/**
	 * The exact attribute text, such as "gte" for GREATER_THAN_EQUALS.
	 */
	private final String uiParam;

	FilterMatchMode(String uiParam) {
		this.uiParam = uiParam;
	}

	/**
	 * Returns the match mode of the given <code>filterMatchMode</code> attribute text. An unknown 
	 * text throws {@link IllegalArgumentException}.
	 *
	 */
	public static FilterMatchMode fromUiParam(String uiParam) {
		// Matching is exact and case-sensitive; null matches no constant and throws too.
		for (FilterMatchMode matchMode : values()) {
			if (matchMode.uiParam.equals(uiParam)) {
				return matchMode;
			}
		}
		throw new IllegalArgumentException(String.format("Unknown filterMatchMode [%s]", uiParam));
	}
}
