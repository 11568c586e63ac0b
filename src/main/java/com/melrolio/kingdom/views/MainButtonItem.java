/*
 * Holds a button's label, its position and a Matrix that translates the button's background to
 * that position, while the text size and background size are shared statics. setScale scales the
 * position in place, setTextOffset centres the label horizontally and sets its baseline, and
 * setTranslate adds an extra offset. The text-coordinate getters add all three together.
 */
package com.melrolio.kingdom.views;

import android.graphics.Matrix;

import com.melrolio.kingdom.log.KingdomLog;

public class MainButtonItem {
	//文本的基准字号
	public static int TEXT_SIZE = 10;
	//当前手机显示的大小比例
	public static float TEXT_SCALE = 0f;
	//背景图片的长宽
	public static int BG_WIDTH = 0;
	public static int BG_HEIGHT = 0;
	//按钮显示的文本内容
	private String btnText = "";
	//按钮文本显示的区域坐标，默认为位于左上角
	private int textDx = 0;
	private int textDy = 0;

	private int x;
	private int y;
	private int dx;
	private int dy;
	
	private Matrix matrix = null;
	
	public MainButtonItem(String btnText, int x, int y) {
		this.btnText = btnText;
		this.matrix = new Matrix();
		this.x = x;
		this.y = y;
	}

	public String getBtnText() {
		return btnText;
	}

	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}

	public Matrix getMatrix() {
		return this.matrix;
	}
	
	public void setScale(float scale) {
		// Multiplies the stored position, so calling it twice compounds the scale, and the int
		// fields truncate: x 15 at scale 1.5 becomes 22.
		this.x *= scale;
		this.y *= scale;
		this.matrix.setTranslate(this.x, this.y);
	}
	
	public void setTextOffset(float scale) {
		// Writes the shared TEXT_SCALE, which changes getTextSize for every item.
		MainButtonItem.TEXT_SCALE = scale;
		int textSize = (int)(MainButtonItem.TEXT_SIZE * MainButtonItem.TEXT_SCALE);
		this.textDx = MainButtonItem.BG_WIDTH / 2;
		// Places the baseline at the bottom of a vertically centred text box: with BG_HEIGHT 40
		// and textSize 15 (10 × 1.5), the result is 40 − 25/2 = 40 − 12 = 28.
		this.textDy = MainButtonItem.BG_HEIGHT - ((MainButtonItem.BG_HEIGHT - textSize) / 2);
		
		KingdomLog.i("scale:" + scale + ",textSize:" + textSize + ",BG_WIDTH:" + MainButtonItem.BG_WIDTH + ",BG_HEIGHT:" + MainButtonItem.BG_HEIGHT
				+ ",textDx:" + this.textDx + ",textDy:" + this.textDy);
	}
	
	public static float getTextSize() {
		return TEXT_SIZE * TEXT_SCALE;
	}
	
	public void setTranslate(int dx, int dy) {
		this.dx = dx;
		this.dy = dy;
		this.matrix.setTranslate(this.x + dx, this.y + dy);
	}
	
	public float getBtnTextX() {
		return this.x + this.dx + this.textDx;
	}
	
	public float getBtnTextY() {
		return this.y + this.dy + this.textDy;
	}
	
}
