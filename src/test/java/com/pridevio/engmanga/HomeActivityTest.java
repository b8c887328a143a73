package com.pridevio.engmanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevio.engmanga.database.MangaTable;
import com.pridevio.engmanga.database.PartTable;
import com.pridevio.engmanga.entities.Manga;
import com.pridevio.engmanga.entities.Part;
import com.pridevio.engmanga.stubs.SiteStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private HomeActivity home;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		Launch.site();
		home = Launch.home();
		list = (ListView) home.findViewById(R.id.list);
	}

	private String nameAt(int position) {
		return list.getItemAtPosition(position).toString();
	}

	@Test
	public void listsTheCatalogueAndSearchNarrowsIt() throws Exception {
		assertEquals(3, list.getCount());
		assertEquals("Blue Harbor", nameAt(0));
		assertEquals("Aki Mori", ((TextView) list.getChildAt(0).findViewById(R.id.m_author)).getText().toString());
		Launch.waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.m_image)).getDrawable() != null);

		EditText search = (EditText) home.findViewById(R.id.search);
		search.setText("LANTERN");
		Launch.waitFor(() -> list.getCount() == 1);
		assertEquals("Iron Lantern", nameAt(0));
		search.setText("");
		Launch.waitFor(() -> list.getCount() == 3);
	}

	@Test
	public void aLongPressTogglesTheFavouriteMark() throws Exception {
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		assertEquals("Iron Lantern", new MangaTable(home).getMangaFovList().get(0).getName());
		shadowOf(home).clickMenuItem(R.id.favourites);
		Launch.waitFor(() -> list.getCount() == 1);
		assertEquals("Iron Lantern", nameAt(0));

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		Launch.waitFor(() -> list.getCount() == 0);
		assertTrue(new MangaTable(home).getMangaFovList().isEmpty());
		shadowOf(home).clickMenuItem(R.id.all);
		Launch.waitFor(() -> list.getCount() == 3);
	}

	@Test
	public void aTapOpensTheChapterAndResult100ShowsItInTheHistory() throws Exception {
		list.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ReadActivity.class.getName(), started.intent.getComponent().getClassName());
		Part part = new Part(started.intent.getExtras());
		Manga manga = new MangaTable(home).isData("Blue Harbor");
		assertEquals(manga.getLink(), part.getLink());
		assertEquals("Blue Harbor", part.getNo());
		assertEquals(manga.getId(), part.getStory_id());
		assertEquals(manga.getImg(), part.getRemark());

		shadowOf(home).clickMenuItem(R.id.history);
		assertEquals(0, list.getCount());
		part.setTitle("Blue Harbor 1");
		part.setLoaddate("his");
		new PartTable(home).insertPartManga(part);
		shadowOf(home).receiveResult(started.intent, 100, null);
		Launch.idle();
		assertEquals(1, list.getCount());
		assertEquals("Blue Harbor 1", ((TextView) list.getChildAt(0).findViewById(R.id.m_partname)).getText().toString());

		list.performItemClick(null, 0, 0);
		Intent again = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals("Blue Harbor 1", new Part(again.getExtras()).getTitle());
	}

	@Test
	public void theHistoryHoldsOnlyPartsReadAndTheStartClearsNewOnes() {
		PartTable partTable = new PartTable(RuntimeEnvironment.getApplication());
		String root = SiteStandIn.root();
		partTable.insertPartManga(new Part(1, "Blue Harbor", "Blue Harbor 1", root + "/blue-harbor/1", "", "his", ""));
		partTable.insertPartManga(new Part(1, "Blue Harbor", "Blue Harbor 2", root + "/blue-harbor/2", "", "new", ""));
		partTable.insertPartManga(new Part(1, "Blue Harbor", "Blue Harbor 3", root + "/blue-harbor/3", "", "his", ""));
		assertEquals("Blue Harbor 3", partTable.getPartHistory().get(0).getTitle());
		assertEquals(2, partTable.getPartHistory().size());

		Launch.splash();
		assertEquals("", partTable.getTitle(root + "/blue-harbor/2"));
		assertEquals("Blue Harbor 1", partTable.getTitle(root + "/blue-harbor/1"));
		assertEquals(2, partTable.getPartHistory().size());
	}
}
