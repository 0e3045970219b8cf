package com.miterel.persistence;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * Criteria that narrows every query of an {@link com.miterel.ejb.AbstractFacade}.
 *
 * @param <T> The entity type of the query
 */
public interface CustomCriteria<T> {

	/**
	 * Returns the predicate that the query adds, with AND, to its own.
	 *
	 */
	Predicate toPredicate(CriteriaBuilder builder, Root<T> root);
}
