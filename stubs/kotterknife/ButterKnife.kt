// Stand-in for kotterknife (view binding property delegates for Kotlin), which no registry serves.
// Only the members the app calls: bindView for activities and for KKViewHolder, and KKViewHolder.
package kotterknife

import android.app.Activity
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A holder of one inflated view, whose children bindView looks up.
 */
open class KKViewHolder(val itemView: View)

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    Lazy { t: Activity, desc -> t.findViewById<V>(id) ?: viewNotFound(id, desc) }

fun <V : View> KKViewHolder.bindView(id: Int): ReadOnlyProperty<KKViewHolder, V> =
    Lazy { t: KKViewHolder, desc -> t.itemView.findViewById<V>(id) ?: viewNotFound(id, desc) }

private fun viewNotFound(id: Int, desc: KProperty<*>): Nothing =
    throw IllegalStateException("View ID $id for '${desc.name}' not found.")

// Looks the view up on first read and keeps it.
private class Lazy<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private object EMPTY

    private var value: Any? = EMPTY

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == EMPTY) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }
}
