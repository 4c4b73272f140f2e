/*
 * Shows a grid of one hundred stage buttons, styles each one from a stored stage record, and opens
 * the quiz screen for whichever stage is chosen. onCreate sets the layout, builds one reusable
 * Intent aimed at QuizActivity, then calls initComponent to fill btnStageArray with the buttons
 * found by id, and initView to read the stage list from StageDb and restyle every open stage by
 * its point value. That order is required because initView indexes btnStageArray, whose slots hold
 * nothing usable until initComponent has run. onClick turns a button id into a stage number
 * string, stores it in the shared Intent as the "stageNo" extra, starts the quiz and finishes this
 * screen. The back key instead opens MainActivity and finishes.
 */
package com.caltavan.um.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.caltavan.um.common.StageDb;
import com.caltavan.unlimitedmemory.R;

import java.util.List;
import java.util.Map;

/**
 * An Activity whose state is the array of stage buttons, the single Intent reused for every stage
 * launch, and the StageDb created while the screen is drawn.
 */
public class MissionActivity extends Activity {

	//스테이지 버튼
	private Button btnStage_001, btnStage_002, btnStage_003, btnStage_004, btnStage_005,
				btnStage_006, btnStage_007, btnStage_008, btnStage_009, btnStage_010,
				btnStage_011, btnStage_012, btnStage_013, btnStage_014, btnStage_015,
				btnStage_016, btnStage_017, btnStage_018, btnStage_019, btnStage_020,
				btnStage_021, btnStage_022, btnStage_023, btnStage_024, btnStage_025,
				btnStage_026, btnStage_027, btnStage_028, btnStage_029, btnStage_030,
				btnStage_031, btnStage_032, btnStage_033, btnStage_034, btnStage_035,
				btnStage_036, btnStage_037, btnStage_038, btnStage_039, btnStage_040,
				btnStage_041, btnStage_042, btnStage_043, btnStage_044, btnStage_045,
				btnStage_046, btnStage_047, btnStage_048, btnStage_049, btnStage_050,
				btnStage_051, btnStage_052, btnStage_053, btnStage_054, btnStage_055,
				btnStage_056, btnStage_057, btnStage_058, btnStage_059, btnStage_060,
				btnStage_061, btnStage_062, btnStage_063, btnStage_064, btnStage_065,
				btnStage_066, btnStage_067, btnStage_068, btnStage_069, btnStage_070,
				btnStage_071, btnStage_072, btnStage_073, btnStage_074, btnStage_075,
				btnStage_076, btnStage_077, btnStage_078, btnStage_079, btnStage_080,
				btnStage_081, btnStage_082, btnStage_083, btnStage_084, btnStage_085,
				btnStage_086, btnStage_087, btnStage_088, btnStage_089, btnStage_090,
				btnStage_091, btnStage_092, btnStage_093, btnStage_094, btnStage_095,
				btnStage_096, btnStage_097, btnStage_098, btnStage_099, btnStage_100;
	//스테이지 버튼 배열
	private final Button[] btnStageArray = {
			btnStage_001, btnStage_002, btnStage_003, btnStage_004, btnStage_005,
			btnStage_006, btnStage_007, btnStage_008, btnStage_009, btnStage_010,
			btnStage_011, btnStage_012, btnStage_013, btnStage_014, btnStage_015,
			btnStage_016, btnStage_017, btnStage_018, btnStage_019, btnStage_020,
			btnStage_021, btnStage_022, btnStage_023, btnStage_024, btnStage_025,
			btnStage_026, btnStage_027, btnStage_028, btnStage_029, btnStage_030,
			btnStage_031, btnStage_032, btnStage_033, btnStage_034, btnStage_035,
			btnStage_036, btnStage_037, btnStage_038, btnStage_039, btnStage_040,
			btnStage_041, btnStage_042, btnStage_043, btnStage_044, btnStage_045,
			btnStage_046, btnStage_047, btnStage_048, btnStage_049, btnStage_050,
			btnStage_051, btnStage_052, btnStage_053, btnStage_054, btnStage_055,
			btnStage_056, btnStage_057, btnStage_058, btnStage_059, btnStage_060,
			btnStage_061, btnStage_062, btnStage_063, btnStage_064, btnStage_065,
			btnStage_066, btnStage_067, btnStage_068, btnStage_069, btnStage_070,
			btnStage_071, btnStage_072, btnStage_073, btnStage_074, btnStage_075,
			btnStage_076, btnStage_077, btnStage_078, btnStage_079, btnStage_080,
			btnStage_081, btnStage_082, btnStage_083, btnStage_084, btnStage_085,
			btnStage_086, btnStage_087, btnStage_088, btnStage_089, btnStage_090,
			btnStage_091, btnStage_092, btnStage_093, btnStage_094, btnStage_095,
			btnStage_096, btnStage_097, btnStage_098, btnStage_099, btnStage_100
	};
	//인텐트
	private Intent intentStage;

