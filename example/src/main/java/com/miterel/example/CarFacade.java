/*
 * Gives Car a facade over persistence unit example. Loading the class builds one shared factory
 * and stores twelve cars, brand by brand in array order, with years 2008 to 2019. Each facade
 * instance then queries through its own EntityManager from that factory.
 */
package com.miterel.example;

import com.miterel.ejb.AbstractFacade;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * The facade of {@link Car}, over an in-memory database that a handful of cars are stored in at start.
 */
public class CarFacade extends AbstractFacade<Car> {

	/**
	 * FACTORY must come before the static block, because static initializers run in text order and
	 * the block would otherwise find it null.
	 */
	private static final EntityManagerFactory FACTORY = Persistence.createEntityManagerFactory("example");

	static {
		String[] brands = { "Volvo", "Opel", "Fiat", "Ford", "Audi", "Honda", "Toyota", "Mazda", "Kia", "Seat", "Skoda", "Dacia" };
		EntityManager entityManager = FACTORY.createEntityManager();
		entityManager.getTransaction().begin();
		for (int i = 0; i < brands.length; i++) {
			// Year is 2008 plus the index, so Volvo is 2008 and Dacia, the twelfth, is 2019.
			entityManager.persist(new Car(brands[i], 2008 + i));
		}
		entityManager.getTransaction().commit();
		entityManager.close();
	}

	private final EntityManager entityManager = FACTORY.createEntityManager();

	public CarFacade() {
		super(Car.class);
	}

	@Override
	protected EntityManager getEntityManager() {
		return entityManager;
	}
}
