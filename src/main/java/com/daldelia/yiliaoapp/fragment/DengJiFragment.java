package com.daldelia.yiliaoapp.fragment;

/**
 * Shows hospitals grouped by grade: FenLeiFragment asking hospital_list with type 2.
 */
public class DengJiFragment extends FenLeiFragment {

	@Override
	protected String listType() {
		return "2";
	}
}
