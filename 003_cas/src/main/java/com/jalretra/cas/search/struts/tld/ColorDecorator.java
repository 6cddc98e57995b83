/*
 * Gives each displaytag row a CSS class taken from its map's SEARCH_TYPE value, or none when the
 * row or that value is null.
 */
package com.jalretra.cas.search.struts.tld;

import java.util.HashMap;

import org.displaytag.decorator.TableDecorator;

public class ColorDecorator extends TableDecorator {
	
	public String addRowClass() {
		HashMap map = (HashMap)getCurrentRowObject();
		if (map != null) {
			Object o = map.get("SEARCH_TYPE");
			if (o != null) {
				return o.toString();
			}
		}
		return null;
	}

}
