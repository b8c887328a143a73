package com.pridevio.engmanga;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pridevio.engmanga.stubs.SiteStandIn;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the tests and the start share: the site stand-in up, the app's AsyncTasks run in place, and
 * the app followed from its launcher.
 */
final class Launch {

	static void site() throws IOException {
		SiteStandIn.start();
		SiteStandIn.requests.clear();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Launches SplashScreen and returns the intent it starts. */
	static Intent splash() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		idle();
		return shadowOf(splash).getNextStartedActivity();
	}

	static HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class, splash()).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for work on other threads (downloads, the list filter), running what they post. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
