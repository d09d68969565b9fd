/*
 * Runs once the previous statement has finished. With copyData it copies every row of the old
 * table into "<table>_temp_sqlite" and hands on to DropRecreateCallback. Otherwise it drops the
 * table named by tableRef, and that drop continues the chain.
 */
package app.db

import app.storage.QueryHelper
import kotlin.jvm.internal.Ref

class CopyRowsCallback(
    private val copyData: Boolean,
    private val owner: TableMigration,
    private val tableRef: Ref.ObjectRef<String>
) : QueryHelper.ExecuteCallback {

    override fun onExecuteResult(result: String, success: Boolean) {
        if (success) {
            if (copyData) {
                val tableName = Ref.ObjectRef<String>().apply { element = owner.splitInput[2].lowercase() }
                val query = "Insert into ${tableName.element}_temp_sqlite select * from ${tableName.element}"
                owner.sqlExecutor.execute(query, DropRecreateCallback(owner, tableName))
            } else {
                owner.dropTable(tableRef.element)
            }
        } else {
            owner.failed = true
            owner.message = result
        }
    }


}
