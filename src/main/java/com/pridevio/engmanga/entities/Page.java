package com.pridevio.engmanga.entities;

/**
 * One row of the page table.
 */
public class Page {
	private String part_id, story_id, no, link, remark;

	public Page(String part_id, String story_id, String no, String link, String remark) {
		this.part_id = part_id;
		this.story_id = story_id;
		this.no = no;
		this.link = link;
		this.remark = remark;
	}

	public String getPart_id() {
		return part_id;
	}

	public String getStory_id() {
		return story_id;
	}

	public String getNo() {
		return no;
	}

	public String getLink() {
		return link;
	}

	public String getRemark() {
		return remark;
	}
}
