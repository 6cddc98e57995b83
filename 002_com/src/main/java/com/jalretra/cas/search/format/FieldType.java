/*
 * Holds shared, process-wide formatters for dates, timestamps, times and padded sort numbers,
 * which other classes read directly from these public static fields. A static initializer runs
 * once when the class loads. It reads optional pattern overrides from the classpath resource
 * format.properties and then configures the number format. Callers such as CheckBoxColumn
 * synchronize on each SimpleDateFormat instance while formatting, because SimpleDateFormat keeps
 * mutable state and is not thread-safe.
 */
package com.jalretra.cas.search.format;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Properties;

import org.apache.log4j.Logger;

public class FieldType {
    private static Logger LOGGER = Logger.getLogger(FieldType.class);

    public static SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy");
    public static SimpleDateFormat DISPLAY_TIMESTAMP_FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");
    public static SimpleDateFormat DISPLAY_TIME_FORMAT = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa");
    public static NumberFormat PADDED_SORT_NUMBER_FORMAT = NumberFormat.getInstance();

    static {

        try {
            URL m_url = FieldType.class.getClassLoader().getResource("format.properties");
            Properties m_dbProps = new Properties();
            // When the resource is absent, an empty stream makes load() leave the properties
            // empty, so all three date patterns keep their defaults.
            InputStream in = m_url != null ? m_url.openStream() : new ByteArrayInputStream(new byte[0]);
            m_dbProps.load(in);
            String displayDateFormatString = m_dbProps.getProperty("DISPLAY_DATE_FORMAT");
            // A missing or empty key keeps the default pattern, and each key is checked on its
            // own, so a file may override only some patterns.
            if (displayDateFormatString != null && displayDateFormatString.length() > 0) {
                // The field is replaced with a new object rather than changed in place, so code
                // that synchronizes must lock on the field's current value.
                DISPLAY_DATE_FORMAT = new SimpleDateFormat(displayDateFormatString);
            }
            String displayTimestampFormatString = m_dbProps.getProperty("DISPLAY_TIMESTAMP_FORMAT");
            if (displayTimestampFormatString != null && displayTimestampFormatString.length() > 0) {
                DISPLAY_TIMESTAMP_FORMAT = new SimpleDateFormat(displayTimestampFormatString);
            }
            String displayTimeFormatString = m_dbProps.getProperty("DISPLAY_TIME_FORMAT");
            if (displayTimeFormatString != null && displayTimeFormatString.length() > 0) {
                DISPLAY_TIME_FORMAT = new SimpleDateFormat(displayTimeFormatString);
            }
            in.close();

            // These settings give no grouping, no fraction and exactly ten integer digits, so 42
            // formats as 0000000042 and text order matches numeric order for non-negative whole
            // numbers of up to ten digits.
            PADDED_SORT_NUMBER_FORMAT.setGroupingUsed(false);
            PADDED_SORT_NUMBER_FORMAT.setMaximumFractionDigits(0);
            PADDED_SORT_NUMBER_FORMAT.setMinimumFractionDigits(0);
            PADDED_SORT_NUMBER_FORMAT.setMaximumIntegerDigits(10);
            PADDED_SORT_NUMBER_FORMAT.setMinimumIntegerDigits(10);
        } catch (IOException e) {
            // An IOException from opening, loading or closing skips the number-format setup below
            // it, so PADDED_SORT_NUMBER_FORMAT then keeps its locale defaults.
            LOGGER.error("format.properties not found");
        }
    }

}
