package com.pridevio.engmanga.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridevio.engmanga.R;
import com.pridevio.engmanga.dataloader.Loader;

/**
 * One page of the chapter pager: shows the image of the page at path through the shared loader.
 */
public class NewPreviewFragment extends Fragment {
	private String path;
	private Loader loader;

	public static NewPreviewFragment newInstance(String path, Loader loader) {
		NewPreviewFragment fragment = new NewPreviewFragment();
		fragment.path = path;
		fragment.loader = loader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView image = (ImageView) inflater.inflate(R.layout.fragment_preview, container, false);
		loader.DisplayImage(path, image);
		return image;
	}
}
