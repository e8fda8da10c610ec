/*
 * Reuses the list screen of SelectHospitalActivity for departments, which the reply groups. Rows
 * are the titles of all groups in reply order, with no group headers. A pick starts
 * YuYueRegistrationActivity with the name as "keshi" and closes this screen.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择科室: lists the departments of hospital_department; the pick reopens YuYueRegistrationActivity
 * with "keshi".
 */
public class SelectKsActivity extends SelectHospitalActivity {

	@Override
	protected String titleText() {
		return "选择科室";
	}

	@Override
	protected String listUrl() {
		return "https://www.medical-app.example/home/hospital_department.htm";
	}

	@Override
	protected void readNames(JSONArray data) throws JSONException {
		for (int i = 0; i < data.length(); i++) {
			// Example: data [{keyValue:[{title:A},{title:B}]},{keyValue:[{title:C}]}] gives the
			// rows A, B, C.
			JSONArray keyValue = data.getJSONObject(i).getJSONArray("keyValue");
			for (int j = 0; j < keyValue.length(); j++) {
				names.add(keyValue.getJSONObject(j).getString("title"));
			}
		}
	}

	@Override
	protected void onPick(String name) {
		startActivity(new Intent(this, YuYueRegistrationActivity.class).putExtra("keshi", name));
		finish();
	}
}
