/*
 * Holds a tag namespace URI and two component family names that share one value.
 */
package com.miterel.web.ui;

/**
 * Class for storing Components constant information.
 * 
 */
public class Famlies {
	public static final String NAMESPACE = "http://components.example/jsf";
	
    public static final String OUTPUT_COMPONENT_FAMILY = "com.miterel.web.ui";
    public static final String INPUT_COMPONENT_FAMILY = "com.miterel.web.ui";
}
