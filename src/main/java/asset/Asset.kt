/*
 * Resources keeps one of these per path, holding only that path.
 */
package asset

class Asset(val path: String)
