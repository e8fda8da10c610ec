package com.daldelia.yiliaoapp.activity;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 切换病历本: lists the account's patients of registered_people; the pick goes back with result
 * code 1 and "qiename" = name + "病历本".
 */
public class QieBingliActivity_hb extends SelectHospitalActivity {

	@Override
	protected String titleText() {
		return "切换病历本";
	}

	@Override
	protected String listUrl() {
		return "https://www.medical-app.example/home/registered_people.htm";
	}

	@Override
	protected void readNames(JSONArray data) throws JSONException {
		for (int i = 0; i < data.length(); i++) {
			names.add(data.getJSONObject(i).getString("userName"));
		}
	}

	@Override
	protected void onPick(String name) {
		setResult(1, new Intent().putExtra("qiename", name + "病历本"));
		finish();
	}
}
