/*
 * Activity that shows a grid of card images chosen by a page code in the launching intent. getInfo
 * builds the card name list, and an array copy of it, before the grid is set up. The adapter and
 * the tap handler depend on both. A tap opens ViewCardPage with the whole array and the tapped
 * index. A long press opens a dialog whose confirm button deletes that card's local image and
 * rebinds the grid. The analytics session is opened and closed in onResume and onPause.
 */
package com.dalrivo.general;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dalrivo.R;
import com.dalrivo.constant.FunctionsConstant;
import com.dalrivo.util.ListAndArrayConversionUtil;
import com.dalrivo.util.NetAndIOUtil;
import com.dalrivo.util.TargetCardUrlsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CardBrowserPage extends SherlockActivity {
	private GridView cardBrowserGridView = null;
	private CardBrowserAdapter cardBrowserAdapter = null;
	private List<String> cardsUrlList = null;
	private String[] cardsUrlArray = null;
	private Dialog refreshDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_page_card_browser);
		
		//设置带有返回按钮的销毁当前页面的能力
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Order matters. initCardBrowserPageView passes cardsUrlList to the adapter and hands
		// cardsUrlArray to the tap handler, so both must be filled first.
		getInfo();
		initCardBrowserPageView();
	}
	
	private void getInfo() {
		Intent intent = getIntent();
		// Callers nest their extras in a Bundle stored under "bundle", as SearchPage does.
		// Bundle.getInt returns 0 for a missing key.
		Bundle bundle = intent.getBundleExtra("bundle");
		
		// Page codes from FunctionsConstant: by star, role or color (each reads a "position" int),
		// by search "conditions", or special cards. Any other value leaves cardsUrlList null.
		int page = bundle.getInt("page");
		
		if(page == FunctionsConstant.SELECT_STAR_PAGE) {
			int position = bundle.getInt("position");
			cardsUrlList = TargetCardUrlsUtil.getTargetUrlsByStar(position);
		} else if(page == FunctionsConstant.SELECT_ROLE_PAGE) {
			int position = bundle.getInt("position");
			cardsUrlList = TargetCardUrlsUtil.getTargetUrlsByRole(position);
		} else if(page == FunctionsConstant.SELECT_COLOR_PAGE) {
			int position = bundle.getInt("position");
			cardsUrlList = TargetCardUrlsUtil.getTargetUrlsByColor(position);
		} else if(page == FunctionsConstant.SEARCH_PAGE) {
			String[] conditions = bundle.getStringArray("conditions");
			cardsUrlList = TargetCardUrlsUtil.getTargetUrlsBySearching(conditions);
		} else if(page == FunctionsConstant.SPECIAL_CARD_PAGE) {
			cardsUrlList = TargetCardUrlsUtil.getSpecialCardUrls();
		}
		
		// The array is built once from the same list the adapter shows. A grid position therefore
		// indexes the same card in both.
		cardsUrlArray = ListAndArrayConversionUtil.listToArray(cardsUrlList);
	}
	
	private void initCardBrowserPageView() {
		cardBrowserGridView = (GridView)findViewById(R.id.cardbrowserpage_gridview);
		// The adapter receives the list itself. The grid and getInfo's result share one list.
		cardBrowserAdapter = new CardBrowserAdapter(CardBrowserPage.this, cardsUrlList);
		
		cardBrowserGridView.setAdapter(cardBrowserAdapter);
		cardBrowserGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CardBrowserPage.this, ViewCardPage.class);
				// The viewer receives every card name of this result along with the tapped index.
				intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", cardsUrlArray);
                intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
                startActivity(intent);
			}
		});
		cardBrowserGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// A fresh Dialog replaces the field on each long press. It must exist before
				// initRefreshCardDialog looks up its buttons and captures this position.
				setRefreshCardDialog();
				initRefreshCardDialog(position);
				return true;
			}
		});
	}
	
	private void setRefreshCardDialog() {
		refreshDialog = new Dialog(CardBrowserPage.this, R.style.translucent_dialog);
		refreshDialog.setContentView(R.layout.dialog_check_ticket_result);
		refreshDialog.setCanceledOnTouchOutside(true);
		refreshDialog.setCancelable(true);
	}
	
	private void initRefreshCardDialog(final int position) {
		// The buttons live in the dialog's content view, so they are found through the dialog
		// window, not the activity.
		Button cancelBtn = (Button)refreshDialog.getWindow().findViewById(R.id.dialog_refresh_card_cancel_btn);
		Button confirmBtn = (Button)refreshDialog.getWindow().findViewById(R.id.dialog_refresh_card_confirm_btn);
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != refreshDialog && refreshDialog.isShowing()) {
					refreshDialog.dismiss();
				}
			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the local file is deleted. After notifyDataSetChanged, getView finds no
				// file, shows the remote image and, when online, downloads the card again.
				String cardName = (String)cardBrowserAdapter.getItem(position);
				NetAndIOUtil localIOUtil = new NetAndIOUtil();
				localIOUtil.deleteImage(cardName);
				cardBrowserAdapter.notifyDataSetChanged();
				
				if(null != refreshDialog && refreshDialog.isShowing()) {
					refreshDialog.dismiss();
				}
			}
		});
		
		// The dialog is shown only when it exists and is not already showing. A repeated call
		// therefore does not show it twice.
		if(null != refreshDialog && !refreshDialog.isShowing()) {
			refreshDialog.show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each onResume call to the analytics agent is paired with an onPause call, which bounds
		// one session per visible period.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow enabled in onCreate closes this page and returns to the caller.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
