/*
 * Saves each placed item into a shared holder, keeping only the latest.
 */
package unnamed

import kotlin.jvm.internal.Ref

class PlaceableCaptureLambda(private val `$placeableItem`: Ref.ObjectRef<PlaceableItem?>) : (PlaceableItem) -> Unit {
    override fun invoke(item: PlaceableItem) {
        this.`$placeableItem`.element = item
    }
}
