package com.miterel.ejb;

import com.miterel.jsf.model.FilterMatchMode;
import com.miterel.persistence.CustomCriteria;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.primefaces.model.SortOrder;

/**
 * JPA facade of one entity type, which an application subclasses for each entity.
 *
 * @param <T> The entity type of this facade
 */
public abstract class AbstractFacade<T> {

	private final Class<T> entityClass;

	/**
	 * Creates the facade of the given entity class.
	 */
	public AbstractFacade(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	/**
	 * Returns the {@link EntityManager} that the queries of this facade run on.
	 */
	protected abstract EntityManager getEntityManager();

	/**
	 * Counts the rows that the custom criteria let through, all rows when it is null.
	 */
	public int count(CustomCriteria<T> customCriteria) {
		// Empty maps add no filter predicates; a null criteria adds none either.
		return count(Collections.emptyMap(), customCriteria, Collections.emptyMap());
	}

	/**
	 * Counts the rows that the custom criteria and the filters let through, each filter's field 
	 * matched against its value by that field's {@link FilterMatchMode}.
	 */
	public int count(Map<String, Object> filters, CustomCriteria<T> customCriteria, Map<String, FilterMatchMode> matchModes) {
		EntityManager entityManager = getEntityManager();
		CriteriaBuilder builder = entityManager.getCriteriaBuilder();
		CriteriaQuery<Long> query = builder.createQuery(Long.class);
		Root<T> root = query.from(entityClass);
		// The predicates are joined with AND; an empty array leaves the query unrestricted,
		// counting every row.
		query.select(builder.count(root)).where(where(builder, root, filters, matchModes, customCriteria));
		// The Long count is narrowed with intValue, which wraps above Integer.MAX_VALUE.
		return entityManager.createQuery(query).getSingleResult().intValue();
	}

	/**
	 * Returns at most <code>pageSize</code> rows from row <code>first</code> of those that the 
	 * filters and the custom criteria let through, sorted by <code>sortField</code> unless it is 
	 * null or the order is {@link SortOrder#UNSORTED}.
	 */
	public List<T> findAll(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, Object> filters, Map<String, FilterMatchMode> matchModes, CustomCriteria<T> customCriteria) {
		EntityManager entityManager = getEntityManager();
		CriteriaBuilder builder = entityManager.getCriteriaBuilder();
		CriteriaQuery<T> query = builder.createQuery(entityClass);
		Root<T> root = query.from(entityClass);
		query.where(where(builder, root, filters, matchModes, customCriteria));
		// Any order but ASCENDING, null included, sorts descending.
		if (sortField != null && sortOrder != SortOrder.UNSORTED) {
			Path<?> sortPath = path(root, sortField);
			query.orderBy(sortOrder == SortOrder.ASCENDING ? builder.asc(sortPath) : builder.desc(sortPath));
		}
		// Rows are skipped after sorting: brands sorted descending, first 1 and pageSize 2 give
		// Opel and Ford. A negative first throws IllegalArgumentException.
		return entityManager.createQuery(query).setFirstResult(first).setMaxResults(pageSize).getResultList();
	}

	/**
	 * The custom criteria come first, then one predicate per filter. Filters must not be null, and
	 * each filter key needs an entry in matchModes: a missing one reaches the switch as null and
	 * throws NullPointerException.
	 */
	private Predicate[] where(CriteriaBuilder builder, Root<T> root, Map<String, Object> filters, Map<String, FilterMatchMode> matchModes, CustomCriteria<T> customCriteria) {
		List<Predicate> predicates = new ArrayList<Predicate>();
		if (customCriteria != null) {
			predicates.add(customCriteria.toPredicate(builder, root));
		}
		for (Map.Entry<String, Object> filter : filters.entrySet()) {
			predicates.add(matches(builder, path(root, filter.getKey()), matchModes.get(filter.getKey()), filter.getValue()));
		}
		return predicates.toArray(new Predicate[predicates.size()]);
	}

	// A dotted field such as "owner.name" walks the entity's attributes.
	private static Path<?> path(Root<?> root, String field) {
		Path<?> path = root;
		// The dot is escaped because split takes a regular expression; "owner.name" becomes
		// root.get("owner").get("name").
		for (String attribute : field.split("\\.")) {
			path = path.get(attribute);
		}
		return path;
	}

	// As PrimeFaces filters in memory: the text modes ignore case, the others compare the value.
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Predicate matches(CriteriaBuilder builder, Path path, FilterMatchMode matchMode, Object value) {
		// Built for every mode but read only by the four text modes. A null value throws
		// NullPointerException here.
		Expression<String> text = builder.lower(path.as(String.class));
		String lowerValue = value.toString().toLowerCase();
		switch (matchMode) {
			case STARTS_WITH:
				// Lowering both sides makes the text modes ignore case: "O" matches Volvo, Opel
				// and Ford. A % or _ in the value keeps its LIKE meaning.
				return builder.like(text, lowerValue + "%");
			case ENDS_WITH:
				return builder.like(text, "%" + lowerValue);
			case CONTAINS:
				return builder.like(text, "%" + lowerValue + "%");
			case EXACT:
				return builder.equal(text, lowerValue);
			case LESS_THAN:
				// The four comparisons use the value as it comes; it must be Comparable or the
				// cast throws ClassCastException.
				return builder.lessThan(path, (Comparable) value);
			case LESS_THAN_EQUALS:
				return builder.lessThanOrEqualTo(path, (Comparable) value);
			case GREATER_THAN:
				return builder.greaterThan(path, (Comparable) value);
			case GREATER_THAN_EQUALS:
				return builder.greaterThanOrEqualTo(path, (Comparable) value);
			case IN:
				// The value must be a Collection or an Object[]; anything else fails the cast.
				return path.in(value instanceof Collection ? ((Collection<?>) value).toArray() : (Object[]) value);
			// Reached only by EQUALS, which compares the raw value, so unlike EXACT it keeps case.
			default:
				return builder.equal(path, value);
		}
	}
}
