/*
 * Shows the pages of one chapter in a swipeable pager, taking the page list from a local table and
 * fetching it from the site when the table has none. onCreate builds a Part from the intent
 * extras, and initValue looks up its link in PageTable: an empty list starts DownloadTask,
 * otherwise initPager runs at once. DownloadTask scrapes the chapter page with Jsoup and stores
 * the page and neighbour links. On success it saves the part, calls initPager and requests an
 * interstitial ad. Every lookup keys on the link held in refer, and the previous and next menu
 * items rerun the same path with the links initPager read.
 */
package com.pridevio.engmanga;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pridevio.engmanga.adapter.ImagePagerAdapter;
import com.pridevio.engmanga.adapter.ImageSlideViewPager;
import com.pridevio.engmanga.database.PageTable;
import com.pridevio.engmanga.database.PartTable;
import com.pridevio.engmanga.entities.Part;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ReadActivity extends ActionBarActivity {
	private final static String TAG = "ReadActivity";
	private Part pt;
	private ViewPager imageSliderPager;
	/**
	 * url is the site base put before every relative href scraped below; urlprev and urlnext stay
	 * null until initPager has run, so the previous and next items do nothing before that.
	 */
	private String url = System.getProperty("engmanga.site", "http://www.mangapanda.com"), urlprev, urlnext, refer;
	private ArrayList<String> listPath;
	private ImagePagerAdapter mPagerAdapter;
	private PageTable pageTable;
	private PartTable partTable;
	private ActionBar ab;
	/**
	 * The page count is kept in a field so the page listener built in initPager can use it in the
	 * subtitle.
	 */
	private int size;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private AdRequest adRequest;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_preview);
		ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		Bundle bundle = this.getIntent().getExtras();
		pt = new Part(bundle);
		// The part's load-date field is set to "his" before DownloadTask may save it with
		// insertPartManga.
		pt.setLoaddate("his");
		pageTable = new PageTable(this);
		partTable = new PartTable(this);
		// initViews has to run first, because initValue may call initPager at once, and initPager
		// sets the adapter on imageSliderPager.
		initViews();
		initValue();

		// _______________Ads___________________________
		adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		interstitialAd.setAdListener(new AdListener() {

			// The ad is shown as soon as it loads; loadAd is called only after a successful
			// download, so a chapter already stored opens with no ad.
			public void onAdLoaded() {
				Log.d("AdListener", "onAdLoaded");
				interstitialAd.show();

			}

			public void onAdFailedToLoad(int errorCode) {
				// Codes that getErrorReason does not know give an empty reason in the log.
				String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
				Log.d("AdListener", message);

			}

		});

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.read, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHandled = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Result code 100 tells the calling activity that the reader was closed.
			setResult(100);
			finish();
			break;
		case R.id.refresh:
			// Refresh rebuilds the pager from the stored rows and never downloads again.
			initPager();
			break;
		case R.id.previous:
			initValue(urlprev);
			break;
		case R.id.next:
			initValue(urlnext);
			break;
		default:
			isHandled = false;
			break;
		}

		return isHandled;
	}

	public void onBackPressed() {
		setResult(100);
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		pageTable.closeDatabase();
		partTable.closeDatabase();
		super.onDestroy();
	}

	private void initValue() {
		refer = pt.getLink();
		// No stored pages for this link means the chapter has not been fetched yet.
		if (pageTable.getPageList(refer).size() == 0) {
			new DownloadTask(this).execute(refer);
		} else {
			initPager();
		}

	}

	/**
	 * The part's link is overwritten first, so a download that follows stores the part under the
	 * new chapter's link. With no link (none stored, or no pager built yet) nothing changes.
	 */
	private void initValue(String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		pt.setLink(url);
		refer = pt.getLink();
		if (pageTable.getPageList(refer).size() == 0) {
			new DownloadTask(this).execute(refer);
		} else {
			initPager();
		}

	}

	private void initPager() {
		urlnext = pageTable.getNext(refer);
		urlprev = pageTable.getPrev(refer);
		listPath = pageTable.getPageList(refer);
		Log.w(TAG, "____SIZE____ " + listPath.size());
		ab.setTitle(partTable.getTitle(refer));
		size = listPath.size();
		// With 20 stored pages the subtitle starts at "1/20", and selecting position 4 shows
		// "5/20"; with no rows it reads "1/0".
		ab.setSubtitle("1/" + size);

		mPagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), this, listPath, refer);
		imageSliderPager.setAdapter(mPagerAdapter);
		imageSliderPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				ab.setSubtitle((position + 1) + "/" + size);
			}
		});

	}

	private void initViews() {
		imageSliderPager = (ImageSlideViewPager) findViewById(R.id.image_silde_pager);
	}

	/**
	 * Returns the downloaded HTML, or "" after any failure, and onPostExecute decides on that
	 * value whether to save anything.
	 */
	private class DownloadTask extends AsyncTask<String, Void, String> {

		private ProgressDialog dialog;
		private Activity activity;

		public DownloadTask(Activity activity) {
			this.activity = activity;
			dialog = new ProgressDialog(activity);
		}

		protected void onPreExecute() {
			dialog.setMessage("Please Wait Loading");
			dialog.show();

		}

		@Override
		protected String doInBackground(String... urls) {
			HttpClient mHttpClient = null;
			String html = "";
			try {
				if (mHttpClient == null) {
					mHttpClient = new DefaultHttpClient();
				}
				HttpGet httpGet = new HttpGet(urls[0]);
				HttpResponse response = mHttpClient.execute(httpGet);
				html = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				Document xmlData = Jsoup.parse(html);
				Element node = xmlData.getElementById("selectpage");
				Element info = xmlData.getElementById("mangainfo");
				// A missing element throws here, and the catch turns that into an empty result.
				Log.w(TAG, info.select("h1").text() + "\n");
				pt.setTitle(info.select("h1").text());
				// The chapter number comes from the title of the first link that has one, with
				// "Manga" removed.
				pt.setNo(info.select("a").attr("title").replace("Manga", ""));
				Elements e = xmlData.getElementById("mangainfo_bas").select("a");

				// With two or more links, the first is stored as next and the second as prev,
				// under refer plus "next" or "prev". With one link only next is stored, and with
				// none get(0) throws, which ends the download as a failure.
				if (e.size() > 1) {
					pageTable.insertPageManga("next", url + e.get(0).attr("href"), refer + "next");
					pageTable.insertPageManga("prev", url + e.get(1).attr("href"), refer + "prev");
				} else {
					pageTable.insertPageManga("next", url + e.get(0).attr("href"), refer + "next");
				}
				Elements nodes = node.getElementsByTag("option");

				for (Element n : nodes) {
					// Splitting the option's markup on double quotes makes sp[1] the first quoted
					// attribute value, e.g. <option value="/a/1/2">2</option> gives "/a/1/2".
					String[] sp = n.toString().split("\"");
					Log.w(TAG, url + sp[1] + "\n");
					Log.w(TAG, "-------------" + n.html() + "\n");
					// Each page is stored with its option text as the label and its full URL,
					// under the chapter link.
					pageTable.insertPageManga(n.html(), url + sp[1], refer);
				}
			} catch (Exception e) {
				// Rows already inserted before the failure stay in the table, but the empty result
				// stops the part being saved.
				html = "";
				e.printStackTrace();
			}

			return html;
		}

		@Override
		protected void onPostExecute(String result) {

			dialog.hide();
			dialog.dismiss();
			// The failure path returns the "" literal, which this reference comparison detects.
			if (result != "") {
				partTable.insertPartManga(pt);
				initPager();
				interstitialAd.loadAd(adRequest);
			}
		}
	}

	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}

}
