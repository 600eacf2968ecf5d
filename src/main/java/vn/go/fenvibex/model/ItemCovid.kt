/*
 * Holds the COVID screen data as plain nested classes with no parceling. Every field may be null,
 * including each data set's list of integers.
 */
package vn.go.fenvibex.model

/**
 * The COVID screen's data: country totals, the per-province table and the chart (labels on the x
 * axis and one data set per line).
 */
class ItemCovid(
    val updateTime: String? = null,
    val general: ItemCovidGeneral? = null,
    val provinceList: ArrayList<ItemCovidProvince>? = null,
    val chart: Chart? = null
) {
    class Chart(val labelList: ArrayList<String>? = null, val dataSets: ArrayList<DataSet>? = null)

    class DataSet(val label: String? = null, val data: ArrayList<Int>? = null)
}
