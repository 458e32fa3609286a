/*
 * Runs a card-draw screen with a heart balance: the heart buttons add 5 or 50, and the draw
 * buttons spend 5 for one card or 50 for eleven. Each change is written back through
 * OtherDataConstant and shown in the text view. Drawn card names fill a grid through
 * RandomCardAdapter, which is created on the first successful draw. Tapping a cell opens
 * ViewCardPage at that position with the name array; a long press opens a dialog whose confirm
 * button deletes that card's stored image and redraws the grid. onCreate must run initVariable
 * before initSimulatorPageView, because the latter attaches the listeners the former creates.
 */
package com.dalrivo.simulator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrivo.R;
import com.dalrivo.constant.OtherDataConstant;
import com.dalrivo.general.ViewCardPage;
import com.dalrivo.util.ListAndArrayConversionUtil;
import com.dalrivo.util.NetAndIOUtil;
import com.dalrivo.util.TargetCardUrlsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟抽卡页面
 * 
 */
public class SimulatorPage extends Activity {
	private Context context = null;
	
	private RelativeLayout get50HeartBtn = null;
	private RelativeLayout get5HeartBtn = null;
	private GetHeartListener getHeartListener = null;
	
	private GridView randomCardsGridView = null;
	private RandomCardAdapter randomCardAdapter = null;
	private List<String> cardsUrlList = null;
	/**
	 * Array form of the drawn names that is passed to ViewCardPage on item click; it stays null
	 * until the first draw.
	 */
	private String[] cardsUrlArray = null;
	
	private TextView restHeartTextView = null;
	/**
	 * Read from OtherDataConstant at start and saved back after every change, so the balance
	 * carries over between visits.
	 */
	private int restHeartNum = 0;
	
	private Button get11CardsBtn = null;
	private Button get1CardBtn = null;
	private GetCardListener getCardListener = null;
	private static final int FIVE_HEART = 5;
	private static final int FIFTY_HEART = 50;
	
