/*
 * Builds a scrollable city background: a CityBgView sized to a 512x384 base multiplied by
 * Kingdom.screenScale, with frame-animated flag, fire, windmill, bird and bird shadow layered over
 * it. Each sprite sits in a LinearLayout that covers the whole background, and a scaled margin
 * places the sprite inside it. initialize creates the views and animations once, and onMeasure
 * recomputes sizes, scroll ranges and the click radius on every measure pass. A finger-down
 * restarts any stopped animations, and moves scroll the layout within the ranges. A lift that
 * stayed inside the click radius passes the tap to bgView.onTap, shifted by the total scroll. Each
 * repeat of the shadow's translate animation posts CHANGELINE to flayHandler, which picks a new
 * random flight path in shared static fields and rebuilds both bird animations.
 */
package com.melrolio.kingdom.tencent.activity.maincity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.tencent.activity.R;

import java.util.Random;

public class CityBgLayout extends FrameLayout{
	private static final String tag = "CityBgLayout";	
	
	private Context context;
	private ImageView hintImg = null;	
	private AnimationDrawable hintAnim = null;
	private LinearLayout hintContainer = null;	
	
	private ImageView millImg = null;	
	private AnimationDrawable millAnim = null;
	private LinearLayout millContainer = null;
	
	private ImageView fireImg = null;	
	private AnimationDrawable fireAnim = null;
	private LinearLayout fireContainer = null;
	
	private ImageView flagImg = null;	
	private AnimationDrawable flagAnim = null;
	private LinearLayout flagContainer = null;
	
	private ImageView birdImg = null;
	private AnimationSet birdAnimationSet = null;
	private TranslateAnimation birdTranslateAnim = null;
	private RotateAnimation birdRotationAnimation = null;
	private AnimationDrawable birdAnim = null;
	private LinearLayout birdContainer = null;
	
	private ImageView birdShadowImg = null;
	private AnimationSet birdShadowAnimationSet = null;
	private TranslateAnimation birdShadowTranslateAnim = null;
	private RotateAnimation birdShadowRotationAnimation = null;
	private AnimationDrawable birdShadowAnim = null;
	private LinearLayout birdShadowContainer = null;	
	private float flyAngle = 0;

	private int lastX;
	private int lastY;
	private int offsetX;
	private int offsetY;
	/** 判断是否是单击事件 */
	private int clickValidRangeSquare = CLICK_VALID_RANGE * CLICK_VALID_RANGE;
	private CityBgView bgView = null;
	private int tapX = 0;
	private int tapY = 0;
	/**
	 * Largest allowed total horizontal scroll, equal to background width minus view width. If it
	 * is zero or negative, the strict bounds check in ACTION_MOVE can never pass, so horizontal
	 * scrolling is disabled.
	 */
	private int horizoneRange = 0;
	private int verticleRange = 0;
	/**
	 * Scroll accumulated so far. ACTION_MOVE keeps it strictly between 0 and the matching range,
	 * and ACTION_UP adds it to a tap to get background coordinates.
	 */
	private int totalOffsetX = 0;
	private int totalOffsetY = 0;
	/**
	 * Set on ACTION_DOWN and cleared once the finger strays beyond the click radius. Only DOWN
	 * sets it again.
	 */
	private boolean isOnClick = false;
	
	/**
	 * Read once when the class initializes, so every instance uses the same factor for all sizes
	 * and margins.
	 */
	private static final float scale = Kingdom.screenScale;	
	/**
	 * 鸟飞行方向的变量
	 */
	private static final int deviation = 30;
	private static final int MAX_LINEAR_BIRDS_LOCATION = 24;
	/**
	 * These path fields are static and mutable, so every instance shares them and changeLine
	 * rewrites them. They are TranslateAnimation deltas in pixels from the bird's laid-out spot.
	 * The first path goes from (350,700) to (350,-50), which is straight up.
	 */
	private static int bird_fromXDelta = 350;
	private static int bird_toXDelta = 350;
	private static int bird_fromYDelta = 700;
	private static int bird_toYDelta = -50;

