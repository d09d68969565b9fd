/*
 * Runs after the old table is dropped: it renames "<table>_temp_sqlite" to the table's own name,
 * then lets ColumnRenameCallback update the saved description.
 */
package app.db

import app.storage.QueryHelper

class TempTableRenameCallback(private val owner: TableMigration) : QueryHelper.ExecuteCallback {

    override fun onExecuteResult(result: String, success: Boolean) {
        if (success) {
            val tableName = owner.splitInput[2].lowercase()
            val query = "Alter table ${tableName}_temp_sqlite rename to $tableName"
            owner.sqlExecutor.execute(query, ColumnRenameCallback(owner))
        } else {
            owner.failed = true
            owner.message = result
        }
    }
}
