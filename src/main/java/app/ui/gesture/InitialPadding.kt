/*
 * Holds left, top, right and bottom padding values as one immutable value with data-class
 * equality.
 */
package app.ui.gesture

data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
