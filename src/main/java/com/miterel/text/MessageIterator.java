/*
 * Yields growing dot-separated prefixes of a message; next() moves position to the following dot
 * and getCurrentMessage() returns text before it.
 */
package com.miterel.text;

/**
 * Makes iterator out of message string message should end with first stopper
 */
public class MessageIterator {

	private String message;
	private int position;

	private static final String DELIMETER = ".";

	public MessageIterator(String message) {
		this.message = message + DELIMETER;
	}

	public MessageIterator(String message, String stopper) {
		this(message);
		// With stopper "a" on "a.b.c", position starts at 2, so next() stops at index 3, giving
		// "a.b".
		this.position = stopper.length() + 1;
	}

	public void next() {
		this.position = this.message.indexOf(DELIMETER, this.position + 1);
	}

	public boolean hasNext() {
		if (this.message.indexOf(DELIMETER, this.position + 1) != -1)
			return true;
		return false;
	}

	public String getCurrentMessage() {
		return this.message.substring(0, this.position);
	}
}
