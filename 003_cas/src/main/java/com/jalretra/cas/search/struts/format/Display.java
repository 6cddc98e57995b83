/*
 * Turns Column definitions into the attribute maps a displaytag table column needs, names that
 * table's paging, sorting and export request parameters, builds Struts action URLs, and formats
 * date values for the screen. A static block reads export.types from displaytag.properties on the
 * classpath once, when the class loads, and that value becomes the media of export-only columns.
 * getColumnList sorts the caller's list with an export or search comparator and converts each
 * shown column through getColumn. It then sorts the list back to natural order, so the caller's
 * list is reordered in place while the method runs. Every parameter name is derived from the one
 * table id held in tableName.
 */
package com.jalretra.cas.search.struts.format;

import com.jalretra.cas.search.format.FieldType;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.ColumnExportComparator;
import com.jalretra.cas.search.refdata.ColumnSearchComparator;
import com.jalretra.cas.search.refdata.ExpandColumn;

import java.io.InputStream;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.displaytag.util.ParamEncoder;

/**
 * This class is used to help format the resulting 
 * SearchResult for the Display tag to render.
 */
public class Display {

	/**
	 * Table id from which each encoded parameter name below is derived.
	 */
	String tableName = "casQuickSearch";
	private static final String PROP_FILE = "displaytag.properties";
	private static Properties displaytagProperties;
	private static Logger LOGGER = Logger.getLogger(Display.class);
	private static final String EXPORT_TYPE_PROPERTY = "export.types";
	/**
	 * Media for export-only columns; stays "all" when the properties file is missing or lacks
	 * export.types.
	 */
	private static String exportType = "all";

	static {
		loadProperties();
	}

	private static void loadProperties() {
		try {
			displaytagProperties = new Properties();
			InputStream in = Display.class.getClassLoader().getResourceAsStream(PROP_FILE);
			if (in != null) {
				displaytagProperties.load(in);
				exportType = displaytagProperties.getProperty(EXPORT_TYPE_PROPERTY);
				if (exportType == null) {
					LOGGER.error("Could not load property " + EXPORT_TYPE_PROPERTY);
					exportType = "all";
				}
				in.close();
			} else {
				LOGGER.error("Could not find properties " + PROP_FILE);
			}
		} catch (Exception e) {
			LOGGER.error("Could not load properties " + PROP_FILE, e);
		}
	}
	
	/**
	 * Sorts with the export comparator when export is true, otherwise with the search comparator,
	 * and keeps only displayable columns with a non-zero order, so the result follows that
	 * comparator's order; null input gives an empty list.
	 */
	public ArrayList getColumnList(ArrayList columns, boolean export) {
		ArrayList colList = new ArrayList();
		if (columns == null) {
			return colList;
		}
		if (export) {
			Collections.sort(columns, new ColumnExportComparator());
		} else {
			Collections.sort(columns, new ColumnSearchComparator());			
		}
		for(int i=1;i<=columns.size();i++) {
			Column column = (Column)columns.get(i-1);
			if (column.getOrder() != 0 && column.isDisplayable())
				colList.add(getColumn(column));
		}
		// Sorting without a comparator relies on Column's natural ordering to restore the list the
		// caller shares.
		Collections.sort(columns); // put it back in its natural order
		return colList;
	}
	