	/**
	 * The shadow follows the bird's path shifted 30 left and 30 down. These initializers use only
	 * the first path, and changeLine recomputes them for later paths.
	 */
	private static int bird_shadow_fromXDelta = bird_fromXDelta - deviation;
	private static int bird_shadow_toXDelta = bird_toXDelta - deviation;
	private static int bird_shadow_fromYDelta = bird_fromYDelta + deviation;
	private static int bird_shadow_toYDelta = bird_toYDelta + deviation;
	private Point firstPoint;
	private Point secondPoint;
	private Point middlePoint;
	
	/**根据分辨路进行缩放 */	
	private FrameLayout.LayoutParams bgLayoutParams = null;
	
	private int bgHeight = 0;
	private int bgWidth = 0;
	
	/**
	 * Base size of the background. Every size and margin below is in the same base units and is
	 * multiplied by scale before use.
	 */
	private static final int BG_WIDTH = 512;
	private static final int BG_HEIGHT = 384;
	
	private static final int HINT_SIDE_WIDTH = 97;
	private static final int HINT_SIDE_HEIGHT = 100;
	
	private static final int MILL_SIDE_LEN = 85;
	
	private static final int FIRE_SIDE_LEN = 64;
	
	private static final int FLAG_SIDE_LEN = 60;
	
	private static final int BIRD_SIDE_WIDTH = 29;
	private static final int BIRD_SIDE_HEIGHT = 11;
	private static final int FIRE_MARGIN_LEFT = 37;
	private static final int FIRE_MARGIN_TOP = 0;
	
	private static final int FLAG_MARGIN_LEFT = 182;
	private static final int FLAG_MARGIN_TOP = 169;
	
	private static final int MILL_MARGIN_LEFT = 230;
	private static final int MILL_MARGIN_TOP = 10;
	
	private static final int HINT_MARGIN_LEFT = 220;
	private static final int HINT_MARGIN_TOP = 12;
	
	private static final int CHANGELINE = 1;
	
	private static final int BIRD_MARGIN_LEFT = 55;
	private static final int BIRD_MARGIN_TOP = 10;	
	private static final int BIRD_SHADOW_SIDE_WIDTH = 15;
	private static final int BIRD_SHADOW_SIDE_HEIGHT = 6;
	private static final int BIRD_SHADOW_MARGIN_LEFT = 10;
	private static final int BIRD_SHADOW_MARGIN_TOP = 50;	
	/**
	 * Milliseconds for one pass of the bird or shadow along its path.
	 */
	private static final int DURATION = 40000;
	
	/** 点击多大范围判断有效   单位： 像素 */
	private static final int CLICK_VALID_RANGE = 30;
	
