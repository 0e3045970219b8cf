/*
 * Checks the parsing, graphics, message and currency helpers against fixed inputs with their
 * expected results.
 */
package com.miterel;

import static org.junit.jupiter.api.Assertions.*;

import com.miterel.data.type.QTBoolean;
import com.miterel.data.type.QTInteger;
import com.miterel.graphic.GraphicHelper;
import com.miterel.text.MessageIterator;
import com.miterel.util.CurrencyHelper;

import java.awt.AlphaComposite;
import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class HelpersTest {

	@Test
	void parsesBoolean() {
		// Only the Integer 1 and Boolean.TRUE parse as true.
		assertTrue(QTBoolean.parseBoolean(1) && QTBoolean.parseBoolean(Boolean.TRUE));
		// Another number, FALSE, the text "true" and null all parse as false, so text is not read.
		for (Object value : new Object[] { 2, Boolean.FALSE, "true", null }) {
			assertFalse(QTBoolean.parseBoolean(value));
		}
	}

	@Test
	void parsesInteger() {
		assertEquals(7, QTInteger.parseInteger(7L));
		// A double such as 3.9 gives 3, dropping the fraction rather than rounding.
		assertEquals(3, QTInteger.parseInteger(3.9));
		// Text and null give null instead of throwing.
		assertNull(QTInteger.parseInteger("7"));
		assertNull(QTInteger.parseInteger(null));
	}

	@Test
	void makesComposite() {
		AlphaComposite composite = GraphicHelper.makeComposite(0.5f);
		assertEquals(AlphaComposite.SRC_OVER, composite.getRule());
		assertEquals(0.5f, composite.getAlpha());
		// AlphaComposite accepts alpha only from 0 to 1, so 1.5 throws.
		assertThrows(IllegalArgumentException.class, () -> GraphicHelper.makeComposite(1.5f));
	}

	@Test
	void iteratesMessagePrefixes() {
		assertEquals("a a.b a.b.c", prefixes(new MessageIterator("a.b.c")));
		// With "errors" as the second argument, iteration starts at errors.user rather than at
		// errors.
		assertEquals("errors.user errors.user.name", prefixes(new MessageIterator("errors.user.name", "errors")));
	}

	/**
	 * Joins each message with a leading space and drops the first one, so the iterator must yield
	 * at least one message or substring throws.
	 */
	private static String prefixes(MessageIterator iterator) {
		StringBuilder prefixes = new StringBuilder();
		while (iterator.hasNext()) {
			iterator.next();
			prefixes.append(' ').append(iterator.getCurrentMessage());
		}
		return prefixes.substring(1);
	}

	@Test
	void formatsMoney() {
		// The test expects 1234.565 to show as 1,234.56, and IDR to use dot grouping with a comma
		// decimal.
		assertEquals("$1,234.56", CurrencyHelper.moneyFormat(new BigDecimal("1234.565"), "USD"));
		assertEquals("Rp1.234,56", CurrencyHelper.moneyFormat(new BigDecimal("1234.555"), "IDR"));
		assertEquals("0", CurrencyHelper.moneyFormat(BigDecimal.ONE, "EUR"));
	}
}
