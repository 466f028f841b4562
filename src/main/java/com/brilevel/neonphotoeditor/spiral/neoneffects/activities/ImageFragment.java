/*
 * Shows one saved picture as a page: its view is a plain ImageView that Glide fills from the path
 * given as the "url" argument.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * One page of the pager: the saved picture at the "url" argument.
 */
public class ImageFragment extends Fragment {

    public static ImageFragment newInstance() {
        return new ImageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        // requireArguments throws when no bundle is set, and newInstance sets none, so the caller
        // must supply one first.
        Glide.with(this).load(requireArguments().getString("url")).into(imageView);
        return imageView;
    }
}
