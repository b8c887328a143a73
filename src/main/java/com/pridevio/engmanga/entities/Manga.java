package com.pridevio.engmanga.entities;

/**
 * One row of the manga table. fover holds the favourite mark, 'Check' or "0".
 */
public class Manga {
	private int id;
	private String name, link, img, fover, view, remark;

	public Manga() {
	}

	public Manga(int id, String name, String link, String img, String fover, String view, String remark) {
		this.id = id;
		this.name = name;
		this.link = link;
		this.img = img;
		this.fover = fover;
		this.view = view;
		this.remark = remark;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getFover() {
		return fover;
	}

	public void setFover(String fover) {
		this.fover = fover;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/** The search filter matches this text. */
	@Override
	public String toString() {
		return name;
	}
}
