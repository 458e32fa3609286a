/*
 * Role choices are spread over three radio groups and star choices over two. Each listener clears
 * the other groups of its category, so only one button is checked per category. It then copies the
 * checked button's label into that category's flag buffer. The search button reads the three
 * buffers and refuses to go on while any is empty. It maps the labels to condition codes through
 * parallel arrays in FunctionsConstant. The listeners write the shared flag buffers and the click
 * handler reads them.
 */
package com.dalrivo.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dalrivo.R;
import com.dalrivo.constant.FunctionsConstant;
import com.dalrivo.general.CardBrowserPage;
import com.umeng.analytics.MobclickAgent;

/**
 * Search form. One role, one star and one color must be picked. The chosen button labels are
 * turned into condition flags and sent to CardBrowserPage as SEARCH_PAGE.
 */
public class SearchPage extends SherlockActivity {
	private RadioGroup radiogroupRoles1 = null;
	private RadioGroup radiogroupRoles2 = null;
	private RadioGroup radiogroupRoles3 = null;
	private RadioGroup radiogroupColors = null;
	private RadioGroup radiogroupStars1 = null;
	private RadioGroup radiogroupStars2 = null;
	private Button searchBtn = null;
	
	/**
	 * Each buffer holds the label of the current pick in its category, and empty means nothing is
	 * picked. Listeners clear and refill these buffers in place; nothing else resets them.
	 */
	private StringBuffer roleFlag = new StringBuffer("");
	private StringBuffer colorFlag = new StringBuffer("");
	private StringBuffer starFlag = new StringBuffer("");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_page_search);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		initSearchPageView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void initSearchPageView() {
		radiogroupRoles1 = (RadioGroup)findViewById(R.id.searchpage_radiogroup_roles_1);
		radiogroupRoles2 = (RadioGroup)findViewById(R.id.searchpage_radiogroup_roles_2);
		radiogroupRoles3 = (RadioGroup)findViewById(R.id.searchpage_radiogroup_roles_3);
		radiogroupColors = (RadioGroup)findViewById(R.id.searchpage_radiogroup_colors);
		radiogroupStars1 = (RadioGroup)findViewById(R.id.searchpage_radiogroup_stars_1);
		radiogroupStars2 = (RadioGroup)findViewById(R.id.searchpage_radiogroup_stars_2);
		searchBtn = (Button)findViewById(R.id.searchpage_button);
		
		radiogroupRoles1.setOnCheckedChangeListener(rolesListener1);
		radiogroupRoles2.setOnCheckedChangeListener(rolesListener2);
		radiogroupRoles3.setOnCheckedChangeListener(rolesListener3);
		radiogroupStars1.setOnCheckedChangeListener(starsListener1);
		radiogroupStars2.setOnCheckedChangeListener(starsListener2);
		radiogroupColors.setOnCheckedChangeListener(colorsListener);
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three categories must be chosen. Otherwise a toast asks for complete search
				// conditions and no page is opened.
				if (roleFlag.toString().equals("") || colorFlag.toString().equals("") || starFlag.toString().equals("")) {
					Toast.makeText(SearchPage.this, "请选择完整的搜索条件", Toast.LENGTH_SHORT).show();
				} else {
					// The arguments go in role, star, color order. That matches the parameters and
					// the slots 0, 1 and 2 of the returned array.
					String[] conditions = getConditionsFlag(roleFlag.toString(), starFlag.toString(), colorFlag.toString());
					
					Intent intent = new Intent(SearchPage.this, CardBrowserPage.class);
					Bundle bundle = new Bundle();
					bundle.putInt("page", FunctionsConstant.SEARCH_PAGE);
					bundle.putStringArray("conditions", conditions);
					intent.putExtra("bundle", bundle);
					startActivity(intent);
				}
			}
			
			// Each label is compared with a FunctionsConstant name array, and the code at the same
			// index in the paired array is taken. For example, a role label equal to roles[2] sets
			// conditions[0] to rolesFlag[2]. A label found in no array leaves its slot null. The
			// loops do not stop at a match, so with duplicate labels the last match wins.
			private String[] getConditionsFlag(String role, String star, String color) {
				String[] conditions = new String[3];
				
				for(int i = 0; i < FunctionsConstant.roles.length; i++) {
					if (role.equals(FunctionsConstant.roles[i])) {
						conditions[0] = FunctionsConstant.rolesFlag[i];
					}
				}
				for(int i = 0; i < FunctionsConstant.stars.length; i++) {
					if (star.equals(FunctionsConstant.stars[i])) {
						conditions[1] = FunctionsConstant.starsCondition[i];
					}
				}
				for(int i = 0; i < FunctionsConstant.colorsCard.length; i++) {
					if (color.equals(FunctionsConstant.colorsCard[i])) {
						conditions[2] = FunctionsConstant.colorsFlag[i];
					}
				}
				
				return conditions;
			}
		});
	}
	
	private RadioGroup.OnCheckedChangeListener rolesListener1 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// -1 means no button in this group is checked. It is ignored so the recorded role
			// stays unchanged.
			if (checkedId != -1) {
				// The sibling's listener is detached while it is cleared, so its handler does not
				// run for that change. It is then reattached so later taps in that group still
				// register.
				radiogroupRoles2.setOnCheckedChangeListener(null);
				radiogroupRoles2.clearCheck();
				radiogroupRoles2.setOnCheckedChangeListener(rolesListener2);
				
				radiogroupRoles3.setOnCheckedChangeListener(null);
				radiogroupRoles3.clearCheck();
				radiogroupRoles3.setOnCheckedChangeListener(rolesListener3);
				
				// The checked button is found through the activity by id. Its label later has to
				// match an entry of FunctionsConstant.roles exactly.
				RadioButton rBtn = (RadioButton)findViewById(checkedId);
				
				// Emptying the buffer first leaves it holding exactly one label rather than a
				// concatenation of picks.
				if(roleFlag.length() != 0) {
					roleFlag.delete(0, roleFlag.length());
				}
				
				roleFlag.append(rBtn.getText());
			}
		}
	};
	
	private RadioGroup.OnCheckedChangeListener rolesListener2 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Same steps as rolesListener1, but this listener clears groups 1 and 3.
			if (checkedId != -1) {
				radiogroupRoles1.setOnCheckedChangeListener(null);
				radiogroupRoles1.clearCheck();
				radiogroupRoles1.setOnCheckedChangeListener(rolesListener1);
				
				radiogroupRoles3.setOnCheckedChangeListener(null);
				radiogroupRoles3.clearCheck();
				radiogroupRoles3.setOnCheckedChangeListener(rolesListener3);
				
				RadioButton rBtn = (RadioButton)findViewById(checkedId);
				
				if(roleFlag.length() != 0) {
					roleFlag.delete(0, roleFlag.length());
				}
				
				roleFlag.append(rBtn.getText());
			}
		}
	};
	
	private RadioGroup.OnCheckedChangeListener rolesListener3 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Same steps as rolesListener1, but this listener clears groups 1 and 2.
			if (checkedId != -1) {
				radiogroupRoles1.setOnCheckedChangeListener(null);
				radiogroupRoles1.clearCheck();
				radiogroupRoles1.setOnCheckedChangeListener(rolesListener1);
				
				radiogroupRoles2.setOnCheckedChangeListener(null);
				radiogroupRoles2.clearCheck();
				radiogroupRoles2.setOnCheckedChangeListener(rolesListener2);
				
				RadioButton rBtn = (RadioButton)findViewById(checkedId);
				
				if(roleFlag.length() != 0) {
					roleFlag.delete(0, roleFlag.length());
				}
				
				roleFlag.append(rBtn.getText());
			}
		}
	};
	
	private RadioGroup.OnCheckedChangeListener colorsListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Colors sit in a single group, so there is no sibling to clear. A radio group keeps
			// one checked button by itself.
			if (checkedId != -1) {
				RadioButton rBtn = (RadioButton)findViewById(checkedId);
				
				if(colorFlag.length() != 0) {
					colorFlag.delete(0, colorFlag.length());
				}
				
				colorFlag.append(rBtn.getText());
			}
		}
	};
	
	private RadioGroup.OnCheckedChangeListener starsListener1 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Stars use two groups. Picking here clears group 2 with its listener detached, then
			// records the label as rolesListener1 does for roles.
			if (checkedId != -1) {
				radiogroupStars2.setOnCheckedChangeListener(null);
				radiogroupStars2.clearCheck();
				radiogroupStars2.setOnCheckedChangeListener(starsListener2);
				
				RadioButton rBtn = (RadioButton)findViewById(checkedId);
				
				if(starFlag.length() != 0) {
					starFlag.delete(0, starFlag.length());
				}
				
				starFlag.append(rBtn.getText());
			}
		}
	};
	
	private RadioGroup.OnCheckedChangeListener starsListener2 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The mirror of starsListener1: this listener clears group 1 instead.
			if (checkedId != -1) {
				radiogroupStars1.setOnCheckedChangeListener(null);
				radiogroupStars1.clearCheck();
				radiogroupStars1.setOnCheckedChangeListener(starsListener1);
				
				RadioButton rBtn = (RadioButton)findViewById(checkedId);
				
				if(starFlag.length() != 0) {
					starFlag.delete(0, starFlag.length());
				}
				
				starFlag.append(rBtn.getText());
			}
		}
	};
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow enabled in onCreate closes the search form.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