	/**
	 * Assigned in initView. Within this class it is read only there, to fetch the stage list once
	 * per call.
	 */
	private StageDb stageDb;

	/**
	 * The steps must run in this order: layout first, so findViewById can find the buttons, then
	 * the Intent, then the button lookup, then the styling that depends on the filled array.
	 * Swapping initComponent and initView would make initView touch empty array slots.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base call comes first, as the Activity lifecycle requires, and is handed the saved
		// state unchanged. Nothing in this class reads that Bundle itself.
		super.onCreate(savedInstanceState);

		// The inflated layout must define every id from mission_btn_stage_001 to
		// mission_btn_stage_100. initComponent looks each one up, and an id missing here would
		// leave its array slot null.
		setContentView(R.layout.activity_mission);

		//인텐트 초기화
		this.intentStage = new Intent(this, QuizActivity.class);

		//컴포넌트 초기화
		this.initComponent();
		//화면 초기화
		this.initView();
	}

	//뒤로가기 버튼 클릭 시 메인화면으로 이동
	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour, which would only close this screen. Instead it
		// opens MainActivity as a new Activity, and the finish() that follows removes the stage
		// grid.
		Intent mainIntent = new Intent(this, MainActivity.class);
		startActivity(mainIntent);
		finish();
	}

	//버튼 컴포넌트 초기화
	private void initComponent() {
		// Every slot is filled here with findViewById. The array's initializer copied the
		// btnStage_ fields before any of them was assigned, so until this method runs every slot
		// is null. Array index and id suffix are offset by one, so index 0 holds the button whose
		// id ends in 001.
		btnStageArray[0] = (Button)findViewById(R.id.mission_btn_stage_001);
		btnStageArray[1] = (Button)findViewById(R.id.mission_btn_stage_002);
		btnStageArray[2] = (Button)findViewById(R.id.mission_btn_stage_003);
		btnStageArray[3] = (Button)findViewById(R.id.mission_btn_stage_004);
		btnStageArray[4] = (Button)findViewById(R.id.mission_btn_stage_005);
		btnStageArray[5] = (Button)findViewById(R.id.mission_btn_stage_006);
		btnStageArray[6] = (Button)findViewById(R.id.mission_btn_stage_007);
		btnStageArray[7] = (Button)findViewById(R.id.mission_btn_stage_008);
		btnStageArray[8] = (Button)findViewById(R.id.mission_btn_stage_009);
		btnStageArray[9] = (Button)findViewById(R.id.mission_btn_stage_010);
		btnStageArray[10] = (Button)findViewById(R.id.mission_btn_stage_011);
		btnStageArray[11] = (Button)findViewById(R.id.mission_btn_stage_012);
		btnStageArray[12] = (Button)findViewById(R.id.mission_btn_stage_013);
		btnStageArray[13] = (Button)findViewById(R.id.mission_btn_stage_014);
		btnStageArray[14] = (Button)findViewById(R.id.mission_btn_stage_015);
		btnStageArray[15] = (Button)findViewById(R.id.mission_btn_stage_016);
		btnStageArray[16] = (Button)findViewById(R.id.mission_btn_stage_017);
		btnStageArray[17] = (Button)findViewById(R.id.mission_btn_stage_018);
		btnStageArray[18] = (Button)findViewById(R.id.mission_btn_stage_019);
		btnStageArray[19] = (Button)findViewById(R.id.mission_btn_stage_020);
		btnStageArray[20] = (Button)findViewById(R.id.mission_btn_stage_021);
		btnStageArray[21] = (Button)findViewById(R.id.mission_btn_stage_022);
		btnStageArray[22] = (Button)findViewById(R.id.mission_btn_stage_023);
		btnStageArray[23] = (Button)findViewById(R.id.mission_btn_stage_024);
		btnStageArray[24] = (Button)findViewById(R.id.mission_btn_stage_025);
		btnStageArray[25] = (Button)findViewById(R.id.mission_btn_stage_026);
		btnStageArray[26] = (Button)findViewById(R.id.mission_btn_stage_027);
		btnStageArray[27] = (Button)findViewById(R.id.mission_btn_stage_028);
		btnStageArray[28] = (Button)findViewById(R.id.mission_btn_stage_029);
		btnStageArray[29] = (Button)findViewById(R.id.mission_btn_stage_030);
		btnStageArray[30] = (Button)findViewById(R.id.mission_btn_stage_031);
		btnStageArray[31] = (Button)findViewById(R.id.mission_btn_stage_032);
		btnStageArray[32] = (Button)findViewById(R.id.mission_btn_stage_033);
		btnStageArray[33] = (Button)findViewById(R.id.mission_btn_stage_034);
		btnStageArray[34] = (Button)findViewById(R.id.mission_btn_stage_035);
		btnStageArray[35] = (Button)findViewById(R.id.mission_btn_stage_036);
		btnStageArray[36] = (Button)findViewById(R.id.mission_btn_stage_037);
		btnStageArray[37] = (Button)findViewById(R.id.mission_btn_stage_038);
		btnStageArray[38] = (Button)findViewById(R.id.mission_btn_stage_039);
		btnStageArray[39] = (Button)findViewById(R.id.mission_btn_stage_040);
		btnStageArray[40] = (Button)findViewById(R.id.mission_btn_stage_041);
		btnStageArray[41] = (Button)findViewById(R.id.mission_btn_stage_042);
		btnStageArray[42] = (Button)findViewById(R.id.mission_btn_stage_043);
		btnStageArray[43] = (Button)findViewById(R.id.mission_btn_stage_044);
		btnStageArray[44] = (Button)findViewById(R.id.mission_btn_stage_045);
		btnStageArray[45] = (Button)findViewById(R.id.mission_btn_stage_046);
		btnStageArray[46] = (Button)findViewById(R.id.mission_btn_stage_047);
		btnStageArray[47] = (Button)findViewById(R.id.mission_btn_stage_048);
		btnStageArray[48] = (Button)findViewById(R.id.mission_btn_stage_049);
		// Example of the offset: slot 49 receives the button with suffix 050. initView later
		// styles it from row 49 of the stage list, and onClick sends "50" when that button is
		// pressed.
		btnStageArray[49] = (Button)findViewById(R.id.mission_btn_stage_050);
		btnStageArray[50] = (Button)findViewById(R.id.mission_btn_stage_051);
		btnStageArray[51] = (Button)findViewById(R.id.mission_btn_stage_052);
		btnStageArray[52] = (Button)findViewById(R.id.mission_btn_stage_053);
		btnStageArray[53] = (Button)findViewById(R.id.mission_btn_stage_054);
		btnStageArray[54] = (Button)findViewById(R.id.mission_btn_stage_055);
		btnStageArray[55] = (Button)findViewById(R.id.mission_btn_stage_056);
		btnStageArray[56] = (Button)findViewById(R.id.mission_btn_stage_057);
		btnStageArray[57] = (Button)findViewById(R.id.mission_btn_stage_058);
		btnStageArray[58] = (Button)findViewById(R.id.mission_btn_stage_059);
		btnStageArray[59] = (Button)findViewById(R.id.mission_btn_stage_060);
		btnStageArray[60] = (Button)findViewById(R.id.mission_btn_stage_061);
		btnStageArray[61] = (Button)findViewById(R.id.mission_btn_stage_062);
		btnStageArray[62] = (Button)findViewById(R.id.mission_btn_stage_063);
		btnStageArray[63] = (Button)findViewById(R.id.mission_btn_stage_064);
		btnStageArray[64] = (Button)findViewById(R.id.mission_btn_stage_065);
		btnStageArray[65] = (Button)findViewById(R.id.mission_btn_stage_066);
		btnStageArray[66] = (Button)findViewById(R.id.mission_btn_stage_067);
		btnStageArray[67] = (Button)findViewById(R.id.mission_btn_stage_068);
		btnStageArray[68] = (Button)findViewById(R.id.mission_btn_stage_069);
		btnStageArray[69] = (Button)findViewById(R.id.mission_btn_stage_070);
		btnStageArray[70] = (Button)findViewById(R.id.mission_btn_stage_071);
		btnStageArray[71] = (Button)findViewById(R.id.mission_btn_stage_072);
		btnStageArray[72] = (Button)findViewById(R.id.mission_btn_stage_073);
		btnStageArray[73] = (Button)findViewById(R.id.mission_btn_stage_074);
		// The cast to Button assumes each id names a Button, or a subclass of it, in the layout.
		// Any other view type under one of these ids would throw ClassCastException as the screen
		// opens.
		btnStageArray[74] = (Button)findViewById(R.id.mission_btn_stage_075);
		btnStageArray[75] = (Button)findViewById(R.id.mission_btn_stage_076);
		btnStageArray[76] = (Button)findViewById(R.id.mission_btn_stage_077);
		btnStageArray[77] = (Button)findViewById(R.id.mission_btn_stage_078);
		btnStageArray[78] = (Button)findViewById(R.id.mission_btn_stage_079);
		btnStageArray[79] = (Button)findViewById(R.id.mission_btn_stage_080);
		btnStageArray[80] = (Button)findViewById(R.id.mission_btn_stage_081);
		btnStageArray[81] = (Button)findViewById(R.id.mission_btn_stage_082);
		btnStageArray[82] = (Button)findViewById(R.id.mission_btn_stage_083);
		btnStageArray[83] = (Button)findViewById(R.id.mission_btn_stage_084);
		btnStageArray[84] = (Button)findViewById(R.id.mission_btn_stage_085);
		btnStageArray[85] = (Button)findViewById(R.id.mission_btn_stage_086);
		btnStageArray[86] = (Button)findViewById(R.id.mission_btn_stage_087);
		btnStageArray[87] = (Button)findViewById(R.id.mission_btn_stage_088);
		btnStageArray[88] = (Button)findViewById(R.id.mission_btn_stage_089);
		btnStageArray[89] = (Button)findViewById(R.id.mission_btn_stage_090);
		btnStageArray[90] = (Button)findViewById(R.id.mission_btn_stage_091);
		btnStageArray[91] = (Button)findViewById(R.id.mission_btn_stage_092);
		btnStageArray[92] = (Button)findViewById(R.id.mission_btn_stage_093);
		btnStageArray[93] = (Button)findViewById(R.id.mission_btn_stage_094);
		btnStageArray[94] = (Button)findViewById(R.id.mission_btn_stage_095);
		btnStageArray[95] = (Button)findViewById(R.id.mission_btn_stage_096);
		btnStageArray[96] = (Button)findViewById(R.id.mission_btn_stage_097);
		btnStageArray[97] = (Button)findViewById(R.id.mission_btn_stage_098);
		btnStageArray[98] = (Button)findViewById(R.id.mission_btn_stage_099);
		// The last slot, index 99, ends the mapping. Adding a stage would need a new id in the
		// layout, a larger array with one more line here, and a new case in onClick.
		btnStageArray[99] = (Button)findViewById(R.id.mission_btn_stage_100);
	}

	//화면 초기화
	private void initView() {
		// A new StageDb is built on each call, with this Activity as its context. The list it
		// returns is the only input to the styling below.
		stageDb = new StageDb(this);

		// Each map describes one stage, and only its openYn and point entries are read. The row's
		// position in the list, not any value inside it, picks the button: row 0 styles
		// btnStageArray[0], the stage 1 button, and row 9 styles the stage 10 button.
		List<Map<String, Object>> stageList = stageDb.selectStageList();
		// The loop runs once per row. An empty list leaves every button exactly as the layout drew
		// it. The list must have no more than 100 rows to stay inside btnStageArray, and its rows
		// must come in button order.
		for (int i = 0; i < stageList.size(); i++) {
			// A row is treated as open only when openYn is the exact string "Y". Any other value,
			// a lower-case "y", or a missing key skips the row. Calling equals on the literal
			// avoids calling a method on a missing value.
			Map<String, Object> stageInfo = stageList.get(i);
			//해당 스테이지를 오픈한 경우
			if( "Y".equals(stageInfo.get("openYn")) ) {
				// The point entry is cast to Integer, so it must be stored as an Integer object; a
				// Long or String there would throw ClassCastException. The comparisons below unbox
				// it to an int, so values are compared numerically, not by object identity.
				Integer point = (Integer)stageInfo.get("point");
				//스테이지의 획득 점수에 따라 스테이지 버튼 활성화
				if( point == 3 ) {
					// Example: a row with openYn "Y" and point 3 gets the point_03 selector. A row
					// with point 2 fails this test and is matched by the next branch.
					btnStageArray[i].setBackgroundResource(R.drawable.btn_mission_point_03_selector);
				} else if( point == 2 ) {
					btnStageArray[i].setBackgroundResource(R.drawable.btn_mission_point_02_selector);
				} else if( point == 1 ) {
					// A point of 1 gets the point_01 selector, so the three scoring levels map
					// one-to-one onto three drawables.
					btnStageArray[i].setBackgroundResource(R.drawable.btn_mission_point_01_selector);
				} else {
					// Any other value, for example 0 or 4, gets the plain stage selector. The
					// button is still made clickable below, because being open, not having a
					// score, is what enables a stage.
					btnStageArray[i].setBackgroundResource(R.drawable.btn_main_stage_selector);
				}
				//버튼 클릭 가능하게 변경
				btnStageArray[i].setClickable(true);
			}
		}
	}

	//버튼 클릭 시 동작하는 메소드
	public void onClick(View view) {
		// The view id alone picks the stage. An id not listed in any case matches nothing, so the
		// method returns without starting an Activity. Java requires case labels to be constant
		// expressions, so each R.id field used here must be a compile-time constant.
		switch (view.getId()) {

		//스테이지 번호 선택 시 해당 번호의 스테이지로 이동
		case R.id.mission_btn_stage_001 :
			// Each case does the same three steps. It writes the stage number as a decimal string
			// under the key stageNo, starts QuizActivity with the shared Intent, then finishes
			// this screen.
			intentStage.putExtra("stageNo", "1");
			// The same Intent object built in onCreate is reused by every case. putExtra replaces
			// any earlier stageNo value, so only the number written just before this call is
			// carried to the quiz screen.
			startActivity(intentStage);
			// finish() comes after startActivity, so the quiz screen is requested first and this
			// Activity is then removed from the back stack. The break keeps control from falling
			// into the next case.
			finish();
			break;
		case R.id.mission_btn_stage_002 :
			intentStage.putExtra("stageNo", "2");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_003 :
			intentStage.putExtra("stageNo", "3");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_004 :
			intentStage.putExtra("stageNo", "4");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_005 :
			intentStage.putExtra("stageNo", "5");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_006 :
			intentStage.putExtra("stageNo", "6");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_007 :
			intentStage.putExtra("stageNo", "7");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_008 :
			intentStage.putExtra("stageNo", "8");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_009 :
			intentStage.putExtra("stageNo", "9");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_010 :
			// Example: id mission_btn_stage_010 sends "10", not "010". The receiver gets the plain
			// number without the zero padding used in the ids.
			intentStage.putExtra("stageNo", "10");
			startActivity(intentStage);
			finish();
			break;

		case R.id.mission_btn_stage_011 :
			intentStage.putExtra("stageNo", "11");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_012 :
			intentStage.putExtra("stageNo", "12");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_013 :
			intentStage.putExtra("stageNo", "13");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_014 :
			intentStage.putExtra("stageNo", "14");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_015 :
			intentStage.putExtra("stageNo", "15");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_016 :
			intentStage.putExtra("stageNo", "16");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_017 :
			intentStage.putExtra("stageNo", "17");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_018 :
			intentStage.putExtra("stageNo", "18");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_019 :
			intentStage.putExtra("stageNo", "19");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_020 :
			// The value is a String, not an int. The quiz screen must read it as a string extra;
			// reading it with an int getter would give that getter's default instead.
			intentStage.putExtra("stageNo", "20");
			startActivity(intentStage);
			finish();
			break;

		case R.id.mission_btn_stage_021 :
			intentStage.putExtra("stageNo", "21");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_022 :
			intentStage.putExtra("stageNo", "22");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_023 :
			intentStage.putExtra("stageNo", "23");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_024 :
			intentStage.putExtra("stageNo", "24");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_025 :
			intentStage.putExtra("stageNo", "25");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_026 :
			intentStage.putExtra("stageNo", "26");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_027 :
			intentStage.putExtra("stageNo", "27");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_028 :
			intentStage.putExtra("stageNo", "28");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_029 :
			intentStage.putExtra("stageNo", "29");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_030 :
			// Stage 30 here lines up with array slot 29 and with row 29 of the stage list in
			// initView. Any renumbering has to keep all three in step.
			intentStage.putExtra("stageNo", "30");
			startActivity(intentStage);
			finish();
			break;

		case R.id.mission_btn_stage_031 :
			intentStage.putExtra("stageNo", "31");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_032 :
			intentStage.putExtra("stageNo", "32");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_033 :
			intentStage.putExtra("stageNo", "33");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_034 :
			intentStage.putExtra("stageNo", "34");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_035 :
			intentStage.putExtra("stageNo", "35");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_036 :
			intentStage.putExtra("stageNo", "36");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_037 :
			intentStage.putExtra("stageNo", "37");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_038 :
			intentStage.putExtra("stageNo", "38");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_039 :
			intentStage.putExtra("stageNo", "39");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_040 :
			// No check is made here on whether the stage is open. Whether a locked stage can be
			// chosen depends on whether its button receives clicks; initView sets clickable only
			// for rows marked open.
			intentStage.putExtra("stageNo", "40");
			startActivity(intentStage);
			finish();
			break;

		case R.id.mission_btn_stage_041 :
			intentStage.putExtra("stageNo", "41");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_042 :
			intentStage.putExtra("stageNo", "42");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_043 :
			intentStage.putExtra("stageNo", "43");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_044 :
			intentStage.putExtra("stageNo", "44");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_045 :
			intentStage.putExtra("stageNo", "45");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_046 :
			intentStage.putExtra("stageNo", "46");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_047 :
			intentStage.putExtra("stageNo", "47");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_048 :
			intentStage.putExtra("stageNo", "48");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_049 :
			intentStage.putExtra("stageNo", "49");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_050 :
			// Stage 50 matches slot 49 of btnStageArray. It is the same one-off shift between id
			// suffix, array index and list row used throughout the class.
			intentStage.putExtra("stageNo", "50");
			startActivity(intentStage);
			finish();
			break;

		case R.id.mission_btn_stage_051 :
			intentStage.putExtra("stageNo", "51");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_052 :
			intentStage.putExtra("stageNo", "52");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_053 :
			intentStage.putExtra("stageNo", "53");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_054 :
			intentStage.putExtra("stageNo", "54");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_055 :
			intentStage.putExtra("stageNo", "55");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_056 :
			intentStage.putExtra("stageNo", "56");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_057 :
			intentStage.putExtra("stageNo", "57");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_058 :
			intentStage.putExtra("stageNo", "58");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_059 :
			intentStage.putExtra("stageNo", "59");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_060 :
			// Cases are grouped in tens only by blank lines. The grouping has no effect on
			// matching, because each case compares against a single id.
			intentStage.putExtra("stageNo", "60");
			startActivity(intentStage);
			finish();
			break;

		case R.id.mission_btn_stage_061 :
			intentStage.putExtra("stageNo", "61");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_062 :
			intentStage.putExtra("stageNo", "62");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_063 :
			intentStage.putExtra("stageNo", "63");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_064 :
			intentStage.putExtra("stageNo", "64");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_065 :
			intentStage.putExtra("stageNo", "65");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_066 :
			intentStage.putExtra("stageNo", "66");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_067 :
			intentStage.putExtra("stageNo", "67");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_068 :
			intentStage.putExtra("stageNo", "68");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_069 :
			intentStage.putExtra("stageNo", "69");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_070 :
			// The string written here must equal the number in the id suffix with leading zeros
			// dropped; 070 becomes "70". A mismatch would open a different stage from the one
			// whose button was styled.
			intentStage.putExtra("stageNo", "70");
			startActivity(intentStage);
			finish();
			break;

		case R.id.mission_btn_stage_071 :
			intentStage.putExtra("stageNo", "71");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_072 :
			intentStage.putExtra("stageNo", "72");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_073 :
			intentStage.putExtra("stageNo", "73");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_074 :
			intentStage.putExtra("stageNo", "74");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_075 :
			intentStage.putExtra("stageNo", "75");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_076 :
			intentStage.putExtra("stageNo", "76");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_077 :
			intentStage.putExtra("stageNo", "77");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_078 :
			intentStage.putExtra("stageNo", "78");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_079 :
			intentStage.putExtra("stageNo", "79");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_080 :
			// Every case ends with break. Removing one would let control fall into the next case,
			// which would overwrite stageNo and start a second launch.
			intentStage.putExtra("stageNo", "80");
			startActivity(intentStage);
			finish();
			break;

		case R.id.mission_btn_stage_081 :
			intentStage.putExtra("stageNo", "81");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_082 :
			intentStage.putExtra("stageNo", "82");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_083 :
			intentStage.putExtra("stageNo", "83");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_084 :
			intentStage.putExtra("stageNo", "84");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_085 :
			intentStage.putExtra("stageNo", "85");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_086 :
			intentStage.putExtra("stageNo", "86");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_087 :
			intentStage.putExtra("stageNo", "87");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_088 :
			intentStage.putExtra("stageNo", "88");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_089 :
			intentStage.putExtra("stageNo", "89");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_090 :
			// Stage numbers sent by this switch run from "1" to "100", one case per button id, and
			// no two cases send the same value.
			intentStage.putExtra("stageNo", "90");
			startActivity(intentStage);
			finish();
			break;

		case R.id.mission_btn_stage_091 :
			intentStage.putExtra("stageNo", "91");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_092 :
			intentStage.putExtra("stageNo", "92");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_093 :
			intentStage.putExtra("stageNo", "93");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_094 :
			intentStage.putExtra("stageNo", "94");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_095 :
			intentStage.putExtra("stageNo", "95");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_096 :
			intentStage.putExtra("stageNo", "96");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_097 :
			intentStage.putExtra("stageNo", "97");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_098 :
			intentStage.putExtra("stageNo", "98");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_099 :
			intentStage.putExtra("stageNo", "99");
			startActivity(intentStage);
			finish();
			break;
		case R.id.mission_btn_stage_100 :
			// The final case sends "100", the only three-digit value. After it the switch ends,
			// and onClick returns with this Activity already finishing.
			intentStage.putExtra("stageNo", "100");
			startActivity(intentStage);
			finish();
			break;
		}
	};

}
