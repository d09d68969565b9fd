/*
 * Turns a click into one of five actions chosen by the mode given at construction: toggling the
 * navigation drawer, loading a native ad, running the SQL typed in the query box, opening the
 * query history dialog, or opening the symbol dialog. The run action stores the trimmed text in
 * query_history, strips the semicolons that sit outside quotes, splits the text into
 * space-separated tokens and dispatches on the first keyword. Data and schema statements mostly go
 * through activity.executeUpdate first, and the matching task starts only when that call returns
 * true; it receives both the token list and the cleaned text. Rejected statements show an error in
 * the result view, in most branches the generic syntax message.
 */
package app.ui

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.db.ColumnEditTask
import app.db.DatabaseTask
import app.db.ExportTask
import app.db.ImportTask
import app.db.SingleResultTask
import app.db.SqlBatchTask
import app.db.TableJsonBuilder
import app.db.TableMigrator
import app.dialog.QueryHistoryDialog
import app.dialog.SymbolAddDialog
import com.mibeLix.R
import com.mibeLix.activity.InsideDatabaseActivity

/**
 * mode is read on each click and never changes; 0 to 3 pick fixed actions, and any other value,
 * negative ones included, opens the symbol dialog.
 */
class QueryButtonListener(val activity: InsideDatabaseActivity, val mode: Int) : View.OnClickListener {

