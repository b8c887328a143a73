/*
 * Supplies a view pager with one NewPreviewFragment per page path, each handed the same Loader,
 * which is built over a copy of the path list and given the referer string. The page count reads
 * the caller's list object itself, not the copy.
 */
package com.pridevio.engmanga.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pridevio.engmanga.dataloader.Loader;
import com.pridevio.engmanga.fragment.NewPreviewFragment;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
	private static final String TAG = "ImagePagerAdapter";

	private Activity activity;
	private Loader iLoader;
	private ArrayList<String> listPath;
	private ArrayList<String> lSuccess;

	public ImagePagerAdapter(FragmentManager fm, Activity act,
			ArrayList<String> list, String refer) {
		super(fm);
		activity = act;
		listPath = list;
		lSuccess = new ArrayList<String>();
		lSuccess.addAll(listPath);
		// The Loader gets the application context rather than the activity, and gets lSuccess, so
		// changes to that copy do not alter listPath or the page count.
		iLoader = new Loader(activity.getApplicationContext(), lSuccess);
		iLoader.setReferer(refer);
	}

	@Override
	public int getCount() {
		return listPath.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Called only for pages the pager must create; position runs from 0 to getCount() minus
		// one.
		return NewPreviewFragment.newInstance(listPath.get(position), iLoader);
	}

}
