/*
 * Option item that may hold child options for the next level.
 */
package app.dataset

interface OptionDataSet : OptionLabel {
    val children: List<OptionDataSet>?
}
