/*
 * Draws a 7-by-7 grid of map tiles from a list of MapListItem, marks one selected field, and
 * reports taps and swipes to listeners. onMeasure scales the tile size by the display's
 * scaledDensity and sizes the view as a square seven tiles wide; onDraw lays the items out row by
 * row. A fling sets mORIENTATION, and onTouch then calls rollingBack, which slides the grid out,
 * hides it and tells the move listener. update later takes new items, can slide them in from the
 * opposite side, and clears the orientation. mTouchable blocks touch input while these slides run.
 */
package com.melrolio.kingdom.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.map.MapListItem;

import java.util.ArrayList;
import java.util.Iterator;

public class KingdomMapView extends View implements View.OnTouchListener {
  
  private static final int DEFAULT_SCREEN_LENGTH = 320;
  private static final int DEFAULT_FIELD_LENGTH = 42;
  /**
   * Integer division: 320/42 is 7, so this is 7 * 42 = 294.
   */
  private static final int DEFAULT_VIEW_LENGTH = DEFAULT_SCREEN_LENGTH/DEFAULT_FIELD_LENGTH * DEFAULT_FIELD_LENGTH;
  private static final float DEFAULT_FIELDS_LEVEL_TEXT_SIZE = 12;
  private static final float DEFAULT_FIELDS_MARGIN_RIGHT = 5;
  private static final float DEFAULT_FIELDS_MARGIN_BOTTOM = 5;
  /**
   * Number of fields along each side of the square grid; with 7, the centre field is at column 3,
   * row 3.
   */
  private static final int FIELDS_NUMBER_EACH_EAGE = 7;
  private static final int MAP_MOVEMENT_RANGE_POS = 80;
  
/**
 * Pixel sizes that onMeasure fills in as the defaults times scaledDensity; they stay 0 until the
 * first measure pass.
 */
private int SCREEN_LENGTH = 0;
private int VIEW_LENGTH = 0;
private int FIELD_LENGTH = 0;
private float FIELDS_LEVEL_TEXT_SIZE = 0;
private float FIELDS_MARGIN_RIGHT = 0;
private float FIELDS_MARGIN_BOTTOM = 0;

private int startX = 0;
private int startY = 0;
/**
 * Column and row of the selected field, starting at the grid centre (7 / 2 = 3).
 */
private int mSelectedX = FIELDS_NUMBER_EACH_EAGE / 2;
private int mSelectedY = FIELDS_NUMBER_EACH_EAGE / 2;
private ArrayList<MapListItem> mItems;
private Paint mNormalPaint, mWhiteTextPaint, mGreenTextPaint, mRedTextPaint;
private GestureDetector mMapGestureDectector;
private OnSelectedFieldListener mOnSelectedFieldListener;
private OnMoveMapListener mOnMoveMapListener;
private Context mContext;
private View mView;
private RectF mMapRect;
/**
 * False while a slide-out or slide-in runs, so onTouch ignores input until update or the end of
 * mOnSlideIn unlocks it.
 */
private boolean mTouchable = true;
public enum ORIENTATION{NONE, UP, DOWN, LEFT, RIGHT};
/**
 * Set by onFling, read by rollingBack, onDraw and update; update resets it to NONE.
 */
private ORIENTATION mORIENTATION = ORIENTATION.NONE;
private Rect mSrcRect, mDstRect, mSelectRect;
private float mScale = 1.0f;
/**
 * Level-text paints indexed by an item's mCamp: 0 white, 1 and 2 green, 3 red.
 */
private Paint[] mPaint = new Paint[4];
/**
 * Tile bitmaps indexed by an item's city type, 0 to 7; index 0 also fills empty fields.
 */
private Bitmap[] bmFields = new Bitmap[8];
private Bitmap bmFieldBorder;
private TranslateAnimation mTranslateAnimation;
private AlphaAnimation mAlphaAnimation;

public KingdomMapView(Context context) {
    super(context);
    init(context);
}

public KingdomMapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
}

