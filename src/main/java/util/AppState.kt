/*
 * Holds one process-wide mutable boolean that stays false until some caller sets it.
 */
package util

object AppState {
    var flag = false
}