	public CityBgLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}

	/**
	 * 初始化
	 * @param context
	 * @param attrs
	 */
	private void initialize(Context context, AttributeSet attrs) {
		this.context = context;
		//······················背景图片·······················
		bgView = new CityBgView(context, attrs);
		 // A FrameLayout draws later children on top, so this add order stacks the background
		 // lowest and the bird shadow highest.
		 this.addView(bgView);
		 
		//···························旗子···························
		flagContainer = new LinearLayout(context);
		this.addView(flagContainer);
		
		flagImg = new ImageView(context, attrs);
		flagContainer.addView(flagImg);
		//添加帧动画
		flagImg.setBackgroundResource(R.anim.alliance_flag);
		// The cast holds because the resource is a frame animation list. Nothing starts here; the
		// first ACTION_DOWN starts it.
		flagAnim = (AnimationDrawable)flagImg.getBackground();
		
		//···························火焰················
		fireContainer = new LinearLayout(context);
		this.addView(fireContainer);
		
		fireImg = new ImageView(context, attrs);
		fireContainer.addView(fireImg);
		//添加帧动画
		fireImg.setBackgroundResource(R.anim.alliance_news_fire);
		fireAnim = (AnimationDrawable)fireImg.getBackground();
		
		//·····························风车·············
		millContainer = new LinearLayout(context);
		this.addView(millContainer);
		
		millImg = new ImageView(context, attrs);
		millContainer.addView(millImg);
		//添加帧动画
		millImg.setBackgroundResource(R.anim.alliance_mill);
		millAnim = (AnimationDrawable)millImg.getBackground();
		
		//·····························鸟
		birdContainer = new LinearLayout(context);
		this.addView(birdContainer);
		
		birdImg = new ImageView(context, attrs);
		birdContainer.addView(birdImg);
		//添加帧动画
		birdImg.setBackgroundResource(R.anim.alliance_bird);
		birdAnim = (AnimationDrawable)birdImg.getBackground();
		// setAnimation only attaches the set. The translate inside it is started from ACTION_DOWN.
		birdImg.setAnimation(this.getBirdAnimSet());
		
		//····························鸟的影子
		birdShadowContainer = new LinearLayout(context);
		this.addView(birdShadowContainer);
		
		birdShadowImg = new ImageView(context, attrs);
		birdShadowContainer.addView(birdShadowImg);
		//添加帧动画
		birdShadowImg.setBackgroundResource(R.anim.alliance_bird_shadow);
		birdShadowAnim = (AnimationDrawable)birdShadowImg.getBackground();
		birdShadowImg.setAnimation(this.getBirdShadowAnimSet());
		// Only the shadow's translate gets a listener. Both translates share DURATION and are
		// built together, so the shadow's repeat stands in for both.
		birdShadowTranslateAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				// Going through the handler runs changeLine from the message queue, outside the
				// animation callback.
				flayHandler.sendEmptyMessage(CHANGELINE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
		// These hold the start and end of the first flight path.
		firstPoint = new Point(bird_fromXDelta, bird_fromYDelta);
		middlePoint = new Point(bird_toXDelta, bird_toYDelta);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(),
						heightMeasureSpec));
		getResources().getDisplayMetrics();
		int scWidth = 0;
		int scHeight = 0;
	
		//当为竖屏时
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			scWidth = getMeasuredWidth();
			scHeight = getMeasuredHeight();
		}
		//当为横屏时
		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			scWidth = getMeasuredWidth();
			scHeight = getMeasuredHeight();
		}

		int bgWidth = (int) (BG_WIDTH * scale);
		int bgHeight = (int) (BG_HEIGHT * scale);
		// The radius is squared so ACTION_MOVE can compare squared distances without a square
		// root. For example, with scale 1.5, 30*1.5 = 45 and 45*45 = 2025.
		clickValidRangeSquare = (int)(CLICK_VALID_RANGE * scale * CLICK_VALID_RANGE * scale);
		// Example: with scale 2 and a view 720 wide, bgWidth is 1024 and horizoneRange is 1024 -
		// 720 = 304.
		horizoneRange = bgWidth - scWidth;
		verticleRange = bgHeight - scHeight;
		
		// One params object, sized to the full background, is shared by bgView and every sprite
		// container. As a result, a sprite's margin is its position in background pixels.
		FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(
				bgWidth, bgHeight);
		
		bgView.setLayoutParams(bgLayoutParams);
		
		bgView.update(scale);
		
		//·················旗子················
		flagContainer.setLayoutParams(bgLayoutParams);
		LinearLayout.LayoutParams flagLayoutParams = new LinearLayout.LayoutParams(
				(int) (FLAG_SIDE_LEN * scale), (int) (FLAG_SIDE_LEN * scale));
		
		// Example: with scale 2 the flag is 120x120 at margin (364,338).
		flagLayoutParams.setMargins((int) (FLAG_MARGIN_LEFT * scale),
				(int) (FLAG_MARGIN_TOP * scale), 0, 0);        
		flagImg.setLayoutParams(flagLayoutParams);
		
		//···············火焰·······················
		fireContainer.setLayoutParams(bgLayoutParams);
		LinearLayout.LayoutParams fireLayoutParams = new LinearLayout.LayoutParams(
				(int) (FIRE_SIDE_LEN * scale), (int) (FIRE_SIDE_LEN * scale));
		
		fireLayoutParams.setMargins((int) (FIRE_MARGIN_LEFT * scale),
				(int) (FIRE_MARGIN_TOP * scale), 0, 0);        
		fireImg.setLayoutParams(fireLayoutParams);
		
		//···········风车··············
		millContainer.setLayoutParams(bgLayoutParams);
		LinearLayout.LayoutParams millLayoutParams = new LinearLayout.LayoutParams(
				(int) (MILL_SIDE_LEN * scale), (int) (MILL_SIDE_LEN * scale));
		
		millLayoutParams.setMargins((int) (MILL_MARGIN_LEFT * scale),
				(int) (MILL_MARGIN_TOP * scale), 0, 0);        
		millImg.setLayoutParams(millLayoutParams);
		
		//.................鸟....................
		birdContainer.setLayoutParams(bgLayoutParams);
		LinearLayout.LayoutParams birdLayoutParams = new LinearLayout.LayoutParams(
				(int) (BIRD_SIDE_WIDTH * scale), (int) (BIRD_SIDE_HEIGHT * scale));
		
		birdLayoutParams.setMargins((int) (BIRD_MARGIN_LEFT * scale),
				(int) (BIRD_MARGIN_TOP * scale), 0, 0);        
		birdImg.setLayoutParams(birdLayoutParams);
		
		//.............鸟影.......................
		birdShadowContainer.setLayoutParams(bgLayoutParams);
		LinearLayout.LayoutParams birdShadowLayoutParams = new LinearLayout.LayoutParams(
				(int) (BIRD_SHADOW_SIDE_WIDTH * scale), (int) (BIRD_SHADOW_SIDE_HEIGHT * scale));
		
		birdShadowLayoutParams.setMargins((int) (BIRD_SHADOW_MARGIN_LEFT * scale),
				(int) (BIRD_SHADOW_MARGIN_TOP * scale), 0, 0);        
		birdShadowImg.setLayoutParams(birdShadowLayoutParams);
	}

	
	
	/**
	 * 移除帧动画
	 */
	public void removeHint() {
		// The container is removed only while the hint animation is running. A stopped hint stays
		// in the layout.
		if(hintAnim != null){
			if(hintAnim.isRunning()){
				hintAnim.stop();
				if(hintContainer != null){
					this.removeView(hintContainer );
				}
			}
		}
	}
	
	/**
	 * 添加帧动画
	 * @param x
	 * @param y
	 */
	public void addHint(int x, int y) {
		//添加帧动画
		if(hintAnim != null){
			// A running previous hint is removed first. A new container and image are then always
			// added, whatever the previous state.
			if(hintAnim.isRunning()){
				if(hintContainer != null){
					this.removeView(hintContainer);
				}
				this.hintContainer = null;
				this.hintImg = null;
					
			}
				
		}
		
		hintContainer = new LinearLayout(context);
		this.addView(hintContainer);
		
		hintImg = new ImageView(context);
		hintContainer.addView(hintImg);
		
		hintImg.setBackgroundResource(R.anim.hint_circle);
		hintAnim = (AnimationDrawable) hintImg.getBackground();
	
		// The field is built on the first call and reused by later hints.
		if(bgLayoutParams == null) {
			bgWidth = (int) (BG_WIDTH * scale);
			bgHeight = (int) (BG_HEIGHT * scale);
			bgLayoutParams = new FrameLayout.LayoutParams(bgWidth, bgHeight);
		}
		hintContainer.setLayoutParams(bgLayoutParams);
		LinearLayout.LayoutParams hintLayoutParams = new LinearLayout.LayoutParams(
				(int) (HINT_SIDE_WIDTH * scale), (int) (HINT_SIDE_HEIGHT * scale));
		
		// x and y are in base units. For example, x = 220 with scale 2 gives a left margin of 440.
		hintLayoutParams.setMargins((int) (x * scale),
				(int) (y * scale), 0, 0);        
		hintImg.setLayoutParams(hintLayoutParams);
		// Starting is deferred to the pre-draw callback, so the hint animation begins once the
		// view tree is about to draw.
		hintImg.getViewTreeObserver().addOnPreDrawListener(drawLintener);
	}

	/**
	 * A single listener instance serves every addHint call. It starts whichever hintAnim is
	 * current when it runs.
	 */
	private ViewTreeObserver.OnPreDrawListener drawLintener = new ViewTreeObserver.OnPreDrawListener() {

		@Override
		public boolean onPreDraw() {
			if (hintAnim != null) {
				hintAnim.start();
			}
			CityBgLayout.this.getViewTreeObserver().removeOnPreDrawListener(this);
			// Returning true lets the current frame draw; the listener is removed after one start.
			return true;
		}
	};
	
	/**
	 * 重写onTouch事件  处理单击和拖动操作
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//手指再次接触屏幕时，检测动画状态，未运行的动画重新启动
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				tapX = lastX;
				tapY = lastY;
				if(!flagAnim.isRunning()){
					flagAnim.start();
				}
				
				if(!millAnim.isRunning())
					millAnim.start();
				if(!fireAnim.isRunning())
					fireAnim.start();
					
				if(!birdAnim.isRunning()){
						birdAnim.start() ;
						// This starts the translate held in the field, which the most recent
						// getBirdAnimSet call replaced.
						birdTranslateAnim.start();
				}
				if(!birdShadowAnim.isRunning()){
					birdShadowAnim.start();
					birdShadowTranslateAnim.start();
				}
				//初始化为单击
				isOnClick = true;				
				break;
			case MotionEvent.ACTION_UP:				
				//如果是单击，处理单击位置
				if(isOnClick){
					// getX is relative to the view. Adding the total scroll gives background
					// coordinates: a tap at x = 100 with totalOffsetX 304 maps to 404.
					int tapPosX = (int) event.getX() + totalOffsetX;
					int tapPosY = (int) event.getY() + totalOffsetY;
					bgView.onTap(tapPosX, tapPosY);
				}
				break;
			// 移动
			case MotionEvent.ACTION_MOVE:
				// 主城屏幕的滚动
				int currentX = (int) event.getRawX();
				int currentY = (int) event.getRawY();				
				// offsetX offsetY为负数，向右滑动布局，为正数，向左滑动布局
				offsetX = lastX - currentX;
				offsetY = lastY - currentY;

				// Each axis takes the whole step or none of it. For example, with totalOffsetX 5
				// and offsetX -8, the sum -3 fails the check, offsetX becomes 0, and that axis
				// does not scroll.
				if(totalOffsetX + offsetX > 0 && totalOffsetX + offsetX < horizoneRange){
					totalOffsetX += offsetX;
				}else{
					offsetX = 0;
				}
				if(totalOffsetY + offsetY > 0 && totalOffsetY + offsetY < verticleRange){
					totalOffsetY += offsetY;
				}else{
					offsetY = 0;
				}		
				
				// scrollBy receives only the accepted steps, so the view's scroll always equals
				// totalOffsetX and totalOffsetY.
				scrollBy(offsetX, offsetY);
				
				// 移动超出有效范围，则不是单击事件
				int deltaX = tapX - currentX;
				int deltaY = tapY - currentY;
				if( deltaX * deltaX + deltaY * deltaY > clickValidRangeSquare ){
					isOnClick = false;
				}

				lastX = currentX;
				lastY = currentY;
				break;
			default:
				break;
		}
		// Every event is consumed, which is what lets ACTION_MOVE and ACTION_UP reach this view
		// after ACTION_DOWN.
		return true;
		
	}
	/**
	 * This Handler is built with no looper argument, so it binds to the looper of the thread that
	 * constructs the view.
	 */
	public Handler flayHandler = new Handler(){
		@Override
		public void handleMessage(Message message){
			super.handleMessage(message);
			if(message.what == CHANGELINE){
				changeLine();
			}
		}
	};
	
	/**
	 * The new path starts at x 50..900, y 800..850 and ends at x -50..900, y -150..-100. For
	 * example, nextInt values of 100, 500, 10 and 20 give (150,810) to (450,-140), and the shadow
	 * path becomes (120,840) to (420,-110).
	 */
	public void changeLine() {
		Random r = new Random();
		bird_fromXDelta = r.nextInt(851) +50;
		bird_toXDelta = r.nextInt(951) -50;
		bird_fromYDelta = r.nextInt(51) + 800;
		bird_toYDelta = r.nextInt(51) - 150;
		
		bird_shadow_fromXDelta = bird_fromXDelta - deviation;
		bird_shadow_toXDelta = bird_toXDelta - deviation;
		bird_shadow_fromYDelta = bird_fromYDelta + deviation;
		bird_shadow_toYDelta = bird_toYDelta + deviation;
		birdImg.setAnimation(this.getBirdAnimSet());
		birdShadowImg.setAnimation(this.getBirdShadowAnimSet());
		// The rebuilt shadow translate is a new object, so the listener must be attached again.
		// Without it, the path would stop changing after the first change.
		birdShadowTranslateAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				flayHandler.sendEmptyMessage(CHANGELINE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
	}

	/**
	 * 获得  带鸟身的动画组
	 * @return
	 */
	public AnimationSet getBirdAnimSet() {
		// Passing false lets each child animation keep its own interpolator. The call also
		// replaces birdTranslateAnim, which ACTION_DOWN starts.
		birdAnimationSet = new AnimationSet(false);	
		birdTranslateAnim = new TranslateAnimation(bird_fromXDelta, bird_toXDelta, bird_fromYDelta,
				bird_toYDelta);
		birdTranslateAnim.setRepeatCount(Animation.INFINITE);
		birdTranslateAnim.setDuration(DURATION);
		
		birdAnimationSet.addAnimation(birdTranslateAnim);
		return birdAnimationSet;
	}

	/**
	 * 获得  鸟身影子的动画组
	 * @return
	 */
	public AnimationSet getBirdShadowAnimSet() {
		birdShadowAnimationSet = new AnimationSet(false);	
		birdShadowTranslateAnim = new TranslateAnimation(bird_shadow_fromXDelta, bird_shadow_toXDelta, bird_shadow_fromYDelta,
				bird_shadow_toYDelta);
		// With infinite repeats the animation never ends, and each new pass fires
		// onAnimationRepeat.
		birdShadowTranslateAnim.setRepeatCount(Animation.INFINITE);
		birdShadowTranslateAnim.setDuration(DURATION);
		
		birdShadowAnimationSet.addAnimation(birdShadowTranslateAnim);
		return birdShadowAnimationSet;
	}

	
	
	/**
	 * 点类，用于记录每只直线移动鸟的信息
	 *
	 */
	public class Point {
		
		public int getxPoint() {
			return xPoint;
		}

		public void setxPoint(int xPoint) {
			this.xPoint = xPoint;
		}

		public int getyPoint() {
			return yPoint;
		}

		public void setyPoint(int yPoint) {
			this.yPoint = yPoint;
		}

		/** x坐标点 */
		private int xPoint;
		/** y坐标点 */
		private int yPoint;
		
		public Point(){
			
		}
		
		/**
		 * Stores the coordinates as given. The other constructor leaves both fields at 0.
		 */
		public Point(int x, int y) {
			xPoint = x;
			yPoint = y;
		}
		
		@Override
		public String toString() {
			return "Point [xPoint=" + xPoint + ", yPoint=" + yPoint + "]";
		}

	}	
		
	
	/**
	 * 计算鸟的飞行的角度
	 */
	public float getFlyAngle(Point p1, Point p2, Point p3 ){
		// 以中间点为原点，建立坐标系
		float xPoint1 = Math.abs(p1.getxPoint() - p2.getxPoint());
		float xPoint3 = Math.abs(p3.getxPoint() - p2.getxPoint());
		float yPoint1 = Math.abs(p1.getyPoint() - p2.getyPoint());
		float yPoint3 = Math.abs(p3.getyPoint() - p2.getyPoint());
		
		float angle = 0;
		// 两向量长度之积
		float p_p = (float)Math.sqrt((xPoint1 * xPoint1 + yPoint1 * yPoint1) * (xPoint3 * xPoint3 + yPoint3 * yPoint3));
		// The product is zero when p1 or p3 coincides with p2, and -1 marks that case instead of
		// dividing by zero.
		if(p_p == 0){
			angle = -1;
		}else{
			// The cosine is the dot product divided by the product of the lengths, and the result
			// is converted from radians to degrees.
			angle = (float)Math.acos((xPoint1 * xPoint3 + yPoint1 * yPoint3) / p_p);
			angle = (float)(angle * 180 / Math.PI);
		}
		return angle;
	}
	
}
