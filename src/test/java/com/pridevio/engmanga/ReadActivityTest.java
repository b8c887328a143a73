package com.pridevio.engmanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;

import com.pridevio.engmanga.database.PageTable;
import com.pridevio.engmanga.database.PartTable;
import com.pridevio.engmanga.entities.Part;
import com.pridevio.engmanga.stubs.SiteStandIn;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
	private String chapter;

	@Before
	public void setUp() throws Exception {
		Launch.site();
		chapter = SiteStandIn.root() + "/blue-harbor/";
	}

	/** Opens the chapter as Home does, with a Part made from the manga as the intent's extras. */
	private ReadActivity open(String link) {
		Part part = new Part(1, "Blue Harbor", "", link, "", "", SiteStandIn.root() + "/img/blue-harbor.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtras(part.toBundle());
		ReadActivity read = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
		Launch.idle();
		return read;
	}

	private ViewPager pager(ReadActivity read) {
		return (ViewPager) read.findViewById(R.id.image_silde_pager);
	}

	private boolean adFailed() {
		return ShadowLog.getLogsForTag("AdListener").stream().anyMatch(l -> l.msg.equals("onAdFailedToLoad (No fill)"));
	}

	@Test
	public void aNewChapterIsDownloadedStoredAndShown() {
		ReadActivity read = open(chapter + "1");
		PageTable pageTable = new PageTable(read);
		assertEquals(Arrays.asList(chapter + "1/1", chapter + "1/2", chapter + "1/3", chapter + "1/4"),
				pageTable.getPageList(chapter + "1"));
		assertEquals(chapter + "2", pageTable.getNext(chapter + "1"));
		assertEquals("", pageTable.getPrev(chapter + "1"));
		Part read1 = new PartTable(read).getPartHistory().get(0);
		assertEquals("Blue Harbor 1", read1.getTitle());
		assertEquals("Blue Harbor ", read1.getNo());
		assertEquals(SiteStandIn.root() + "/img/blue-harbor.png", read1.getRemark());

		ActionBar bar = read.getSupportActionBar();
		assertEquals("Blue Harbor 1", bar.getTitle());
		assertEquals("1/4", bar.getSubtitle());
		pager(read).setCurrentItem(2);
		assertEquals("3/4", bar.getSubtitle());
		assertTrue(adFailed());
	}

	@Test
	public void aStoredChapterOpensWithoutDownloadOrAd() {
		open(chapter + "1");
		SiteStandIn.requests.clear();
		ShadowLog.clear();
		ReadActivity read = open(chapter + "1");
		assertFalse(SiteStandIn.requests.contains("/blue-harbor/1"));
		assertFalse(adFailed());
		assertEquals("Blue Harbor 1", read.getSupportActionBar().getTitle());
		assertEquals(4, pager(read).getAdapter().getCount());
		assertEquals(1, new PartTable(read).getPartHistory().size());
	}

	@Test
	public void aPageShowsItsImageThroughTheLoader() throws Exception {
		ViewPager pager = pager(open(chapter + "1"));
		Launch.waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
		assertTrue(SiteStandIn.requests.contains("/img/blue-harbor/1/1.png"));
	}

	@Test
	public void theMenuOpensNeighboursAndRefreshes() {
		ReadActivity read = open(chapter + "2");
		shadowOf(read).clickMenuItem(R.id.previous);
		Launch.idle();
		assertEquals("Blue Harbor 1", read.getSupportActionBar().getTitle());
		SiteStandIn.requests.clear();
		shadowOf(read).clickMenuItem(R.id.next);
		Launch.idle();
		assertEquals("Blue Harbor 2", read.getSupportActionBar().getTitle());
		assertFalse(SiteStandIn.requests.contains("/blue-harbor/2"));
		shadowOf(read).clickMenuItem(R.id.next);
		Launch.idle();
		assertEquals("Blue Harbor 3", read.getSupportActionBar().getTitle());

		PagerAdapter before = pager(read).getAdapter();
		pager(read).setCurrentItem(3);
		shadowOf(read).clickMenuItem(R.id.refresh);
		assertNotSame(before, pager(read).getAdapter());
		assertEquals("1/4", read.getSupportActionBar().getSubtitle());
	}

	@Test
	public void upAndBackReturn100() {
		ReadActivity read = open(chapter + "1");
		shadowOf(read).clickMenuItem(android.R.id.home);
		assertEquals(100, shadowOf(read).getResultCode());
		assertTrue(read.isFinishing());
		read = open(chapter + "1");
		read.onBackPressed();
		assertEquals(100, shadowOf(read).getResultCode());
		assertTrue(read.isFinishing());
	}

	@Test
	public void aPageWithoutMangainfoStoresNothing() {
		ReadActivity read = open(chapter + "9");
		assertNull(pager(read).getAdapter());
		assertTrue(new PartTable(read).getPartHistory().isEmpty());
		assertFalse(adFailed());
	}

	@Test
	public void pageTableRules() {
		PageTable pageTable = new PageTable(RuntimeEnvironment.getApplication());
		assertFalse(pageTable.deleteAll());
		pageTable.insertPageManga("1", "page1", "chapter");
		pageTable.insertPageManga("2", "page2", "chapter");
		pageTable.insertPageManga("1", "other1", "chapter2");
		pageTable.insertPageManga("next", "old-next", "chapternext");
		pageTable.insertPageManga("next", "new-next", "chapternext");
		pageTable.insertPageManga("prev", "prev", "chapterprev");
		assertEquals(Arrays.asList("page1", "page2"), pageTable.getPageList("chapter"));
		assertEquals("new-next", pageTable.getNext("chapter"));
		assertEquals("prev", pageTable.getPrev("chapter"));
		assertEquals("", pageTable.getPrev("chapter2"));
		assertFalse(pageTable.isData(1, 1));
		pageTable.insertPageManga("1", "2", "1", "page", "");
		assertTrue(pageTable.isData(2, 1));
		assertEquals(Arrays.asList("page"), pageTable.getPageList(2, 1));
		assertTrue(pageTable.deleteAll());
		assertTrue(pageTable.getPageList().isEmpty());
	}
}
