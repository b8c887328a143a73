package com.pridevio.engmanga;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevio.engmanga.stubs.SiteStandIn;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the site stand-in up, the launcher SplashScreen loads its catalogue and opens Home,
 * whose rows are printed and whose screen is saved as target/home.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Launch.site();
		System.out.println("Site stand-in at " + SiteStandIn.root());
		HomeActivity home = Launch.home();
		ListView list = (ListView) home.findViewById(R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			System.out.println("Home row: " + ((TextView) row.findViewById(R.id.m_name)).getText() + " by "
					+ ((TextView) row.findViewById(R.id.m_author)).getText());
			Launch.waitFor(() -> ((ImageView) row.findViewById(R.id.m_image)).getDrawable() != null);
		}
		View screen = home.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of Home: target/home.png");
	}
}
