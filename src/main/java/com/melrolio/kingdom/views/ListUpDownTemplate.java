/*
 * Base activity for a paged list screen with a title bar, a close button and up/down page buttons.
 * A subclass calls onCreate(Bundle, int) with its own layout, which is inflated into the
 * template's main box. All three buttons are routed to onClick, which dispatches by view id to
 * onPageUp, onPageDown (empty by default) or onBtnClose, which finishes the activity. After
 * changing page, a subclass calls updateBtnView to dim the up button on the first page and the
 * down button on the last.
 */
package com.melrolio.kingdom.views;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;

/**
 * 带上下翻页的列表模板
 * 
 */
public abstract class ListUpDownTemplate extends KingdomActivty implements
		OnClickListener {
	/**
	 * Alpha for a dimmed page button, on the 0–255 scale taken by setAlpha; the other constant,
	 * 255, is fully opaque.
	 */
	private static final int BTN_ALPHA_VALUE = 100;
	private static final int BTN_NO_ALPHA_VALUE = 255;

	public enum PageBtnStatus {
		AT_FIRST, NORMAL, AT_LAST,
	};

	public void onCreate(Bundle savedInstanceState, int subLayoutResource) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android throws if a
		// feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.list_up_down_template);

		LinearLayout layoutBox = (LinearLayout) findViewById(R.id.activity_template_main_box);
		View view = View.inflate(this, subLayoutResource, null);
		// The inflated sub-layout takes the box's own width and height parameters, so MATCH_PARENT
		// or WRAP_CONTENT in the template carries over to it.
		layoutBox.addView(view, new LinearLayout.LayoutParams(layoutBox
				.getLayoutParams().width, layoutBox.getLayoutParams().height));

		Button btnClose = (Button) this
				.findViewById(R.id.activity_template_button_close);
		btnClose.setOnClickListener(this);

		// The page buttons are looked up by id on each call, so list_up_down_template must contain
		// both ids.
		getPageUpBtn().setOnClickListener(this);
		getPageDownBtn().setOnClickListener(this);

	}

	/**
	 * 设置标题栏文字
	 * 
	 * @param titleName
	 */
	protected final void setTitleBarText(String titleName) {
		getTitleBar().setText(titleName);
	}

	/**
	 * 设置标题栏文字资源集
	 * 
	 * @param titleResource
	 */
	protected final void setTitleBarText(int titleResource) {
		getTitleBar().setText(titleResource);
	}

	/**
	 * 获得标题栏对象
	 */
	protected final TextView getTitleBar() {
		return (TextView) findViewById(R.id.activity_template_title_bar);
	}

	/**
	 * 监听器实现
	 */
	@Override
	public void onClick(View v) {
		// A subclass that overrides onClick must call this to keep paging and closing working.
		switch (v.getId()) {
		case R.id.activity_template_button_up:
			onPageUp();
			break;
		case R.id.activity_template_button_close:
			onBtnClose();
			break;
		case R.id.activity_template_button_down:
			onPageDown();
			break;
		default:
			break;
		}
	}

	/**
	 * 上一页
	 */
	protected void onPageUp() {

	}

	/**
	 * 下一页
	 */
	protected void onPageDown() {

	}

	/**
	 * 关闭当前页面
	 */
	protected void onBtnClose() {
		finish();
	}

	/**
	 * 控制上下翻页按钮的透明度
	 * 
	 * @param status
	 */
	protected void updateBtnView(PageBtnStatus status) {
		// AT_FIRST draws up at 100/255 and down at full, AT_LAST does the reverse, and NORMAL
		// leaves both fully opaque.
		if (status == PageBtnStatus.AT_FIRST) {
			getPageUpBtn().setAlpha(BTN_ALPHA_VALUE);
			getPageDownBtn().setAlpha(BTN_NO_ALPHA_VALUE);
		} else if (status == PageBtnStatus.AT_LAST) {
			getPageUpBtn().setAlpha(BTN_NO_ALPHA_VALUE);
			getPageDownBtn().setAlpha(BTN_ALPHA_VALUE);
		} else {
			getPageUpBtn().setAlpha(BTN_NO_ALPHA_VALUE);
			getPageDownBtn().setAlpha(BTN_NO_ALPHA_VALUE);
		}
	}

	/**
	 * 获得"上"按钮
	 */
	protected ImageButton getPageUpBtn() {
		return (ImageButton) findViewById(R.id.activity_template_button_up);
	}

	/**
	 * 获得"下"按钮
	 */
	protected ImageButton getPageDownBtn() {
		return (ImageButton) findViewById(R.id.activity_template_button_down);
	}
}
