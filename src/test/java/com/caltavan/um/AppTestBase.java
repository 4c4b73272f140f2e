/*
 * Shared Robolectric helpers that start the app's activities, open the stage database, and find
 * and press the quiz screen's tiles and answer buttons by resource name. A typical test calls
 * launch, then quiz or quizController, then start to record the revealed tile values, then choose
 * or solveAll to answer. follow and waitUntil idle the main looper, so that posted work and
 * started intents can be seen before a test asserts on them.
 */
package com.caltavan.um;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caltavan.um.activity.MainActivity;
import com.caltavan.um.activity.QuizActivity;
import com.caltavan.um.common.StageDb;
import com.caltavan.unlimitedmemory.R;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as its screens join: launcher first, then the intents the app builds. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected MainActivity launch() {
		// setup runs create, start and resume, so whatever MainActivity does on start-up has
		// happened before the caller reads the database.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	protected StageDb db() {
		return new StageDb(RuntimeEnvironment.getApplication());
	}

	/** Follows the intent that the activity started last, checking its target. */
	protected <T extends Activity> T follow(Activity from, Class<T> target) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(target.getName(), next.getComponent().getClassName());
		// The target is rebuilt from the started intent itself, so extras such as stageNo reach
		// it.
		return Robolectric.buildActivity(target, next).setup().get();
	}

	/** Starts a quiz stage the way the mission list does. */
	protected QuizActivity quiz(int stageNo) {
		return quizController(stageNo).get();
	}

	protected ActivityController<QuizActivity> quizController(int stageNo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class);
		// stageNo goes in as a string, and tests read it back with getStringExtra.
		intent.putExtra("stageNo", Integer.toString(stageNo));
		return Robolectric.buildActivity(QuizActivity.class, intent).setup();
	}

	protected static void waitUntil(BooleanSupplier done, long maxMs) throws InterruptedException {
		// maxMs of 1000 puts the deadline 1,000,000,000 ns ahead; the 20 ms sleeps let real-time
		// timer threads progress, and each idle runs what they posted.
		long end = System.nanoTime() + maxMs * 1_000_000L;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.nanoTime() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static Button tile(Activity a, int no) {
		// %02d builds names like quiz_btn_quiz_07; an unknown name makes getIdentifier return 0.
		return a.findViewById(id(a, String.format("quiz_btn_quiz_%02d", no)));
	}

	protected static Button answer(Activity a, int no) {
		return a.findViewById(id(a, String.format("quiz_btn_ans_%02d", no)));
	}

	private static int id(Activity a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}

	protected static int visibleTiles(Activity a) {
		int n = 0;
		// Counts only the leading run of shown tiles, capped at 25 (five lines of five); stage 1,
		// with quizLineCnt 1, gives 5.
		while (n < 25 && tile(a, n + 1).isShown()) {
			n++;
		}
		return n;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** Presses start and watches the reveal; returns each tile's value, as a player memorizes it. */
	protected static String[] start(QuizActivity q) throws InterruptedException {
		// The count is taken before start, while the tiles still show "?".
		int count = visibleTiles(q);
		String[] values = new String[count];
		q.findViewById(R.id.quiz_btn_start).performClick();
		// Each poll keeps the last non-"?" text a tile showed, and polling ends once the last tile
		// is clickable and back to "?"; 25 tiles give 25 × 500 + 5000 = 17,500 ms.
		waitUntil(() -> {
			for (int i = 0; i < count; i++) {
				String t = tile(q, i + 1).getText().toString();
				if (!"?".equals(t)) {
					values[i] = t;
				}
			}
			return tile(q, count).isClickable() && "?".contentEquals(tile(q, count).getText());
		}, count * 500L + 5000);
		return values;
	}

	/** Chooses tile no (1-based), then the answer button showing value (right) or another (wrong). */
	protected static void choose(QuizActivity q, int no, String value, boolean right) {
		tile(q, no).performClick();
		for (int i = 1; i <= 5; i++) {
			Button b = answer(q, i);
			// With right false, this presses the first shown, clickable answer whose text differs
			// from value.
			if (b.isShown() && b.isClickable() && value.contentEquals(b.getText()) == right) {
				b.performClick();
				return;
			}
		}
		throw new AssertionError("no answer to press for tile " + no);
	}

	protected static void solveAll(QuizActivity q, String[] values) {
		for (int i = 0; i < values.length; i++) {
			// Tiles that are no longer clickable, such as ones already solved through choose, are
			// skipped.
			if (tile(q, i + 1).isClickable()) {
				choose(q, i + 1, values[i], true);
			}
		}
	}
}
