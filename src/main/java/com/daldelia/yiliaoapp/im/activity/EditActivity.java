/*
 * Edits a single line of text: it shows an optional "title" extra, fills the field from the "data"
 * extra, and save returns the current text under "data" with RESULT_OK.
 */
package com.daldelia.yiliaoapp.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.easeui.ui.EaseBaseActivity;
import com.daldelia.yiliaoapp.R;

public class EditActivity extends EaseBaseActivity {
	private EditText editText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_edit);
		editText = (EditText) findViewById(R.id.edittext);
		
		String title = getIntent().getStringExtra("title");
		String data = getIntent().getStringExtra("data");
		if(title != null){
			TextView tvTitle = (TextView) findViewById(R.id.tv_title);
			tvTitle.setText(title);
		}
		if(data != null){
			editText.setText(data);
		}
        // Places the cursor after any prefilled text.
        editText.setSelection(editText.length());
	}
	
	public void save(View view){
		// Leaving without save sends no "data" extra.
		setResult(RESULT_OK, new Intent().putExtra("data", editText.getText().toString()));
		finish();

	}
}
