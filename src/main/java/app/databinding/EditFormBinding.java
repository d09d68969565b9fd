/*
 * Declares the abstract binding for a form with three EditTexts, an upload area, a submit Button
 * and an included toolbar wrapped in a ToolbarViewBinding. The constructor forwards obj, view and
 * i to ViewDataBinding and keeps seven of its views as public final fields. ivImage and the three
 * wrapper RelativeLayouts are accepted but not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewbinding.ToolbarViewBinding;

public abstract class EditFormBinding extends ViewDataBinding {
    public final Button btnSubmit;
    public final EditText etTitle;
    public final EditText etVideo;
    public final EditText etComment;
    public final RelativeLayout rlUploadImage;
    public final ToolbarViewBinding toolbarBinding;
    public final TextView tvUpload;

    /**
     * The EditTexts arrive as comment, title, video, which is not the field order; subclasses must
     * keep this parameter order.
     */
    public EditFormBinding(Object obj, View view, int i, Button button, EditText etComment2, EditText etTitle2, EditText etVideo2, ImageView ivImage, RelativeLayout rlUploadImage2, RelativeLayout rlComment, RelativeLayout rlTitle, RelativeLayout rlVideo, ToolbarViewBinding toolbarBinding2, TextView tvUpload2) {
        super(obj, view, i);
        this.btnSubmit = button;
        this.etComment = etComment2;
        this.etTitle = etTitle2;
        this.etVideo = etVideo2;
        this.rlUploadImage = rlUploadImage2;
        this.toolbarBinding = toolbarBinding2;
        this.tvUpload = tvUpload2;
    }
}
