/*
 * Lists the attribute choices. Each row shows a name from FunctionsConstant.attrs and the logo at
 * the same index in colorsLogo. The row count comes from attrs, so colorsLogo must be at least as
 * long, and getItem returns the name string.
 */
package com.dalrivo.stat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivo.R;
import com.dalrivo.constant.FunctionsConstant;

public class SelectCardDataAdapter extends BaseAdapter{
	
	private Context context = null;
	private String[] attrs = null;
	private int[] attrLogo = null;
	
	public SelectCardDataAdapter(Context context) {
		
		this.context = context;
		
		attrs = FunctionsConstant.attrs;
		attrLogo = FunctionsConstant.colorsLogo;
		
	}

	@Override
	public int getCount() {
		return attrs.length;
	}

	@Override
	public Object getItem(int position) {
		return attrs[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		// Rows are recycled as follows: a holder is inflated and tagged when there is nothing to
		// reuse, and otherwise the existing tag is read.
		if(convertView == null){
			
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_page_item_select, null);
			holder.itemImageView = (ImageView)convertView.findViewById(R.id.item_itemselectpage_imageview);
			holder.itemTextView = (TextView)convertView.findViewById(R.id.item_itemselectpage_textview);
			
			convertView.setTag(holder);
			
		}else{
			
			holder = (ViewHolder)convertView.getTag();
			
		}
		
		//选项赋值
		holder.itemImageView.setImageResource(attrLogo[position]);
		// Both views are set on every call, so a reused row never keeps the previous position's
		// image or text.
		holder.itemTextView.setText(attrs[position]);
		
		return convertView;
	}
	
	private class ViewHolder{
		ImageView itemImageView = null;
		TextView itemTextView = null;
	}
}
