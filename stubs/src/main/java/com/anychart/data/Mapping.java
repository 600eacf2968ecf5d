// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart.data;

/** A view of a Set that reads the x label from xField and the y value from valueField. */
public class Mapping {
    final Set set;
    final String xField;
    final String valueField;

    Mapping(Set set, String xField, String valueField) {
        this.set = set;
        this.xField = xField;
        this.valueField = valueField;
    }

    public int size() {
        return set.entries.size();
    }

    public String getX(int i) {
        Object v = set.entries.get(i).getValue(xField);
        return v == null ? "" : v.toString();
    }

    /** NaN when the row has no number in valueField. */
    public double getValue(int i) {
        Object v = set.entries.get(i).getValue(valueField);
        return v instanceof Number ? ((Number) v).doubleValue() : Double.NaN;
    }
}
