/*
 * Click handler created for each bound row: it records the owning adapter, the row's position and
 * its holder, and onClick decides by the adapter's class what a tap does. The public constructors
 * accept only the five listed adapters with their matching holders and all forward to one private
 * constructor, which keeps the owner to those five types.
 */
package ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row tap of DocumentationAdapter, DrawerAdapter, ReportsAdapter and SymbolAdapter (reported to the
 * adapter's callback) and of TableStructureAdapter (shows or hides the section's list).
 */
public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter owner;
    /**
     * Taken when the listener is made, so a tap reports the position the row was bound with.
     */
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public ItemClickListener(DocumentationAdapter owner, int position, DocumentationAdapter.DocumentationHolder holder) {
        this((RecyclerView.Adapter) owner, position, holder);
    }

    public ItemClickListener(DrawerAdapter owner, int position, DrawerAdapter.DrawerHolder holder) {
        this((RecyclerView.Adapter) owner, position, holder);
    }

    public ItemClickListener(ReportsAdapter owner, int position, ReportsAdapter.ReportsHolder holder) {
        this((RecyclerView.Adapter) owner, position, holder);
    }

    public ItemClickListener(SymbolAdapter owner, int position, SymbolAdapter.SymbolHolder holder) {
        this((RecyclerView.Adapter) owner, position, holder);
    }

    public ItemClickListener(TableStructureAdapter owner, int position, TableStructureAdapter.TableHolder holder) {
        this((RecyclerView.Adapter) owner, position, holder);
    }

    private ItemClickListener(RecyclerView.Adapter owner, int position, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // TableStructureAdapter is checked first; the final branch needs no test because the
        // constructors leave SymbolAdapter as the only other possible owner.
        if (owner instanceof TableStructureAdapter) {
            // The expanded flag is stored on the section object, and the nested list's visibility
            // follows its new value; a collapsed section goes GONE and takes no space.
            TableStructureAdapter.Section section = ((TableStructureAdapter) owner).sections.get(position);
            section.expanded = !section.expanded;
            ((TableStructureAdapter.TableHolder) holder).binding.rvTableItem.setVisibility(section.expanded ? View.VISIBLE : View.GONE);
        } else if (owner instanceof DocumentationAdapter) {
            ((DocumentationAdapter) owner).callback.onItemAction(position, holder.itemView);
        } else if (owner instanceof DrawerAdapter) {
            ((DrawerAdapter) owner).callback.onItemAction(position, holder.itemView);
        } else if (owner instanceof ReportsAdapter) {
            ((ReportsAdapter) owner).callback.onItemAction(position, holder.itemView);
        } else {
            ((SymbolAdapter) owner).callback.onItemAction(position, holder.itemView);
        }
    }
}