private void init(Context context) {
  mContext = context;
  mView = this;
  // The gesture listener is created here, before onMeasure sets mScale, so its swipe thresholds
  // are computed with mScale at 1.0.
  mMapGestureDectector = new GestureDetector(new MapGestureDetector(this));
  setOnTouchListener(this);
  setLongClickable(true);
  
  mNormalPaint = new Paint();  
  
  mWhiteTextPaint = new Paint();
  mWhiteTextPaint.setColor(0xffffffff);
  // FIELDS_LEVEL_TEXT_SIZE is still 0 here; onMeasure later sets the real scaled size on all three
  // paints.
  mWhiteTextPaint.setTextSize(FIELDS_LEVEL_TEXT_SIZE);
  mWhiteTextPaint.setAntiAlias(true);
  mWhiteTextPaint.setTextAlign(Paint.Align.RIGHT);
  mPaint[0] = mWhiteTextPaint;  
  
  mGreenTextPaint = new Paint();
  mGreenTextPaint.setColor(0xff00ff00);
  mGreenTextPaint.setTextSize(FIELDS_LEVEL_TEXT_SIZE);
  mGreenTextPaint.setAntiAlias(true);
  mGreenTextPaint.setTextAlign(Paint.Align.RIGHT);
  mPaint[1] = mGreenTextPaint;  
  mPaint[2] = mGreenTextPaint;  
  
  mRedTextPaint = new Paint();  
  mRedTextPaint.setColor(0xffff0000);
  mRedTextPaint.setTextSize(FIELDS_LEVEL_TEXT_SIZE);
  mRedTextPaint.setAntiAlias(true);
  mRedTextPaint.setTextAlign(Paint.Align.RIGHT);
  mPaint[3] = mRedTextPaint;
  
  bmFieldBorder = BitmapFactory.decodeResource(getResources(), R.drawable.maptile8);    
  
  bmFields[0] = BitmapFactory.decodeResource(getResources(), R.drawable.maptile0);
  bmFields[1] = BitmapFactory.decodeResource(getResources(), R.drawable.maptile1);
  bmFields[2] = BitmapFactory.decodeResource(getResources(), R.drawable.maptile2);
  bmFields[3] = BitmapFactory.decodeResource(getResources(), R.drawable.maptile3);
  bmFields[4] = BitmapFactory.decodeResource(getResources(), R.drawable.maptile4);
  bmFields[5] = BitmapFactory.decodeResource(getResources(), R.drawable.maptile5);
  bmFields[6] = BitmapFactory.decodeResource(getResources(), R.drawable.maptile6);
  bmFields[7] = BitmapFactory.decodeResource(getResources(), R.drawable.maptile7);
  
  
  mAlphaAnimation = new AlphaAnimation(1.0f, 0);
  mAlphaAnimation.setDuration(300);
  mAlphaAnimation.setAnimationListener(mOnSlildOut);
  
}

/**
 * Replaces the items, redraws, and reports the centre field as selected. After a fling it builds a
 * slide-in that starts one view length away and ends at the view's own place; for example, UP
 * starts VIEW_LENGTH pixels below. The slide starts only if a frame has been drawn since the last
 * touch-down (drawOver); otherwise touch is unlocked at once.
 */
public void update(ArrayList<MapListItem> items) {
  mItems = items;
  invalidate();
  setSelectedCentral();
  int sX = 1, sY = 1;
  boolean sliding = false;
  if(mORIENTATION != ORIENTATION.NONE) {
    switch(mORIENTATION) {
    case UP: sX = 0; sY = 1; break;
    case DOWN: sX = 0; sY = -1; break;
    case LEFT: sX = 1; sY = 0; break;
    case RIGHT: sX = -1; sY = 0; break;
    }
    mTouchable = false;
    mTranslateAnimation = new TranslateAnimation(VIEW_LENGTH*sX, 0, VIEW_LENGTH*sY , 0);    
    mTranslateAnimation.setDuration(300);
    
    mTranslateAnimation.setAnimationListener(mOnSlideIn);
    if(drawOver) { sliding = true; mView.startAnimation(mTranslateAnimation); }
  }
  
  // The slide-out left the view INVISIBLE through mOnSlildOut, so it is shown again here.
  mView.setVisibility(View.VISIBLE);
  mORIENTATION = ORIENTATION.NONE;   
  // When a slide-in has started, mOnSlideIn sets mTouchable back at its end instead.
  if(!sliding) mTouchable = true;
}

/**
 * Frees the tile bitmaps and sets them to null, so the view must not be drawn afterwards.
 */
public void recycle() {
  for(int i = 0; i < bmFields.length; i++) {
    bmFields[i].recycle();
    bmFields[i] = null;
  }
  bmFieldBorder.recycle();
  bmFieldBorder = null;
  // Animation.cancel is missing on older Android releases; catching NoSuchMethodError lets recycle
  // finish there.
  try{
    mAlphaAnimation.cancel();
  }catch(NoSuchMethodError e) {}
  mAlphaAnimation = null;
}

