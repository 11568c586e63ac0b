/*
 * Draws the battlefield for one BattleUnit: a background scaled to the screen, up to four troop
 * icons per side placed along the field by distance, a red line at the own side's furthest
 * advance, and traps and turrets on one side chosen by attack type. onMeasure derives every pixel
 * size from the display size relative to a 320×480 layout and builds the source rectangles, so
 * drawing relies on measuring having run first. BattleActivity passes each new state through
 * updateBattle, which stores it and requests a redraw; onDraw draws nothing of the battle before
 * the first state arrives.
 */
package com.melrolio.kingdom.tencent.activity.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.BattleUnit;

public class BattleView extends View {
    private static final String TAG = "BattleView";

    /**
     * Reference screen the field sizes below are laid out for; the smaller of the width and height
     * ratios scales all of them so the field keeps its shape.
     */
    private static final float DEFAULT_SCREEN_SIZE_WIDTH = 320f;
    private static final float DEFAULT_SCREEN_SIZE_HEIGHT = 480f;

    private static final float BATTEL_FIELD_WIDTH = 214;
    private static final float BATTEL_FIELD_HEIGHT = 253;
    private static final float BATTEL_FIELD_UNIT_WIDTH = 20;
    private static final float BATTEL_FIELD_UNIT_HEIGHT = 20;
    private static final float BATTEL_FIELD_TRAP_WIDTH = 30;
    private static final float BATTEL_FIELD_TRAP_HEIGHT = 30;

    private enum CAMP {
        SELF, OPPONENT
    }

    private enum FORTIFICATION {
        TRAP, TURRET
    }

    private Context mContext;
    private float scaleX = 0f;
    private float scaleY = 0f;
    private float mScale = 0f;

    private BattleUnit mCurrentBattleUnit = null;

    /**
     * Indexed by troop type 0 to 3, the same index that picks the troop's horizontal slot.
     */
    private Bitmap[] troopsBitmap = new Bitmap[4];
    private Bitmap trapBitmap = null;
    private Bitmap turretBitmap = null;
    private Bitmap backgroundBitmap = null;

    private int mBattleX = 0;
    private int mBattleY = 0;

    private int mBattleWidth = 0;
    private int mBattleHeight = 0;

    private int mUnitWidth = 0;
    private int mUnitHeight = 0;
    private int mUnitGap = 0;

    private int mTrapWidth = 0;
    private int mTrapHeight = 0;
    private int mTrapGap = 0;

    private Rect battleSrcRect;
    private Rect battleDestRect;

    private Rect troopSrcRect;
    private Rect trapSrcRect;
    private Rect turretSrcRect;

    private Paint defaultPaint;
    private Paint redPaint;

    /**
     * Pixels per battle distance unit, recomputed on every draw from BattleFieldDistance.
     */
    private double distanceUnit;

    public BattleView(Context context) {
        super(context);
        init(context);
    }

