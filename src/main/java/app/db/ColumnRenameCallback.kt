/*
 * Finishes a column rename after the database has run it. The table's saved JSON description has
 * the column's entry renamed, every constraint text naming it rewritten and each data row's key
 * moved to the new name, and is then written back. Success, or the database's error text, is left
 * in owner.failed and owner.message.
 */
package app.db

import app.storage.QueryHelper
import app.ui.FileOpener
import app.ui.FileOutputOpener
import app.ui.FileUtils
import app.ui.JsonReader
import com.mibeLix.models.DataStructure
import com.google.gson.Gson
import com.google.gson.JsonArray
import java.io.File
import java.io.InputStreamReader

class ColumnRenameCallback(private val owner: TableMigration) : QueryHelper.ExecuteCallback {

    override fun onExecuteResult(result: String, success: Boolean) {
        if (success) {
            val tableName = owner.splitInput[2].lowercase()
            // For "alter table t rename column a to b", splitInput[5] is "a" and splitInput[7] is
            // "b"; both are lowercased.
            val oldColumn = owner.splitInput[5].lowercase()
            val newColumn = owner.splitInput[7].lowercase()
            val name = "${owner.dbName}_$tableName"
            val file = File("$name.json")
            val stream = FileOpener.open(name, ".json", owner.context)
            val reader = InputStreamReader(stream)
            val dataStructure = JsonReader.readObject(reader, "line", DataStructure::class.java) as DataStructure
            reader.close()
            val columnSize = dataStructure.columns.size

            // Rename column name
            for (o in 0 until columnSize) {
                if (dataStructure.columns[o].column_name.equals(oldColumn, ignoreCase = true)) {
                    dataStructure.columns[o].column_name = newColumn
                    break
                }
            }
            // Constraint texts that name the column follow the new name.
            for (column in dataStructure.columns) {
                // renameIn swaps the old name as a whole word only before "references", so the
                // parent table's column list stays as it is.
                column.unique_key = owner.renameIn(column.unique_key)
                column.check_key = owner.renameIn(column.check_key)
                column.foreign_key = owner.renameIn(column.foreign_key)
            }

            // Rename column values in data
            val dataGot = dataStructure.data
            val newData = JsonArray()
            for (o in 0 until dataGot.size()) {
                val dataObj = dataGot[o].asJsonObject
                // The keys are copied first because the object is changed inside the loop.
                val keys = dataObj.keySet().toList()

                for (k in keys) {
                    if (k.equals(oldColumn, ignoreCase = true)) {
                        val primitiveValue = dataObj[k].asString
                        dataObj.remove(k)
                        // The value goes back as a string under the new key, which moves it to the
                        // end of the object's key order.
                        dataObj.addProperty(newColumn, primitiveValue)
                    }
                }

                newData.add(dataObj)
            }
            dataStructure.data = newData
            // Save to cache Again
            val json = Gson().toJson(dataStructure)
            val sOut = FileOutputOpener.open(name, ".json", owner.context, 0)
            FileUtils.writeBytes(json,  Charsets.UTF_8, "(this as java.lang.String).getBytes(charset)", sOut)

            owner.failed = false
            owner.message = "Column changed name successfully"
        } else {
            owner.failed = true
            owner.message = result
        }
    }
}