@Override
protected void onDraw(Canvas canvas) {    
  super.onDraw(canvas);       
  Iterator<MapListItem> it = null; 
  // Items are taken in list order, row by row: item k goes to column k % 7, row k / 7, so item 23
  // lands at column 2, row 3. Fields past the end of the list, or every field when mItems is null,
  // get tile 0.
  if(mItems != null) it = mItems.iterator();
  for(int i = 0; i < FIELDS_NUMBER_EACH_EAGE; i++) {
    for(int j = 0; j < FIELDS_NUMBER_EACH_EAGE; j++) {
      if(it != null && it.hasNext()) drawField(canvas, it.next(), j, i);
      else drawField(canvas, null, j, i);
    }
  }
  // The selection border is drawn only while no swipe is pending; otherwise empty tiles are drawn
  // over the ranges drawFadeFields picks.
  if(mORIENTATION == ORIENTATION.NONE) drawFieldBorder(canvas);
  else drawFadeFields(canvas);
  // Tells update that a frame has been drawn, so it may start its slide-in.
  drawOver = true;
}

private void drawFadeFields(Canvas canvas) {
  switch(mORIENTATION) {
  case UP: drawEmptyFields(canvas, 0, -FIELDS_NUMBER_EACH_EAGE, FIELDS_NUMBER_EACH_EAGE, 0); break;
  case DOWN: drawEmptyFields(canvas, 0, +FIELDS_NUMBER_EACH_EAGE, FIELDS_NUMBER_EACH_EAGE, 0 + 2 * FIELDS_NUMBER_EACH_EAGE); break;
  case LEFT: drawEmptyFields(canvas, -FIELDS_NUMBER_EACH_EAGE, 0, 0, FIELDS_NUMBER_EACH_EAGE); break;
  case RIGHT:  drawEmptyFields(canvas, +FIELDS_NUMBER_EACH_EAGE, 0, 0 + 2 * FIELDS_NUMBER_EACH_EAGE, FIELDS_NUMBER_EACH_EAGE); break;
  }  
}

/**
 * Draws tile 0 for every pair in the ranges, passing the outer index i as the row and the inner
 * index j as the column.
 */
private void drawEmptyFields(Canvas canvas, int startX, int startY, int endX, int endY) {
  for(int i = startX; i < endX; i++) {
    for(int j = startY; j < endY; j++) {
      drawField(canvas, null, j, i);
    }
  }
}

/**
 * The tile index comes from the item's city type; type 0 draws only the tile, and other types also
 * draw the city level in the camp's paint. The text reads mDstRect, which getDestRect filled
 * inside the drawBitmap call just before. It is right-aligned FIELDS_MARGIN_RIGHT from the right
 * edge, with its baseline FIELDS_MARGIN_BOTTOM above the bottom.
 */
private void drawField(Canvas canvas, MapListItem item, int x, int y) {   
  if(item != null) {
    canvas.drawBitmap(bmFields[item.getCityType()], mSrcRect, getDestRect(mDstRect, x, y), mNormalPaint);
    if(item.getCityType() != 0) {
      canvas.drawText(String.valueOf(item.getCityLevel()), 
          mDstRect.left + FIELD_LENGTH - FIELDS_MARGIN_RIGHT, mDstRect.bottom - FIELDS_MARGIN_BOTTOM, 
          mPaint[item.mCamp]);
    }    
  } else {
    canvas.drawBitmap(bmFields[0], mSrcRect, getDestRect(mDstRect, x, y), mNormalPaint);
  }
  
  
}

/**
 * Fills the shared mDstRect in place to spare an allocation per field. With FIELD_LENGTH 63 and
 * start 0, column 2, row 3 gives (126, 189, 189, 252).
 */
private Rect getDestRect(Rect dstRect, int x, int y) {
  dstRect.set(startX + FIELD_LENGTH * x, 
      startY + FIELD_LENGTH * y, 
      startX + (x + 1) * FIELD_LENGTH , 
      startY + (y + 1) * FIELD_LENGTH);
    return dstRect;
  }

/**
 * Resets the selection to the centre field (index 3 + 3 * 7 = 24) and reports that item when the
 * list holds at least 25 items, so the select listener must be set before such an update.
 */
private void setSelectedCentral() {
	mSelectedX = FIELDS_NUMBER_EACH_EAGE / 2;
	mSelectedY = FIELDS_NUMBER_EACH_EAGE / 2;  
	int index = mSelectedX + mSelectedY * FIELDS_NUMBER_EACH_EAGE;
	if(mItems != null && index < mItems.size()) {
		mOnSelectedFieldListener.OnSelectField(mItems.get(index));
	}      
}

