package com.pridevio.engmanga.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of ReadActivity's layout.
 */
public class ImageSlideViewPager extends ViewPager {

	public ImageSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
