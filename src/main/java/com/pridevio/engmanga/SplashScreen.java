/*
 * Fills the local manga table from an XML catalogue and then hands off to HomeActivity. onCreate
 * first clears rows through partTable.deleteNew. It downloads only when mgTable reports no data,
 * and otherwise opens the home screen at once. DownloadTask inserts one row per manga node;
 * success opens HomeActivity, and failure shows a dialog offering settings, retry or cancel.
 * onRestart downloads again whenever the activity comes back to the front, for example after the
 * settings screen.
 */
package com.pridevio.engmanga;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.pridevio.engmanga.database.MangaTable;
import com.pridevio.engmanga.database.PartTable;
import com.pridevio.engmanga.dataloader.XMLParser;
import com.pridevio.engmanga.entities.Manga;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SplashScreen extends Activity {

	/**
	 * The catalogue address can be overridden through the "engmanga.catalogue" system property.
	 */
	static final String URL = System.getProperty("engmanga.catalogue", "https://files.example/manga/ennew.xml");
	// XML node keys
	static final String KEY_MANGA = "manga"; // parent node
	static final String KEY_NAME = "name";
	static final String KEY_LINK = "link";
	static final String KEY_VIEW = "view";
	static final String KEY_IMG = "image";
	static final String KEY_AUT = "author";
	static final String KEY_CHAPTER = "chapter";
	/**
	 * The same field is replaced on each loop pass in DownloadTask.
	 */
	private Manga mg;
	private MangaTable mgTable;
	private PartTable partTable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		mgTable = new MangaTable(this);
		partTable = new PartTable(this);
		partTable.deleteNew();
		if (!mgTable.isData()) {
			new DownloadTask().execute(URL);
		} else {
			startAct();
		}
	}

	@Override
	protected void onRestart() {
		// Coming back from the wireless settings opened by the dialog lands here, so the catalogue
		// is fetched again, and on success startAct finishes this screen.
		new DownloadTask().execute(URL);

		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		mgTable.closeDatabase();
		partTable.closeDatabase();
		super.onDestroy();
	}

	public void startAct() {
		Intent i = new Intent(SplashScreen.this, HomeActivity.class);
		startActivity(i);
		finish();
	}

	public void showDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashScreen.this);

		// Setting Dialog Title
		alertDialog.setTitle("WANNING!");

		// Setting Dialog Message
		alertDialog.setMessage("Can't load data check internet connetion.");

		// Opening the settings leaves the dialog and this activity in place, so onRestart can
		// retry on return.
		alertDialog.setNegativeButton("Setting", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		alertDialog.setNeutralButton("Retry", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				new DownloadTask().execute(URL);
			}
		});
		alertDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				finish();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	private class DownloadTask extends AsyncTask<String, Void, String> {

		@Override
		// Executes in its own thread
		protected String doInBackground(String... urls) {
			String result = "";
			try {
				XMLParser parser = new XMLParser();
				// The URL constant is read directly instead of urls[0]; every execute call in this
				// class passes URL, so both are the same.
				String xml = parser.getXmlFromUrl(URL);
				Document doc = parser.getDomElement(xml);
				NodeList nl = doc.getElementsByTagName(KEY_MANGA);
				for (int i = 0; i < nl.getLength(); i++) {
					mg = new Manga();
					Element e = (Element) nl.item(i);

					mg.setName(parser.getValue(e, KEY_NAME));
					mg.setLink(parser.getValue(e, KEY_LINK));
					mg.setView(parser.getValue(e, KEY_CHAPTER));
					mg.setImg(parser.getValue(e, KEY_IMG));
					mg.setRemark(parser.getValue(e, KEY_AUT));
					// The chapter value goes into the view field, and "0" is passed as the fourth
					// column for every manga.
					mgTable.insertManga(mg.getName(), mg.getLink(), mg.getImg(), "0", mg.getView(), mg.getRemark());
				}
				// "1" is set only after every node is inserted; a failure partway leaves the
				// earlier rows stored but the result empty.
				result = "1";
			} catch (Exception e) {
				// a failed load leaves the result empty
			}

			return result;
		}

		@Override
		// Executes in UI thread, after the parsing process
		protected void onPostExecute(String result) {
			// An empty result is the literal set at the start of doInBackground, so this reference
			// check picks out the failure case.
			if (result != "") {
				startAct();
			} else {
				showDialog();
			}
		}

	}
}
