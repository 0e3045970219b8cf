/*
 * Finds the filter match mode of the column whose filterBy expression names a given field,
 * searching every DataTable in the current JSF view. It first walks the whole view tree to collect
 * the tables, then checks each table's columns and, when present, the columns inside rows of its
 * "header" column group. The field name is taken from each expression text, and the first matching
 * column decides the result.
 */
package com.miterel.jsf;

import com.miterel.jsf.model.FilterMatchMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.component.visit.VisitCallback;
import javax.faces.component.visit.VisitContext;
import javax.faces.component.visit.VisitResult;
import javax.faces.context.FacesContext;

import org.primefaces.component.api.UIColumn;
import org.primefaces.component.column.Column;
import org.primefaces.component.columngroup.ColumnGroup;
import org.primefaces.component.datatable.DataTable;
import org.primefaces.component.row.Row;

/**
 * Helper class for Primefaces
 * 
 */
public class PrimeHelper {

	/**
	 * Retrieves {@link FilterMatchMode} for given <code>filterBy</code> attribute. If no filterBy found 
	 * on page, it will throw {@link IllegalArgumentException}
	 * 
	 */
	public static FilterMatchMode getFiltersMatchMode(String filterBy) {
		final FacesContext context = FacesContext.getCurrentInstance();
		final UIViewRoot viewRoot = context.getViewRoot();
		final List<DataTable> componentList = new ArrayList<DataTable>();
		// Returning ACCEPT keeps the walk going into children, so nested tables are collected too.
		viewRoot.visitTree(VisitContext.createVisitContext(context), new VisitCallback() {
			public VisitResult visit(VisitContext context, UIComponent target) {
				if (target instanceof DataTable) {
					componentList.add((DataTable)target);
				}
				return VisitResult.ACCEPT;
			}
		});
		// Tables are searched in visit order; within a table, regular columns are checked before
		// header group columns.
		for (DataTable table : componentList) {
			for (UIColumn column : table.getColumns()) {
				ValueExpression filterByVE = column.getValueExpression("filterBy");
				if (null != filterByVE) {
					String expressionString = filterByVE.getExpressionString();
					// Drops the two leading and one trailing characters, so "#{car.brand}" becomes
					// "car.brand" and then "brand".
					expressionString = expressionString.substring(2, expressionString.length() - 1);
					// With no dot, indexOf gives -1, so the whole remaining string is compared.
					final String filterField = expressionString.substring(expressionString.indexOf(".")+1);
					if (filterBy.equals(filterField)) {
						return FilterMatchMode.fromUiParam(column.getFilterMatchMode());
					}
				} 
			}
			// Columns declared only inside header rows are not part of getColumns(), so they are
			// checked here.
			final ColumnGroup columnGroup = table.getColumnGroup("header");
			if (columnGroup != null) {
				Iterator<UIComponent> columnGroupChildren = columnGroup.getChildren().iterator();
				while (columnGroupChildren.hasNext()) {
					UIComponent columnGroupChild = columnGroupChildren.next();
					if (columnGroupChild instanceof Row) {
						final Row row = (Row) columnGroupChild;
						Iterator<UIComponent> rowChildren = row.getChildren().iterator();
						while (rowChildren.hasNext()) {
							final UIComponent rowChild = rowChildren.next();
							if (rowChild instanceof Column) {
								final Column column = (Column) rowChild;
								final ValueExpression filterByVE = column.getValueExpression("filterBy");
								if (null != filterByVE) {
									String filterByExpressionString = filterByVE.getExpressionString();
									filterByExpressionString = filterByExpressionString.substring(2, filterByExpressionString.length() - 1);
									final String filterField = filterByExpressionString.substring(filterByExpressionString.indexOf(".")+1);
									if (filterBy.equals(filterField)) {
										return FilterMatchMode.fromUiParam(column.getFilterMatchMode());
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when no column in any table matches the field.
		throw new IllegalArgumentException(String.format("No filterBy [%s] found on page", filterBy));
	}	
}
