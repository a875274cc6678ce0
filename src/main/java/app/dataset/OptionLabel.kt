/*
 * Stored value plus the label text shown for an option.
 */
package app.dataset

interface OptionLabel {
    val value: String?

    val label: CharSequence?
}
