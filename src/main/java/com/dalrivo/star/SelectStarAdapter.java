/*
 * Fills a grid with one cell per entry of FunctionsConstant.stars, pairing each name with the
 * drawable at the same index in FunctionsConstant.starsLogo. Cells are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.dalrivo.star;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivo.R;
import com.dalrivo.constant.FunctionsConstant;

/**
 * 选择偶像页面的GridView适配器类
 * 
 */
public class SelectStarAdapter extends BaseAdapter{
	private Context context = null;
	private String[] stars = null;
	private int[] starsLogo = null;
	
	public SelectStarAdapter(Context context){
		this.context = context;
		
		// Both arrays are read by the same position, so starsLogo must be at least as long as
		// stars, or getView throws at the later positions.
		stars = FunctionsConstant.stars;
		starsLogo = FunctionsConstant.starsLogo;
	}
	
	@Override
	public int getCount() {
		
		return stars.length;
	}

	@Override
	public Object getItem(int position) {

		return stars[position];
	}

	@Override
	public long getItemId(int position) {
		
		// Every row reports id 0; callers tell rows apart by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){ // 第一次加载数据执行这个分支
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_page_item_select, null);
			holder.itemImageView = (ImageView) convertView.findViewById(R.id.item_itemselectpage_imageview);
			holder.itemTextView = (TextView) convertView.findViewById(R.id.item_itemselectpage_textview);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both views are set on every bind, so a recycled cell never keeps an earlier entry's logo
		// or name.
		holder.itemImageView.setImageResource(starsLogo[position]);
		holder.itemTextView.setText(stars[position]);
		
		return convertView;
	}

	/**
	 * 显示GridView中数据的容器
	 * 
	 */
	private class ViewHolder{
		ImageView itemImageView = null;
		TextView itemTextView = null;
	}
}
