/*
 * Inflates a layout holding one image and gives that image the hint_circle animation background
 * when it has none, keeping the background as an AnimationDrawable. A pre-draw listener on the
 * image starts the animation, so it begins once the view is about to draw rather than during
 * construction.
 */
package com.melrolio.kingdom.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrolio.kingdom.tencent.activity.R;

public class MelrolioHintRelativeLayout extends RelativeLayout {
	/**
	 * 上下文
	 */
	public Context context = null;

	/**
	 * 是否为第一次进入 or 刷新
	 */
	private boolean isFfirst = true;
	/**
	 * 动画显示的imageView
	 */
	private ImageView hintImg = null;

	/**
	 * 提示动画
	 */
	public AnimationDrawable hintAnim = null;

	public MelrolioHintRelativeLayout(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.hint_anim_imageview, this, true);

		if (null == hintImg) {
			hintImg = (ImageView) this.findViewById(R.id.hint_anim_image);
		}

		if (null == hintImg.getBackground()) {
			hintImg.setBackgroundResource(R.anim.hint_circle);
		}

		hintImg.getViewTreeObserver().addOnPreDrawListener(drawLintener);

		if (null == hintAnim) {
			// The background must be an AnimationDrawable, or this cast throws.
			hintAnim = (AnimationDrawable) hintImg.getBackground();
		}
	}
	
	private ViewTreeObserver.OnPreDrawListener drawLintener = new ViewTreeObserver.OnPreDrawListener() {

		@Override
		public boolean onPreDraw() {
			if (isFfirst && null != hintAnim) {
				hintAnim.start();
			}
			
			// Returning true lets the pending draw go ahead.
			return true;
		}
	};

}
