/*
 * Inserts a pair of symbols from activity.symbolList into the query box at the cursor, then moves
 * the cursor into or past the pair. The spacing setting decides where spaces go, and together with
 * the more flag it sets the cursor offset.
 */
package app.ui

import android.view.View
import android.widget.EditText
import listener.OnItemActionListener
import com.mibeLix.R
import com.mibeLix.activity.InsideDatabaseActivity

class SymbolInsertListener(val activity: InsideDatabaseActivity) : OnItemActionListener {

    override fun onItemAction(position: Int, v: View?) = insertSymbol(position, v)

    override fun insertSymbol(position: Int, v: View?) {
        // The text is split at selectionEnd, so selected text stays in place and the pair goes
        // after it.
        val startSelection = activity.findViewById<EditText>(R.id.edit_query).selectionEnd
        val first: String = activity.findViewById<EditText>(R.id.edit_query).text.toString().substring(
                0, startSelection
            )
        val last: String = activity.findViewById<EditText>(R.id.edit_query).text.toString().substring(
                startSelection, activity.findViewById<EditText>(R.id.edit_query).text.toString().length
            )
        // This default also covers spacing values not listed. With first "(" and second ")": No
        // space gives "()", Both " ( )", Left " ()", Right "( )".
        var spaceSymbol:String = activity.symbolList[position]!!.firstSymbol.toString()+""+activity.symbolList[position]!!.secondSymbol.toString()
        when(activity.symbolList[position]!!.spacingSymbol){
            "No space" -> spaceSymbol= activity.symbolList[position]!!.firstSymbol.toString()+""+activity.symbolList[position]!!.secondSymbol.toString()
            "Both" -> spaceSymbol= " ${activity.symbolList[position]!!.firstSymbol} ${activity.symbolList[position]!!.secondSymbol}"
            "Left" -> spaceSymbol= " ${activity.symbolList[position]!!.firstSymbol}${activity.symbolList[position]!!.secondSymbol}"
            "Right" -> spaceSymbol= "${activity.symbolList[position]!!.firstSymbol} ${activity.symbolList[position]!!.secondSymbol}"
        }
        var midSymbol: String = spaceSymbol

        activity.findViewById<EditText>(R.id.edit_query).text.clear()
        var pos = 1

        // pos counts characters from the split point. Both with pos 3 puts the cursor before ")";
        // with No space, more 1 gives pos 2, after "()", and more 0 gives pos 1, between them. Any
        // other more value keeps 1.
        if (activity.symbolList[position]!!.more == 1){
            pos = when(activity.symbolList[position]!!.spacingSymbol){
                "Both"-> 3
                "Left"-> 2
                "Right"-> 2
                "No space"-> 2
                else-> 1
            }

        }
        else if (activity.symbolList[position]!!.more == 0){
            pos = when(activity.symbolList[position]!!.spacingSymbol){
                "Both"-> 3
                "Left"-> 2
                "Right"-> 2
                "No space"-> 1
                else-> 1
            }
        }
        activity.findViewById<EditText>(R.id.edit_query).setText(first + midSymbol + last)
        activity.findViewById<EditText>(R.id.edit_query).setSelection(startSelection + pos)
    }


}
