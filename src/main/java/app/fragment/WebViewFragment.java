/*
 * Shows the HTML string passed in the "param1" argument in a WebView. onCreate copies the argument
 * into htmlContent, and onViewCreated loads it with an XML declaration prepended.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.mibeLix.R;
import com.mibeLix.activity.MainActivity;

public final class WebViewFragment extends LayoutFragment {

    /**
     * Stays empty when the fragment has no arguments.
     */
    public String htmlContent = "";

    public WebViewFragment() {
        super(R.layout.fragment_web_view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MainActivity activity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.htmlContent = arguments.getString("param1");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // loadData takes the text as text/html in UTF-8, with the XML declaration placed before
        // the stored content.
        View root = getView();
        ((WebView) (root == null ? null : root.findViewById(R.id.webView))).loadData("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + this.htmlContent, "text/html", "UTF-8");
    }

}
