package com.caltavan.um.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings scale with the stage number and stop at the MAX_ constants.
 */
public class StageInfo {
	
	/**
	 * Stage 0 takes the settings of this stage.
	 */
	private static final int LAST_STAGE = 100;
	private static final int MAX_QUIZ_LINE_CNT = 5;
	private static final int MAX_ANS_CNT = 5;
	
	// 퀴즈 단어 (답 개수보다 항상 많아야 함)
	private static final String[] WORD_BANK = {"SUN", "MOON", "STAR", "TREE", "FISH", "BIRD", 
		"CAT", "DOG", "ROSE", "LEAF"};
	
	/**
     * 스테이지 별 퀴즈 정보 리턴
     */
	public Map<String, Object> getStageInfo(int stageNo) {
		Map<String, Object> stageInfo = new HashMap<String, Object>();
		// 0번 무한 모드는 마지막 스테이지 난이도
		int level = (stageNo == 0) ? LAST_STAGE : stageNo;
		
		// 20 스테이지마다 퀴즈 줄 +1, 25 스테이지마다 정답 개수 +1, 10 스테이지마다 review +1
		int quizLineCnt = Math.min(MAX_QUIZ_LINE_CNT, 1 + (level-1) / 20);
		// Stage 26 is the first with 3 answers. Stage 100, and so stage 0, gets 2 + 99/25 = 5,
		// which is MAX_ANS_CNT.
		int ansCnt = Math.min(MAX_ANS_CNT, 2 + (level-1) / 25);
		// Stages 1 to 10 get no review, 11 to 20 get one, and 21 and up get two.
		int reviewCnt = Math.min(2, (level-1) / 10);
		
		stageInfo.put("quizLineCnt", quizLineCnt);
		stageInfo.put("ansCnt", ansCnt);
		stageInfo.put("reviewCnt", reviewCnt);
		// 호출한 쪽에서 섞으므로 복사본 전달
		stageInfo.put("quizBank", WORD_BANK.clone());
		
		return stageInfo;
	}
	
}
