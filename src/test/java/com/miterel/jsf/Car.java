/*
 * Test entity whose package-private fields the tests set directly.
 */
package com.miterel.jsf;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Car {

	@Id
	@GeneratedValue
	Long id;
	String brand;
	int made;

	/**
	 * Prints the brand, so result lists read like [Opel, Ford].
	 */
	@Override
	public String toString() {
		return brand;
	}
}
