// Stand-in for the Kuaishou content SDK: the slide (draw) video page of a position; its fragment draws a plain
// placeholder naming the page and position.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsContentPage {
    private final String name;

    KsContentPage(String kind, KsScene scene) {
        name = kind + " " + scene.getPosId();
    }

    public Fragment getFragment() {
        Fragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText(requireArguments().getString("name"));
            return view;
        }
    }
}