/**
 * Maps touch coordinates to a field by integer division, since the grid starts at 0, 0. With
 * FIELD_LENGTH 63, a tap at 130, 200 selects column 2, row 3, index 23. The redraw moves the
 * border, and the listener is called only for an existing non-null item.
 */
private void onTap(float x, float y) {        
	mSelectedX = (int)(x / FIELD_LENGTH);    
	mSelectedY = (int)(y / FIELD_LENGTH);    
	invalidate();
	int index = mSelectedX + mSelectedY * FIELDS_NUMBER_EACH_EAGE;
	if(index >=0 && index < FIELDS_NUMBER_EACH_EAGE * FIELDS_NUMBER_EACH_EAGE) {
		// the map may not be loaded yet or may hold fewer fields
		if(mItems != null && index < mItems.size()) {
			MapListItem thisItem = mItems.get(mSelectedX + mSelectedY * FIELDS_NUMBER_EACH_EAGE);
			if(thisItem != null) {
				mOnSelectedFieldListener.OnSelectField(thisItem);
			}
		}
	} else {
		KingdomLog.e("selected field index not corretc.");
	}
}

/**
 * Same geometry as getDestRect, but for the selected field and written into mSelectRect.
 */
private Rect getSelectedRect() {
	int left = startX + mSelectedX * FIELD_LENGTH;
	int top = startY + mSelectedY * FIELD_LENGTH;
	int right = left + FIELD_LENGTH;
	int bottom = top + FIELD_LENGTH; 
	mSelectRect.set(left, top, right, bottom);
	return mSelectRect;
}

/**
 * Draws the border bitmap over the selected field, on top of the tiles drawn before it.
 */
private void drawFieldBorder(Canvas canvas) {
	canvas.drawBitmap(bmFieldBorder, mSrcRect, getSelectedRect(), mNormalPaint);
}

public void setOnSelectFieldListener(OnSelectedFieldListener listener) {
	mOnSelectedFieldListener = listener;
}

public interface OnSelectedFieldListener {      
	void OnSelectField(MapListItem item);
}

public void setOnMoveMapListener(OnMoveMapListener listener) {
	mOnMoveMapListener = listener;
}

public interface OnMoveMapListener {
	void OnMoveMap(ORIENTATION orientation);
}

/**
 * The detector returns true for a single tap or an accepted fling, not for onDown; rollingBack
 * then acts only when onFling has set an orientation.
 */
@Override
public boolean onTouch(View v, MotionEvent event) {  
	boolean result = false;      
	if(mTouchable && mMapGestureDectector.onTouchEvent(event)) {        
	rollingBack();
	result = true;
	}  
	return result;
}

/**
 * Slides the grid one view length in the fling direction and locks touch until update has slid the
 * new grid in. The move listener is always set here, because onFling sets an orientation only when
 * it is present.
 */
private void rollingBack() {
  int sX = 1, sY = 1;
  if(mORIENTATION != ORIENTATION.NONE) {
    switch(mORIENTATION) {
    case UP: sX = 0; sY = -1; break;
    case DOWN: sX = 0; sY = 1; break;
    case LEFT: sX = -1; sY = 0; break;
    case RIGHT: sX = 1; sY = 0; break;
    }
    mTouchable = false;
    // Moves from the view's place to one view length away in the fling direction; for example, UP
    // ends VIEW_LENGTH pixels above. The move listener is told the direction as soon as the slide
    // starts.
    mTranslateAnimation = new TranslateAnimation(0, VIEW_LENGTH*sX, 0, VIEW_LENGTH*sY);               
    mTranslateAnimation.setDuration(300);       
    mTranslateAnimation.setAnimationListener(mOnSlildOut);        
    invalidate();
    startAnimation(mTranslateAnimation);
    mOnMoveMapListener.OnMoveMap(mORIENTATION);
  } 
}

/**
 * Used for the slide-out; when it ends the view is hidden, so the old grid does not reappear at
 * its own place once the animation stops applying.
 */
private Animation.AnimationListener mOnSlildOut = new Animation.AnimationListener() {

      public void onAnimationStart(Animation animation) {          
      }
      public void onAnimationRepeat(Animation animation) {           
      }
      public void onAnimationEnd(Animation animation) {
          mView.setVisibility(View.INVISIBLE);                
      }
};

/**
 * Unlocks touch once the slide-in started by update ends.
 */
