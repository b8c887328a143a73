/*
 * Stand-in for the two servers the app reads: the catalogue host (SplashScreen.URL) and the chapter
 * site (ReadActivity.url). One HTTP server on loopback builds every answer from site.txt
 * (name|author|chapters|pages a line): the catalogue XML, each chapter's pages as HTML and small
 * solid images (a page image only with a Referer). start() points the settings engmanga.catalogue
 * and engmanga.site at it.
 */
package com.pridevio.engmanga.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;

public class SiteStandIn {
	record Manga(String slug, String name, String author, int chapters, int pages) {}

	/** The paths asked for, in order. */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	private static final List<Manga> mangas = new ArrayList<>();
	private static HttpServer server;
	private static int port;

	/** Starts the server (on the port it had, when restarted) and returns its root address. */
	public static synchronized String start() throws IOException {
		if (mangas.isEmpty()) {
			try (InputStream in = SiteStandIn.class.getResourceAsStream("/site.txt")) {
				for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
					String[] f = line.split("\\|");
					if (!line.startsWith("#") && f.length == 4)
						mangas.add(new Manga(f[0].toLowerCase().replace(' ', '-'), f[0], f[1],
								Integer.parseInt(f[2].trim()), Integer.parseInt(f[3].trim())));
				}
			}
		}
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			port = server.getAddress().getPort();
			server.createContext("/", SiteStandIn::answer);
			server.start();
		}
		System.setProperty("engmanga.catalogue", root() + "/ennew.xml");
		System.setProperty("engmanga.site", root());
		return root();
	}

	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	public static String root() {
		return "http://127.0.0.1:" + port;
	}

	private static void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		requests.add(path);
		String[] p = path.substring(1).replace(".png", "").split("/");
		byte[] body = null;
		String type = "text/html; charset=utf-8";
		if (path.equals("/ennew.xml")) {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<mangas>\n");
			for (Manga m : mangas)
				xml.append("<manga><name>").append(m.name).append("</name><link>").append(root()).append('/')
						.append(m.slug).append("/1</link><chapter>").append(m.chapters).append("</chapter><image>")
						.append(root()).append("/img/").append(m.slug).append(".png</image><author>")
						.append(m.author).append("</author></manga>\n");
			body = xml.append("</mangas>\n").toString().getBytes(StandardCharsets.UTF_8);
			type = "text/xml";
		} else {
			// "/img/slug" is a thumbnail, "/img/slug/chapter/page" a page image, "/slug/chapter[/page]" a page.
			boolean img = p[0].equals("img");
			Manga m = p.length > (img ? 1 : 0) ? find(p[img ? 1 : 0]) : null;
			int page = m == null ? 0 : page(m, p, img ? 2 : 1);
			if (img && m != null && (p.length == 2 || page > 0 && ex.getRequestHeaders().containsKey("Referer"))) {
				// A page image is served only to a reader that sends a Referer.
				body = image(p.length == 2 ? 50 : 300, p.length == 2 ? 70 : 420, (p[1] + path).hashCode());
				type = "image/png";
			} else if (!img && page > 0) {
				body = html(m, Integer.parseInt(p[1]), page);
			}
		}
		int status = 200;
		if (body == null) {
			status = 404;
			body = "<html><body>No such page</body></html>".getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static Manga find(String slug) {
		for (Manga m : mangas)
			if (m.slug.equals(slug))
				return m;
		return null;
	}

	/** The page number that p names from index i on (chapter, then page, 1 when left out), 0 when none. */
	private static int page(Manga m, String[] p, int i) {
		try {
			int chapter = Integer.parseInt(p[i]);
			int page = p.length > i + 1 ? Integer.parseInt(p[i + 1]) : 1;
			return p.length <= i + 2 && chapter >= 1 && chapter <= m.chapters && page >= 1 && page <= m.pages ? page : 0;
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static byte[] html(Manga m, int chapter, int page) {
		StringBuilder h = new StringBuilder("<html><body>\n<div id=\"mangainfo\"><h1>").append(m.name).append(' ')
				.append(chapter).append("</h1><a href=\"/").append(m.slug).append("\" title=\"").append(m.name)
				.append(" Manga\">").append(m.name).append("</a></div>\n<div id=\"mangainfo_bas\">");
		if (chapter < m.chapters)
			h.append("<a href=\"/").append(m.slug).append('/').append(chapter + 1).append("\">Next</a>");
		if (chapter > 1)
			h.append("<a href=\"/").append(m.slug).append('/').append(chapter - 1).append("\">Prev</a>");
		h.append("</div>\n<select id=\"selectpage\">");
		for (int i = 1; i <= m.pages; i++)
			h.append("<option value=\"/").append(m.slug).append('/').append(chapter).append('/').append(i)
					.append("\">").append(i).append("</option>");
		h.append("</select>\n<img id=\"img\" src=\"/img/").append(m.slug).append('/').append(chapter).append('/')
				.append(page).append(".png\">\n</body></html>\n");
		return h.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] image(int width, int height, int seed) throws IOException {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((seed & 0xff) / 255f, 0.6f, 0.8f);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
