/*
 * Plays whole games up to QuizActivity's finish popup and checks what is saved for a lost ordinary
 * stage, a won stage 100 and a won stage 0. Each test launches MainActivity first, because that
 * seeds the stage table, then records the tile values with start and answers with choose or
 * solveAll.
 */
package com.caltavan.um;

import static org.junit.Assert.*;

import android.view.View;

import com.caltavan.um.activity.MainActivity;
import com.caltavan.um.activity.QuizActivity;
import com.caltavan.unlimitedmemory.R;

import org.junit.Test;

/** QuizActivity's end of game branches: stage 0, stage 100 and the other stages; win and loss. */
public class EndOfGameTest extends AppTestBase {

	@Test
	public void lossShowsUnsolvedTilesInRedAndSavesNothing() throws InterruptedException {
		launch();
		db().updateStageOpenYn(2, "Y");
		QuizActivity quiz = quiz(2);
		String[] values = start(quiz);
		// Tile 4 is solved first so that it stays green, while the three wrong answers that follow
		// end the game and turn every other tile red.
		choose(quiz, 4, values[3], true);
		for (int i = 1; i <= 3; i++) {
			choose(quiz, i, values[i - 1], false);
		}
		for (int i = 1; i <= values.length; i++) {
			assertEquals(values[i - 1], tile(quiz, i).getText().toString());
			assertEquals(i == 4 ? R.drawable.btn_green_rect : R.drawable.btn_red_rect, background(tile(quiz, i)));
			assertFalse(tile(quiz, i).isClickable());
		}
		assertEquals(quiz.getString(R.string.gameover), text(quiz, R.id.quiz_txt_pop_message));
		assertEquals(View.GONE, quiz.findViewById(R.id.quiz_btn_next).getVisibility());
		// The list is in stage order, so index 1 is stage 2 and index 2 is stage 3: no points are
		// saved and the next stage stays closed.
		assertEquals(0, db().selectStageList().get(1).get("point"));
		assertEquals("N", db().selectStageList().get(2).get("openYn"));
	}

	@Test
	public void lastStageWinOpensUnlimitedMode() throws InterruptedException {
		launch();
		QuizActivity quiz = quiz(100);
		String[] values = start(quiz);
		// One wrong answer before solving the rest still wins, and stage 100, at index 99, keeps 2
		// points.
		choose(quiz, 1, values[0], false);
		solveAll(quiz, values);
		assertEquals(quiz.getString(R.string.mission_complete), text(quiz, R.id.quiz_txt_pop_message));
		assertTrue(quiz.findViewById(R.id.quiz_btn_list).isShown());
		assertEquals(View.GONE, quiz.findViewById(R.id.quiz_btn_next).getVisibility());
		assertEquals(View.GONE, quiz.findViewById(R.id.quiz_btn_retry).getVisibility());
		assertEquals(2, db().selectStageList().get(99).get("point"));
		assertEquals("Y", db().selectUnlimitedOpenYn());
		// A new MainActivity reads stage 0 as open and shows the orange unlimited button.
		assertEquals(R.drawable.btn_orange_selector, background(launch().findViewById(R.id.main_btn_unlimited)));
	}

	@Test
	public void unlimitedWinCountsOneClearAndGoesHome() throws InterruptedException {
		launch();
		// Stage 0 is opened directly, without playing stage 100 first.
		db().updateStageOpenYn(0, "Y");
		QuizActivity quiz = quiz(0);
		solveAll(quiz, start(quiz));
		assertEquals(quiz.getString(R.string.clear), text(quiz, R.id.quiz_txt_pop_message));
		assertEquals(quiz.getString(R.string.home), text(quiz, R.id.quiz_btn_list));
		assertTrue(quiz.findViewById(R.id.quiz_btn_retry).isShown());
		assertEquals(View.GONE, quiz.findViewById(R.id.quiz_btn_next).getVisibility());
		assertEquals(1, db().selectUnlimitedCnt());
		// Clearing stage 0 opens no mission stage, so the highest open stage stays 1.
		assertEquals(1, db().selectMaxMissionStage());
		quiz.findViewById(R.id.quiz_btn_list).performClick();
		// The home button leads to MainActivity, which shows the new clear count.
		assertEquals("Unlimited : 1", text(follow(quiz, MainActivity.class), R.id.main_btn_unlimited));
	}
}
