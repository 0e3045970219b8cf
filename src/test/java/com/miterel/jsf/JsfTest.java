/*
 * Tests how PrimeHelper finds a filter's match mode from the DataTable columns of the current
 * view, and how QtLazyDataModel counts, pages, sorts and filters cars through an AbstractFacade on
 * persistence unit test. Before each test a mocked FacesContext over a fresh UIViewRoot is made
 * current, and after each test it is cleared and the factories are released.
 */
package com.miterel.jsf;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.miterel.ejb.AbstractFacade;
import com.miterel.jsf.model.FilterMatchMode;
import com.miterel.jsf.model.QtLazyDataModel;
import com.miterel.persistence.CustomCriteria;

import java.util.HashMap;
import java.util.Map;

import javax.el.ExpressionFactory;
import javax.el.StandardELContext;
import javax.faces.FactoryFinder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.primefaces.component.column.Column;
import org.primefaces.component.columngroup.ColumnGroup;
import org.primefaces.component.datatable.DataTable;
import org.primefaces.component.row.Row;
import org.primefaces.model.SortOrder;

class JsfTest {

	/**
	 * Static and so shared by every test in the class, so cars persisted in one test stay for the
	 * later ones.
	 */
	private static final EntityManager entityManager = Persistence.createEntityManagerFactory("test").createEntityManager();
	private final UIViewRoot viewRoot = new UIViewRoot();

	// A mocked FacesContext made current over a real view, so that the real component visit runs.
	@BeforeEach
	void startFaces() {
		// Visiting components needs a visit context factory, which is set by class name, so that
		// class must be on the test classpath.
		FactoryFinder.setFactory(FactoryFinder.VISIT_CONTEXT_FACTORY, "com.sun.faces.component.visit.VisitContextFactoryImpl");
		// Deep stubs answer chained calls with mocks instead of null.
		FacesContext context = mock(FacesContext.class, RETURNS_DEEP_STUBS);
		// A real map keeps any attribute put during the test so it can be read back.
		when(context.getAttributes()).thenReturn(new HashMap<Object, Object>());
		when(context.getViewRoot()).thenReturn(viewRoot);
		Current.set(context);
	}

	@AfterEach
	void stopFaces() {
		// Clearing the instance keeps this mock out of later tests, and releasing undoes the
		// factory set above.
		Current.set(null);
		FactoryFinder.releaseFactories();
	}

	/**
	 * Subclassing only reaches the protected static setCurrentInstance; it is never instantiated.
	 */
	private abstract static class Current extends FacesContext {
		static void set(FacesContext context) {
			setCurrentInstance(context);
		}
	}

	/**
	 * Returning the child lets calls nest: add(add(root, table), column) puts the table in the
	 * root and the column in the table.
	 */
	private static <C extends UIComponent> C add(UIComponent parent, C child) {
		parent.getChildren().add(child);
		return child;
	}

	/**
	 * The assertions show the filter key is the expression path without its variable, so
	 * #{car.owner.name} is looked up as owner.name.
	 */
	private static Column column(String filterBy, String filterMatchMode) {
		ExpressionFactory expressions = ExpressionFactory.newInstance();
		Column column = new Column();
		column.setValueExpression("filterBy", expressions.createValueExpression(new StandardELContext(expressions), filterBy, Object.class));
		column.setFilterMatchMode(filterMatchMode);
		return column;
	}

	@Test
	void findsMatchModeOfColumnsAndHeaderGroups() {
		add(add(viewRoot, new DataTable()), column("#{car.brand}", "contains"));
		// The second column sits in a header ColumnGroup's Row, so the lookup must reach into
		// header groups as well as plain columns.
		ColumnGroup header = add(add(viewRoot, new DataTable()), new ColumnGroup());
		header.setType("header");
		add(add(header, new Row()), column("#{car.owner.name}", "exact"));

		assertEquals(FilterMatchMode.CONTAINS, PrimeHelper.getFiltersMatchMode("brand"));
		assertEquals(FilterMatchMode.EXACT, PrimeHelper.getFiltersMatchMode("owner.name"));
		// No column filters by colour, so the lookup throws.
		assertThrows(IllegalArgumentException.class, () -> PrimeHelper.getFiltersMatchMode("colour"));
	}

	/**
	 * Builds a model on a facade over the shared entityManager, with the given criteria; null adds
	 * no criteria.
	 */
	private static QtLazyDataModel<Car> model(final CustomCriteria<Car> criteria) {
		final AbstractFacade<Car> facade = new AbstractFacade<Car>(Car.class) {
			@Override
			protected EntityManager getEntityManager() {
				return entityManager;
			}
		};
		return new QtLazyDataModel<Car>() {
			@Override
			protected AbstractFacade<Car> getFacadeService() {
				return facade;
			}

			@Override
			protected CustomCriteria<Car> getCustomCriteria() {
				return criteria;
			}
		};
	}

	@Test
	void countsSortsPagesAndFilters() {
		String[] brands = { "Volvo", "Opel", "Fiat", "Ford", "Audi" };
		entityManager.getTransaction().begin();
		// Cars are Volvo 2012, Opel 2013, Fiat 2014, Ford 2015 and Audi 2016.
		for (int i = 0; i < brands.length; i++) {
			Car car = new Car();
			car.brand = brands[i];
			car.made = 2012 + i;
			entityManager.persist(car);
		}
		entityManager.getTransaction().commit();
		QtLazyDataModel<Car> model = model(null);
		assertEquals(5, model.getRowCount());
		// Brands descending are Volvo, Opel, Ford, Fiat, Audi, so skipping one row and taking two
		// gives Opel, Ford.
		assertEquals("[Opel, Ford]", model.load(1, 2, "brand", SortOrder.DESCENDING, new HashMap<String, Object>()).toString());

		// The columns are added only now, for the filtered loads, whose match modes come from
		// these columns.
		DataTable table = add(viewRoot, new DataTable());
		add(table, column("#{car.brand}", "contains"));
		add(table, column("#{car.made}", "gte"));
		Map<String, Object> filters = new HashMap<String, Object>();
		// Contains ignores case, so O matches Volvo, Opel and Ford, and made at least 2013 then
		// drops Volvo 2012.
		filters.put("brand", "O");
		filters.put("made", "2013");
		// Made descending puts Ford 2015 before Opel 2013.
		assertEquals("[Ford, Opel]", model.load(0, 5, "made", SortOrder.DESCENDING, filters).toString());
		// After the filtered load the row count is the filtered total, 2, not 5.
		assertEquals(2, model.getRowCount());
		filters.put("colour", "red");
		// A filter on colour has no column to give its match mode, so loading throws.
		assertThrows(IllegalArgumentException.class, () -> model.load(0, 5, null, SortOrder.UNSORTED, filters));

		// Made below 2015 keeps Volvo, Opel and Fiat, so 3.
		assertEquals(3, model((builder, root) -> builder.lessThan(root.<Integer>get("made"), 2015)).getRowCount());
	}
}
