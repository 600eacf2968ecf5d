// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.chart.common.dataentry;

import java.util.LinkedHashMap;
import java.util.Map;

/** One row of chart data: named fields, such as "x" and "value". */
public class DataEntry {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setValue(String key, Number value) {
        values.put(key, value);
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
