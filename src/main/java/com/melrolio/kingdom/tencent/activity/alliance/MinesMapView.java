/*
 * Draws the alliance mine map: a background bitmap scaled to the view, a translucent circle on
 * each of twenty fixed depot points, and a level and owner label for each mine, with crown and
 * sword icons for the player's own alliance and for mines at war. init loads the bitmaps and depot
 * coordinates once. onMeasure derives a scale from the screen height and rewrites the destination
 * rectangles and depot positions in place. onDraw and the tap handler then read those same scaled
 * positions. setMinesList replaces the mine data and requests a redraw, and a single tap inside a
 * depot circle reports that depot's index to the registered listener.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.melrolio.kingdom.contributor.AllianceUtil;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.MineUnit;
import com.melrolio.kingdom.util.Point;

import java.util.ArrayList;

public class MinesMapView extends View implements View.OnTouchListener {
    public static final String TAG = "MinesMapView";

    private static final int BG_ROUND_ALPHA = 70;
    private static final int BG_ROUND_RADIUS = 30;

    /**
     * Reference screen height; onMeasure divides the real screen height by it to get the scale, so
     * a 960-pixel-high screen gives a factor of 2.0.
     */
    private static final int DEFAULT_SCREEN_HEIGHT = 480;
    private static final int DEFAULT_MAP_WIDTH = 360;
    private static final int DEFAULT_MAP_HEIGHT = 360;
    // 注意以下的常量仅和地图大小相关，经过了factor的伸缩
    private static final int ORIGINAL_MAP_WIDTH = 400;
    private static final int ORIGINAL_MAP_HEIGHT = 400;

    private static final int DEFAULT_MINE_TITLE_TEXT_SIZE = 12;

    private MinesMapActivity.IOnTouchDepot onTouchDepotListener = null;

    private GestureDetector mMapGestureDectector;

    /**
     * The view's own list of mine entries; only setMinesList replaces its contents.
     */
    private ArrayList<MineUnit> mMinesList = new ArrayList<MineUnit>();

    private Paint mineTitlePaint = null;
    private Bitmap crownBitmap = null;
    private Rect srcCrownRect = null;
    private Rect dstCrownRect = null;

    private Bitmap inWarBitmap = null;
    private Rect srcInWarRect = null;
    private Rect dstInWarRect = null;

    private Bitmap mapBitmap = null;
    /**
     * Depot centres in the 400 by 400 space of ORIGINAL_MAP_WIDTH/HEIGHT; dstDepotList holds the
     * same points scaled to the measured view, and index i in both lists is the same depot.
     */
    private ArrayList<Point> srcDepotList = new ArrayList<Point>();
    private ArrayList<Point> dstDepotList = new ArrayList<Point>();
    private Rect srcMapRect = null;
    private Rect dstMapRect = null;
    private float mScale = 0;
    private Paint roundBgPaint = null;
    /**
     * Circle radius in view pixels, set in onMeasure; it stays zero until the first measure, so
     * until then no tap can hit a depot.
     */
    private int mBgRoundRadius = 0;

    public MinesMapView(Context context) {
        super(context);
        init(context);
    }

    public MinesMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnTouchDepotListener(MinesMapActivity.IOnTouchDepot listener) {
        onTouchDepotListener = listener;
    }

    /**
     * Entries are copied into the view's own list while holding the caller's list monitor, so
     * later changes to the caller's list don't show until the next call; invalidate schedules
     * onDraw.
     */
    public void setMinesList(ArrayList<MineUnit> list) {
        synchronized (list) {
            mMinesList.clear();
            for (MineUnit minesAtom : list) {
                mMinesList.add(minesAtom);
            }
        }
        invalidate();
    }

    private void init(Context context) {
        final DisplayMetrics dm = this.getResources().getDisplayMetrics();

        // 预先计算比例相关的数据
        srcDepotList.clear();
        // Twenty depot points; their order fixes the index passed to onEnterDepot and the mine id
        // lookup in onDraw, where id 1 is this first point.
        srcDepotList.add(new Point(50, 37));
        srcDepotList.add(new Point(131, 62));
        srcDepotList.add(new Point(20, 136));
        srcDepotList.add(new Point(62, 184));
        srcDepotList.add(new Point(147, 129));
        srcDepotList.add(new Point(253, 37));
        srcDepotList.add(new Point(332, 24));
        srcDepotList.add(new Point(255, 95));
        srcDepotList.add(new Point(234, 175));
        srcDepotList.add(new Point(330, 121));
        srcDepotList.add(new Point(59, 262));
        srcDepotList.add(new Point(132, 226));
        srcDepotList.add(new Point(228, 241));
        srcDepotList.add(new Point(336, 238));
        srcDepotList.add(new Point(15, 324));
        srcDepotList.add(new Point(95, 359));
        srcDepotList.add(new Point(174, 317));
        srcDepotList.add(new Point(291, 311));
        srcDepotList.add(new Point(237, 361));
        srcDepotList.add(new Point(333, 374));

        // dstDepotList gets separate Point objects, so onMeasure can overwrite their coordinates
        // while srcDepotList keeps the unscaled values for every later measure.
        dstDepotList.clear();
        for (Point point : srcDepotList) {
            dstDepotList.add(new Point(point));
        }

        mapBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.alliancemap);
        // The source rectangle covers the whole bitmap; dstMapRect stays empty until onMeasure
        // sizes it.
        srcMapRect = new Rect(0, 0, mapBitmap.getWidth(), mapBitmap.getHeight());
        dstMapRect = new Rect();

        roundBgPaint = new Paint();
        roundBgPaint.setAntiAlias(true);
        roundBgPaint.setColor(Color.BLACK);
        roundBgPaint.setAlpha(BG_ROUND_ALPHA);

        mMapGestureDectector = new GestureDetector(new MapGestureDetector());
        this.setOnTouchListener(this);
        this.setLongClickable(true);

        mineTitlePaint = new Paint();
        mineTitlePaint.setAntiAlias(true);
        mineTitlePaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity times 12 gives a 12sp label size that follows the user's font scale.
        mineTitlePaint.setTextSize(dm.scaledDensity
                * DEFAULT_MINE_TITLE_TEXT_SIZE);

        crownBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.crown24);
        srcCrownRect = new Rect(0, 0, crownBitmap.getWidth(),
                crownBitmap.getHeight());
        dstCrownRect = new Rect();

        inWarBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.sword24);
        srcInWarRect = new Rect(0, 0, inWarBitmap.getWidth(),
                inWarBitmap.getHeight());
        dstInWarRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        // Stretches the whole bitmap into dstMapRect, so the drawn map size depends only on the
        // measured size, not on the bitmap's pixel size.
        canvas.drawBitmap(mapBitmap, srcMapRect, dstMapRect, paint);

        for (Point point : dstDepotList) {
            canvas.drawCircle(point.x, point.y, mBgRoundRadius, roundBgPaint);
        }

        if (mMinesList != null) {
            for (MineUnit minesAtom : mMinesList) {
                // Mine ids are 1-based, so id 1 maps to index 0; the id must lie between 1 and 20
                // to have a depot point.
                Point point = dstDepotList.get(minesAtom.getMineId() - 1);
                // An empty group name means the mine has no owner, so only the level is shown, in
                // white.
                if (minesAtom.getGroupName().equals("")) {
                    mineTitlePaint.setColor(Color.WHITE);
                    canvas.drawText("Lv." + minesAtom.getLevel(), point.x,
                            point.y, mineTitlePaint);
                } else if (minesAtom.getGroupName().equals(
                        AllianceUtil.getMyUnion().mGroupName)) {
                    mineTitlePaint.setColor(Color.BLUE);
                    // Recentres the crown rectangle above the point while keeping the size set in
                    // onMeasure; because that width is even, width/2 on each side gives the same
                    // width back, so a width of 44 stays 44 frame after frame.
                    dstCrownRect.set(
                                    point.x - dstCrownRect.width() / 2,
                                    point.y - dstCrownRect.height(),
                                    point.x + dstCrownRect.width() / 2,
                                    point.y);
                    // The label is moved down by one text size so it sits below the crown, which
                    // ends at point.y.
                    canvas.drawText("Lv." + minesAtom.getLevel() + " by "
                            + minesAtom.getGroupName(), point.x,
                            point.y + mineTitlePaint.getTextSize(), mineTitlePaint);
                    canvas.drawBitmap(crownBitmap, srcCrownRect,
                            dstCrownRect, paint);
                } else {
                    mineTitlePaint.setColor(Color.RED);
                    canvas.drawText("Lv." + minesAtom.getLevel() + " by "
                            + minesAtom.getGroupName(), point.x, point.y,
                            mineTitlePaint);
                }

                // The sword is drawn last, in the same spot above the point as the crown, so for
                // the player's own alliance it covers the crown.
                if (minesAtom.isInWar()) {
                    dstInWarRect.set(
                                    point.x - dstInWarRect.width() / 2,
                                    point.y - dstInWarRect.height(),
                                    point.x + dstInWarRect.width() / 2,
                                    point.y);
                    canvas.drawBitmap(inWarBitmap, srcInWarRect, dstInWarRect,
                            paint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final DisplayMetrics dm = this.getResources().getDisplayMetrics();

        // Example: a 960-pixel-high screen gives a scale of 2.0, so the map is measured at 720 by
        // 720.
        float mScale = (float) dm.heightPixels / DEFAULT_SCREEN_HEIGHT;
        KingdomLog.i("dm.heightPixels:" + dm.heightPixels + "dm.widthPixels:"
                + dm.widthPixels);

        // 保证绘制的边界大小为偶
        final int measuredWidth = ((int) (DEFAULT_MAP_WIDTH * mScale) & ~1);
        // & ~1 clears the lowest bit, rounding down to an even number (721 becomes 720), which
        // keeps the halving in onDraw exact.
        final int measuredHeight = ((int) (DEFAULT_MAP_HEIGHT * mScale) & ~1);
        dstMapRect.set(0, 0, measuredWidth, measuredHeight);

        int originalMapWidth = mapBitmap.getWidth();
        int originalMapHeight = mapBitmap.getHeight();

        // These factors map the 400-unit depot space onto the measured map: at 720 pixels the
        // factor is 1.8, so depot (50, 37) lands at (90, 66) after truncation.
        float widthFactor = (float) measuredWidth / ORIGINAL_MAP_WIDTH;
        float heightFactor = (float) measuredHeight / ORIGINAL_MAP_HEIGHT;

        for (int i = 0; i < srcDepotList.size(); i++) {
            Point srcPoint = srcDepotList.get(i);
            Point dstPoint = dstDepotList.get(i);

            dstPoint.x = (int) (srcPoint.x * widthFactor);
            dstPoint.y = (int) (srcPoint.y * heightFactor);
        }

        // The radius follows the screen scale, not the map factor: 30 at scale 2.0 gives 60.
        mBgRoundRadius = ((int) (BG_ROUND_RADIUS * mScale) & ~1);
        // Only the size of these rectangles is set here; onDraw moves them onto each point. An
        // icon 25 pixels wide at factor 1.8 gives 45, trimmed to 44.
        dstCrownRect.set(0, 0,
                ((int) (srcCrownRect.width() * widthFactor) & ~1),
                ((int) (srcCrownRect.height() * heightFactor) & ~1));

        setMeasuredDimension(measuredWidth, measuredHeight);

        dstInWarRect.set(0, 0,
                ((int) (srcInWarRect.width() * widthFactor) & ~1),
                ((int) (srcInWarRect.height() * heightFactor) & ~1));

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private class MapGestureDetector extends GestureDetector.SimpleOnGestureListener {

        public boolean onSingleTapUp(MotionEvent e) {
            if (onTouchDepotListener != null) {
                // Comparing squared distances avoids a square root, and a tap exactly on the edge
                // counts; the first depot in list order that contains the tap wins, and its
                // 0-based index is one less than the mine id.
                int radiusSquare = mBgRoundRadius * mBgRoundRadius;
                for (int i = 0; i < dstDepotList.size(); i++) {
                    Point point = dstDepotList.get(i);
                    if ((e.getX() - point.x) * (e.getX() - point.x)
                            + (e.getY() - point.y) * (e.getY() - point.y) <= radiusSquare) {
                        onTouchDepotListener.onEnterDepot(i);
                        return true;
                    }
                }
            }
            // Returning false when there is no listener or no hit leaves the tap unconsumed.
            return false;
        };

    }

    // 触摸事件交给GestureDetector处理，用于识别点击的矿点
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mMapGestureDectector.onTouchEvent(event);
    }
}
