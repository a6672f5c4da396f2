/*
 * Sets the press scope's c flag first, then calls e.b with null.
 */
package unnamed

private fun pressCancel(pressScope: i68) {
    pressScope.c = true
    pressScope.e.b(null)
}
