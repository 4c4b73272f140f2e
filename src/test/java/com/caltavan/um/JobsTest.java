/*
 * One test for each user-facing job: launch and seeding, back-to-exit, the mission list, the quiz
 * layout, the timed reveal, answering, reviews, the finish popup and leaving a quiz. Tests drive
 * activities through Robolectric, follow started intents with follow, and check saved progress
 * through new StageDb objects. The reveal and review tests mix real sleeps with looper idling,
 * because the quiz creates threads named "Timer-", whose work has to be run on the main looper
 * before the board can be checked.
 */
package com.caltavan.um;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.caltavan.um.activity.MainActivity;
import com.caltavan.um.activity.MissionActivity;
import com.caltavan.um.activity.QuizActivity;
import com.caltavan.um.common.StageDb;
import com.caltavan.um.common.StageInfo;
import com.caltavan.unlimitedmemory.R;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** One test for each of the app's jobs, in the order of ../shared/NOTES.md. */
public class JobsTest extends AppTestBase {

	@Test
	public void launchSeedsStagesAndShowsProgress() {
		Context app = RuntimeEnvironment.getApplication();
		// MainActivity is built from the package's launcher intent, showing that it is the entry
		// screen.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

		// A fresh install holds 100 stages, with only stage 1 open, stage 0 closed and the
		// first-install flag set.
		List<Map<String, Object>> stages = db().selectStageList();
		assertEquals(100, stages.size());
		for (Map<String, Object> stage : stages) {
			assertEquals((Integer) stage.get("stageNo") == 1 ? "Y" : "N", stage.get("openYn"));
		}
		assertEquals("N", db().selectUnlimitedOpenYn());
		assertTrue(app.getSharedPreferences("CREATE_STAGE_DATA", 0).getBoolean("isFirstInstall", false));
		assertEquals("Mission : 1", text(main, R.id.main_btn_mission));
		assertEquals("Unlimited : 0", text(main, R.id.main_btn_unlimited));
		assertEquals(R.drawable.btn_gray_rect, background(main.findViewById(R.id.main_btn_unlimited)));

		StageDb db = db();
		// After opening stage 2 and stage 0 and counting one clear, a new MainActivity shows the
		// highest open stage, 2, and the count, 1, and the unlimited button turns orange.
		db.updateStageOpenYn(2, "Y");
		db.updateStageOpenYn(0, "Y");
		db.updateUnlimitedCnt();
		main = launch();
		assertEquals("Mission : 2", text(main, R.id.main_btn_mission));
		assertEquals("Unlimited : 1", text(main, R.id.main_btn_unlimited));
		assertEquals(R.drawable.btn_orange_selector, background(main.findViewById(R.id.main_btn_unlimited)));
	}