    /**
     * view is not read; every lookup goes through activity, so one listener class serves any
     * button in that activity's layout.
     */
    override fun onClick(view: View?) {
        when(mode){
            // Acts as a toggle: the drawer is closed when it is open at the start edge and opened
            // otherwise.
            1-> {
                val drawerLayout = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
                }
                else{
                    activity.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
                }
            }
            0-> {
                 activity.loadNativeAd()
            }
            2-> {
                // The previous result is discarded before anything runs: the cursor is dropped,
                // the result table is emptied and the ad container is shown, even if the query is
                // then rejected.
                activity.cursor = null
                activity.findViewById<LinearLayout>(R.id.llTable).removeAllViews()
                activity.findViewById<LinearLayout>(R.id.llNativeAds).visibility = View.VISIBLE
                val result = activity.findViewById<EditText>(R.id.edit_query).text
                // Only a truly empty box is refused here. Text made only of spaces passes, is
                // stored in history as an empty string after trimming, and then ends in the syntax
                // error branch because it yields no tokens.
                if (result.isEmpty()) activity.showMessage("Enter query") else {
                    var imm: InputMethodManager? = null
                    // Hiding the keyboard is best effort: currentFocus!! throws when nothing has
                    // focus, and the catch keeps that from stopping the query. Flag 2 is
                    // InputMethodManager.HIDE_NOT_ALWAYS.
                    try {
                        imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 2)
                    } catch (ignored: Exception) {
                    }
                    // The text is read again and trimmed, and this trimmed form is what gets
                    // stored, cleaned and parsed; the emptiness check above used the untrimmed
                    // text.
                    val query = activity.findViewById<EditText>(R.id.edit_query).text.toString().trim()
                    val db: SQLiteDatabase = activity.localDbHelper!!.readableDatabase
                    // The query is written to history before it is parsed or run, so rejected and
                    // failing statements are recorded too. This call sits outside the try below,
                    // so an exception from replaceOrThrow leaves onClick. Both timestamps are
                    // epoch milliseconds stored as text.
                    db.replaceOrThrow("query_history", null, ContentValues().apply {
                        put("query", query)
                        put("created_at",
                            System.currentTimeMillis().toString()
                        )
                        put("updated_at",
                            System.currentTimeMillis().toString()
                        )
                    })
                    // Semicolons outside string literals are removed, and s is
                    // the text that is executed and handed to every task.
                    val s = query.replace(Regex(";(?=(?:[^']*'[^']*')*[^']*$)"), "")
                    val parts = ArrayList<String>()
                    // Splits on single spaces only and drops empty pieces, so runs of spaces
                    // collapse: "alter  table t" gives [alter, table, t]. Tabs or newlines between
                    // words are trimmed only at the ends of a piece, so "from\nt" stays one token.
                    s.split(" ").forEach { if (it.trim { it <= ' ' }.isNotEmpty()) parts.add(it.trim { it <= ' ' }) }
                    // At least three tokens are needed before any keyword is looked at; "select 1"
                    // has two and gets the syntax error.
                    if (parts.size > 2) {
                        try {
                            // Keywords are matched against the first token only and ignore case;
                            // select alone is matched by contains further down.
                            if (parts[0].equals("create", ignoreCase = true)) {
                                if (activity.executeUpdate(s)) {
                                    TableJsonBuilder(
                                        activity,
                                        activity.dbName,
                                        activity.timeStamp,
                                        activity
                                    ).executeInBackground(parts, s)
                                }
                            } else if (parts[0].equals("drop", ignoreCase = true)) {
                                if (activity.executeUpdate(s)) {
                                    SqlBatchTask(
                                        activity,
                                        activity.dbName,
                                        activity.timeStamp,
                                        activity
                                    ).execute(parts, s)
                                }
                            } else if (parts[0].equals("truncate", ignoreCase = true)) {
                                // Truncate runs no update itself. It needs the form "truncate
                                // table name", with name matching a known table ignoring case, and
                                // then hands the work to DatabaseTask.runExport.
                                if (parts[1].equals("table", ignoreCase = true) && activity.tableNames.any {
                                        it.equals(
                                            parts[2],
                                            ignoreCase = true
                                        )
                                    }
                                ) {
                                    DatabaseTask(
                                        activity,
                                        activity.dbName,
                                        activity.timeStamp,
                                        activity.dbHelper!!,
                                        activity
                                    ).runExport(parts, s)
                                } else {
                                    // Only this branch shows its own message text, and it also
                                    // clears the query box.
                                    activity.findViewById<TextView>(R.id.result).visibility = View.VISIBLE
                                    activity.findViewById<LinearLayout>(R.id.llNativeAds).visibility =
                                        View.VISIBLE
                                    activity.findViewById<TextView>(R.id.result).text =
                                        "Error : Table does not exist"
                                    activity.findViewById<EditText>(R.id.edit_query).text.clear()
                                }
                            } else if (parts[0].equals("delete", ignoreCase = true)) {
                                if (activity.executeUpdate(s)) {
                                    ImportTask(
                                        activity,
                                        activity.dbName,
                                        activity.timeStamp,
                                        parts,
                                        activity.dbHelper!!,
                                        activity
                                    ).runImport(s)
                                }
                            } else if (parts[0].equals("insert", ignoreCase = true)) {
                                if (activity.executeUpdate(s)) {
                                    SingleResultTask(
                                        activity,
                                        activity.dbName,
                                        activity.timeStamp,
                                        activity
                                    ).execute(parts, s)
                                }
                            } else if (parts[0].equals("update", ignoreCase = true)) {
                                if (activity.executeUpdate(s)) {
                                    ExportTask(
                                        activity,
                                        activity.dbName,
                                        activity.timeStamp,
                                        activity.dbHelper!!,
                                        activity
                                    ).runExport(parts, s)
                                }
                            } else if (parts[0].equals("alter", ignoreCase = true)) {
                                // For alter the action word is token 3, as in "alter table t
                                // rename ...", where tokens 1 and 2 are the table keyword and the
                                // name; fewer than four tokens is a syntax error.
                                if (parts.size >= 4) {
                                    if (parts[3].equals("rename", ignoreCase = true)) {
                                        // Rename goes to the activity itself, with no
                                        // executeUpdate call here.
                                        activity.handleAlterStatement(parts, s)
                                    } else if (parts[3].equals("add", ignoreCase = true)) {
                                        // "alter table t add column c" is the shortest accepted
                                        // form at six tokens; of the add forms, only this one runs
                                        // executeUpdate before its task.
                                        if (parts.size >= 6 && parts[4].equals("column", ignoreCase = true)) {
                                            if (parts[4].equals("column", ignoreCase = true) && activity.executeUpdate(s)) {
                                                ColumnEditTask(
                                                    activity,
                                                    activity.dbName,
                                                    activity.timeStamp,
                                                    activity
                                                ).execute(parts, s)
                                            }
                                        } else if (parts.size >= 8 && parts[4].equals("constraint", ignoreCase = true)) {
                                            // Constraint forms need eight tokens, as in "alter
                                            // table t add constraint fk foreign key (c) ...",
                                            // where token 5 is the constraint name and token 6 its
                                            // kind. None of these branches call executeUpdate, so
                                            // applying the change is left to TableMigrator.
                                            if (parts[4].equals("constraint", ignoreCase = true)) {
                                                if (parts[6].equals("foreign", ignoreCase = true)) {
                                                    TableMigrator(
                                                        activity,
                                                        activity.dbName,
                                                        activity.timeStamp,
                                                        activity.dbHelper!!,
                                                        activity
                                                    ).runMigrationTask(parts, s)
                                                } else if (parts[6].equals("primary", ignoreCase = true)) {
                                                    TableMigrator(
                                                        activity,
                                                        activity.dbName,
                                                        activity.timeStamp,
                                                        activity.dbHelper!!,
                                                        activity
                                                    ).runQueryTask(parts, s)
                                                } else if (parts[6].startsWith("check", ignoreCase = true) || parts[6].startsWith("unique", ignoreCase = true)) {
                                                    // startsWith lets a kind written against its
                                                    // bracket, such as "check(x>0)" or "unique(c)",
                                                    // still match.
                                                    TableMigrator(
                                                        activity,
                                                        activity.dbName,
                                                        activity.timeStamp,
                                                        activity.dbHelper!!,
                                                        activity
                                                    ).runConstraintTask(parts, s)
                                                } else {
                                                    activity.findViewById<TextView>(R.id.result).visibility = View.VISIBLE
                                                    activity.findViewById<TextView>(R.id.result).text =
                                                        "You have an error in your SQLite syntax;"
                                                }
                                            }
                                        } else if (parts.size >= 8 && parts[4].equals("foreign", ignoreCase = true)) {
                                            // A foreign key without a constraint name also needs
                                            // eight tokens and goes to the same runMigrationTask
                                            // as the named form.
                                            if (parts[4].equals("foreign", ignoreCase = true)) {
                                                TableMigrator(
                                                    activity,
                                                    activity.dbName,
                                                    activity.timeStamp,
                                                    activity.dbHelper!!,
                                                    activity
                                                ).runMigrationTask(parts, s)
                                            }
                                        } else if (parts.size >= 6 && parts[4].equals(
                                                "primary",
                                                ignoreCase = true
                                            )
                                        ) {
                                            // A primary key without a constraint name needs only
                                            // six tokens and uses runQueryTask, like the named
                                            // primary form.
                                            TableMigrator(
                                                activity,
                                                activity.dbName,
                                                activity.timeStamp,
                                                activity.dbHelper!!,
                                                activity
                                            ).runQueryTask(parts, s)
                                        } else {
                                            activity.findViewById<TextView>(R.id.result).visibility = View.VISIBLE
                                            activity.findViewById<TextView>(R.id.result).text =
                                                "You have an error in your SQLite syntax;"
                                        }
                                    } else if (parts[3].equals("drop", ignoreCase = true)) {
                                        // Each drop form must have exactly six tokens, so "alter
                                        // table t drop column c" is accepted, while a seventh
                                        // token sends the statement to the syntax error; token 4
                                        // picks the handler.
                                        if (parts.size == 6 && parts[4].trim().equals("column", ignoreCase = true)) {
                                            if (parts[4].trim().equals("column", ignoreCase = true)) {
                                                // Dropping a column is handled by the activity, with
                                                // no executeUpdate call here.
                                                activity.dropColumn(parts, s)
                                            }
                                        } else if (parts.size == 6 && parts[4].trim().equals("constraint", ignoreCase = true)) {
                                            if (parts[4].trim().equals("constraint", ignoreCase = true)) {
                                                TableMigrator(
                                                    activity,
                                                    activity.dbName,
                                                    activity.timeStamp,
                                                    activity.dbHelper!!,
                                                    activity
                                                ).runWithCallback(parts, s)
                                            }
                                        } else if (parts.size == 6 && parts[4].trim().equals("primary", ignoreCase = true)) {
                                            if (parts[4].trim().equals("primary", ignoreCase = true)) {
                                                TableMigrator(
                                                    activity,
                                                    activity.dbName,
                                                    activity.timeStamp,
                                                    activity.dbHelper!!,
                                                    activity
                                                ).runWithStatus(parts, s)
                                            }
                                        } else if (parts.size == 6 && parts[4].trim().equals("foreign", ignoreCase = true)) {
                                            if (parts[4].trim().equals("foreign", ignoreCase = true)) {
                                                TableMigrator(
                                                    activity,
                                                    activity.dbName,
                                                    activity.timeStamp,
                                                    activity.dbHelper!!,
                                                    activity
                                                ).runWithFeedback(parts, s)
                                            }
                                        } else {
                                            activity.findViewById<TextView>(R.id.result).visibility = View.VISIBLE
                                            activity.findViewById<TextView>(R.id.result).text =
                                                "You have an error in your SQLite syntax;"
                                        }
                                    } else {
                                        // Reached when the alter action word is neither rename,
                                        // add nor drop.
                                        activity.findViewById<TextView>(R.id.result).visibility = View.VISIBLE
                                        activity.findViewById<LinearLayout>(R.id.llNativeAds).visibility = View.VISIBLE
                                        activity.findViewById<TextView>(R.id.result).text =
                                            "You have an error in your SQLite syntax;"
                                    }
                                } else {
                                    activity.findViewById<TextView>(R.id.result).visibility = View.VISIBLE
                                    activity.findViewById<LinearLayout>(R.id.llNativeAds).visibility = View.VISIBLE
                                    activity.findViewById<TextView>(R.id.result).text =
                                        "You have an error in your SQLite syntax;"
                                }
                            } else if (parts[0].contains("select", ignoreCase = true)) {
                                // Because contains is used, tokens such as "(select" also count.
                                // The box is cleared only when executeQuery returns true, so a
                                // failing select stays in the box for editing.
                                if (activity.executeQuery(s)) {
                                    activity.findViewById<EditText>(R.id.edit_query).text.clear()
                                }
                            } else {
                                // An unknown first keyword clears the box, unlike the other syntax
                                // error branches, which leave the text in place.
                                activity.findViewById<TextView>(R.id.result).visibility = View.VISIBLE
                                activity.findViewById<LinearLayout>(R.id.llNativeAds).visibility = View.VISIBLE
                                activity.findViewById<TextView>(R.id.result).text =
                                    "You have an error in your SQLite syntax;"
                                activity.findViewById<EditText>(R.id.edit_query).text.clear()
                            }
                        } catch (e: Exception) {
                            // Any exception from a task, a !! on dbHelper or the token checks
                            // lands here and shows the generic syntax error without clearing the
                            // box.
                            activity.findViewById<TextView>(R.id.result).visibility = View.VISIBLE
                            activity.findViewById<LinearLayout>(R.id.llNativeAds).visibility = View.VISIBLE
                            activity.findViewById<TextView>(R.id.result).text =
                                "You have an error in your SQLite syntax;"
                        }
                    } else {
                        // Reached for statements with fewer than three tokens.
                        activity.findViewById<TextView>(R.id.result).visibility = View.VISIBLE
                        activity.findViewById<LinearLayout>(R.id.llNativeAds).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.result).text =
                            "You have an error in your SQLite syntax;"
                    }
                }
            }
            3-> {
                // The dialog gets the title text, 0 and an EditQueryUpdater built around the same
                // activity.
                val sqlHistoryDialog = QueryHistoryDialog(
                    activity,
                    "Query History(Last 7 days)", 0,
                    EditQueryUpdater(activity)
                )
                sqlHistoryDialog.dialog.show()
            }
            else-> {
                // alertDialog is used with !!, and its window background is made transparent right
                // after show.
                val customDialogButton = SymbolAddDialog(activity,SymbolAddListener(activity))
                customDialogButton.alertDialog!!.show()
                customDialogButton.alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }
}
