/*
 * Shows ActSummary entries as rows with a cover image, two text lines and a button that opens a
 * URI with ACTION_VIEW. Each bind loads the cover through the shared cache manager and attaches a
 * click listener that reads the item back from the button's tag.
 */
package com.m1905.dd.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.dd.mobile.model.ActSummary;
import com.m1905.dd.mobile.util.AppUtils;

import java.util.List;

public class LinkAdapter extends BaseAdapter {
    Activity activity;

	private List items;
	private DisplayOptions imageOptions;
	
	/**
	 * The context must be an Activity, since it is cast here and later used to start activities.
	 */
	public LinkAdapter(Context context, List items) {
		activity=(Activity) context;
		this.items = items;
		System.out.println("转化了嘛。。。。");
		
		imageOptions = new DisplayOptions();
		imageOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_horizontal));
		imageOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_horizontal));
		// Covers use the default_horizontal drawable while loading and on failure, and decode as
		// RGB_565 to halve memory per pixel.
		imageOptions.setBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinkHolder holder;
		if(convertView==null){			
			 convertView = LayoutInflater.from(activity).inflate(R.layout.view_link_item, null);
			 holder = new LinkHolder();
			 holder.cover=(ImageView) convertView.findViewById(R.id.cover);
			 holder.title=(TextView) convertView.findViewById(R.id.title);
			 holder.date=(TextView) convertView.findViewById(R.id.date);
			 holder.button=(Button) convertView.findViewById(R.id.button);			
			 convertView.setTag(holder);
		}else {
			holder=(LinkHolder) convertView.getTag();
		}
        final ActSummary item = (ActSummary) items.get(position);
        // The cover is loaded from getTitle. The title view shows getThumb and the date view shows
        // getUrl.
        AppUtils.getCacheManager(activity).display(holder.cover, item.getTitle(), imageOptions);
        holder.button.setTag(item);
        // A new listener is attached on every bind. The item it acts on comes from the button tag
        // set just above, so recycled rows open their current item.
        holder.button.setOnClickListener(new LinkClickListener());
        holder.title.setText(item.getThumb());
        holder.date.setText(item.getUrl());
        System.out.println(item.getThumb());
		return convertView;
	}

	private class LinkClickListener implements View.OnClickListener {
	    @Override
	    public void onClick(View v) {
	        ActSummary item = (ActSummary) v.getTag();
	        Intent i = new Intent();         
	        i.setAction("android.intent.action.VIEW");    
	        // The URI to open is parsed from getDate of the tagged item.
	        Uri content_url = Uri.parse(item.getDate());   
	        i.setData(content_url);  
	        activity.startActivity(i);
	    }
	}

	private class LinkHolder {
		
		private ImageView cover;
		private TextView title;
		private TextView date;
		private Button button;
	}
	
}
