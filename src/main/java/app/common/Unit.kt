/*
 * A singleton whose text is "kotlin.Unit".
 */
package app.common

object Unit {
    override fun toString() = "kotlin.Unit"
}
