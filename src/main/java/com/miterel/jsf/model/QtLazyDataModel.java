package com.miterel.jsf.model;

import com.miterel.ejb.AbstractFacade;
import com.miterel.jsf.PrimeHelper;
import com.miterel.persistence.CustomCriteria;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.primefaces.model.LazyDataModel;
import org.primefaces.model.SortOrder;

/**
 * Lazy data model backed by an {@link AbstractFacade}.
 *
 * @param <T> The entity type of this Lazy Data Model
 */
public abstract class QtLazyDataModel<T> extends LazyDataModel<T> {

	protected abstract AbstractFacade<T> getFacadeService();

	/**
	 * Initializes the underlying Row Count of this object
	 */
	public QtLazyDataModel() {
		// Runs in the superclass constructor, so a subclass's getFacadeService and
		// getCustomCriteria are called before the subclass's own fields are set.
		setRowCount(getFacadeService().count(getCustomCriteria()));
	}

	/**
	 * Custom Criteria which set to null. Override this method to use the criteria
	 * 
	 * @return the custom criteria, or null
	 */
	protected CustomCriteria<T> getCustomCriteria() {
		return null;
	}


	@Override
	public List<T> load(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, Object> filters) {
		// Each filter key must match a filterBy column on the page, or getFiltersMatchMode throws
		// and the whole load fails.
		Map<String, FilterMatchMode> matchModes = filters.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry -> PrimeHelper.getFiltersMatchMode(entry.getKey())));
		// The row count is recomputed with the same filters so that paging matches the filtered
		// result.
		setRowCount(getFacadeService().count(filters, getCustomCriteria(), matchModes));
		return getFacadeService().findAll(first, pageSize, sortField, sortOrder, filters, matchModes, getCustomCriteria());
	}
}