private Animation.AnimationListener mOnSlideIn = new Animation.AnimationListener() {

      public void onAnimationStart(Animation animation) {
      }
      public void onAnimationRepeat(Animation animation) {
      }
      public void onAnimationEnd(Animation animation) {
          mTouchable = true;
      }
};

/**
 * Ignores the measure specs and always measures a square of VIEW_LENGTH; for example,
 * scaledDensity 1.5 gives FIELD_LENGTH 63 and VIEW_LENGTH 441. It also allocates the rectangles
 * that onDraw reuses, so drawing depends on a measure pass first.
 */
@Override
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  DisplayMetrics dm = getResources().getDisplayMetrics();
  mScale = dm.scaledDensity;
  SCREEN_LENGTH = Math.min(dm.widthPixels, dm.heightPixels);
  FIELD_LENGTH = (int)(DEFAULT_FIELD_LENGTH * mScale);
  VIEW_LENGTH = FIELD_LENGTH * FIELDS_NUMBER_EACH_EAGE;
  FIELDS_LEVEL_TEXT_SIZE = DEFAULT_FIELDS_LEVEL_TEXT_SIZE * mScale;
  FIELDS_LEVEL_TEXT_SIZE = DEFAULT_FIELDS_LEVEL_TEXT_SIZE * mScale;
  FIELDS_MARGIN_RIGHT = DEFAULT_FIELDS_MARGIN_RIGHT * mScale;
  FIELDS_MARGIN_BOTTOM = DEFAULT_FIELDS_MARGIN_BOTTOM * mScale;
  
  mWhiteTextPaint.setTextSize(FIELDS_LEVEL_TEXT_SIZE);
  mGreenTextPaint.setTextSize(FIELDS_LEVEL_TEXT_SIZE);
  mRedTextPaint.setTextSize(FIELDS_LEVEL_TEXT_SIZE);  
  // mSrcRect is the part of each tile bitmap that gets drawn, and it is picked from dm.density.
  if(dm.density == 240) mSrcRect = new Rect(0, 0, FIELD_LENGTH * 2, FIELD_LENGTH * 2);  
  else if(dm.density == 160 || dm.density == 160) mSrcRect = new Rect(0, 0, FIELD_LENGTH, FIELD_LENGTH);   
  mDstRect = new Rect();
  mSelectRect = new Rect();  
  mMapRect = new RectF(0, 0, VIEW_LENGTH, VIEW_LENGTH);
  setMeasuredDimension(VIEW_LENGTH, VIEW_LENGTH);        
}

/**
 * Set by onDraw and cleared by onDown, so update starts its slide-in only after a fresh frame.
 */
private boolean drawOver = false; 

private class MapGestureDetector extends GestureDetector.SimpleOnGestureListener {
      
      /**
       * These read mScale when the listener is built; since init builds it, they are 90, 90 and 50
       * pixels.
       */
      private int SWIPE_MIN_DISTANCE = (int)(90 * mScale);
      private int SWIPE_MAX_OFF_PATH = (int)(90 * mScale);
      private int SWIPE_THRESHOLD_VELOCITY = (int)(50 * mScale);
     private View mView;

      public MapGestureDetector(View v){
          mView = v;                
      }
      
      @Override
      public boolean onDown(MotionEvent e) {    
          drawOver = false;
          return false;
      }
      
      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
          boolean result = false;
          if(mOnMoveMapListener != null) {
              try {
                  // A gesture counts as vertical once its vertical travel exceeds
                  // SWIPE_MAX_OFF_PATH; it then needs SWIPE_MIN_DISTANCE of travel and a vertical
                  // speed above SWIPE_THRESHOLD_VELOCITY. For example, a drag from y 300 to 150 at
                  // 400 px/s gives UP. Otherwise horizontal distance and speed decide between LEFT
                  // and RIGHT.
                  if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                      if(e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) { mORIENTATION = ORIENTATION.UP; result = true; }
                      else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY ) { mORIENTATION = ORIENTATION.DOWN; result = true;  }
                  } else {
                      if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) { mORIENTATION = ORIENTATION.LEFT; result = true; }
                      else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) { mORIENTATION = ORIENTATION.RIGHT; result = true; }
                  }
              } catch (Exception e) {
            	  KingdomLog.e("KingDomMapView");
              }
          }
          return result;
      }
      
      @Override
      public boolean onSingleTapUp(MotionEvent e) {    
      // Returning true makes onTouch run rollingBack, which does nothing while the orientation is
      // NONE.
      KingdomMapView.this.onTap(e.getX(), e.getY());
          return true;        
      }
      
  }

}
