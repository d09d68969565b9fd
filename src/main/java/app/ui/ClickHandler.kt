/*
 * Routes clicks from six screens through one View.OnClickListener. Each public constructor stores
 * a kind code from 0 to 5 with its target, and onClick switches on that code and casts target back
 * to the matching type. The private constructor keeps the two paired, so each cast matches what
 * was stored. Depending on the kind, a click toggles the navigation drawer, expands or collapses
 * an options panel, dismisses or confirms a dialog, creates a named database folder and list
 * entry, or opens a report form.
 */
package app.ui

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import app.dialog.SymbolAddDialog
import app.dialog.ReportFormDialog
import app.dialog.TwoButtonDialog
import app.fragment.HomeFragment
import app.fragment.ReportPickerListener
import app.fragment.SuggestionFragment
import app.storage.QueryHelper
import com.mibeLix.R
import com.mibeLix.activity.MainActivity
import java.io.File

class ClickHandler private constructor(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    /** Constructors for each usage */
    constructor(t: MainActivity) : this(0, t)
    constructor(t: SymbolAddDialog) : this(1, t)
    constructor(t: ReportFormDialog) : this(2, t)
    constructor(t: TwoButtonDialog) : this(3, t)
    constructor(t: HomeFragment) : this(4, t)
    constructor(t: SuggestionFragment) : this(5, t)

    /**
     * The when has no else branch, and only the six constructors can set kind.
     */
    override fun onClick(v: View) {
        when (kind) {
            /** A. MainActivity toggle drawer button */
            0 -> {
                val activity = target as MainActivity

                val drawerLayout = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
                // The drawer's current state decides the direction: an open start drawer is
                // closed, and otherwise it is opened.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
                } else {
                    activity.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
                }
            }

            /** B. MoreOptionsDialog toggle expand/collapse */
            1 -> {
                val dialog = target as SymbolAddDialog
                val b = dialog.binding
                // The visibility of llMoreOption is the toggle state. The button label, the icon
                // and dialog.expanded are all kept in step with it.
                if (b.llMoreOption.isVisible) {
                    b.llMoreOption.isVisible = false
                    b.tvSubmit.setText("More")
                    b.tvSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_window, 0, 0, 0)
                    dialog.expanded = false
                } else {
                    b.llMoreOption.isVisible = true
                    b.tvSubmit.setText("Less")
                    b.tvSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_subtract, 0, 0, 0)
                    dialog.expanded = true
                }
            }

            /** C. ReportFormDialog cancel */
            2 -> {
                val dialog = target as ReportFormDialog
                dialog.dialog.dismiss()
            }

            /** D. TwoButtonDialog confirm */
            3 -> {
                val dialog = target as TwoButtonDialog
                dialog.callback?.onConfirm()
                // onConfirm runs first. The dialog is then dismissed only when cancelable is true;
                // otherwise it stays open.
                if (dialog.cancelable) dialog.dialog!!.dismiss()
            }

            /** E. HomeFragment create database button */
            4 -> {
                val fragment = target as HomeFragment
                // Hiding the keyboard is best effort: with no focused view, the !! throws and the
                // empty catch skips the step.
                try {
                    val imm = (fragment.requireActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
                    //Find the currently focused view, so we can grab the correct window token from it.
                    val view = fragment.requireActivity().currentFocus
                    imm.hideSoftInputFromWindow(view!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                } catch (e: Exception) {
                }
                // Trimming removes every character up to and including a space from both ends, so
                // tabs and control characters go as well as spaces.
                var db1 = fragment.view?.findViewById<EditText>(R.id.etCrtDatabase)!!.text.toString().trim { it <= ' ' }
                if (db1.isNotEmpty())
                    db1 = fragment.view?.findViewById<EditText>(R.id.etCrtDatabase)!!.text.toString().trim { it <= ' ' }
                else {
                    Toast.makeText(fragment.ctx, "Please Enter database name", Toast.LENGTH_LONG).show()
                    return
                }
                // A space inside the name is rejected because stored entries keep the name as
                // their first space-separated word.
                if (db1.contains(" ")) {
                    Toast.makeText(fragment.ctx, "Enter must be valid name don't use space", Toast.LENGTH_LONG).show()
                    return
                }
                // Existing entries look like "name timestamp", so only their first word is
                // compared, ignoring case. For example, "Sales 1700000000000" blocks a new
                // "sales".
                if (fragment.getDatabaseNames().any {
                        it.trim().split(" ")[0].equals(db1, ignoreCase = true)
                    }) {
                    Toast.makeText(fragment.ctx, "Database Already exist", Toast.LENGTH_SHORT).show()
                    return
                } else {
                    // Uptime in milliseconds is narrowed to Int for QueryHelper; values above
                    // Int.MAX_VALUE wrap around.
                    val customTimestamp = SystemClock.uptimeMillis().toInt()
                    QueryHelper(
                        fragment.ctx,
                        db1,
                        customTimestamp
                    )
                    // The current epoch milliseconds are appended after a space, so "sales"
                    // becomes "sales 1700000000000" for both the folder and the list entry.
                    val originalPath = "" + System.currentTimeMillis()
                    db1 = "$db1 $originalPath"

                    // mkdir creates only the last level, so this needs the AndroidDatabase folder
                    // to exist already under filesDir.
                    val path = "" + fragment.ctx.filesDir + "/AndroidDatabase/" + db1
                    File(path).mkdir()
                    // The list returned by getDatabaseNames is changed in place and the adapter is
                    // refreshed. The input is then cleared for the next name.
                    fragment.getDatabaseNames().add(db1)
                    fragment.getListAdapter()!!.notifyDataSetChanged()
                    fragment.view?.findViewById<EditText>(R.id.etCrtDatabase)!!.text.clear()
                }
            }

            /** F. SuggestionFragment open report form */
            5 -> {
                val fragment = target as SuggestionFragment
                // Builds the form from the fragment's formType with a ReportPickerListener over
                // the fragment. It is stored in reportForm before it is shown.
                val reportDialog = ReportFormDialog(
                    fragment.requireContext(),
                    fragment.formType,
                    ReportPickerListener(fragment)
                )
                fragment.reportForm = reportDialog
                reportDialog.dialog.show()
                reportDialog.dialog.window!!.setSoftInputMode(Int.MIN_VALUE)
            }
        }
    }
}
