/*
 * Shows a screenshot whose file path arrives in the fragment arguments under the key path.
 * onActivityCreated reads and toasts that path, binds the image and share views, then attaches
 * ShareClickListener. That listener decodes the file with loadBitmap and puts the bitmap into the
 * image view, so the image appears only after the share text is tapped.
 */
package com.garravik.biz.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.ToastUtils;

import java.io.FileInputStream;
import java.io.IOException;

public class ScreenShotFragment extends BaseFragment {
	/**
	 * 从文件路径解码图片，文件不存在时返回 null。
	 * 
	 * @param path
	 * @return
	 */
	public static Bitmap loadBitmap(String path) {
		Bitmap bitmap;
		try {
			FileInputStream in = new FileInputStream(path);
			// decodeStream gives null for data it cannot decode, so a caller can get null even
			// when the file opens.
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			bitmap = null;
			e.printStackTrace();
		}
		return bitmap;
	}

	ImageView screenImage;
	String imagePath;
	private TextView shareText;

	private void setupListeners() {
		shareText.setOnClickListener(new ShareClickListener(this));
	}

	private void bindViews() {
		screenImage = (ImageView) getView().findViewById(ResourceIds.getViewId("img_shot"));
		shareText = (TextView) getView().findViewById(ResourceIds.getViewId("tv_wx"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), ResourceIds.getLayoutId("screen_shot_page"), null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			if (getArguments().containsKey("path")) {
				imagePath = getArguments().getString("path");
				ToastUtils.show(getActivity(),
						imagePath);
			}
		}
		// getView() is non-null only after onCreateView, and setupListeners needs shareText, so
		// bindViews must come first.
		bindViews();
		setupListeners();
	}

}
