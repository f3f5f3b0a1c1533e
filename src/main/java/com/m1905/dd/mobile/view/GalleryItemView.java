/*
 * Builds one gallery page: a gesture-enabled image view filling the layout, plus a horizontal
 * progress bar centred vertically. The image view starts hidden. setUrl passes the image view, the
 * display options and a progress listener to the cache manager, which displays the picture. A
 * click listener on the image finishes the hosting activity.
 */
package com.m1905.dd.mobile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.bitmap.DisplayOptions;

public class GalleryItemView extends RelativeLayout {
	
	/**
	 * 上下文容器
	 */
	protected Context context;
	
	/**
	 * 支持手势的图片控件，宽高为MATCH_PARENT
	 */
	protected PhotoImageView imageView;
	
	/**
	 * 进度条
	 */
	protected ProgressBar progressBar;
	
	/**
	 * 图片加载显示配置
	 */
	private DisplayOptions imageOptions;
	
	public GalleryItemView(Context context) {
		super(context);
		this.context = context;
		
		// init reads the context field, so the field must be set before this call.
		init();
	}
	
	/**
	 * 初始化各个组件
	 */
	protected void init() {
		
		imageOptions = new DisplayOptions();
		// The same drawable serves as both the loading and the error placeholder.
		imageOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.image_loading));
		imageOptions.setErrorDrawable(context.getResources().getDrawable(R.drawable.image_loading));
		imageOptions.setConfig(Bitmap.Config.RGB_565);
		imageOptions.setConfig(Bitmap.Config.RGB_565);

		imageView = new PhotoImageView(context);
		LayoutParams imageParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(imageParam);
		addView(imageView);
		imageView.setVisibility(GONE);
		
		imageView.setOnClickListener(new FinishOnClickListener(GalleryItemView.this));
		imageView.setOnLongClickListener(new NoOpLongClickListener(GalleryItemView.this));
		
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// The bar is 10 pixels tall with 30-pixel side margins (0x1E); these are raw pixels, not
		// density-scaled.
		LayoutParams progressParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10);
		progressParam.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParam.setMargins(0x1E, 0, 0x1E, 0);
		progressBar.setLayoutParams(progressParam);
		progressBar.setIndeterminate(false);
		// Progress values are on a 0 to 100 scale.
		progressBar.setMax(100);
		addView(progressBar);
		
		setOnClickListener(new FinishOnClickListener2(GalleryItemView.this));
	}
	
	/**
	 * 获取图片对象
	 * @return PhotoImageView
	 */
	public PhotoImageView getImageView() {
		return imageView;
	}
	
	public void setUrl(String url) {
		AppUtils.getCacheManager(context).display(imageView, url, imageOptions, new ImageLoadProgressListener(GalleryItemView.this));
	}
}
