package com.pridevio.engmanga.dataloader;

import android.content.Context;

import org.jsoup.Jsoup;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * ImageLoader for the pages of one chapter: each path is a page's HTML, fetched with the chapter
 * link as Referer, and the image shown is the src of its img with id "img".
 */
public class Loader extends ImageLoader {

	public Loader(Context context, ArrayList<String> listPath) {
		super(context);
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	@Override
	protected String imageUrl(String path) throws Exception {
		try (InputStream in = open(path)) {
			return Jsoup.parse(in, null, path).getElementById("img").absUrl("src");
		}
	}
}
