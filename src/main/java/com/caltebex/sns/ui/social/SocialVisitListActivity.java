/*
 * Shows the titled visit list screen and fills its visit_list_fragment container with a new
 * SocialVisitListItemFragment through a replace transaction committed in onCreate.
 */
package com.caltebex.sns.ui.social;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

public class SocialVisitListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_visit_list);
		initTitle("谁看过我");
		initData();
	}

	private void initData(){
		SocialVisitListItemFragment fragment = new SocialVisitListItemFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace removes any fragment already in the container before adding this one.
		ft.replace(R.id.visit_list_fragment, fragment);
		ft.commit();
	}
}