	/**
	 * Every map gets property, title, sortable, media, group and className; format and decorator
	 * are added only when they apply. Example: a plain Numeric column labelled "Amount" with no
	 * CSS class gets title "Amount&nbsp;&nbsp;" and className "rightalign", and no format.
	 */
	public static Map getColumn(Column col) {
		Map map = new HashMap();
		map.put("property", col.getLabel());
		if (col instanceof ExpandColumn) {
			ExpandColumn ecol = (ExpandColumn) col;
			String title = col.getLabel();
			// An expand column with a non-empty extended label shows it on a second line;
			// otherwise it gets the same padding as plain columns.
			if (ecol.getExtendedLabel() != null && !ecol.getExtendedLabel().equals("")) {
				title = title + "<BR>" + ecol.getExtendedLabel();
			} else {
				title = title + "&nbsp;&nbsp;";
			}
			map.put("title", title);
		} else {
			map.put("title", col.getLabel() + "&nbsp;&nbsp;");
		}
		map.put("sortable", "true");
		// The date-time flag takes precedence over the data type; Date and TimeStamp are matched
		// ignoring case, and any other type gets no format key.
		if (!col.isDateTime()){
			if ("Date".equalsIgnoreCase(col.getDataType())) {
				map.put("format", "{0,date," + FieldType.DISPLAY_DATE_FORMAT.toPattern() + "}");
			} else if ("TimeStamp".equalsIgnoreCase(col.getDataType())) {
				map.put("format", "{0,date," + FieldType.DISPLAY_TIMESTAMP_FORMAT.toPattern() + "}");
			}
		} else {
			map.put("format", "{0,date," + FieldType.DISPLAY_TIME_FORMAT.toPattern() + "}");
		}
		// Screen-only columns render in html only; export-only columns use the export types read
		// from the properties file.
		if (col.isScreenDisplayable() && col.isExportable()) {
			map.put("media", "all");
		} else if (col.isScreenDisplayable()) {
			map.put("media", "html");
		} else if (col.isExportable()) {
			map.put("media", exportType);
		} else {
			map.put("media", "all");
		}
		if (col.getDecorator() != null)
			map.put("decorator", col.getDecorator());
		map.put("group", Integer.toString(col.getGroup()));
		if (col.getCssClass() != null)
			map.put("className", col.getCssClass());
		else {
			// Unlike the date checks, "Numeric" is compared case-sensitively.
			if (col.getDataType().equals("Numeric")) {
				map.put("className", "rightalign");
			} else {
				map.put("className", "default");
			}
		}
		return map;
	}
	
	public String getTableName() {
		return tableName;
	}
	
	/**
	 * Each of these getters encodes one displaytag parameter letter together with the table id, so
	 * the names match those displaytag uses for a table with this id.
	 */
	public String getOrderParamName() {
		ParamEncoder encoder = new ParamEncoder(tableName);
		return encoder.encodeParameterName("o");
	}
	
	public String getSortParamName() {
		ParamEncoder encoder = new ParamEncoder(tableName);
		return encoder.encodeParameterName("s");
	}
	
	public String getPageNumberParam() {
		ParamEncoder encoder = new ParamEncoder(tableName);
		return encoder.encodeParameterName("p");
	}
	
	public String getExportParam() {
		ParamEncoder encoder = new ParamEncoder(tableName);
		return encoder.encodeParameterName("e");		
	}
	
	/**
	 * Keeps everything up to and including the last slash, e.g. "/app/search/list.do" gives
	 * "/app/search/"; a URL without a slash comes back whole, and null gives null.
	 */
	public String toAction(String url) {
		if (url == null) return null;
		int index = url.lastIndexOf("/");
		if (index != -1) {
			return url.substring(0, index +1);
		} else {
			return url;
		}
	}
	
	/**
	 * Replaces the URL's last path segment with the action's own last segment plus ".do": url
	 * "/app/search/list.do" with action "/query/run" gives "/app/search/run.do".
	 */
	public String toAction(String url, String action) {
		url = toAction(url);
		int index = action.lastIndexOf("/");
		if (index != -1) {
			action = action.substring(index+1);
		}
		return url + action + ".do";
	}
	
	/**
	 * For DATE and TIMESTAMP the value must be a Date; any other type falls back to toString.
	 */
	public String getFormat(int type, Object value) {
		if (Types.DATE == type) {
			// The formatters are shared statics, and java.text date formats keep mutable state
			// while formatting, so each call holds the formatter's lock.
			synchronized (FieldType.DISPLAY_DATE_FORMAT) {
				return FieldType.DISPLAY_DATE_FORMAT.format((Date)value);
			}
		} else if (Types.TIMESTAMP == type){
			synchronized (FieldType.DISPLAY_TIMESTAMP_FORMAT) {
				return FieldType.DISPLAY_TIMESTAMP_FORMAT.format((Date)value);
			}
		} else {
			return value.toString();
		}
	}	
}
