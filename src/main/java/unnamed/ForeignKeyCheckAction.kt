/*
 * Hands false and an sn8 built from the owner, the foreign-key flag and the table names to the
 * connection manager's f.S.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ForeignKeyCheckAction(
   val owner: un8,
   val hasForeignKeys: Boolean,
   val tableNames: Array<String>
) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      owner.connectionManager.f.S(false, sn8(owner, hasForeignKeys, tableNames))
   }
}
