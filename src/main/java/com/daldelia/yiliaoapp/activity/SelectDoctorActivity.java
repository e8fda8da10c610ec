/*
 * Reuses the list screen of SelectHospitalActivity for doctors. Each element's "doctorName"
 * becomes a row. A pick starts YuYueRegistrationActivity with the name as "hao" and closes this
 * screen, instead of returning a result.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择医生: lists the doctors of hospital_doctor; the pick reopens YuYueRegistrationActivity with
 * "hao".
 */
public class SelectDoctorActivity extends SelectHospitalActivity {

	@Override
	protected String titleText() {
		return "选择医生";
	}

	@Override
	protected String listUrl() {
		return "https://www.medical-app.example/home/hospital_doctor.htm";
	}

	@Override
	protected void readNames(JSONArray data) throws JSONException {
		for (int i = 0; i < data.length(); i++) {
			// If an element lacks "doctorName", getString throws. Names read before it stay in the
			// list, but the base class only logs and sets no adapter.
			names.add(data.getJSONObject(i).getString("doctorName"));
		}
	}

	@Override
	protected void onPick(String name) {
		startActivity(new Intent(this, YuYueRegistrationActivity.class).putExtra("hao", name));
		finish();
	}
}
