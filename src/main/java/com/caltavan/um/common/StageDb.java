/*
 * Manages one SQLite table of stages numbered 0 to 100: row 0 holds unlimited mode, with POINT as
 * its best count and OPEN_YN as its unlock flag, and rows 1 to 100 are mission stages. Every
 * method opens a database, runs one query or update and closes it again. initStage must run once
 * before the reads return real data, and the read methods fall back to 0 or "N" when rows are
 * missing.
 */
package com.caltavan.um.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StageDb extends SQLiteOpenHelper {
	
	private static final String DB_NAME = "stage.db";
    private static final String DB_TABLE_NAME = "TB_STAGE";
    private static final int DB_VER = 1;

    private static final String CREATE_TABLE_STAGE = "CREATE TABLE " + DB_TABLE_NAME + " ("
    		+ "STAGE_NO INTEGER PRIMARY KEY, "
    		+ "POINT INTEGER, "
    		+ "OPEN_YN VARCHAR(1)"
    		+ ");";
    private static final String DROP_TABLE_STAGE = "DROP TABLE IF EXISTS " + DB_TABLE_NAME + ";";
    
    public StageDb(Context context) {
		super(context, DB_NAME, null, DB_VER);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_STAGE);
	}

	/**
	 * Dropping and recreating the table discards every stored point and open flag; this runs when
	 * DB_VER is raised above the stored version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(DROP_TABLE_STAGE);
        onCreate(db);
	}
	
	/**
     * stage 초기화
     */
	public void initStage() {
		SQLiteDatabase db = getWritableDatabase();
		// Inclusive bounds give 101 rows, numbered 0 to 100.
		int lastStageNo = 100, point = 0;
		// One ContentValues is reused, and every pass puts all three keys, so no row keeps values
		// from the previous pass.
		ContentValues value = new ContentValues();
		
		// 0번은 무한 모드, 1번부터 미션 스테이지
		for(int i = 0; i <= lastStageNo; i++) {
			value.put("STAGE_NO", i);
			value.put("POINT", point);
			// Only stage 1 starts open; stage 0 (unlimited) starts locked with 0 points.
			if(i == 1) {
				value.put("OPEN_YN", "Y");
			} else {
				value.put("OPEN_YN", "N");
			}
			// If a row with this STAGE_NO already exists, the primary-key conflict makes insert
			// return -1 for that row instead of throwing.
			db.insert(DB_TABLE_NAME, null, value);
		}
		
		db.close();
	}
	
	/**
     * TB_STAGE 테이블의 미션 스테이지 데이터를 리턴
     */
	public List<Map<String, Object>> selectStageList() {
		List<Map<String, Object>> stageList = new ArrayList<Map<String, Object>>();
        Map<String, Object> stageInfo;
        SQLiteDatabase db = getReadableDatabase();
        // The getInt(0), getInt(1) and getString(2) reads below rely on SELECT * returning the
        // columns in the CREATE_TABLE order.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " WHERE STAGE_NO >= 1;", null);
         
        while(cursor.moveToNext()) {
        	 stageInfo = new HashMap<String, Object>();
             stageInfo.put("stageNo", cursor.getInt(0));
             stageInfo.put("point", cursor.getInt(1));
             stageInfo.put("openYn", cursor.getString(2));
             stageList.add(stageInfo);
        }
              
        cursor.close();
        db.close();
        
        return stageList;
	}
	
	/**
     * 스테이지 별 점수 저장
     */
	public void updateStagePoint(int stageNo, int point) {
		SQLiteDatabase db = getWritableDatabase();
        ContentValues value = new ContentValues();
        // SQLite column names are case-insensitive, so "point" updates POINT; an unknown stageNo
        // matches no row and changes nothing.
        value.put("point", point);
        db.update(DB_TABLE_NAME
        		, value
        		, "STAGE_NO=?"
        		, new String[] {Integer.toString(stageNo)});
        db.close();
	}
	
	/**
     * 스테이지 오픈 여부 변경
     */
	public void updateStageOpenYn(int stageNo, String openYn) {
		ContentValues value = new ContentValues();
		// The value is stored as given; callers in this code compare against "Y" without regard to
		// case.
		value.put("OPEN_YN", openYn);
		
		SQLiteDatabase db = getWritableDatabase();
		db.update(DB_TABLE_NAME
				, value
				, "STAGE_NO=?"
        		, new String[] {Integer.toString(stageNo)});
		db.close();
	}
	
	/**
     * 스테이지 모드 미션 달성 단계 Max
     */
	public int selectMaxMissionStage() {
		int stageNo = 0;
		String query = "SELECT STAGE_NO FROM " + DB_TABLE_NAME + " WHERE OPEN_YN = 'Y';";
		
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		
		// Each open row overwrites stageNo, so the result is the last open row the cursor yields
		// (1 after seeding) or 0 when no stage is open.
		while(cursor.moveToNext()) {
			stageNo = cursor.getInt(0);
		}
		
		cursor.close();
		db.close();
		
		return stageNo;
	}
	
	/**
     * 무한 모드 최고 기록 리턴
     */
	public int selectUnlimitedCnt() {
		int unlimitedCnt = 0;
		String query = "SELECT POINT FROM " + DB_TABLE_NAME + " WHERE STAGE_NO = 0;";
		
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		
		// Row 0 is the only match; if it is absent the result stays 0.
		while(cursor.moveToNext()) {
			unlimitedCnt = cursor.getInt(0);
		}
		
		cursor.close();
		db.close();
		
		return unlimitedCnt;
	}
	
	/**
     * 무한 게임 최고 기록 +1
     */
	public void updateUnlimitedCnt() {
		// The increment happens inside SQL, so no read is needed first; if row 0 is missing,
		// nothing changes.
		String query = "UPDATE " + DB_TABLE_NAME + " SET POINT = POINT+1 WHERE STAGE_NO = 0;";
		
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(query);
		db.close();
	}
	
	/**
     * unlimited 모드 오픈 여부
     */
	public String selectUnlimitedOpenYn() {
		// Returned unchanged when row 0 does not exist, so the caller then treats unlimited mode
		// as locked.
		String openYn = "N";
		String query = "SELECT OPEN_YN FROM " + DB_TABLE_NAME + " WHERE STAGE_NO = 0;";
		
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		
		while(cursor.moveToNext()) {
			openYn = cursor.getString(0);
		}
		
		cursor.close();
		db.close();
		
		return openYn;
	}
	
}
