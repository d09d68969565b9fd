/*
 * Makes radio buttons spread across several TableRows act as one single-choice group. Each added
 * row gets this layout as the click listener of its RadioButton children. A click unchecks the
 * previous button, checks the clicked one, and stores its text both here and in the owning
 * SymbolAddDialog.
 */
package com.mibeLix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.ui.TaskDispatcher;

import app.dialog.SymbolAddDialog;

public class RadioButtonWithTableLayout extends TableLayout implements View.OnClickListener {
    /**
     * Must be set through setOnItemClickListener before the first click, or onClick fails when it
     * reads the target.
     */
    public OnItemClickListener itemClickListener;
    public RadioButton selectedButton;
    public String selectedText;

    public RadioButtonWithTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only RadioButtons already in the row when it is added get the listener; buttons added to the
     * row later are not wired.
     */
    private void setChildrenOnClickListener(TableRow tablerow)
    {
        int rows = tablerow.getChildCount();
        for (int i=0;i<rows;i++){
            View row = tablerow.getChildAt(i);
            if (row instanceof RadioButton){
                row.setOnClickListener(this);
            }
        }
    }

    private void setRadioButton(String s){
        selectedText = s;
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A child that is not a TableRow throws ClassCastException here, after it has already been
        // added to the layout.
        TableRow tablerow = (TableRow) child;
        setChildrenOnClickListener(tablerow);
    }

    public String getRadioButton() {
        return selectedText;
    }

    @Override
    public void onClick(View view) {
        RadioButton clickedButton = (RadioButton) view;
        // On the first click no button is selected yet. Clicking the selected button again
        // unchecks and then rechecks it, so it stays checked.
        if (this.selectedButton != null) {
            this.selectedButton.setChecked(false);
        }
        // The listener's target receives the text of the clicked button.
        String text = clickedButton.getText().toString();
        // Throws unless the listener is a TaskDispatcher whose target is a SymbolAddDialog.
        SymbolAddDialog owner = (SymbolAddDialog) ((TaskDispatcher) this.itemClickListener).target;
        owner.selectedText = text;
        clickedButton.setChecked(true);
        this.selectedButton = clickedButton;
        setRadioButton(clickedButton.getText().toString());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The interface declares no methods; it serves only as the type of the stored listener.
     */
    public interface OnItemClickListener {
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        TableRow tablerow = (TableRow) child;
        setChildrenOnClickListener(tablerow);
    }

}
