/*
 * Holds the Hibernate type names that the display code compares against, and the two display date
 * patterns. The patterns are loaded once from format.properties on the classpath when the class is
 * first initialised. If that file is missing, the error is logged and the built-in patterns stay
 * in use.
 */
package com.jalretra.cas.refdata.format;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * FieldType specific to refdata. The actually data formatting will be handled by the displaytag library passing in the
 * corect data and data mask.
 */
public class FieldType {

    private static Logger LOGGER = Logger.getLogger(FieldType.class);

    // HIBERNATE TYPES
    public static final String DATE_TYPE = "date";

    public static final String CHAR_TYPE = "string";

    public static final String TIMESTAMP_TYPE = "timestamp";

    public static final String BIG_DECIMAL_TYPE = "big_decimal";

    /**
     * Not final, because the static block replaces both patterns with the file's values.
     * Display.getColumn reads whichever value is current when it builds a column format.
     */
    public static String DISPLAY_DATE_FORMAT = "MM/dd/yyyy";

    public static String DISPLAY_TIMESTAMP_FORMAT = "MM/dd/yyyy HH:mm:ss.SSS";

    static {
        try {
            URL m_url = FieldType.class.getClassLoader().getResource("format.properties");
            if (m_url == null) {
                throw new IOException("format.properties not found");
            }
            Properties m_dbProps = new Properties();
            InputStream in = m_url.openStream();
            m_dbProps.load(in);
            DISPLAY_DATE_FORMAT = m_dbProps.getProperty("DISPLAY_DATE_FORMAT");
            DISPLAY_TIMESTAMP_FORMAT = m_dbProps.getProperty("DISPLAY_TIMESTAMP_FORMAT");
            in.close();
        }
        catch (IOException e) {
            LOGGER.error("format.properties not found");
        }
    }
}
