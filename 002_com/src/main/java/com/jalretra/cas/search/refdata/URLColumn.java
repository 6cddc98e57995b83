/*
 * Renders a column value as a link whose href is the configured url followed by the row's
 * reference values joined by the separator. When the url is csv, it returns only the joined text.
 * getValue uses getFormat for the link text and getSortOrderDisplayFormat for the sortOrder
 * attribute, and escapes each for HTML. decodeRawUrlFromValue goes the other way and recovers the
 * href from such an anchor.
 */
package com.jalretra.cas.search.refdata;

import com.jalretra.cas.search.format.FieldType;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public  class URLColumn extends Column {
	
	private static final long serialVersionUID = -2046669904148585473L;
	
	private String url;
    private ArrayList referenceColumn = new ArrayList();
    private String seperator = "|";
    private boolean isDefaultAutoAction=false;
	private static final String URL_JAVASCRIPT_PREFIX = "javascript:";
	private static final String URL_CSV_PREFIX = "csv";
	
    public String getUrl() {
        return url;
    }
    public void setUrl(String u) {
        url = u;
    }
    public ArrayList getReferenceColumn() {
        return referenceColumn;
    }
    public void setReferenceColumn(ArrayList list) {
        referenceColumn = list;
    }

    public String getSeperator() {
        return seperator;
    }

    public void setSeperator(String string) {
        seperator = string;
    }
    
    public void copyValues(Column c) {
		
		super.copyValues(c);
		
		// Copies this column's url, reference list and auto-action flag onto the given column, and
		// both columns then share the same reference list.
		if (c instanceof URLColumn) {
			URLColumn urlc = (URLColumn ) c;
			urlc.setUrl(url);
			urlc.setReferenceColumn(referenceColumn);
			urlc.setDefaultAutoAction(isDefaultAutoAction());
		}
	}
    
	public boolean isClientSideJavascript() {
		// The javascript prefix check is case-sensitive, while isCsv accepts csv in any case but
		// only as the whole url.
		return (url != null && url.length() >= 1) ? 
				 url.startsWith(URL_JAVASCRIPT_PREFIX) : false;
	}
	
	public boolean isCsv() {
		return (url != null && url.length() >= 1) ? 
				url.equalsIgnoreCase(URL_CSV_PREFIX) : false;
	}
	
	public static String decodeRawUrlFromValue(String value) {
		
		// The greedy group runs to the last quote on the line. In an anchor from getValue that is
		// the closing quote of href, because quotes in the link text are escaped. When nothing
		// matches, group throws and the error is rethrown with the anchor text.
		Pattern p = Pattern.compile("href *= *\"(.*)\"", Pattern.CASE_INSENSITIVE);	
		Matcher matcher = p.matcher(value);
		try {
			matcher.find();
			String href = matcher.group(1);
			// Entities are undone with &amp; last, so "&amp;lt;" becomes "&lt;" rather than "<".
			href = href.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
			if (href.startsWith(URL_JAVASCRIPT_PREFIX)) {
				href = href.substring(URL_JAVASCRIPT_PREFIX.length());
			}
			return href;
		} catch (Exception e) {
			throw new RuntimeException("Could not decode url anchor link to resolve href! Anchor tag - ["+value+"]");
		}
	}
	
    public String getValue(Object value, Object[] ref) {
		
		boolean containsJavascript = isClientSideJavascript();
		
		String formattedValue = getFormat(getType(), value);
		String displayValue = getFormat(getType(), value);
		String sortValue = getSortOrderDisplayFormat(getType(), value);
        String seperatorValue = seperator;
        if(this.isCsv()) {
            seperatorValue = ",";
        }
        // Reference values are joined in order, with null shown as the word null: [7, null] gives
        // "7|null", or "7,null" for csv. With no references, the formatted value is used instead.
        String refString = null;
        if (ref != null) {
            for(int i=0; i<ref.length;i++) {
                String refValue = "null";
                if (ref[i] != null) {
                    refValue = ref[i].toString();
                }
                if (refString == null) {
                    refString = refValue;
                } else {
                    refString = refString + seperatorValue + refValue;
                }
            }
        } 
        if(refString == null) {
            refString= formattedValue == null? "null":  formattedValue.toString();
        }
        if (containsJavascript) {
        	// Each single quote gets a backslash, and a closing quote and parenthesis are
        	// appended, so the url must open the quoted argument of a call.
        	refString = refString.replaceAll("'", "\\\\'");
        	refString += "')";
        }
        
        if (isCsv()) {
            return refString;
        } else {
        	return "<a class='resultlink' sortOrder=\"" + escapeHtml(sortValue) + "\" href=\"" + url + escapeHtml(refString) + "\" >" + escapeHtml(displayValue) + "</a>";
        }
    }

    static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        // & is replaced first so the entities added next are not escaped again; for example "a<b"
        // becomes "a&lt;b".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
    
	
	
	public String getFormat(int type, Object value) {

		// Null becomes empty text. DATE and TIMESTAMP values must be Dates, and they are formatted
		// while holding the shared format's lock.
		if (value == null) {
			return "";
		}
		
		if (Types.DATE == type) {
			synchronized (FieldType.DISPLAY_DATE_FORMAT) {
				return FieldType.DISPLAY_DATE_FORMAT.format((Date) value);
			}
		} 
		if (Types.TIMESTAMP == type) {
			synchronized (FieldType.DISPLAY_TIMESTAMP_FORMAT) {
				return  FieldType.DISPLAY_TIMESTAMP_FORMAT.format( (Date) value);
			}
		} 

				
		return value.toString();	
	}

	
	
	public String getSortOrderDisplayFormat(int type, Object value) {

		// Null sorts as "!!!!", BigDecimal NUMERIC values use the padded sort format, and dates
		// are formatted as in getFormat.
		if (value == null) {
			return  "!!!!";
		}
		
		if (Types.DATE == type) {
			synchronized (FieldType.DISPLAY_DATE_FORMAT) {
				return FieldType.DISPLAY_DATE_FORMAT.format((Date) value);
			}
		} 
		
		if (Types.TIMESTAMP == type) {
			synchronized (FieldType.DISPLAY_TIMESTAMP_FORMAT) {
				return  FieldType.DISPLAY_TIMESTAMP_FORMAT.format( (Date) value);
			}
		} 
		
		if (Types.NUMERIC == type && (value instanceof BigDecimal) ) {
			synchronized (FieldType.PADDED_SORT_NUMBER_FORMAT) {
				return FieldType.PADDED_SORT_NUMBER_FORMAT.format((BigDecimal)value);
			}
		}
				
		return value.toString();	
	}

	/**
	 * @return the isDefaultAutoAction
	 */
	public boolean isDefaultAutoAction() {
		return this.isDefaultAutoAction;
	}

	/**
	 * @param isDefaultAutoAction the isDefaultAutoAction to set
	 */
	public void setDefaultAutoAction(boolean isDefaultAutoAction) {
		this.isDefaultAutoAction = isDefaultAutoAction;
	}
	
}
