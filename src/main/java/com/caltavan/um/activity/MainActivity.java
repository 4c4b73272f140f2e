/*
 * Seeds the stage database on first launch, then shows the highest open mission stage and the
 * unlimited-mode best count on the two menu buttons, and highlights the unlimited button when
 * stage 0 is open. onCreate has to run the seeding before initView so the reads see the inserted
 * rows, and initComponent before initView because initView writes to the buttons. The open flag
 * read in initView is kept in a field, and onClick checks it to allow or refuse unlimited mode.
 * Leaving takes two Back presses within two seconds.
 */
package com.caltavan.um.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.caltavan.um.common.StageDb;
import com.caltavan.unlimitedmemory.R;

public class MainActivity extends FragmentActivity {
	
	/**
	 * Starts at 0, so the first Back press always takes the toast branch, and tstExit is set
	 * before the else branch can be reached.
	 */
	private long backKeyPressedTime = 0;
	private Toast tstExit;
	
	private SharedPreferences pref;
	private StageDb stageDb;
	private String unlimitedOpenYn = "N";
	
	private Button btnMission;
	private Button btnUnlimited;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// SharedPreference 초기화 and Mission Data 초기화
		initMissionData();
		
		// 컴포넌트 초기화
        initComponent();
        
        // 화면 초기화
        initView();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms arms the window, and a second press at 11500 ms is within
        // 12000 and finishes the activity.
        if (System.currentTimeMillis() > backKeyPressedTime+2000) {
            backKeyPressedTime = System.currentTimeMillis();
            tstExit = Toast.makeText(this, "Press Back once more to exit", Toast.LENGTH_SHORT);
            tstExit.show(); 
        } else if (System.currentTimeMillis() <= backKeyPressedTime+2000) {
            tstExit.cancel();
            this.finish();
        }
    }
	
	/**
     * SharedPreference 초기화 and Mission Data 초기화
     */
	private void initMissionData() {
		pref = getSharedPreferences("CREATE_STAGE_DATA", 0);
        // A missing key reads as false, so a fresh install runs the seeding exactly once.
        boolean isFirstInstall = pref.getBoolean("isFirstInstall", false);
        
        if(!isFirstInstall) {
        	// stage DB 초기화
			stageDb = new StageDb(MainActivity.this);
			stageDb.initStage();
			
			// shared preference update
	    	SharedPreferences.Editor editor = pref.edit();
	    	editor.putBoolean("isFirstInstall", true);
	    	// commit writes synchronously, so the flag is stored before the menu is built.
	    	editor.commit();
        }
	}
	
	/**
     * 화면에서 사용되는 변수들 초기화
     */
	private void initComponent() {
		btnMission = (Button) findViewById(R.id.main_btn_mission);
		btnUnlimited = (Button) findViewById(R.id.main_btn_unlimited);
	}
	
	/**
     * 화면에 값을 초기화 해준다.
     */
	private void initView() {
		// On a fresh install this shows the mission label followed by " : 1", because only stage 1
		// starts open.
		btnMission.setText(getResources().getString(R.string.mission) + " : " + selectMaxMissionStage());
		btnUnlimited.setText(getResources().getString(R.string.unlimited) + " : " + selectUnlimitedCnt());
		
		stageDb = new StageDb(MainActivity.this);
		// Cached for onClick, and stays "N" unless row 0 holds "Y".
		unlimitedOpenYn = stageDb.selectUnlimitedOpenYn();
		
		if("Y".equalsIgnoreCase(unlimitedOpenYn)) {
			btnUnlimited.setBackgroundResource(R.drawable.btn_orange_selector);
		}
	}
	
	/**
     * 미션 모드 최고 오픈 스테이지
     */
	private int selectMaxMissionStage() {
		stageDb = new StageDb(MainActivity.this);
		return stageDb.selectMaxMissionStage();
	}
	
	/**
     * 무한 게임 최고 기록
     */
	private int selectUnlimitedCnt() {
		stageDb = new StageDb(MainActivity.this);
		return stageDb.selectUnlimitedCnt();
	}

	/**
	 * Handles both menu buttons by view id, and both launch paths finish this activity after
	 * starting the next one.
	 */
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.main_btn_mission :
			Intent missionIntent = new Intent(MainActivity.this, MissionActivity.class);
			startActivity(missionIntent);
			finish();
			break;
		case R.id.main_btn_unlimited :
			if("Y".equalsIgnoreCase(unlimitedOpenYn)) {
				Intent unlimitedIntent = new Intent(MainActivity.this, QuizActivity.class);
				// The stage number is passed as a String, and "0" is the unlimited-mode row.
				unlimitedIntent.putExtra("stageNo", "0");
				startActivity(unlimitedIntent);
				finish();
			} else {
				Toast.makeText(this, getResources().getString(R.string.main_unlimited)
						, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
}
