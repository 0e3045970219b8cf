package com.miterel.example;

import com.miterel.ejb.AbstractFacade;
import com.miterel.jsf.model.QtLazyDataModel;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.primefaces.model.LazyDataModel;

/**
 * The cars of a view, counted, paged, sorted and filtered in the database.
 */
@ManagedBean
@ViewScoped
public class CarBean {

	/**
	 * Each view-scoped bean makes its own facade, and with it its own EntityManager.
	 */
	private final CarFacade facade = new CarFacade();
	private final LazyDataModel<Car> cars = new QtLazyDataModel<Car>() {
		@Override
		protected AbstractFacade<Car> getFacadeService() {
			return facade;
		}
	};

	public LazyDataModel<Car> getCars() {
		return cars;
	}
}
