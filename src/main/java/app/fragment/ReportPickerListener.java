/*
 * Connects the report-form dialog to a SuggestionFragment. A saved report is appended to the
 * fragment's shared list and its adapter is refreshed; closing the dialog opens an image picker
 * through the fragment's launcher.
 */
package app.fragment;

import android.content.Intent;

import com.mibeLix.models.Reports;

import app.dialog.ReportFormDialog;

public final class ReportPickerListener implements ReportFormDialog.Callback {
    public final SuggestionFragment fragment;

    public ReportPickerListener(SuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReportSaved(Reports model) {
        fragment.reports.add(model);
        fragment.suggestionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClose() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        fragment.imagePickLauncher.launch(intent, null);
    }
}
