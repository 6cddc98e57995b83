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
import org.displaytag.tags.TableTagParameters;
import org.displaytag.util.ParamEncoder;

/*******************************************************************************
 * This class is responsible for all display preference of the front end.  This
 * includes column display, column order, sorting, exporting type, etc.
 ******************************************************************************/
public class Display {

    String tableName = "casQuickSearch";
    private static final String PROP_FILE = "displaytag.properties";
    private static Properties displaytagProperties;

	private static Logger LOGGER = Logger.getLogger(Display.class);
	
	private static final String EXPORT_TYPE_PROPERTY = "export.types";
	private static String exportType = "all";	
	/***************************************************************************
	 * Load up the properties.
	 **************************************************************************/	
	static {
		loadProperties();
	}
	
	/***************************************************************************
	 * Helper method to load properties from a file.
	 **************************************************************************/
	private static void loadProperties() {
		try {
			displaytagProperties = new Properties();

			InputStream in =
				Display.class.getClassLoader().getResourceAsStream(PROP_FILE);

			// Do not load properties if one does not exist
			if (in != null) {

				displaytagProperties.load(in);

				exportType = displaytagProperties.getProperty(EXPORT_TYPE_PROPERTY);
				if( exportType == null ) {
				    LOGGER.error( "Could not load property " + EXPORT_TYPE_PROPERTY );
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

	
	/***************************************************************************
	 * This method returns a list of column property maps for the displayable
	 * columns with a non-zero order.  The columns are sorted by the export
	 * or search order first and restored to their default order afterwards.
	 **************************************************************************/
	public ArrayList getColumnList(ArrayList columns, boolean export) {
		
		ArrayList colList = new ArrayList();
		
		if( columns == null ){
			return colList;
		}
		
		if (export) {
			Collections.sort(columns, new ColumnExportComparator());
		} else {
			Collections.sort(columns, new ColumnSearchComparator());
		}
				
		Column column;		
		
		// Populate the colList items based on order
		// set all column properties (e.g. screen display & export)
		for (int i= 1; i<= columns.size(); i++) {
			column = (Column)columns.get(i-1);
			
			if( column.getOrder() != 0 ) {

				if (column.isDisplayable()) {

					colList.add(getColumn(column));
				}
			}
		}
		// return to default column sort order
		Collections.sort(columns);
		
		return colList;
	}		
	
	/***************************************************************************
	 * This method extracts the column properties and sets them as members
	 * of this Map. 
	 *
	 * @param col Column Object associated with a column.
	 * @return Map of column properties associated with this col.
	 **************************************************************************/
	public static Map getColumn(Column col) {

		Map map  = new HashMap();
		map.put("property", col.getLabel()); 
		
		if (col instanceof ExpandColumn){
		    ExpandColumn ecol = (ExpandColumn)col;
		    
		    // Extended column names need to either display at least the label
		    // or the label and extended label.
		    String title = col.getLabel();
		    if (ecol. getExtendedLabel() != null && !ecol.getExtendedLabel().equals("")){
		        title += "<BR>" + ecol.getExtendedLabel();
		    } else {
		        // No extended label, so pad the label with some extra space.
		        title += "&nbsp;&nbsp;";
		    }
		    
		    map.put("title", title);
		    
		} else {
		    
		    // Pad the column name with a little space.
		    map.put("title", col.getLabel() + "&nbsp;&nbsp;");
		}
		
		map.put("sortable", "true"); 
		
		// Format the displayed value according to its type.
		if( !col.isDateTime() ) {
            
		    if ("Date".equalsIgnoreCase(col.getDataType()))
		        map.put("format", "{0,date,"+FieldType.DISPLAY_DATE_FORMAT.toPattern()+"}");
		    else if ("TimeStamp".equalsIgnoreCase(col.getDataType()))
                map.put("format", "{0,date,"+FieldType.DISPLAY_TIMESTAMP_FORMAT.toPattern()+"}");
			
		} else { // DateTime-only values handled specially
			
		    map.put("format", "{0,date,"+FieldType.DISPLAY_TIME_FORMAT.toPattern()+"}");
		}

		if (col.isScreenDisplayable() && col.isExportable())
		    map.put("media", "all");
		else if (col.isScreenDisplayable())
		    map.put("media", "html");
		else if (col.isExportable())
		    map.put("media", exportType);
		else
		    map.put("media", "all");  // Doesn't make sense not to set it to something, so set all.

	    // Add the decorator to the column.
	    if (col.getDecorator() != null)
		    map.put("decorator", col.getDecorator());
		
		// Add group to the column.
		map.put("group", Integer.toString(col.getGroup()));
		
		// If no class is set to the column, right align numeric columns and
		// use the default class for all others.
		if (col.getCssClass() != null)
		    map.put("className", col.getCssClass());
		else
            if (col.getDataType().equals("Numeric"))
                 map.put("className", "rightalign");
            else
                map.put("className", "default");

	    return map;
	}
	
	public String getTableName() {
		return tableName;
	}
	
	/***************************************************************************
	 * Returns the name of the request parameter that indicates which field
	 * to order by.
	 **************************************************************************/
	public String getOrderParamName(){
	    
        ParamEncoder encoder = new ParamEncoder(tableName);
	    return encoder.encodeParameterName(TableTagParameters.PARAMETER_ORDER);
	}
	
	/***************************************************************************
	 * Returns the name of the request parameter that indicates sort order
	 * direction.
	 **************************************************************************/
	public String getSortParamName(){
	    
        ParamEncoder encoder = new ParamEncoder(tableName);
	    return encoder.encodeParameterName(TableTagParameters.PARAMETER_SORT);
	}
	
	
	/***************************************************************************
	 * Returns the name of the request parameter that indicates the page
	 * number.
	 **************************************************************************/
	public String getPageNumberParam(){
	    
        ParamEncoder encoder = new ParamEncoder(tableName);
	    return encoder.encodeParameterName(TableTagParameters.PARAMETER_PAGE);
	}
	
	/***************************************************************************
	 * Returns the name of the request parameter that indicates that the
	 * request is an export of the result set.
	 **************************************************************************/
	public String getExportParam(){
	    
        ParamEncoder encoder = new ParamEncoder(tableName);
	    return encoder.encodeParameterName(TableTagParameters.PARAMETER_EXPORTING);
	}
	
	/***************************************************************************
	 * Returns the base url with the action name removed.
	 **************************************************************************/
	public String toAction(String url) {
	    
	    if (url == null)
	        return null;
	        
	    // Remove the action name from the url.
	    int index = url.lastIndexOf("/");
	    if (index != -1)
	        return url.substring(0, index + 1);
	        
	    return url;
	}
	
	/***************************************************************************
	 * Returns the base url of the given url followed by the action name and
	 * the ".do" suffix.
	 **************************************************************************/
	public String toAction(String url, String action) {
	    
	    // First get the base url.
	    url = toAction(url);
	    
	    // Now strip off any paths in front of the action name
	    int index = action.lastIndexOf("/");
	    if (index != -1)
	        action = action.substring(index + 1);

	    return url + action + ".do";
	}
	
    
    /***************************************************************************
     * Formats custom value and converts to String
     **************************************************************************/
    public String getFormat(int type, Object value) {

	    // Use custom format for string value of date
	    if (Types.DATE == type) {
            synchronized (FieldType.DISPLAY_DATE_FORMAT) {
                return FieldType.DISPLAY_DATE_FORMAT.format((Date)value);
            }
	    } else if (Types.TIMESTAMP == type) {
            synchronized (FieldType.DISPLAY_TIMESTAMP_FORMAT) {
                return FieldType.DISPLAY_TIMESTAMP_FORMAT.format((Date)value);
            }
	    } else
            return value.toString();
	}
	
}
