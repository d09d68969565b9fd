/*
 * Handles clicks for the report form dialog. In mode 0 it checks that a user id is stored and that
 * two form fields are filled, then posts the form as multipart parts through enqueueCall. Any
 * other mode just calls the dialog listener's onComplete.
 */
package app.dialog

import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast
import app.network.RetrofitClient
import app.network.enqueueCall
import app.network.toRequestBody

class ReportClickListener(val fragment: ReportFormDialog, val mode: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // The checks are chained, so only the first failing one shows a toast. A stored
                // user_id of 0 counts as not logged in.
                var isValid = true
                if (PreferenceManager.getDefaultSharedPreferences(fragment.context)
                        .getInt("user_id",0) == 0
                ) {
                    isValid= false
                    Toast.makeText(
                        fragment.context,
                        "Please login with google",
                        Toast.LENGTH_LONG
                    ).show()
                } else if (fragment.binding.etVideo.text.toString().isEmpty()) {
                    isValid= false
                    Toast.makeText(
                        fragment.context,
                        "Title is not empty",
                        Toast.LENGTH_LONG
                    ).show()
                } else if (fragment.binding.etTitle.text.toString().isEmpty()) {
                    isValid= false
                    Toast.makeText(
                        fragment.context,
                        "Comment is not empty",
                        Toast.LENGTH_LONG
                    ).show()
                }

                if(isValid){
                    // title is read from etVideo, comment from etTitle and video_link from
                    // etComment. The first two are the fields checked above; video_link is not
                    // checked and may be sent empty.
                    val params: MutableMap<String, String> = HashMap()
                    params["user_id"] = PreferenceManager.getDefaultSharedPreferences(fragment.context)
                        .getInt("user_id",0).toString()
                    params["title"] = fragment.binding.etVideo.text.toString().trim()
                    params["comment"] = fragment.binding.etTitle.text.toString().trim()
                    params["video_link"] = fragment.binding.etComment.text.toString().trim()
                    // Every value is trimmed before it becomes a request body, and form_type is
                    // the dialog's type as text.
                    params["form_type"] = fragment.type.toString()
                    // postReport takes the picked image part as its first argument; with no
                    // image picked it is null and the request has no file part.
                    enqueueCall(
                        RetrofitClient.createApi().postReport(
                            fragment.imagePart,
                                params["user_id"]!!.toRequestBody(),
                                params["title"]!!.toRequestBody(),
                                params["comment"]!!.toRequestBody(),
                                params["video_link"]!!.toRequestBody(),params["form_type"]!!.trim().toRequestBody()
                        ), fragment, "report.php")
                }

            }
            else ->{
                fragment.listener.onComplete()
            }
        }
    }
}