	@Test
	public void backTwiceExits() {
		MainActivity main = launch();
		// The first back shows a toast and keeps the activity; only the second finishes it.
		main.onBackPressed();
		assertEquals("Press Back once more to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void missionButtonOpensMissionList() {
		MainActivity main = launch();
		main.findViewById(R.id.main_btn_mission).performClick();
		follow(main, MissionActivity.class);
		// MainActivity finishes itself when it opens the mission list.
		assertTrue(main.isFinishing());
	}

	@Test
	public void unlimitedButtonNeedsStageZeroOpen() {
		MainActivity main = launch();
		main.findViewById(R.id.main_btn_unlimited).performClick();
		// While stage 0 is closed the button only shows a toast and starts nothing.
		assertEquals(main.getString(R.string.main_unlimited), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		db().updateStageOpenYn(0, "Y");
		main = launch();
		main.findViewById(R.id.main_btn_unlimited).performClick();
		QuizActivity quiz = follow(main, QuizActivity.class);
		assertEquals("0", quiz.getIntent().getStringExtra("stageNo"));
		// Stage 0 plays at level 100, so quizLineCnt is min(5, 1 + 99 / 20) = 5, which gives 25
		// tiles.
		assertEquals(25, visibleTiles(quiz));
	}

	@Test
	public void missionListShowsStarsAndStartsOpenStages() {
		launch();
		StageDb db = db();
		// Stages 1 to 4 are opened with points 3, 2, 1 and 0, so stages 1 to 5 map in order onto
		// styles: three stars, two, one, plain and locked.
		for (int stage = 1; stage <= 4; stage++) {
			db.updateStageOpenYn(stage, "Y");
			db.updateStagePoint(stage, 4 - stage);
		}
		MainActivity main = launch();
		main.findViewById(R.id.main_btn_mission).performClick();
		MissionActivity mission = follow(main, MissionActivity.class);

		int[] styles = {R.drawable.btn_mission_point_03_selector, R.drawable.btn_mission_point_02_selector,
				R.drawable.btn_mission_point_01_selector, R.drawable.btn_main_stage_selector, R.drawable.btn_stage_locked};
		for (int stage = 1; stage <= 5; stage++) {
			Button button = stageButton(mission, stage);
			assertEquals(Integer.toString(stage), button.getText().toString());
			assertEquals(styles[stage - 1], background(button));
			assertEquals(stage <= 4, button.isClickable());
		}
		// Stage 100 still shows its number but is locked.
		assertFalse(stageButton(mission, 100).isClickable());
		assertEquals("100", stageButton(mission, 100).getText().toString());

		stageButton(mission, 2).performClick();
		assertEquals("2", follow(mission, QuizActivity.class).getIntent().getStringExtra("stageNo"));
		// Back from the mission list leads to MainActivity.
		mission.onBackPressed();
		follow(mission, MainActivity.class);
	}

	private static Button stageButton(MissionActivity mission, int stage) {
		// %03d builds ids like mission_btn_stage_005.
		return mission.findViewById(mission.getResources().getIdentifier(
				String.format("mission_btn_stage_%03d", stage), "id", mission.getPackageName()));
	}

	@Test
	public void quizScreenFollowsStageInfo() {
		// Stage 1 gives 1 line, 2 answers and no reviews; stage 100 gives min(5, 1 + 99 / 20) = 5
		// lines, min(5, 2 + 99 / 25) = 5 answers and min(2, 99 / 10) = 2 reviews.
		for (int stage : new int[] {1, 100}) {
			Map<String, Object> info = new StageInfo().getStageInfo(stage);
			QuizActivity quiz = quiz(stage);
			assertEquals((Integer) info.get("quizLineCnt") * 5, visibleTiles(quiz));
			assertEquals("?", tile(quiz, 1).getText().toString());
			Set<String> answers = new HashSet<>();
			for (int i = 1; i <= 5; i++) {
				if (answer(quiz, i).isShown()) {
					answers.add(answer(quiz, i).getText().toString());
				}
			}
			// The set collects distinct answer texts, so matching ansCnt also means that no answer
			// is shown twice.
			assertEquals(info.get("ansCnt"), answers.size());
			assertTrue(List.of((String[]) info.get("quizBank")).containsAll(answers));
			int reviews = (Integer) info.get("reviewCnt");
			assertEquals(reviews >= 1, quiz.findViewById(R.id.quiz_btn_review_yellow).isShown());
			assertEquals(reviews == 2, quiz.findViewById(R.id.quiz_btn_review_blue).isShown());
			assertTrue(quiz.findViewById(R.id.admob_quiz_adView).isShown());
			assertTrue(quiz.findViewById(R.id.quiz_btn_start).isShown());
		}
	}

	@Test
	public void startRevealsTilesThenUnlocksBoard() throws InterruptedException {
		// Stage 11 has reviewCnt 10 / 10 = 1 and quizLineCnt 1, so there are 5 tiles and a yellow
		// review, and the tiles stay locked until start.
		QuizActivity quiz = quiz(11);
		assertFalse(tile(quiz, 1).isClickable());
		String[] values = start(quiz);
		assertEquals(View.GONE, quiz.findViewById(R.id.quiz_layout_popup).getVisibility());
		for (int i = 0; i < values.length; i++) {
			assertNotNull("tile " + (i + 1) + " was never shown", values[i]);
			assertEquals("?", tile(quiz, i + 1).getText().toString());
			assertTrue(tile(quiz, i + 1).isClickable());
		}
		assertTrue(quiz.findViewById(R.id.quiz_btn_review_yellow).isClickable());

		// A main thread too slow to keep up with the ticks: still one show and one hide per tile.
		QuizActivity slow = quiz(1);
		slow.findViewById(R.id.quiz_btn_start).performClick();
		// There is no idling during the sleep, so every post the reveal made waits in the main
		// looper queue and runs in one batch on the next line.
		Thread.sleep(4000);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 1; i <= 5; i++) {
			assertEquals("?", tile(slow, i).getText().toString());
			assertTrue(tile(slow, i).isClickable());
		}
	}

	@Test
	public void answeringSolvesTilesCostsStarsAndSavesProgress() throws InterruptedException {
		launch();
		QuizActivity quiz = quiz(1);
		String[] values = start(quiz);
		// A wrong answer greys the third star, marks the pressed answer with an X and locks it.
		choose(quiz, 1, values[0], false);
		assertEquals(R.drawable.ic_point_star_gray,
				shadowOf(((ImageView) quiz.findViewById(R.id.quiz_img_point_03)).getDrawable()).getCreatedFromResId());
		// Stage 1 has two answers: if answer 1 shows the tile's value, the wrong one choose
		// pressed was answer 2.
		int wrong = values[0].contentEquals(answer(quiz, 1).getText()) ? 2 : 1;
		assertEquals(R.drawable.btn_gray_rect_x, background(answer(quiz, wrong)));
		assertFalse(answer(quiz, wrong).isClickable());

		choose(quiz, 1, values[0], true);
		assertEquals(values[0], tile(quiz, 1).getText().toString());
		assertEquals(R.drawable.btn_green_rect, background(tile(quiz, 1)));
		assertFalse(tile(quiz, 1).isClickable());

		solveAll(quiz, values);
		assertTrue(quiz.findViewById(R.id.quiz_layout_popup_game_finish).isShown());
		assertEquals(quiz.getString(R.string.great), text(quiz, R.id.quiz_txt_pop_message));
		// One mistake saves 2 points for stage 1 and opens stage 2, and the message is great
		// rather than perfect.
		assertEquals(2, db().selectStageList().get(0).get("point"));
		assertEquals("Y", db().selectStageList().get(1).get("openYn"));
	}

	@Test
	public void reviewsReplayUnsolvedTilesOnceEach() throws InterruptedException {
		// Stage 21 gives 1 + 20 / 20 = 2 lines (10 tiles), 2 + 20 / 25 = 2 answers and min(2, 20 /
		// 10) = 2 reviews, so both review buttons show.
		QuizActivity quiz = quiz(21);
		String[] values = start(quiz);
		int last = values.length;
		Button yellow = quiz.findViewById(R.id.quiz_btn_review_yellow);
		Button blue = quiz.findViewById(R.id.quiz_btn_review_blue);

		// Blue before any tile is chosen: answers stay locked afterwards too.
		blue.performClick();
		assertEquals(R.drawable.ic_review_blue_dont, background(blue));
		// During the blue replay the tiles show their values on a blue background, and the tiles
		// and the yellow button stay locked.
		waitUntil(() -> values[last - 1].contentEquals(tile(quiz, last).getText()), 1000);
		assertEquals(R.drawable.btn_blue_rect, background(tile(quiz, 1)));
		assertFalse(tile(quiz, last).isClickable());
		assertFalse(yellow.isClickable());
		// Once the replay ends, the tiles are back to "?" and clickable, yellow is usable again
		// and blue is used up.
		waitUntil(() -> "?".contentEquals(tile(quiz, last).getText()) && tile(quiz, last).isClickable(), 4000);
		assertTrue(yellow.isClickable());
		assertFalse(blue.isClickable());
		assertFalse(answer(quiz, 1).isClickable() || answer(quiz, 2).isClickable());

		// Solves every tile but the last, which leaves tile last - 1 as the chosen one.
		for (int i = 1; i < last; i++) {
			choose(quiz, i, values[i - 1], true);
		}
		// Yellow with a solved tile still chosen: only the unsolved tile replays, and that solved
		// tile's answers stay locked.
		yellow.performClick();
		assertEquals(R.drawable.ic_review_yellow_dont, background(yellow));
		waitUntil(() -> values[last - 1].contentEquals(tile(quiz, last).getText()), 3000);
		// A solved tile keeps its green background while the others replay.
		assertEquals(R.drawable.btn_green_rect, background(tile(quiz, 1)));
		assertFalse(tile(quiz, last).isClickable());
		waitUntil(() -> "?".contentEquals(tile(quiz, last).getText()) && tile(quiz, last).isClickable(), 3000);
		// Both reviews are now used up, and using them cost no stars, as the perfect message below
		// shows.
		assertFalse(yellow.isClickable());
		assertFalse(blue.isClickable());
		assertFalse(answer(quiz, 1).isClickable() || answer(quiz, 2).isClickable());
		choose(quiz, last, values[last - 1], true);
		assertEquals(quiz.getString(R.string.perfect), text(quiz, R.id.quiz_txt_pop_message));
	}

	@Test
	public void finishPopupLeadsOn() throws InterruptedException {
		launch();
		QuizActivity quiz = quiz(1);
		solveAll(quiz, start(quiz));
		assertEquals(quiz.getString(R.string.perfect), text(quiz, R.id.quiz_txt_pop_message));
		// From the finish popup, next starts stage 2, and list, pressed on the same finished quiz,
		// opens the mission list.
		quiz.findViewById(R.id.quiz_btn_next).performClick();
		QuizActivity next = follow(quiz, QuizActivity.class);
		assertEquals("2", next.getIntent().getStringExtra("stageNo"));
		next.onBackPressed();
		follow(next, MainActivity.class);
		quiz.findViewById(R.id.quiz_btn_list).performClick();
		follow(quiz, MissionActivity.class);

		quiz = quiz(1);
		String[] values = start(quiz);
		// Three wrong answers lose stage 1, and retry starts stage "1" again.
		for (int i = 1; i <= 3; i++) {
			choose(quiz, i, values[i - 1], false);
		}
		assertTrue(quiz.findViewById(R.id.quiz_btn_retry).isShown());
		quiz.findViewById(R.id.quiz_btn_retry).performClick();
		assertEquals("1", follow(quiz, QuizActivity.class).getIntent().getStringExtra("stageNo"));
	}

	@Test
	public void backInQuizDependsOnGameState() throws InterruptedException {
		// Timer threads that appear only after the quiz is built belong to it, and destroying its
		// controller must stop them all within 2 s.
		Set<Thread> timers = timerThreads();
		ActivityController<QuizActivity> left = quizController(1);
		Set<Thread> own = timerThreads();
		own.removeAll(timers);
		assertFalse(own.isEmpty());
		QuizActivity quiz = left.get();
		quiz.onBackPressed();
		follow(quiz, MainActivity.class);
		left.destroy();
		waitUntil(() -> own.stream().noneMatch(Thread::isAlive), 2000);

		quiz = quiz(1);
		String[] values = start(quiz);
		// Back during a game asks first: the negative button keeps the quiz, and the positive one
		// leads to MainActivity.
		quiz.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(quiz.isFinishing());
		quiz.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		follow(quiz, MainActivity.class);

		// On the same quiz, three wrong answers bring up the popup, and back then only hides it
		// and starts nothing.
		for (int i = 1; i <= 3; i++) {
			choose(quiz, i, values[i - 1], false);
		}
		assertTrue(quiz.findViewById(R.id.quiz_layout_popup).isShown());
		quiz.onBackPressed();
		assertEquals(View.GONE, quiz.findViewById(R.id.quiz_layout_popup).getVisibility());
		assertNull(shadowOf(quiz).getNextStartedActivity());
	}

	private static Set<Thread> timerThreads() {
		// java.util.Timer names its threads "Timer-" followed by a number, so this keeps only
		// those threads.
		Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
		timers.removeIf(t -> !t.getName().startsWith("Timer-"));
		return timers;
	}
}
