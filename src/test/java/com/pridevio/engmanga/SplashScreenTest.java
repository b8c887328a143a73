package com.pridevio.engmanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pridevio.engmanga.database.MangaTable;
import com.pridevio.engmanga.entities.Manga;
import com.pridevio.engmanga.stubs.SiteStandIn;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
	private MangaTable mangaTable;

	@Before
	public void setUp() throws Exception {
		Launch.site();
		mangaTable = new MangaTable(RuntimeEnvironment.getApplication());
	}

	@Test
	public void loadsTheCatalogueOnceAndOpensHome() {
		assertEquals(HomeActivity.class.getName(), Launch.splash().getComponent().getClassName());
		ArrayList<Manga> all = mangaTable.getMangaListAll();
		assertEquals(3, all.size());
		Manga first = all.get(0);
		assertEquals("Blue Harbor", first.getName());
		assertEquals(SiteStandIn.root() + "/blue-harbor/1", first.getLink());
		assertEquals(SiteStandIn.root() + "/img/blue-harbor.png", first.getImg());
		assertEquals("0", first.getFover());
		assertEquals("3", first.getView());
		assertEquals("Aki Mori", first.getRemark());

		SiteStandIn.requests.clear();
		assertEquals(HomeActivity.class.getName(), Launch.splash().getComponent().getClassName());
		assertTrue(SiteStandIn.requests.isEmpty());
		assertEquals(3, mangaTable.getMangaListAll().size());
	}

	@Test
	public void aFailedLoadShowsTheDialogAndRetryRecovers() throws Exception {
		SiteStandIn.stop();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Launch.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("WANNING!", shadowOf(dialog).getTitle());
		assertNull(shadowOf(splash).getNextStartedActivity());

		SiteStandIn.start();
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Launch.idle();
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(mangaTable.isData());
	}

	@Test
	public void mangaTableRules() {
		assertFalse(mangaTable.isData());
		assertFalse(mangaTable.deleteAll());
		for (int i = 0; i < 55; i++)
			mangaTable.insertManga("Manga " + i, "link" + i, "img" + i, i == 7 ? "Check" : "0", "1", "author");
		assertTrue(mangaTable.isData());

		ArrayList<Manga> firstFifty = mangaTable.getMangaList();
		assertEquals(50, firstFifty.size());
		assertEquals("Manga 0", firstFifty.get(0).getName());
		assertEquals("Manga 49", firstFifty.get(49).getName());
		// LIKE matches anywhere in the name, ignoring case: "Manga 1" and "Manga 10" to "Manga 19".
		assertEquals(11, mangaTable.getMangaSearch("NGA 1").size());
		assertEquals(1, mangaTable.getMangaFovList().size());
		assertEquals("Manga 7", mangaTable.getMangaFovList().get(0).getName());

		Manga byName = mangaTable.isData("Manga 3");
		assertEquals("link3", byName.getLink());
		assertEquals("Manga 3", mangaTable.getName(byName.getId()));
		assertNull(mangaTable.isData("Manga 99"));
		assertNull(mangaTable.getName(999));

		assertTrue(mangaTable.deleteAll());
		assertFalse(mangaTable.isData());
	}
}
