/*
 * Looks up a regex match group by name, throwing UnsupportedOperationException when the collection
 * cannot resolve names.
 */
package app.groups

@SinceKotlin(version = "1.2")
fun MatchGroupCollection.findGroup(name: String): MatchGroup? {
    val groups = this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return groups[name]
}
