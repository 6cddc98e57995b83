/*
 * Parses a brace-wrapped, comma-separated search string whose first three tokens are a numeric
 * search type, a query id and a one-based position, and whose remaining tokens become the fields.
 * The constructor strips the braces, tokenizes in parseSearch, then puts the caller's value in
 * place of the field at that position. Quoted tokens may hold commas and \' escapes, while
 * unquoted tokens keep their surrounding spaces.
 */
package com.jalretra.cas.common.util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchStringParser {
	private String[] fields;
	private int searchType;
	private String queryId;
	private int modCnt;
	
	/**
	 * Example: "{1,q1,2,'a','b'}" with value "X" gives type 1, query "q1" and fields ["a","X"].
	 * Fewer than three tokens leaves no fields, a position of 0 or past the end replaces nothing,
	 * and a nonnumeric type or position prints the stack trace.
	 */
	public SearchStringParser(String search, String value) {
		search = stripBrace(search);
		ArrayList list = parseSearch(search);
		try {
			if (list.size()<3) {
				fields = new String[0];
				return;
			}
			
			searchType = Integer.parseInt((String)list.get(0));
			queryId = (String)list.get(1);
			modCnt = Integer.parseInt((String)list.get(2));
			fields = new String[list.size() - 3];
			for (int i=0; i<fields.length; i++) {
				if (i == modCnt-1) {
					fields[i] = value;
				} else
					fields[i] = (String)list.get(i+3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getQueryId() {
		return this.queryId;
	}

	public String[] getFields() {
		return this.fields;
	}

	public int getSearchType() {
		return this.searchType;
	}

	private String stripBrace(String search) {
		int index;
		int lastIndex;
		
		index = search.indexOf("{");
		lastIndex = search.lastIndexOf("}");
		
		if (index == -1 || lastIndex == -1) {
			return search;
		}
		
		return search.substring(index+1, lastIndex);
	}

	private ArrayList parseSearch(final String text) {
		ArrayList list = new ArrayList();
		int startIndex = 0;
		int nextIndex = 0;
		String delim = ",";
		Pattern p = Pattern.compile(delim);
		// closeP's match includes the character before the closing quote, which is why the trims
		// below add one back; that character also keeps an escaped \' from closing a token.
		Pattern openP = Pattern.compile("^(\\s*')");
		Pattern closeP = Pattern.compile("[^\\\\]('\\s*)$");
		
		if (text==null) return list;
		
		String[] roughSplit = p.split(text);

		for (int i=0; i<roughSplit.length; i++) {
			
			Matcher matches = openP.matcher(roughSplit[i]);
			if (matches.find()) {
				Matcher endMatches = closeP.matcher(roughSplit[i]);
				if (!endMatches.find()) { 					
					String partial = roughSplit[i].substring(matches.group().length());
					
					// an unclosed quote takes the rest of the input as one token
					int j;
					for (j=i+1; j< roughSplit.length; j++) {
						partial =  partial + delim + roughSplit[j];
						endMatches = closeP.matcher(roughSplit[j]);

						if (endMatches.find()) {
							// Example: pieces " ' x" and "y'" join to " x,y'", the match is "y'",
							// and the cut keeps " x,y".
							partial = partial.substring(0, partial.length() - endMatches.group().length() + 1);
							list.add(unescapeQuote(partial));
							break;
						}
					}
					if (j == roughSplit.length) {
						list.add(unescapeQuote(partial));
					}
					// Setting i to j lets the loop's increment resume after the piece that closed
					// the quote.
					i = j;
				} else {
					list.add(unescapeQuote(roughSplit[i].substring(matches.group().length(), roughSplit[i].length() - endMatches.group().length() + 1)));
				}
			} else {
				list.add(unescapeQuote(roughSplit[i]));
			}
		}
		
		return list;
	}
	
	private String unescapeQuote(String text) {
		// The regex matches a backslash followed by a quote, so \' becomes '.
		return text.replaceAll("\\\\'", "'");
	}
	
	public static void main(String args[]) {
		String search = " 'test',    ' x,y', 'a \\' b', 'dsafds,\\'', '\\'\\' ddd',test,123,' a \\', b''";
		
		// Empty input yields an empty field list; the instance only serves to reach parseSearch.
		SearchStringParser s = new SearchStringParser("", "");
		
		ArrayList list = s.parseSearch(search);
		for (int i=0; i<list.size(); i++) {
			System.out.println("List :" + list.get(i));
		}
	}

	public String toString() {
		return "Search="+searchType+" Query="+queryId+" mod="+modCnt+" fields="+fields;
	}
}
