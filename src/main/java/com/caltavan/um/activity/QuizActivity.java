/*
 * Runs one memory-quiz stage on Android: the stage's tile answers are flashed one at a time,
 * hidden, and the player then picks a tile and guesses its answer from a row of answer buttons.
 * Stage settings are read at creation, and the tile and answer orders are drawn at random from the
 * stage's word bank. Timer tasks run on background threads and post Runnables to a main-thread
 * Handler, which steps shared counters to reveal and hide tiles in turn. Per-tile and per-answer
 * history arrays, the three-star point count and the static game mode carry the play state between
 * clicks. A win or a loss shows a finish popup and records the result through StageDb.
 */
package com.caltavan.um.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltavan.um.common.StageDb;
import com.caltavan.um.common.StageInfo;
import com.caltavan.unlimitedmemory.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class QuizActivity extends Activity {

	private AdView adView;
	
	/**
	 * Stage number that gets its own finish handling: a win here opens stage 0 instead of the next
	 * stage, and its popup offers no next button.
	 */
	private static final int LAST_STAGE = 100;
	
	/**
	 * Static, so the mode is shared by every instance of this activity; onCreate sets it back to
	 * "01", so a stage started through the retry or next buttons begins before start.
	 */
	private static String gameMode = "01";	//instruction - 01, game start - 02, finish success - 03, finish fail - 04
	
	/**
	 * These named fields are never assigned; the buttons are reached only through btnAnsArray,
	 * which initComponent fills.
	 */
	private Button btnAns01, btnAns02, btnAns03, btnAns04, btnAns05; 
	
	private Button btnQuiz01, btnQuiz02, btnQuiz03, btnQuiz04, btnQuiz05;
	private Button btnQuiz06, btnQuiz07, btnQuiz08, btnQuiz09, btnQuiz10; 
	private Button btnQuiz11, btnQuiz12, btnQuiz13, btnQuiz14, btnQuiz15;
	private Button btnQuiz16, btnQuiz17, btnQuiz18, btnQuiz19, btnQuiz20;
	private Button btnQuiz21, btnQuiz22, btnQuiz23, btnQuiz24, btnQuiz25;
	
	private Button btnReviewYellow, btnReviewBlue, btnStart, btnNext, btnList, btnRetry;
	
	/**
	 * Tile currently highlighted as chosen, or null before the first tile click; setQuizBtnView
	 * repaints it when another tile is chosen.
	 */
	private Button selectedQuizBtn;
	
	private ImageView imgStar01, imgStar02, imgStar03;
	
	private LinearLayout layoutQuizLine01, layoutQuizLine02, layoutQuizLine03, layoutQuizLine04, layoutQuizLine05;
	
	private LinearLayout layoutQuizPopup, layoutQuizPopupGameFinish;
	
	/**
	 * One entry per tile: "NONE" until the tile is solved, then "O". It is created only after the
	 * last hide, so review and answer code must run after that.
	 */
	private String[] quizHistory;
	/**
	 * Indexed [tile][answer button], each "NONE", "O" for the correct guess or "X" for a wrong
	 * one; setAnsBtnView rebuilds the answer row from it.
	 */
	private String [][] ansHistory;
	
	/**
	 * quizCnt is always quizLineCnt times five, since each tile line holds five buttons; ansCnt is
	 * how many answer buttons the stage uses.
	 */
	private int quizCnt, quizLineCnt, ansCnt, reviewCnt = 0;
	
	/**
	 * Built while the button fields are still null, so each slot holds null until initComponent
	 * writes the looked-up view into it.
	 */
	private final Button btnAnsArray[] = {btnAns01, btnAns02, btnAns03, btnAns04, btnAns05};
	
	private final Button btnQuizArray[] = {btnQuiz01, btnQuiz02, btnQuiz03, btnQuiz04, btnQuiz05, 
							btnQuiz06, btnQuiz07, btnQuiz08, btnQuiz09, btnQuiz10, 
							btnQuiz11, btnQuiz12, btnQuiz13, btnQuiz14, btnQuiz15, 
							btnQuiz16, btnQuiz17, btnQuiz18, btnQuiz19, btnQuiz20, 
							btnQuiz21, btnQuiz22, btnQuiz23, btnQuiz24, btnQuiz25};
	
	private final LinearLayout layoutQuizLineArray[] = {layoutQuizLine01, layoutQuizLine02, layoutQuizLine03, 
			layoutQuizLine04, layoutQuizLine05};
	
	/**
	 * Word bank of the current stage; suffleAnswer reorders this same array in place while drawing
	 * from it.
	 */
	private static String QUIZ_BANK[];
	
	private TextView txtPopMessage;
	private String[] ansArray, quizArray;
	private int selectedQuizNo;
	/**
	 * "O" once the highlighted tile is solved, so setQuizBtnView can paint it green instead of
	 * gray when the player moves on.
	 */
	private String selectedQuizVal, selectedAnsVal, selectedQuizStatus = "NONE";
	/**
	 * point is the star count, lowered by one per wrong guess, and the game fails at 0;
	 * answerPoint counts solved tiles, and the game is won once it reaches quizCnt.
	 */
	private int point = 3, answerPoint = 0;
	
	/**
	 * Each java.util.Timer and TimerTask here can be scheduled only once, so each flow (start,
	 * yellow review, blue review) can run only one time per activity instance.
	 */
	private Timer showTimer, hideTimer;
	private Runnable showRunnable, hideRunnable;
	private TimerTask showTimerTask, hideTimerTask;
	
	private Timer reviewYellowShowTimer, reviewYellowHideTimer;
	private Runnable reviewYellowShowRunnable, reviewYellowHideRunnable;
	private TimerTask reviewYellowShowTimerTask, reviewYellowHideTimerTask;

	private Timer reviewBlueShowTimer, reviewBlueHideTimer;
	private Runnable reviewBlueShowRunnable, reviewBlueHideRunnable;
	private TimerTask reviewBlueShowTimerTask, reviewBlueHideTimerTask;
	
	private final Handler mHandler = new Handler();
	/**
	 * Tile indexes used by the show and hide Runnables; they move forward only when the main
	 * thread runs the posted Runnable.
	 */
	private int showCount=0, hideCount=0, reviewShowCount=0, reviewHideCount=0, stageNo;
	// Ticks counted on the timer threads, since the counts above only advance when the main thread
	// runs the posts.
	private int showPostCount=0, hidePostCount=0, reviewShowPostCount=0, reviewHidePostCount=0;
	private StageDb stageDb;
	
	/**
	 * Each is true until its review has been used, and it decides whether the other review button
	 * is made clickable again afterwards.
	 */
	private boolean isReviewYellow = true, isReviewBlue = true;
	/**
	 * Indexes of the tiles still unsolved when a review began, in tile order; both review
	 * animations walk this list.
	 */
	private List<Integer> reviewAnsList;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        gameMode = "01";
        
        adView = (AdView) findViewById(R.id.admob_quiz_adView); 
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        // Stage data must load first, because initView and the later steps read quizLineCnt,
        // ansCnt and the drawn arrays; the timer tasks are only built here and are not scheduled
        // until the start button is pressed.
        initStageData();
        initComponent();
        initView();
        initAnsShowTask();
        initReviewYellowTask();
        initReviewBlueTask();
    }
    
    @Override
    protected void onDestroy() {
    	
    	// Pending posts are removed and the timers are cancelled so that no Runnable touches views
    	// after the activity is gone; the null checks cover tasks that a timer has already
    	// cancelled on its own.
    	mHandler.removeCallbacks(showRunnable);
    	mHandler.removeCallbacks(hideRunnable);
    	if (showTimerTask != null) {
    		showTimerTask.cancel();
            showTimer.cancel();
    	}
    	if (hideTimerTask != null) {
    		hideTimerTask.cancel();
            hideTimer.cancel();
    	}
    	
    	mHandler.removeCallbacks(reviewYellowShowRunnable);
    	mHandler.removeCallbacks(reviewYellowHideRunnable);
    	if (reviewYellowShowTimerTask != null) {
    		reviewYellowShowTimerTask.cancel();
    		reviewYellowShowTimer.cancel();
    	}
    	if (reviewYellowHideTimerTask != null) {
    		reviewYellowHideTimerTask.cancel();
    		reviewYellowHideTimer.cancel();
    	}
    	
    	mHandler.removeCallbacks(reviewBlueShowRunnable);
    	mHandler.removeCallbacks(reviewBlueHideRunnable);
    	if (reviewBlueShowTimerTask != null) {
    		reviewBlueShowTimerTask.cancel();
            reviewBlueShowTimer.cancel();
    	}
    	if (reviewBlueHideTimerTask != null) {
    		reviewBlueHideTimerTask.cancel();
            reviewBlueHideTimer.cancel();
    	}
        
        super.onDestroy();
    }
 
    @Override
    public void onBackPressed() {
    	// During play ("02") leaving needs confirmation; with a finish popup up ("03" or "04")
    	// back only hides the popup and resets the mode; before start it goes straight to the main
    	// screen.
    	if ("02".equals(gameMode)) {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage("Are you sure you want to exit?")
    		       .setCancelable(false)
    		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    		        	   Intent intentMain = new Intent(QuizActivity.this, MainActivity.class);
    		        	   startActivity(intentMain);
  			        	   finish();
    		           }
    		       })
    		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    		                dialog.cancel();
    		           }
    		       });
    		AlertDialog dialog = builder.create();
    		dialog.show();
    	} else if ("03".equals(gameMode) || "04".equals(gameMode)) {
    		// The board stays locked here, because gameSuccess and gameFail have already made
    		// every tile and answer button unclickable.
    		gameMode = "01";
    		layoutQuizPopup.setVisibility(View.GONE);
    	} else {
    		Intent intentMain = new Intent(QuizActivity.this, MainActivity.class);
	        startActivity(intentMain);
	        finish();
    	}
    }
    
    private void initStageData() {
    	// 스테이지 데이터 불러오기
    	StageInfo stageDto = new StageInfo();
    	// The stage number arrives as a string extra and is parsed, so a missing or non-numeric
    	// extra fails here; stage 0 is treated as the unlimited mode elsewhere in this class.
    	stageNo = Integer.parseInt(getIntent().getStringExtra("stageNo"));
    	Map<String, Object> stageInfo = stageDto.getStageInfo(stageNo);
    	
    	// 스테이지 정보 대입
    	quizLineCnt = (Integer) stageInfo.get("quizLineCnt");    	
    	// For example, 3 lines give 15 tiles, and both the tile answer array and the history
    	// arrays are sized from this count.
    	quizCnt = (Integer) stageInfo.get("quizLineCnt") * 5;
    	ansCnt = (Integer) stageInfo.get("ansCnt");
    	reviewCnt = (Integer) stageInfo.get("reviewCnt");
    	QUIZ_BANK = (String[]) stageInfo.get("quizBank");
    	// The answers are drawn first, and the tiles are then filled only from those drawn
    	// answers, so every tile's answer is always on one of the answer buttons.
    	ansArray = suffleAnswer(QUIZ_BANK, ansCnt);
    	quizArray = suffleQuiz(ansArray, quizCnt);
    }
    
    private void initComponent() {
    	// 팝업 영역
		layoutQuizPopup = (LinearLayout) findViewById(R.id.quiz_layout_popup);
		layoutQuizPopupGameFinish = (LinearLayout) findViewById(R.id.quiz_layout_popup_game_finish);
		btnNext = (Button) findViewById(R.id.quiz_btn_next);
		btnList = (Button) findViewById(R.id.quiz_btn_list);
		btnRetry = (Button) findViewById(R.id.quiz_btn_retry);
    	
    	txtPopMessage = (TextView) findViewById(R.id.quiz_txt_pop_message);
    	btnStart = (Button) findViewById(R.id.quiz_btn_start);
    	
    	btnReviewYellow = (Button) findViewById(R.id.quiz_btn_review_yellow);
    	btnReviewBlue = (Button) findViewById(R.id.quiz_btn_review_blue);
    	
    	layoutQuizLineArray[0] = (LinearLayout) findViewById(R.id.quiz_layout_quiz_line_01);
    	layoutQuizLineArray[1] = (LinearLayout) findViewById(R.id.quiz_layout_quiz_line_02);
    	layoutQuizLineArray[2] = (LinearLayout) findViewById(R.id.quiz_layout_quiz_line_03);
    	layoutQuizLineArray[3] = (LinearLayout) findViewById(R.id.quiz_layout_quiz_line_04);
    	layoutQuizLineArray[4] = (LinearLayout) findViewById(R.id.quiz_layout_quiz_line_05);
    	
    	imgStar01 = (ImageView) findViewById(R.id.quiz_img_point_01);
    	imgStar02 = (ImageView) findViewById(R.id.quiz_img_point_02);
    	imgStar03 = (ImageView) findViewById(R.id.quiz_img_point_03);
    	
    	// Slot order matches tile numbers 1 to 25, and onClick and every index-based loop rely on
    	// slot i being tile i+1.
    	btnQuizArray[0] = (Button) findViewById(R.id.quiz_btn_quiz_01);
    	btnQuizArray[1] = (Button) findViewById(R.id.quiz_btn_quiz_02);
    	btnQuizArray[2] = (Button) findViewById(R.id.quiz_btn_quiz_03);
    	btnQuizArray[3] = (Button) findViewById(R.id.quiz_btn_quiz_04);
    	btnQuizArray[4] = (Button) findViewById(R.id.quiz_btn_quiz_05);
    	btnQuizArray[5] = (Button) findViewById(R.id.quiz_btn_quiz_06);
    	btnQuizArray[6] = (Button) findViewById(R.id.quiz_btn_quiz_07);
    	btnQuizArray[7] = (Button) findViewById(R.id.quiz_btn_quiz_08);
    	btnQuizArray[8] = (Button) findViewById(R.id.quiz_btn_quiz_09);
    	btnQuizArray[9] = (Button) findViewById(R.id.quiz_btn_quiz_10);
    	btnQuizArray[10] = (Button) findViewById(R.id.quiz_btn_quiz_11);
    	btnQuizArray[11] = (Button) findViewById(R.id.quiz_btn_quiz_12);
    	btnQuizArray[12] = (Button) findViewById(R.id.quiz_btn_quiz_13);
    	btnQuizArray[13] = (Button) findViewById(R.id.quiz_btn_quiz_14);
    	btnQuizArray[14] = (Button) findViewById(R.id.quiz_btn_quiz_15);
    	btnQuizArray[15] = (Button) findViewById(R.id.quiz_btn_quiz_16);
    	btnQuizArray[16] = (Button) findViewById(R.id.quiz_btn_quiz_17);
    	btnQuizArray[17] = (Button) findViewById(R.id.quiz_btn_quiz_18);
    	btnQuizArray[18] = (Button) findViewById(R.id.quiz_btn_quiz_19);
    	btnQuizArray[19] = (Button) findViewById(R.id.quiz_btn_quiz_20);
    	btnQuizArray[20] = (Button) findViewById(R.id.quiz_btn_quiz_21);
    	btnQuizArray[21] = (Button) findViewById(R.id.quiz_btn_quiz_22);
    	btnQuizArray[22] = (Button) findViewById(R.id.quiz_btn_quiz_23);
    	btnQuizArray[23] = (Button) findViewById(R.id.quiz_btn_quiz_24);
    	btnQuizArray[24] = (Button) findViewById(R.id.quiz_btn_quiz_25);
    	
    	// Slot i is answer button i+1, which onClick passes to checkAns as ansNo.
    	btnAnsArray[0] = (Button) findViewById(R.id.quiz_btn_ans_01);
    	btnAnsArray[1] = (Button) findViewById(R.id.quiz_btn_ans_02);
    	btnAnsArray[2] = (Button) findViewById(R.id.quiz_btn_ans_03);
    	btnAnsArray[3] = (Button) findViewById(R.id.quiz_btn_ans_04);
    	btnAnsArray[4] = (Button) findViewById(R.id.quiz_btn_ans_05);
    	
    }
    
    private void initView() {
    	// 단계별 퀴즈 줄 수 만큼 뷰 노출
    	for(int i=0; i<quizLineCnt; i++) {
    		layoutQuizLineArray[i].setVisibility(View.VISIBLE);
    	}
    	
    	// 단계별 정답 개수 만큼 뷰 노출
    	for(int i=0; i<ansCnt; i++) {
    		btnAnsArray[i].setVisibility(View.VISIBLE);
    	}
    	
    	// 랜덤 정답 값 세팅
    	for(int i=0; i<ansArray.length; i++) {
    		btnAnsArray[i].setText(ansArray[i]);
    		btnAnsArray[i].setBackgroundResource(R.drawable.btn_orange_rect_selector);
    	}
    	
    	// review 버튼 세팅
    	if(reviewCnt == 1) {
    		btnReviewYellow.setVisibility(View.VISIBLE);
    	} else if(reviewCnt == 2) {
    		btnReviewYellow.setVisibility(View.VISIBLE);
    		btnReviewBlue.setVisibility(View.VISIBLE);
    	}
    	
    }
    
    // 퀴즈 버튼 클릭 허용
    private void setQuizBtnClick() {
    	
    	// Only the first quizCnt tiles are opened, which are exactly the tiles in the visible
    	// lines.
    	for(int i=0; i<quizArray.length; i++) {
    		btnQuizArray[i].setClickable(true);
    	}
    }
    
    // 퀴즈 이력 세팅
    private void setQuizHistory() {
    	
    	// Rebuilt when the hide sequence ends, so every tile starts unsolved for checkAns and the
    	// reviews.
    	quizHistory = new String[quizCnt];
    	
    	for(int i=0; i<quizCnt; i++) {
    		quizHistory[i] = "NONE";
    	}
    	
    }
    
    // 정답 이력 세팅
    private void setAnsHistory() {
    	
    	ansHistory = new String[quizCnt][ansCnt];
    	
    	for(int quizIdx=0; quizIdx<quizCnt; quizIdx++) {
    		for(int ansIdx=0; ansIdx<ansCnt; ansIdx++) {
    			ansHistory[quizIdx][ansIdx] = "NONE";
    		}
    	}
    	
    }

    /**
     * Takes n distinct entries by swapping from the end: each step picks j below i, swaps slots i
     * and j, and keeps the value that lands in slot i. Example with [A,B,C,D] and n=2: i=3, j=1
     * gives [A,D,C,B] and keeps B; i=2, j=0 gives [C,D,A,B] and keeps A, so the result is [B,A].
     * At most length-1 values can be drawn, so an n larger than that leaves nulls at the end.
     */
    public static String[] suffleAnswer(String[] InputArray, int n) {
    	String[] result = new String[n];
        Random rnd = new Random(System.currentTimeMillis());
        int cnt = 0;
        
        for (int i = InputArray.length-1 ; i>0 ; i--) { 
                    int j = rnd.nextInt(i);
                    String tmp = InputArray[j];
                    InputArray[j] = InputArray[i];
                    InputArray[i] = tmp;
                    result[cnt] = tmp;
                    cnt++;
                    // Stops as soon as n values are kept, so only the tail of the input array is
                    // reshuffled.
                    if(cnt >= n) {
                    	break;
                    } 
        }
        
        Log.i("MemoryActivity", "suffleAnswer : " + Arrays.toString(result));
        return result;
    }
    
    /**
     * Draws each of the n tiles independently, with repeats allowed, from the answer list; some
     * answers may appear on no tile and others on several.
     */
    public static String[] suffleQuiz(String[] selectAnsArray, int n) {
    	String[] result = new String[n];
        Random rnd = new Random(System.currentTimeMillis());
        
        for (int i=0; i<n; i++) { 
                    int j = rnd.nextInt(selectAnsArray.length);
                    result[i] = selectAnsArray[j];
        }
        
        Log.i("MemoryActivity", "suffleQuiz : " + Arrays.toString(result));
        return result;
    }
    
    /**
     * quizNo is 1-based; the answer chosen for the earlier tile is cleared so that a new guess is
     * always checked against this tile's value.
     */
    private void setQuizBtnView(int quizNo) {
    	
    	selectedAnsVal = null;
    	
    	// The earlier tile goes back to green if it was solved while highlighted, otherwise to
    	// gray, and its status is reset for the next tile.
    	if(selectedQuizBtn != null) {
    		if("O".equalsIgnoreCase(selectedQuizStatus)) {
    			selectedQuizBtn.setBackgroundResource(R.drawable.btn_green_rect);
    		} else {
    			selectedQuizBtn.setBackgroundResource(R.drawable.btn_gray_rect);
    		}
    		selectedQuizStatus = "NONE";
    	}
    	
    	// The tile's value is cached for checkAns, which compares each guess against it.
    	selectedQuizBtn = btnQuizArray[quizNo-1];
    	selectedQuizVal = quizArray[quizNo-1];
    	
    	selectedQuizBtn.setBackgroundResource(R.drawable.btn_gray_rect_selected);

    }
    
    /**
     * Rebuilds the answer row for the chosen tile from its history: untried answers are orange and
     * clickable, the correct one is marked and locked, and wrong ones are gray with black text and
     * locked.
     */
    private void setAnsBtnView(int quizNo) {
    	// 퀴즈 색상과 정답색상 일치하면 리턴  
    	boolean finishQuizYn = false;
    	
    	// 해당 버튼 정답이력 조회해서 버튼 컬러색상 변경
    	for(int i=0; i<ansArray.length; i++) {
    		if("NONE".equals(ansHistory[quizNo-1][i])) {
    			// 미정답 -> active
	    		btnAnsArray[i].setBackgroundResource(R.drawable.btn_orange_rect_selector);
	    		btnAnsArray[i].setTextColor(android.graphics.Color.WHITE);
	    		btnAnsArray[i].setClickable(true);
	    	} else if("O".equals(ansHistory[quizNo-1][i])) {
	    		// 정답 -> 버튼 색상 오렌지
	    		btnAnsArray[i].setBackgroundResource(R.drawable.btn_orange_rect_o);
	    		btnAnsArray[i].setTextColor(android.graphics.Color.WHITE);
	    		btnAnsArray[i].setClickable(false);
	    		finishQuizYn = true;
	    	}  else {
	    		// 오답 -> 버튼 색상 gray
	    		btnAnsArray[i].setBackgroundResource(R.drawable.btn_gray_rect_x);
	    		btnAnsArray[i].setTextColor(android.graphics.Color.BLACK);
	    		btnAnsArray[i].setClickable(false);
	    	}
    		
    	}
    	
    	//정답 버튼 클릭 정지
    	if(finishQuizYn) {
    		for(int i=0; i<ansArray.length; i++) {
	    		btnAnsArray[i].setClickable(false);
	    	}
    		return;
    	}

    }
    
    /**
     * Both numbers are 1-based; the guess is judged against selectedQuizVal, which setQuizBtnView
     * set for this same tile.
     */
    private void checkAns(int quizNo, int ansNo) {
    	
    	selectedAnsVal = ansArray[ansNo-1];
    	
    	// Tiles can share a value, so the match is by text and not by position.
    	if(selectedAnsVal.equals(selectedQuizVal)) {
    		// 선택한 퀴즈코드 - 정답코드 일치
    		ansHistory[quizNo-1][ansNo-1] = "O";
    		btnAnsArray[ansNo-1].setBackgroundResource(R.drawable.btn_orange_rect_o);
    		
    		//정답 버튼 클릭 정지
    		for(int i=0; i<ansArray.length; i++) {
	    		// Once the tile is solved no further guess is possible on it; the tile itself also
	    		// becomes unclickable and shows its answer in green.
	    		btnAnsArray[i].setClickable(false);
	    	}
    		
    		// 퀴즈 이력 세팅
    		quizHistory[quizNo-1] = "O";
    		selectedQuizStatus = "O";
    		
    		// 막은 퀴즈버튼 텍스트 표현
    		btnQuizArray[quizNo-1].setBackgroundResource(R.drawable.btn_green_rect);
    		btnQuizArray[quizNo-1].setText(quizArray[quizNo-1]);
    		btnQuizArray[quizNo-1].setClickable(false);
    		
    		// 정답 클릭 횟수 +1
    		answerPoint += 1;
    		
    		// 게임 종료조건 획득
    		if(answerPoint >= quizCnt) {
    			gameSuccess();
    		}
    		
    	} else {
    		// 오답
    		ansHistory[quizNo-1][ansNo-1] = "X";
    		btnAnsArray[ansNo-1].setBackgroundResource(R.drawable.btn_gray_rect_x);
    		btnAnsArray[ansNo-1].setTextColor(android.graphics.Color.BLACK);
    		btnAnsArray[ansNo-1].setClickable(false);
    		// A wrong button is locked at once, so the same mistake on the same tile costs only
    		// one point; any three wrong guesses over the whole board end the game.
    		point -= 1;
    		
    		// Stars go out from the third down: point 2 grays star 3, point 1 grays star 2, and
    		// point 0 grays star 1 and calls gameFail.
    		if(point == 2) {
    			imgStar03.setImageResource(R.drawable.ic_point_star_gray);
    		} else if(point == 1) {
    			imgStar02.setImageResource(R.drawable.ic_point_star_gray);
    		} else if(point == 0) {
    			imgStar01.setImageResource(R.drawable.ic_point_star_gray);
    			gameFail();
    		}
    		
    	}
    	
    }
    
    /**
     * Builds the flash sequence: the show timer fires at 0 ms and every 500 ms, and the hide timer
     * fires from 500 ms every 500 ms, so tile k shows at k×500 ms and hides at (k+1)×500 ms. With
     * 10 tiles, the last hide is posted at 5000 ms.
     */
    private void initAnsShowTask() {
    	
    	showTimer = new Timer();
        hideTimer = new Timer();
        
        showRunnable = new Runnable() {

			@Override
			public void run() {
				// Tiles are revealed strictly in index order, so showCount must start at 0 and is
				// never reset.
				btnQuizArray[showCount].setBackgroundResource(R.drawable.btn_green_rect);
				btnQuizArray[showCount].setText(quizArray[showCount]);
				showCount++;
			}
        	
        };
        
        hideRunnable = new Runnable() {

			@Override
			public void run() {
				btnQuizArray[hideCount].setBackgroundResource(R.drawable.btn_gray_rect);
				btnQuizArray[hideCount].setText(R.string.question_mark);
				hideCount++;
			}
        	
        };
        
        showTimerTask = new TimerTask() {
			
			@Override
			public void run() {
				// Only the post is done on the timer thread; the view change itself runs on the
				// main thread.
				mHandler.post(showRunnable);
				// The timer stops itself once it has posted a show for every tile.
				if(++showPostCount >= quizCnt) {
					showTimerTask.cancel();
		            showTimer.cancel();
				}				
			}
		};
		
		hideTimerTask = new TimerTask() {
			
			@Override
			public void run() {
				mHandler.post(hideRunnable);
				// After the final hide is posted the board becomes playable, on the main thread:
				// tiles clickable, histories reset to "NONE" and review buttons enabled.
				if(++hidePostCount >= quizCnt) {
					// Posted after the last hide, so the Handler's queue order runs it after every
					// hide Runnable; the histories are created only here.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							setQuizBtnClick();
							setQuizHistory();
							setAnsHistory();
							btnReviewYellow.setClickable(true);
							btnReviewBlue.setClickable(true);
						}
					});
					hideTimerTask.cancel();
		            hideTimer.cancel();
				}				
			}
		};
        
    }
    
    /**
     * Yellow review reveals each unsolved tile in blue, one after another, with a hide 500 ms
     * behind each show, the same rhythm as the opening flash but only over reviewAnsList.
     */
    private void initReviewYellowTask() {
    	
    	reviewYellowShowTimer = new Timer();
    	
    	reviewYellowShowRunnable = new Runnable() {

			@Override
			public void run() {
				// reviewShowCount indexes reviewAnsList, not the board, so it steps through only
				// the tiles that were unsolved when the review began.
				btnQuizArray[reviewAnsList.get(reviewShowCount)].setBackgroundResource(R.drawable.btn_blue_rect);
				btnQuizArray[reviewAnsList.get(reviewShowCount)].setText(quizArray[reviewAnsList.get(reviewShowCount)]);
				reviewShowCount++;
			}
        	
        };

        reviewYellowShowTimerTask = new TimerTask() {
			
			@Override
			public void run() {
				mHandler.post(reviewYellowShowRunnable);
				if(++reviewShowPostCount >= reviewAnsList.size()) {
					reviewYellowShowTimerTask.cancel();
					reviewYellowShowTimer.cancel();
				}				
			}
		};
        
		reviewYellowHideTimer = new Timer();
        
        reviewYellowHideRunnable = new Runnable() {

			@Override
			public void run() {
				btnQuizArray[reviewAnsList.get(reviewHideCount)].setBackgroundResource(R.drawable.btn_gray_rect);
				btnQuizArray[reviewAnsList.get(reviewHideCount)].setText(R.string.question_mark);
				reviewHideCount++;
			}
        	
        };
        
		reviewYellowHideTimerTask = new TimerTask() {
			
			@Override
			public void run() {
				mHandler.post(reviewYellowHideRunnable);
				// After the last hide, only unsolved tiles become clickable again, answers only for
				// a chosen tile still unsolved and not yet tried, and the blue button only if unused.
				if(++reviewHidePostCount >= reviewAnsList.size()) {
					
					for(int i=0; i<quizCnt; i++) {
						if("NONE".equalsIgnoreCase(quizHistory[i])) {
			    			btnQuizArray[i].setClickable(true);
			    		}
			    	}
			    	for(int i=0; i<ansCnt; i++) {
			    		btnAnsArray[i].setClickable(selectedQuizNo > 0 && "NONE".equals(quizHistory[selectedQuizNo-1])
			    				&& "NONE".equals(ansHistory[selectedQuizNo-1][i]));
			    	}
					if(isReviewBlue) {
						btnReviewBlue.setClickable(true);
					}
					
					reviewYellowHideTimerTask.cancel();
					reviewYellowHideTimer.cancel();
				}				
			}
		};
        
    }
    
    /**
     * Blue review shows all unsolved tiles together, then hides them all together.
     */
    private void initReviewBlueTask() {
    	
    	reviewBlueShowTimer = new Timer();
    	
    	reviewBlueShowRunnable = new Runnable() {

			@Override
			public void run() {
				// A single pass covers every tile in reviewAnsList, so one post is enough.
				for(Integer quizIdx : reviewAnsList) {
					btnQuizArray[quizIdx].setBackgroundResource(R.drawable.btn_blue_rect);
					btnQuizArray[quizIdx].setText(quizArray[quizIdx]);
				}
			}
        	
        };

        reviewBlueShowTimerTask = new TimerTask() {
			
			@Override
			public void run() {
				// Scheduled once with no period, so it fires a single time.
				mHandler.post(reviewBlueShowRunnable);
			}
		};
        
		reviewBlueHideTimer = new Timer();
        
        reviewBlueHideRunnable = new Runnable() {

			@Override
			public void run() {
				for(Integer quizIdx : reviewAnsList) {
					btnQuizArray[quizIdx].setBackgroundResource(R.drawable.btn_gray_rect);
					btnQuizArray[quizIdx].setText(R.string.question_mark);
				}
			}
        	
        };
        
		reviewBlueHideTimerTask = new TimerTask() {
			
			@Override
			public void run() {
				// Fires once 2000 ms after the show, which is how long the tiles stay revealed.
				mHandler.post(reviewBlueHideRunnable);
				
				// Same unlock as the yellow review: unsolved tiles, the chosen tile's untried answers
				// and the yellow button if still unused.
				for(int i=0; i<quizCnt; i++) {
					if("NONE".equalsIgnoreCase(quizHistory[i])) {
		    			btnQuizArray[i].setClickable(true);
		    		}
		    	}
		    	for(int i=0; i<ansCnt; i++) {
		    		btnAnsArray[i].setClickable(selectedQuizNo > 0 && "NONE".equals(quizHistory[selectedQuizNo-1])
		    				&& "NONE".equals(ansHistory[selectedQuizNo-1][i]));
		    	}
				if(isReviewYellow) {
					btnReviewYellow.setClickable(true);
				}
				
				reviewBlueHideTimerTask.cancel();
				reviewBlueHideTimer.cancel();
			}
		};
        
    }
    
    /**
     * Locks both review buttons, every unsolved tile and every answer button before the animation,
     * and collects the unsolved tiles into reviewAnsList for the chosen review to walk.
     */
    private void reviewChance(String reviewType) {
    	btnReviewYellow.setClickable(false);
    	btnReviewBlue.setClickable(false);
    	// 퀴즈 리스트에서 아직 맞히지 않은 퀴즈 색상 노출
    	reviewAnsList = new ArrayList<Integer>();
    	// Solved tiles are left untouched: they stay unclickable and keep showing their green
    	// answer.
    	for(int i=0; i<quizCnt; i++) {
    		if("NONE".equalsIgnoreCase(quizHistory[i])) {
    			btnQuizArray[i].setClickable(false);
    			reviewAnsList.add(i);
    		}
    	}
    	
    	for(int i=0; i<ansCnt; i++) {
    		btnAnsArray[i].setClickable(false);
    	}
    	
		// Any type other than "yellow" or "blue" locks the board and starts no timer, so nothing
		// would unlock it again.
		if("yellow".equalsIgnoreCase(reviewType)) {
			isReviewYellow = false;
			btnReviewYellow.setBackgroundResource(R.drawable.ic_review_yellow_dont);
			// Same timing as the opening flash: with 4 unsolved tiles the last hide is posted at
			// 2000 ms and unlocks the board.
			reviewYellowShowTimer.schedule(reviewYellowShowTimerTask, 0, 500);
			reviewYellowHideTimer.schedule(reviewYellowHideTimerTask, 500, 500);
		} else if("blue".equalsIgnoreCase(reviewType)) {
			isReviewBlue = false;
			btnReviewBlue.setBackgroundResource(R.drawable.ic_review_blue_dont);
			// Both the delay and the review flag mark this review as used, so its button stays
			// locked after the other review ends.
			reviewBlueShowTimer.schedule(reviewBlueShowTimerTask, 0);
			reviewBlueHideTimer.schedule(reviewBlueHideTimerTask, 2000);
		}
    	
    }
    
    /**
     * Locks every control, then records the result; point still holds the stars left (1 to 3) when
     * it is saved.
     */
    private void gameSuccess() {
    	gameMode = "03";
    	
    	// 버튼 방어 
    	for(int i=0; i<quizCnt; i++) {
    		btnQuizArray[i].setClickable(false);
    	}
    	
    	for(int i=0; i<ansCnt; i++) {
    		btnAnsArray[i].setClickable(false);
    	}
    	
    	btnReviewYellow.setClickable(false);
    	btnReviewBlue.setClickable(false);
    	
    	// 스테이지 히스토리 업데이트
    	stageDb = new StageDb(QuizActivity.this);
    	
    	// Stage 0 only raises a counter; the last stage saves its stars and opens stage 0; any
    	// other stage saves its stars and opens stage stageNo+1.
    	if(stageNo == 0) {
    		stageDb.updateUnlimitedCnt();
    	} else if(stageNo == LAST_STAGE) {
    		stageDb.updateStagePoint(stageNo, point);
    		stageDb.updateStageOpenYn(0, "Y");
    	} else {
    		stageDb.updateStagePoint(stageNo, point);
    		stageDb.updateStageOpenYn(stageNo+1, "Y");
    	}
    	
    	// 팝업 노출
    	setViewFinishPopup();
    	
    }
    
    /**
     * Reached only from checkAns when point falls to 0; it locks every control and shows the
     * missed tiles.
     */
    private void gameFail() {
    	
    	Log.i("btnQuizArray[i]", "btnQuizArray[i] : " + Arrays.toString(btnQuizArray));
    	
    	gameMode = "04";
    	
    	// 버튼 방어
    	for(int i=0; i<quizCnt; i++) {
    		btnQuizArray[i].setClickable(false);
    		// Unsolved tiles are revealed in red so the player sees their answers; solved tiles
    		// keep their green look.
    		if("NONE".equalsIgnoreCase(quizHistory[i])) {
    			btnQuizArray[i].setText(quizArray[i]);
    			btnQuizArray[i].setBackgroundResource(R.drawable.btn_red_rect);
    		}
    	}
    	
    	for(int i=0; i<ansCnt; i++) {
    		btnAnsArray[i].setClickable(false);
    	}
    	
    	btnReviewYellow.setClickable(false);
    	btnReviewBlue.setClickable(false);
    	
    	// 팝업 노출
    	setViewFinishPopup();
    }
    
    /**
     * The buttons and message depend on the stage kind and the outcome; setup only makes buttons
     * visible here, so their hidden starting state comes from the layout.
     */
    private void setViewFinishPopup() {
    	// 팝업 노출
		layoutQuizPopup.setVisibility(View.VISIBLE);
		layoutQuizPopupGameFinish.setVisibility(View.VISIBLE);
		
		// 무제한모드 팝업처리
		if(stageNo == 0) {
			// In unlimited mode the list button is relabeled as home, and retry is offered whether
			// the game was won or lost.
			btnList.setVisibility(View.VISIBLE);
			btnList.setText(R.string.home);
			btnRetry.setVisibility(View.VISIBLE);
			if("03".equals(gameMode)) {
				txtPopMessage.setText(R.string.clear);
				txtPopMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
			} else if("04".equals(gameMode)) {
				txtPopMessage.setText(R.string.gameover);
				txtPopMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
			}
			
		} else if(stageNo == LAST_STAGE) {
			// 마지막 스테이지 팝업처리
			btnList.setVisibility(View.VISIBLE);
			
			if("03".equals(gameMode)) {
				txtPopMessage.setText(R.string.mission_complete);
				txtPopMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
			} else if("04".equals(gameMode)) {
				btnRetry.setVisibility(View.VISIBLE);
				txtPopMessage.setText(R.string.gameover);
				txtPopMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
			}
			
		} else {
			// 그 외 스테이지 처리
			btnList.setVisibility(View.VISIBLE);
			
			if("03".equals(gameMode)) {
				btnNext.setVisibility(View.VISIBLE);
				// The message follows the stars left: 3 is perfect, 2 great, 1 good; a win cannot
				// reach here with 0, since 0 fails the game first.
				if(point == 3) {
					txtPopMessage.setText(R.string.perfect);
					txtPopMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70);
				} else if(point == 2) {
					txtPopMessage.setText(R.string.great);
					txtPopMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
				} else if(point == 1) {
					txtPopMessage.setText(R.string.good);
					txtPopMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
				}
			} else if("04".equals(gameMode)) {
				btnRetry.setVisibility(View.VISIBLE);
				txtPopMessage.setText(R.string.gameover);
				txtPopMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
			}
			
		}
    }
   
    /**
     * One handler for every button, chosen by view id; tile cases record the 1-based tile and
     * refresh both rows, and answer cases judge against the recorded tile.
     */
    public void onClick(View v){
    	Intent intentMain;
        switch(v.getId()){
        case R.id.quiz_btn_quiz_01:
        	// selectedQuizNo stays 0 until a tile is chosen, and the review unlock code checks for
        	// that before it reads the histories.
        	selectedQuizNo = 1;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_02:
        	selectedQuizNo = 2;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_03:
        	selectedQuizNo = 3;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_04:
        	selectedQuizNo = 4;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_05:
        	selectedQuizNo = 5;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_06:
        	selectedQuizNo = 6;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_07:
        	selectedQuizNo = 7;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_08:
        	selectedQuizNo = 8;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_09:
        	selectedQuizNo = 9;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_10:
        	selectedQuizNo = 10;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_11:
        	selectedQuizNo = 11;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_12:
        	selectedQuizNo = 12;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_13:
        	selectedQuizNo = 13;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_14:
        	selectedQuizNo = 14;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_15:
        	selectedQuizNo = 15;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_16:
        	selectedQuizNo = 16;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_17:
        	selectedQuizNo = 17;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_18:
        	selectedQuizNo = 18;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_19:
        	selectedQuizNo = 19;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_20:
        	selectedQuizNo = 20;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_21:
        	selectedQuizNo = 21;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_22:
        	selectedQuizNo = 22;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_23:
        	selectedQuizNo = 23;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_24:
        	selectedQuizNo = 24;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        case R.id.quiz_btn_quiz_25:
        	selectedQuizNo = 25;
        	setQuizBtnView(selectedQuizNo);
        	setAnsBtnView(selectedQuizNo);
        	break;
        // Review buttons only become clickable after the opening hide sequence ends, so
        // quizHistory exists by the time reviewChance reads it.
        case R.id.quiz_btn_review_yellow:
        	reviewChance("yellow");
        	break;
        case R.id.quiz_btn_review_blue:
        	reviewChance("blue");
        	break;
        // Uses whichever tile was chosen last; answer buttons are only made clickable for a
        // chosen, unsolved tile.
        case R.id.quiz_btn_ans_01:
        	checkAns(selectedQuizNo, 1);
        	break;
        case R.id.quiz_btn_ans_02:
        	checkAns(selectedQuizNo, 2);
        	break;
        case R.id.quiz_btn_ans_03:
        	checkAns(selectedQuizNo, 3);
        	break;
        case R.id.quiz_btn_ans_04:
        	checkAns(selectedQuizNo, 4);
        	break;
        case R.id.quiz_btn_ans_05:
        	checkAns(selectedQuizNo, 5);
        	break;
        case R.id.quiz_btn_start:
        	// 퀴즈 타이머 시작
        	gameMode = "02";
        	layoutQuizPopup.setVisibility(View.GONE);
        	btnStart.setVisibility(View.GONE);
        	// Schedules the flash sequence built in initAnsShowTask; the start button is hidden at
        	// the same moment, so these tasks are scheduled only once.
        	showTimer.schedule(showTimerTask, 0, 500); 		// 주어진 시간에 0.5초 간격으로 작업 수행
    		hideTimer.schedule(hideTimerTask, 500, 500); 	// 지정된 지연 시간 후 0.5초 간격으로 작업 실행
        	break;
        case R.id.quiz_btn_list:
        	// 목록 또는 메인으로 이동
        	if(stageNo > 0) {
        		// 스테이지목록 / 무한모드는 홈으로 이동
        		intentMain = new Intent(QuizActivity.this, MissionActivity.class);
    		} else {
    			intentMain = new Intent(QuizActivity.this, MainActivity.class);
    		}
	        // Stage 0 returns to the main screen, and a positive stage number opens the stage
	        // list.
	        startActivity(intentMain);
	        finish();
	        break;
        case R.id.quiz_btn_next:
        	// 다음 스테이지로 넘어가기
        	Intent nextStageIntent = new Intent(QuizActivity.this, QuizActivity.class);
        	// Starts a fresh instance of this activity for the next stage, passing the number as a
        	// string because initStageData parses a string extra.
        	nextStageIntent.putExtra("stageNo", Integer.toString(stageNo+1));
        	nextStageIntent.putExtra("missionYn", "Y");
        	startActivity(nextStageIntent);
	        finish();
	        break;
        case R.id.quiz_btn_retry:
        	// 다시 시도
        	Intent retryIntent = new Intent(QuizActivity.this, QuizActivity.class);
        	// Replays the same stage in a new instance, so every array, counter and timer starts
        	// over from scratch.
        	retryIntent.putExtra("stageNo", Integer.toString(stageNo));
        	retryIntent.putExtra("missionYn", "Y");
        	startActivity(retryIntent);
	        finish();
	        break;
        }
        
    }
    
}
