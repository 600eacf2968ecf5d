/*
 * Shows the splash layout inside a fragment, and returns no view when no container is given to
 * attach it to.
 */
package vn.galnodex.lstvgo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import vn.galnodex.lstvgo.R;

public class TestFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.activity_splash, container, false);
        return rootView;
    }
}