	private Dialog refreshDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_page_simulator);
		initVariable();
		initSimulatorPageView();
	}

	private void initVariable(){
		context = this;
		restHeartNum = OtherDataConstant.getRestHeartNum();
		getHeartListener = new GetHeartListener();
		getCardListener = new GetCardListener();
		cardsUrlList = new ArrayList<String>();
	}
	
	private void initSimulatorPageView(){
		get50HeartBtn = (RelativeLayout) findViewById(R.id.simulator_page_relativelayout_get_50_heart);
		get5HeartBtn = (RelativeLayout) findViewById(R.id.simulator_page_relativelayout_get_5_heart);
		
		randomCardsGridView = (GridView) findViewById(R.id.simulator_page_gridview_cards);
		
		restHeartTextView = (TextView) findViewById(R.id.simulator_page_textview_rest_heart);
		
		get1CardBtn = (Button) findViewById(R.id.simulator_page_btn_one);
		get11CardsBtn = (Button) findViewById(R.id.simulator_page_btn_eleven);
		
		// The string resource formats the count into the label; for example, a balance of 55 fills
		// its placeholder with 55.
		String restHeartString = getString(R.string.text_simulator_page_rest_heart, restHeartNum);
		restHeartTextView.setText(restHeartString);
		
		get50HeartBtn.setOnClickListener(getHeartListener);
		get5HeartBtn.setOnClickListener(getHeartListener);
		
		get1CardBtn.setOnClickListener(getCardListener);
		get11CardsBtn.setOnClickListener(getCardListener);
		
		randomCardsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, ViewCardPage.class);
				// Passes the tapped position and the current name array, so the viewer can open at
				// the card that was tapped.
				intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
				intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", cardsUrlArray);
				startActivity(intent);
			}
		});
		
		randomCardsGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Each long press builds a new Dialog and then binds its buttons to this position;
				// returning true consumes the press, so no item click follows.
				setRefreshCardDialog();
				initRefreshCardDialog(position);
				
				return true;
			}
		});
	}
	
	private class GetHeartListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// One listener serves both heart buttons and tells them apart by view id; any other id
			// adds nothing but still saves and redraws the balance.
			if(v.getId() == R.id.simulator_page_relativelayout_get_50_heart){
				restHeartNum += FIFTY_HEART;
			}
			else if(v.getId() == R.id.simulator_page_relativelayout_get_5_heart){
				restHeartNum += FIVE_HEART;
			}
			OtherDataConstant.setRestHeartNum(restHeartNum);
			
			String restHeartString = getString(R.string.text_simulator_page_rest_heart, restHeartNum);
			restHeartTextView.setText(restHeartString);
		}
	}
	
	private class GetCardListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.simulator_page_btn_one){ // 点击了单抽
				// The balance is checked before spending: with 4 hearts a single draw shows a
				// toast and returns, leaving the balance and grid unchanged, while with 5 it drops
				// to 0.
				if(restHeartNum < FIVE_HEART){
					Toast.makeText(context, getResources().getString(R.string.text_no_rest_heart), Toast.LENGTH_SHORT).show();
					
					return;
				}
				
				restHeartNum -= FIVE_HEART;
				
				cardsUrlList = TargetCardUrlsUtil.getOneRandomCard();
				cardsUrlArray = ListAndArrayConversionUtil.listToArray(cardsUrlList);
			}
			else if(v.getId() == R.id.simulator_page_btn_eleven){// 点击了十一连抽
				if(restHeartNum < FIFTY_HEART){
					Toast.makeText(context, getResources().getString(R.string.text_no_rest_heart), Toast.LENGTH_SHORT).show();
					
					return;
				}
				
				restHeartNum -= FIFTY_HEART;
				
				cardsUrlList = TargetCardUrlsUtil.getElevenRandomCard();
				cardsUrlArray = ListAndArrayConversionUtil.listToArray(cardsUrlList);
			}
			
			// The adapter is made once, holding the list present at that moment; later draws call
			// notifyDataSetChanged on that same adapter.
			if(randomCardAdapter == null){
				randomCardAdapter = new RandomCardAdapter(context, cardsUrlList);
				randomCardsGridView.setAdapter(randomCardAdapter);
			}
			else{
				randomCardAdapter.notifyDataSetChanged();
			}
			
			// Saved only after a draw succeeds, because both failing branches return before this
			// point.
			OtherDataConstant.setRestHeartNum(restHeartNum);
			
			String restHeartString = getString(R.string.text_simulator_page_rest_heart, restHeartNum);
			restHeartTextView.setText(restHeartString);
		}
	}
	
	// 初始化更新卡片对话框
	private void setRefreshCardDialog(){
		// Uses the translucent theme; back and outside touches both close the dialog.
		refreshDialog = new Dialog(this, R.style.translucent_dialog);
		refreshDialog.setContentView(R.layout.dialog_check_ticket_result);
		refreshDialog.setCanceledOnTouchOutside(true);
		refreshDialog.setCancelable(true);
	}
	
	// 更新卡片对话框元素初始化
	private void initRefreshCardDialog(final int position){
		final Button cancelBtn = (Button) refreshDialog.getWindow().findViewById(R.id.dialog_refresh_card_cancel_btn);
		final Button confirmBtn = (Button) refreshDialog.getWindow().findViewById(R.id.dialog_refresh_card_confirm_btn);
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(refreshDialog != null && refreshDialog.isShowing()){
					refreshDialog.dismiss();
				}
			}
		});
		
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name comes from the adapter at the captured position; deleting its stored
				// file and redrawing makes that cell miss locally, load the remote image and, when
				// connected, download it again.
				String cardName = (String) randomCardAdapter.getItem(position);
				
				NetAndIOUtil localIOUtil = new NetAndIOUtil();
				localIOUtil.deleteImage(cardName);
				randomCardAdapter.notifyDataSetChanged();
				
				if(refreshDialog != null && refreshDialog.isShowing()){
					refreshDialog.dismiss();
				}
			}
		});
		
		// The guard keeps a dialog that is already showing from being shown twice.
		if(refreshDialog != null && !refreshDialog.isShowing()){
			refreshDialog.show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics agent's resume and pause calls are paired with the activity's own
		// lifecycle.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
