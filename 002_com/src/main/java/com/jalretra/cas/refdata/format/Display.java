package com.jalretra.cas.refdata.format;

import com.jalretra.cas.refdata.AppRefData;
import com.jalretra.cas.refdata.RefData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.Type;

/**
 * Utility to format the display columns.
 */
public class Display {
    
    /**
     * Builds the display columns for refdata without a display configuration: the identifier first, then the
     * remaining columns ordered alphabetically, then the unique ref id if present.
     * 
     * @param columns
     *            name columns to be displayed for refdata on a table.
     * @param metadata
     *            meta data from the hibernate query
     * @return List of dislay columns in correct order.
     */
    public ArrayList getColumnList(Map columns, ClassMetadata metadata) {
        // Null columns or null metadata give an empty list.
        ArrayList colList = new ArrayList();
        // The identifier always comes first, and its Hibernate type name picks any date or
        // timestamp format.
        if ((columns != null) && (metadata != null)) {
            String identifier = metadata.getIdentifierPropertyName();
            colList.add(getColumn(identifier, metadata.getIdentifierType().getName()));
            // order the columns
            List l = getSortedColumnList(columns, identifier);
            Iterator it = l.iterator();
            while (it.hasNext()) {
                String s = (String) it.next();
                colList.add(getColumn(s, getColumnType(s, metadata)));
            }
            // The unique ref id is added last and without a type, so it never gets a format.
            if (columns.containsKey("uniqueRefId")) {
                colList.add(getColumn("uniqueRefId"));
            }
            return colList;
        }
        return colList;
    }
    
    /**
     * Returns the Hibernate type name of the property, or null when the metadata gives no type;
     * getColumn then sets no format.
     */
    public String getColumnType(String key, ClassMetadata metadata) {
        String type = null;
        Type t = metadata.getPropertyType(key);
        if (t !=null) {
            return t.getName();
        }
        return type;
    }
    
    /** Returns the column names sorted alphabetically, leaving out the unique ref id, the class
     * property and the identifier.
     * 
     * @param map
     * @param identifier
     * @return
     */
    public List getSortedColumnList(Map map, String identifier) {
        ArrayList arrayList = new ArrayList();
        for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
            Object key = iter.next();
            if (!key.equals("uniqueRefId") && 
                    !key.equals("class") && 
                    !key.equals(identifier)) {
                arrayList.add(key);
            }
        }
        // Arrays.asList gives a fixed-size list over the copied array, which Collections.sort
        // sorts in place; the keys must be mutually comparable, as Strings are.
        List list = Arrays.asList(arrayList.toArray());
        Collections.sort(list);
        
        return list;
    }
    
    public static Map getColumn(String name) {
        return getColumn(name, null);
    }
    
    /**
     * Builds one column's attributes: the property and title are both the name, and the column is
     * not sortable. Date and timestamp types get a date pattern, e.g. "{0,date,MM/dd/yyyy}"; other
     * types and null get none.
     */
    public static Map getColumn(String name, String type) {
        Map map = new HashMap();
        map.put("property", name);
        map.put("title", name);
        map.put("sortable", Boolean.FALSE);
        if (FieldType.DATE_TYPE.equals(type)) {
            map.put("format", "{0,date," + FieldType.DISPLAY_DATE_FORMAT + "}");
        } else if (FieldType.TIMESTAMP_TYPE.equals(type)) {
            map.put("format", "{0,date," + FieldType.DISPLAY_TIMESTAMP_FORMAT + "}");
        }
        return map;
    }
    
    /**
     * Builds the display columns in the order defined by an AppRefData. Otherwise the column are ordered alphabetically.
     * 
     * @param refData
     *            Refdata with the display columns defined .
     * @param columns
     *            name columns to be displayed for refdata on a table.
     * @param metadata
     *            meta data from the hibernate query
     * @return List of dislay columns in correct order.
     */
    public ArrayList getDisplayColumnList(RefData refData, Map columns, ClassMetadata metadata) {
        ArrayList colList = new ArrayList();
        // A null refData fails instanceof and so takes the alphabetical path below.
        if (refData instanceof AppRefData) {
            if ((columns != null) && (metadata != null)) {
                // The position of a name in this list is that column's position in the result.
                ArrayList displayList = ((AppRefData) refData).columnList();
                // placeholders so each column can be set at its display position
                for (int i = 0; i < displayList.size(); i++) {
                    colList.add("DUMMY OBJECT");
                }
                // order the columns
                String identifier = metadata.getIdentifierPropertyName();
                // The "id" entry marks the identifier's slot, whatever the identifier property is
                // called.
                int index = displayList.indexOf("id");
                if (index != -1) {
                    if (index < displayList.size()) {
                        colList.set(index, getColumn(identifier, metadata.getIdentifierType().getName()));
                    }
                }
                index = displayList.indexOf("uniqueRefId");
                if (index != -1) {
                    if (index < displayList.size()) {
                        colList.set(index, getColumn("uniqueRefId"));
                    }
                }
                // iterate columns
                for (Iterator iter = columns.keySet().iterator(); iter.hasNext();) {
                    Object key = iter.next();
                    // The id, unique ref id, class and identifier keys are left out here. Keys
                    // that are not in the display list are dropped. A name the display list holds
                    // but columns lack keeps its "DUMMY OBJECT" placeholder.
                    if (!key.equals("id") && 
                            !key.equals("uniqueRefId") && 
                            !key.equals("class") && 
                            !key.equals(identifier)) {
                        boolean isDisplay = displayList.contains(key);
                        if (isDisplay) {
                            // If the display list names a key twice, indexOf fills only the first
                            // position.
                            index = displayList.indexOf(key);
                            if (index !=-1 ) {
                                if (index < displayList.size()) {
                                    colList.set(index, getColumn((String) key, getColumnType((String) key, metadata)));
                                }
                            }
                        }
                    }
                }
                return colList;
            }
            return colList;
        }
        // backwards compatiable for refdata without Display Config
        else {
            return getColumnList(columns, metadata);
        }
    }
}
