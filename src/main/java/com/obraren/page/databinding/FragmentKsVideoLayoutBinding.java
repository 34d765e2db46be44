/*
 * Binds fragment_ks_video_layout, whose FrameLayout root doubles as the ksVideoFragment container.
 * inflate inflates detached, optionally attaches, and binds.
 */
package com.obraren.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.page.R;

/**
 * View binding of fragment_ks_video_layout.xml (written as the generator would).
 */
public final class FragmentKsVideoLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout ksVideoFragment;

    /**
     * Both parameters receive the same object from bind, so rootView and ksVideoFragment are one
     * view.
     */
    private FragmentKsVideoLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ksVideoFragment) {
        this.rootView = rootView;
        this.ksVideoFragment = ksVideoFragment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKsVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKsVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; when attachToParent is true it must be non-null
        // for the add below.
        View root = inflater.inflate(R.layout.fragment_ks_video_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKsVideoLayoutBinding bind(@NonNull View rootView) {
        // No ID lookup happens; the cast throws ClassCastException unless the inflated root is a
        // FrameLayout.
        FrameLayout root = (FrameLayout) rootView;
        return new FragmentKsVideoLayoutBinding(root, root);
    }
}
