/*
 * Declares an interface with no members, which ResolverRegistry implements.
 */
package resolvers

interface ResolverSource
