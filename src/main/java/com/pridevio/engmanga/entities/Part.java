package com.pridevio.engmanga.entities;

import android.os.Bundle;

/**
 * One row of the part table: a chapter of a manga. Home hands a part to ReadActivity as the
 * intent's extras (toBundle), and ReadActivity reads it back with Part(Bundle).
 */
public class Part {
	private int story_id;
	private String no, title, link, update, loaddate, remark;

	public Part(int story_id, String no, String title, String link, String update, String loaddate, String remark) {
		this.story_id = story_id;
		this.no = no;
		this.title = title;
		this.link = link;
		this.update = update;
		this.loaddate = loaddate;
		this.remark = remark;
	}

	public Part(Bundle bundle) {
		this(bundle.getInt("story_id"), bundle.getString("no"), bundle.getString("title"), bundle.getString("link"),
				bundle.getString("update"), bundle.getString("loaddate"), bundle.getString("remark"));
	}

	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("story_id", story_id);
		bundle.putString("no", no);
		bundle.putString("title", title);
		bundle.putString("link", link);
		bundle.putString("update", update);
		bundle.putString("loaddate", loaddate);
		bundle.putString("remark", remark);
		return bundle;
	}

	public int getStory_id() {
		return story_id;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getUpdate() {
		return update;
	}

	public String getLoaddate() {
		return loaddate;
	}

	public void setLoaddate(String loaddate) {
		this.loaddate = loaddate;
	}

	public String getRemark() {
		return remark;
	}
}
