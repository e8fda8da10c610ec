package com.daldelia.yiliaoapp.im.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.im.fragment.SettingsFragment;

/**
 * The worker account's main screen, hosting SettingsFragment.
 */
public class MainActivity extends FragmentActivity {

	/** Read by SettingsFragment when it saves its state. */
	public boolean isConflict;
	private boolean isCurrentAccountRemoved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_main);
		// a restored activity gets its fragment back from the FragmentManager
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new SettingsFragment()).commit();
		}
	}

	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}
}