    public BattleView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battle_field);
        troopsBitmap[0] = BitmapFactory.decodeResource(getResources(), R.drawable.troop1);
        troopsBitmap[1] = BitmapFactory.decodeResource(getResources(), R.drawable.troop2);
        troopsBitmap[2] = BitmapFactory.decodeResource(getResources(), R.drawable.troop3);
        troopsBitmap[3] = BitmapFactory.decodeResource(getResources(), R.drawable.troop4);

        trapBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.troop5);
        turretBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.troop6);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        scaleX = (dm.widthPixels / DEFAULT_SCREEN_SIZE_WIDTH);
        scaleY = (dm.heightPixels / DEFAULT_SCREEN_SIZE_HEIGHT);
        // Example on a 480×800 display: scaleX 1.5, scaleY about 1.67, so mScale is 1.5, giving a
        // 321×379 field and 30-pixel units.
        mScale = Math.min(scaleX, scaleY);

        mBattleWidth = (int) (mScale * BATTEL_FIELD_WIDTH);
        mBattleHeight = (int) (mScale * BATTEL_FIELD_HEIGHT);

        mUnitWidth = (int) (mScale * BATTEL_FIELD_UNIT_WIDTH);
        mUnitHeight = (int) (mScale * BATTEL_FIELD_UNIT_HEIGHT);
        // Five gaps for four units, one before each unit and one after the last: (321 - 4×30) / 5
        // = 40 in the example, remainder dropped.
        mUnitGap = (mBattleWidth - mUnitWidth * 4) / 5;

        mTrapWidth = (int) (mScale * BATTEL_FIELD_TRAP_WIDTH);
        mTrapHeight = (int) (mScale * BATTEL_FIELD_TRAP_HEIGHT);
        // Four gaps for five trap columns, so the first column touches the left edge and the last
        // the right: (321 - 5×45) / 4 = 24.
        mTrapGap = (mBattleWidth - mTrapWidth * 5) / 4;

        mBattleX = 0;
        // A strip one unit high above and below the field holds troops at distance 0, which is why
        // the background and measured height add two unit heights.
        mBattleY = mUnitHeight;

        battleSrcRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        battleDestRect = new Rect(0, 0, mBattleWidth, mBattleHeight + mUnitHeight * 2);

        // Sized from the first troop bitmap and used for all four.
        troopSrcRect = new Rect(0, 0, troopsBitmap[0].getWidth(), troopsBitmap[0].getHeight());

        trapSrcRect = new Rect(0, 0, trapBitmap.getWidth(), trapBitmap.getHeight());
        turretSrcRect = new Rect(0, 0, turretBitmap.getWidth(), turretBitmap.getHeight());

        defaultPaint = new Paint();
        redPaint = new Paint();
        redPaint.setColor(0xFFFF0000);

        // The measure specs are not consulted; the view takes its computed size, 321×439 in the
        // example.
        setMeasuredDimension(mBattleWidth, mBattleHeight + mUnitHeight * 2);
    }

    private void drawBattleBackground(Canvas canvas, Paint paint) {
        canvas.drawBitmap(backgroundBitmap, battleSrcRect, battleDestRect, paint);
    }

    private void drawTroops(CAMP camp, int troopIndex, int dist, Canvas canvas, Paint paint) {
        Rect dstRect;
        if (camp == CAMP.OPPONENT) {
            // Opponent troops start in the top strip, bottom edge on the field's top at distance
            // 0, and move down as dist grows; own troops start in the bottom strip and move up.
            // Troop 2 in the example sits at x = 40 + 2×(30+40) = 180.
            dstRect = getRect(mUnitGap + mBattleX + (mUnitWidth + mUnitGap) * troopIndex, mBattleY + dist - mUnitHeight,
                    mUnitWidth, mUnitHeight);
        } else {
            dstRect = getRect(mUnitGap + mBattleX + (mUnitWidth + mUnitGap) * troopIndex, mBattleY + mBattleHeight
                    - dist, mUnitWidth, mUnitHeight);
        }
        canvas.drawBitmap(troopsBitmap[troopIndex], troopSrcRect, dstRect, paint);
    }

    /**
     * x is a column index into the five trap columns and y a pixel offset from the owning side;
     * opponent fortifications go down from the field top, own ones up from the field bottom less
     * one unit height.
     */
    private void drawFortification(CAMP camp, FORTIFICATION type, int x, int y, Canvas canvas, Paint paint) {
        KingdomLog.i(String.format("tap x:%d,y:%d", x, y));
        Bitmap b;
        Rect srcRect;

        if (type == FORTIFICATION.TRAP) {
            b = trapBitmap;
            srcRect = trapSrcRect;
        } else {
            b = turretBitmap;
            srcRect = turretSrcRect;
        }

        Rect dstRect;
        if (camp == CAMP.OPPONENT) {
            dstRect = getRect(mBattleX + (mTrapWidth + mTrapGap) * x, mBattleY + y, mTrapWidth, mTrapHeight);
        } else {
            dstRect = getRect(mBattleX + (mTrapWidth + mTrapGap) * x, mBattleY + mBattleHeight - mUnitHeight - y,
                    mTrapWidth, mTrapHeight);
        }
        canvas.drawBitmap(b, srcRect, dstRect, paint);
    }

    private void drawBattle(BattleUnit battleUnit, Canvas canvas, Paint paint) {
        // Example: 379 pixels over a distance of 1000 gives 0.379, so an own position of 500 is
        // 189 pixels from the own edge, top at 30 + 379 - 189 = 220.
        distanceUnit = ((double) mBattleHeight) / battleUnit.BattleFieldDistance;
        // -1 stands for no own troops; if none are drawn, -1 × 0.379 truncates to 0 and the line
        // lies on the field's bottom edge.
        int maxTroopDistance = -1;
        drawBattleBackground(canvas, paint);

        for (int i = 0; i < 4; i++) {
            // A troop type with count 0 is neither drawn nor counted for the red line; opponent
            // troops never move the line.
            if (battleUnit.MyTroopCount[i] != 0) {
                drawTroops(CAMP.SELF, i, (int) (battleUnit.MyTroopPosition[i] * distanceUnit), canvas, paint);

                if (battleUnit.MyTroopPosition[i] > maxTroopDistance) {
                    maxTroopDistance = (int) battleUnit.MyTroopPosition[i];
                }
            }
            if (battleUnit.YourTroopCount[i] != 0) {
                drawTroops(CAMP.OPPONENT, i, (int) (battleUnit.YourTroopPosition[i] * distanceUnit), canvas, paint);
            }
        }
        // Red line marks the furthest advance of the own troops
        maxTroopDistance = (int) (maxTroopDistance * distanceUnit);
        canvas.drawLine(mBattleX, mBattleY + mBattleHeight - maxTroopDistance, mBattleX + mBattleWidth, mBattleY
                + mBattleHeight - maxTroopDistance, redPaint);

        CAMP fortification_camp;
        // Fortifications belong to the opponent for attack type 2 and to the player for type 4;
        // any other type draws none, after troops and line are already on the canvas.
        if (battleUnit.AttackType == 2) {
            fortification_camp = CAMP.OPPONENT;
        } else if (battleUnit.AttackType == 4) {
            fortification_camp = CAMP.SELF;
        } else {
            return;
        }

        for (int i = 0; i < battleUnit.TrapCount; i++) {
            // Dividing TrapX by 50 picks the column, e.g. 120 gives column 2; TrapY is scaled like
            // troop positions.
            drawFortification(fortification_camp, FORTIFICATION.TRAP, battleUnit.TrapX[i] / 50,
                    (int) (battleUnit.TrapY[i] * distanceUnit), canvas, paint);
        }

        for (int i = 0; i < battleUnit.TurretCount; i++) {
            drawFortification(fortification_camp, FORTIFICATION.TURRET, battleUnit.TurretX[i] / 50,
                    (int) (battleUnit.TurretY[i] * distanceUnit), canvas, paint);
        }

    }

    private Rect getRect(int x, int y, int w, int h) {
        return new Rect(x, y, x + w, y + h);
    }

    public void updateBattle(BattleUnit battleUnit) {
        // Only keeps a reference to the state; the next onDraw renders it.
        mCurrentBattleUnit = battleUnit;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrentBattleUnit != null) {
            drawBattle(mCurrentBattleUnit, canvas, defaultPaint);
        }
    }

}
