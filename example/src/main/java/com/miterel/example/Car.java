/*
 * JPA entity for the example's cars with a generated id, a brand, and a year kept in column made,
 * set once by the public constructor and then only read.
 */
package com.miterel.example;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A car, the row of the example's table.
 */
@Entity
public class Car {

	@Id
	@GeneratedValue
	private Long id;
	private String brand;
	@Column(name = "made")
	private int year;

	/**
	 * The no-argument constructor is for JPA, which needs it to build loaded rows.
	 */
	protected Car() {
	}

	public Car(String brand, int year) {
		this.brand = brand;
		this.year = year;
	}

	public String getBrand() {
		return brand;
	}

	public int getYear() {
		return year;
	}
}
