/*
 * Shows a titled page with a WebView and requests a JSON array from a URL given in the arguments.
 * onCreateView fills the title and subtitle, puts placeholder HTML with the loading text into the
 * WebView, then queues a GET for the url on the AppController queue. Its WebViewLoadListener and
 * WebViewErrorListener both receive this fragment and a ProgressDialog built here.
 */
package app.brametia.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.AppController;
import com.syrevik.brametia.utils.AppUtils;

public class WebViewFragment extends Fragment {
    public WebView webView;
    public ImageView backButton;
    public TextView titleText;
    public TextView subTitleText;
    public CoordinatorLayout coordinatorLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be set or this throws; a missing key yields null from getString,
        // which the title, subtitle and request receive as is.
        final String title = getArguments().getString("title");
        final String subTitle = getArguments().getString("sub_title");
        final String url = getArguments().getString("url");
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        subTitleText = (TextView) view.findViewById(R.id.tv_f_webview_sub_title);
        subTitleText.setText(subTitle);
        CardView searchBar = (CardView) view.findViewById(R.id.search_bar);
        backButton = (ImageView) view.findViewById(R.id.bt_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes through the activity's own back handling, while the no-internet retry
                // action below pops the back stack directly.
                WebViewFragment.this.getActivity().onBackPressed();
            }
        });
        titleText = (TextView) view.findViewById(R.id.page_title_tv);
        titleText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.amazon));
        titleText.setText(title);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.webviewCoordinatorLayout);
        // The warning does not stop the request below from being queued.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.txt_no_internet, Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.txt_retry, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewFragment.this.getActivity().getSupportFragmentManager().popBackStack();
                }
            });
            snackbar.setActionTextColor(getResources().getColor(R.color.colorYellow));
            snackbar.show();
        }
        webView = (WebView) view.findViewById(R.id.wvWebView);
        // 16 applies to the placeholder body, whose inline CSS sets no font size of its own.
        webView.getSettings().setDefaultFontSize(16);
        String vaHtml = "<html dir='ltr'><head><style type=\"text/css\">" +
                "@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/amazon.ttf\")}" +
                "body{font-family: MyFont;color: #424242; text-align:justify; direction:ltr; line-height:24px;}" +
                "</style></head>" +
                "<body>" +
                getString(R.string.txt_loading) +
                "</body></html>";
        webView.loadDataWithBaseURL(null, vaHtml, "text/html; charset=UTF-8", "utf-8", null);
        // Cancelable, so the user can dismiss it with back; the same dialog is passed to both
        // listeners.
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.txt_loading));
        pDialog.setCancelable(true);
        Response.Listener responseListener = new WebViewLoadListener(this, pDialog);
        Response.ErrorListener errorListener = new WebViewErrorListener(this, pDialog);
        Request<?> request = new JsonArrayRequest(Request.Method.GET, url, null, responseListener, errorListener);
        // 9000 ms first timeout, up to 2 retries, backoff multiplier 1.0: timeouts of 9000, 18000
        // and 36000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(9000, 2, 1.0f));
        // Unlike SubCategoryFragment, this request goes through the app-wide AppController queue
        // instead of a queue of its own.
        AppController.getInstance().addToRequestQueue(request);
        return view;
    }
}
