/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.ninepatch

class Base64Utils
