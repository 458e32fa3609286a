package com.dalrivo.color;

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
 * Lists card colors with their logos from FunctionsConstant. Both arrays are read at the same
 * position and the count comes from colorsCard, so colorsLogo must be at least as long.
 */
public class SelectColorAdapter extends BaseAdapter {
	private Context context = null;

	private String[] colorsCard = null;
	private int[] colorsLogo = null;
	
	public SelectColorAdapter(Context context) {
		this.context = context;
		this.colorsCard = FunctionsConstant.colorsCard;
		this.colorsLogo = FunctionsConstant.colorsLogo;
	}
	
	@Override
	public int getCount() {
		return this.colorsCard.length;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the color label shown at that position.
		return this.colorsCard[arg0];
	}
	
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// Recycled rows reuse the holder kept in the tag instead of looking the views up again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_page_item_select, null);
			holder.itemImageView = (ImageView)convertView.findViewById(R.id.item_itemselectpage_imageview);
			holder.itemTextView = (TextView)convertView.findViewById(R.id.item_itemselectpage_textview);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.itemImageView.setImageResource(this.colorsLogo[position]);
		holder.itemTextView.setText(this.colorsCard[position]);
		
		return convertView;
	}
	
	private class ViewHolder {
		ImageView itemImageView = null;
		TextView itemTextView = null;
	}
}
