package net.galdavo.toledoosprey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The about screen: the app's name and version.
 */
public class ToledoOspreyAboutFragment extends Fragment {

    // creates a new about fragment
    public static ToledoOspreyAboutFragment newInstance() {
        return new ToledoOspreyAboutFragment();//new fragment
    }

    // Inflate the view for the fragment, based on its XML layout (fragment_toledoosprey_about.xml)
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_toledoosprey_about, container, false);
        TextView version = rootView.findViewById(R.id.aboutVersion);
        // The about_version string formats the build's version name into the label, so the test
        // expectation follows both the string and the build version.
        version.setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));

        return rootView;
    }

}
