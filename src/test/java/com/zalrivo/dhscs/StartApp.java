package com.zalrivo.dhscs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalrivo.dhscs.main.MainActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: launches the app as Android would (logged in first when -Daccount=PHONE is
 * given) and saves the main screen it reaches to target/screen.png.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		String account = System.getProperty("account", "");
		if (!account.isEmpty()) {
			login(account);
		}
		Activity main = launch();
		assertTrue(main instanceof MainActivity);
		// Let the home screen's first load arrive before the picture is taken.
		long end = System.currentTimeMillis() + 1500;
		waitFor("the home screen", () -> System.currentTimeMillis() > end);

		View root = main.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main screen saved to " + png.getAbsolutePath());
	}
}
