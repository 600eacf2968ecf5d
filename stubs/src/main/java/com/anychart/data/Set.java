// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.data;

import com.anychart.chart.common.dataentry.DataEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Rows of chart data, read by series through mappings. */
public class Set {
    final List<DataEntry> entries = new ArrayList<>();

    public static Set instantiate() {
        return new Set();
    }

    public void data(List<DataEntry> data) {
        entries.clear();
        entries.addAll(data);
    }

    /** mapping is like "{ x: 'x', value: 'value2' }": which fields give x and value. */
    public Mapping mapAs(String mapping) {
        // Only x and value are read from the mapping text; other fields that AnyChart can map are
        // ignored.
        return new Mapping(this, field(mapping, "x", "x"), field(mapping, "value", "value"));
    }

    private static String field(String mapping, String key, String fallback) {
        Matcher m = Pattern.compile("\\b" + key + "\\s*:\\s*'([^']*)'").matcher(mapping);
        return m.find() ? m.group(1) : fallback;
    }
}
