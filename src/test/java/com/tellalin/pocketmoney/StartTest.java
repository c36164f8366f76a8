package com.tellalin.pocketmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The app's start as a new user meets it: the launcher's splash, the agreement, the phone check, then the offer wall; each screen saved under target/screens/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

	@Test
	public void newUserGoesFromSplashToOfferWall() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ScreenSplash splash = Robolectric.buildActivity(ScreenSplash.class, launcher).setup().get();
		save(splash, "1-splash");
		AgreementActivity agreement = next(AgreementActivity.class);
		assertTrue(splash.isFinishing());
		waitFor(() -> backend.analyticsPosts().stream().anyMatch(post -> post.contains("storeDeviceToken") && post.contains("100000000001:")));
		save(agreement, "2-agreement");

		agreement.findViewById(R.id.accept).performClick();
		VerifyUserActivity verify = next(VerifyUserActivity.class);
		save(verify, "3-phone");
		((EditText) verify.findViewById(R.id.edtTextPhoneNumber)).setText("9810012345");
		waitFor(() -> verify.findViewById(R.id.after).getVisibility() == View.VISIBLE);
		save(verify, "4-code");
		((EditText) verify.findViewById(R.id.edtTextEnterCode)).setText(backend.verificationCode("9810012345"));
		verify.findViewById(R.id.next).performClick();

		OfferDTOListActivity wall = next(OfferDTOListActivity.class);
		assertTrue(PreferenceStore.getInstance(wall).isVerified());
		assertEquals(5, wall.viewPager.getAdapter().getCount());
		save(wall, "5-offer-wall");
	}

	static void save(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView().getRootView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
