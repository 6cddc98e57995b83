/*
 * Renders the same "+" link in each row, wired to the page's expand() and toggle() scripts.
 */
package com.jalretra.cas.search.struts.tld;

import org.displaytag.decorator.TableDecorator;

public class ExpandDecorator extends TableDecorator {

	public String getExpander() {
		return "<a " + " href=\"javascript:expand();\" onclick=\"toggle(this);\">+</a>";
	}
}
