package net.galdavo.toledoosprey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * The web page screen.
 * Its page view is handed to the activity, whose menu and Back key step through its history.
 */
public class ToledoOspreyWebFragment extends Fragment {

    // creates a new web fragment
    public static ToledoOspreyWebFragment newInstance() {
        return new ToledoOspreyWebFragment();//new fragment
    }

    // Inflate the view for the fragment, based on its XML layout (fragment_toledoosprey_web.xml)
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_toledoosprey_web, container, false);
        // This cast assumes the host is always ToledoOspreyMainActivity; any other host throws
        // ClassCastException here.
        ToledoOspreyMainActivity actAct = (ToledoOspreyMainActivity) getActivity();

        WebView webView = rootView.findViewById(R.id.webView);
        // followed links stay in this view, so its history fills for Back and Forward
        webView.setWebViewClient(new WebViewClient());
        // A static field lets the activity's menu and Back key reach the page; each new view
        // replaces the one stored before.
        ToledoOspreyMainActivity.myWebView = webView;
        // This is the same mUrl the home menu item loads again.
        webView.loadUrl(actAct.mUrl);

        return rootView;
    }

}
