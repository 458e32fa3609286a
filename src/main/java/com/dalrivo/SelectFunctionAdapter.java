/*
 * Feeds the function grid. Each position takes its label from FunctionsConstant.functions and its
 * icon from the same index of FunctionsConstant.functionsLogo. The item count comes from the names
 * array alone, so the logo array must be at least as long, or getView throws for the extra
 * positions. A recycled row carries its looked-up child views in a ViewHolder tag, so findViewById
 * runs only when a row is first inflated.
 */
package com.dalrivo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivo.constant.FunctionsConstant;

/**
 * @ClassName: SelectFunctionAdapter
 * @Description: 选择功能页面适配器
 */
public class SelectFunctionAdapter extends BaseAdapter {
	
	/* 上下文 */
	private Context context = null;
	/* 功能名字 */
	private String[] functions = null;
	/* 功能图标 */
	private int[] functionsLogo = null;
	
	// 构造函数
	public SelectFunctionAdapter(Context context){
		// 传参
		this.context = context;
		// 获取功能名字
		functions = FunctionsConstant.functions;
		// 获取个功能图标
		functionsLogo = FunctionsConstant.functionsLogo;
	} 

	/* 
	 * 获取长度                 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		// The count is driven by the names array, and SelectFunctionPage also reads it to locate
		// the last tile.
		return functions.length;
	}

	/* 
	 * 获取条目                  
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int arg0) {
		return functions[arg0];
	}

	/* 
	 * 获取ID                 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int arg0) {
		return 0;
	}

	/* 
	 * 获取试图               
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// 定义
		ViewHolder holder = null;
		// 如果convert试图为空
		if (convertView == null){
			// 实例化holder，inflate视图，获取试图
			holder = new ViewHolder();
			// The row is inflated without a parent, and the GridView attaches the returned view
			// itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_page_item_select, null);
			holder.itemImageView = (ImageView) convertView.findViewById(R.id.item_itemselectpage_imageview);
			holder.itemTextView = (TextView)convertView.findViewById(R.id.item_itemselectpage_textview);
			// 给试图设置holder
			convertView.setTag(holder);
		}else{
			// 利用holder获取试图
			holder = (ViewHolder) convertView.getTag();
		}
		// 给条目设置功能图标
		holder.itemImageView.setImageResource(functionsLogo[position]);
		// 给条目设置功能文字
		holder.itemTextView.setText(functions[position]);
		// 返回
		return convertView;
	}
	
	/**
	 * @ClassName: ViewHolder
	 * @Description: 试图容器
	 */
	private class ViewHolder{
		
		// 试图
		ImageView itemImageView = null;
		TextView itemTextView = null;
		
	}

}
