/*
 * Checks StageDb and StageInfo directly, without screens: seeding, opening, scoring and the
 * unlimited counter; how an unseeded table reads; and the settings of every stage, which must be
 * playable and never get easier.
 */
package com.caltavan.um;

import static org.junit.Assert.*;

import com.caltavan.um.common.StageDb;
import com.caltavan.um.common.StageInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The rules the jobs rest on: stored progress (StageDb) and stage settings (StageInfo). */
public class StageRulesTest extends AppTestBase {

	@Test
	public void seedingOpeningAndScoring() {
		StageDb db = db();
		db.initStage();
		// Seeding twice still leaves exactly 100 rows, numbered 1 to 100 with 0 points.
		db.initStage();
		List<Map<String, Object>> stages = db.selectStageList();
		assertEquals(100, stages.size());
		for (int i = 0; i < 100; i++) {
			assertEquals(i + 1, stages.get(i).get("stageNo"));
			assertEquals(0, stages.get(i).get("point"));
		}
		// Only stage 1 is open after seeding.
		assertEquals(1, db.selectMaxMissionStage());

		db.updateStagePoint(1, 3);
		db.updateStageOpenYn(2, "Y");
		db.updateStagePoint(2, 1);
		db.updateStageOpenYn(0, "Y");
		stages = db.selectStageList();
		assertEquals(3, stages.get(0).get("point"));
		assertEquals(1, stages.get(1).get("point"));
		// Stage 3 stays closed, so the highest open mission stage is 2; opening stage 0 does not
		// count toward it.
		assertEquals("N", stages.get(2).get("openYn"));
		assertEquals(2, db.selectMaxMissionStage());
		assertEquals("Y", db.selectUnlimitedOpenYn());
		assertEquals(0, db.selectUnlimitedCnt());
		db.updateUnlimitedCnt();
		db.updateUnlimitedCnt();
		// Two increments give 2, and stage 1's points are left unchanged.
		assertEquals(2, db.selectUnlimitedCnt());
		assertEquals(3, db.selectStageList().get(0).get("point"));
	}

	@Test
	public void emptyTableReadsAsNothingOpen() {
		StageDb db = db();
		// Without initStage the table is empty: this increment leaves the count at 0, the reads
		// give 0 and "N", and the list is empty.
		db.updateUnlimitedCnt();
		assertEquals(0, db.selectMaxMissionStage());
		assertEquals(0, db.selectUnlimitedCnt());
		assertEquals("N", db.selectUnlimitedOpenYn());
		assertTrue(db.selectStageList().isEmpty());
	}

	@Test
	public void everyStageHasAPlayableSettingGrowingHarder() {
		StageInfo stageInfo = new StageInfo();
		// lines and answers hold the previous stage's values, so each stage must be at least as
		// hard as the one before; answers starts at 0 so that stage 1 passes.
		int lines = 1, answers = 0;
		for (int stage = 1; stage <= 100; stage++) {
			Map<String, Object> info = stageInfo.getStageInfo(stage);
			int quizLineCnt = (Integer) info.get("quizLineCnt");
			int ansCnt = (Integer) info.get("ansCnt");
			int reviewCnt = (Integer) info.get("reviewCnt");
			String[] bank = (String[]) info.get("quizBank");
			assertTrue(quizLineCnt >= lines && quizLineCnt <= 5);
			assertTrue(ansCnt >= answers && ansCnt >= 2 && ansCnt <= 5);
			assertTrue(reviewCnt >= 0 && reviewCnt <= 2);
			// The bank needs more distinct words than answers: its 10 words against at most 5
			// answers.
			assertTrue(new HashSet<>(List.of(bank)).size() > ansCnt);
			for (String word : bank) {
				assertTrue(word.length() <= 4);
			}
			lines = quizLineCnt;
			answers = ansCnt;
		}
		assertEquals(1, stageInfo.getStageInfo(1).get("quizLineCnt"));
		// Stage 0 uses level 100, so it has 5 lines and 2 + 99 / 25 = 5 answers.
		assertEquals(stageInfo.getStageInfo(100).get("quizLineCnt"), stageInfo.getStageInfo(0).get("quizLineCnt"));
		assertEquals(5, stageInfo.getStageInfo(0).get("ansCnt"));
	}
}
