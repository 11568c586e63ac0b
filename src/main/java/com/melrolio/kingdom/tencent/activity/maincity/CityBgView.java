/*
 * Draws the main city screen and turns taps on it into screen launches. Construction builds two
 * independent lists from fixed coordinates in an unscaled layout: name banners to draw, and
 * rectangular hit areas each tied to an ACT_TARGET. update(ratio) scales both lists and the banner
 * font. onDraw paints the background and the banners at the scaled positions, and onTap tests the
 * scaled rectangles and starts the Activity mapped to each hit target. Until update is first
 * called every scaled position is 0, so banners stack at the corner and no rectangle can be hit.
 */
package com.melrolio.kingdom.tencent.activity.maincity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.LoginUtil;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.alliance.AllianceActivity;
import com.melrolio.kingdom.tencent.activity.alliance.MinesMapActivity;
import com.melrolio.kingdom.tencent.activity.building.BarracksActivity;
import com.melrolio.kingdom.tencent.activity.building.CityWallActivty;
import com.melrolio.kingdom.tencent.activity.building.CrannyActivity;
import com.melrolio.kingdom.tencent.activity.building.FactoryActivity;
import com.melrolio.kingdom.tencent.activity.building.MainBuildingActivity;
import com.melrolio.kingdom.tencent.activity.building.MarketActivity;
import com.melrolio.kingdom.tencent.activity.building.WarehouseActivity;
import com.melrolio.kingdom.tencent.activity.building.news.NewsCenterActivity;
import com.melrolio.kingdom.tencent.activity.building.tech.TechCenterActivity;
import com.melrolio.kingdom.unit.StructureType;

import java.util.ArrayList;

public class CityBgView extends View {
	/**
	 * Intent extra key under which the factory cases of onTap pass a StructureType ordinal. The
	 * value depends on the enum's declaration order, so reordering StructureType changes what the
	 * receiving screen gets.
	 */
	public static final String STRUCTURETYPE = "structuretype";
	private static final String tag = "CityBgView";
	private static final int DEFAULT_BANNER_WIDTH = 109;
	private static final int DEFAULT_BANNER_HEIGHT = 24;
	private static final int DEFAULT_BANNER_TEXT_SIZE = 9;

	/**
	 * Each value is assigned to one hit area in setupBanner and mapped to a screen in the onTap
	 * switch. ACTIVITY_BATTLE_FIELD is assigned only when PvP status is off.
	 */
	public enum ACT_TARGET {
		ACTIVITY_NEWS_CENTER, ACTIVITY_MAINBUILDING_UPGRADE, ACTIVITY_BARRACKS_UPGRADE, // 兵营
		ACTIVITY_STONEMINE_UPGRADE, // 石头矿
		ACTIVITY_CROPLAND_UPGRADE, // 农田
		ACTIVITY_MARKET, // 集市
		ACTIVITY_WAREHOUSE_UPGRADE, // 仓库
		ACTIVITY_CRANNY_UPGRADE, // 暗仓
		ACTIVITY_TECHNOLOGY_UPGRADE, // 科技
		ACTIVITY_IRONMINE_UPGRADE, // 铁矿
		ACTIVITY_LUMBERMILL_UPGRADE, // 伐木场
		ACTIVITY_CITY_GUARD, ACTIVITY_BATTLE_FIELD // 砦墙，战场
	};

	/**
	 * Tap rectangle kept in two forms: the default fields hold the unscaled layout values and
	 * never change after construction, while x, y, w and h hold the scaled copy that onTap tests.
	 */
	class BuildingButton {
		int x = 0;
		int y = 0;
		int w = 0;
		int h = 0;
		int defaultX = 0;
		int defaultY = 0;
		int defaultW = 0;
		int defaultH = 0;
		String title = "";
		ACT_TARGET target;

		public BuildingButton(int x, int y, int w, int h, ACT_TARGET target) {
			this.defaultX = x;
			this.defaultY = y;
			this.defaultW = w;
			this.defaultH = h;
			this.target = target;
		}

		/**
		 * Scales from the defaults each time rather than from the current values, so repeated
		 * calls don't compound. For example, ratio 1.5 turns the main building area (83, 143, 79,
		 * 81) into (124, 214, 118, 121), because the casts truncate.
		 */
		public void update(float ratio) {
			x = (int) (defaultX * ratio);
			y = (int) (defaultY * ratio);
			w = (int) (defaultW * ratio);
			h = (int) (defaultH * ratio);
		}
	}

	/**
	 * Label position kept in the same two forms as BuildingButton. Only the position scales; the
	 * banner bitmap itself is drawn at its decoded size.
	 */
	class BuildingBanner {
		public String title = "";
		public int x;
		public int y;
		public int defaultX;
		public int defaultY;

		public BuildingBanner(String title, int x, int y) {
			this.title = title;
			this.defaultX = x;
			this.defaultY = y;
		}

		public void update(float ratio) {
			this.x = (int) (defaultX * ratio);
			this.y = (int) (defaultY * ratio);
		}
	}

	private Rect srcBannerRect = new Rect(0, 0, DEFAULT_BANNER_WIDTH,
			DEFAULT_BANNER_HEIGHT);
	private Bitmap imgCityBg = null;
	private Bitmap imgBannerBg = null;
	public Paint bannerTextPaint = new Paint();
	private ArrayList<BuildingBanner> bannerList = new ArrayList<BuildingBanner>();
	private ArrayList<BuildingButton> btnList = new ArrayList<BuildingButton>();
	private Context ctx = null;

	public CityBgView(Context context) {
		super(context);
		initialize(context);
	}

	public CityBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	private void initialize(Context context) {
		ctx = context;
		setBackgroundColor(R.color.white);
		// Both bitmaps are decoded once here and reused by every onDraw.
		imgCityBg = BitmapFactory.decodeResource(getResources(),
				R.drawable.main_back);
		imgBannerBg = BitmapFactory.decodeResource(getResources(),
				R.drawable.main_button_bg);
		// Fills both lists with unscaled values; their drawn and tested positions stay 0 until
		// update runs.
		setupBanner();

		// 初始化Banner
		bannerTextPaint.setAntiAlias(true);
		bannerTextPaint.setTextAlign(Paint.Align.CENTER);
		// Base size for ratio 1; update replaces it with DEFAULT_BANNER_TEXT_SIZE * ratio.
		bannerTextPaint.setTextSize(DEFAULT_BANNER_TEXT_SIZE);
	}

	private void setupBanner() {
		// Clearing first means a repeat call rebuilds the lists instead of adding duplicates.
		bannerList.clear();
		btnList.clear();
		// Thirteen banners are added in this order. The banner list and button list are separate,
		// so a banner's position need not match a button's rectangle, and the counts differ:
		// twelve or thirteen buttons.
		addBanner(getResources().getString(
				R.string.main_scence_construction_name_news_center), 45, 135); // 消息中心
		addBanner(getResources().getString(
				R.string.main_scence_construction_name_main_building), 90, 230); // 主楼
		addBanner(getResources().getString(
				R.string.main_scence_construction_name_stone_mine), 167, 108); // 石头
		addBanner(getResources().getString(
				R.string.main_scence_construction_name_cropland), 260, 100); // 农田
		addBanner(getResources().getString(
				R.string.main_scence_construction_name_warehouse), 350, 320); // 仓库
		addBanner(getResources().getString(
				R.string.main_scence_construction_name_cranny), 250, 340); // 暗仓
		addBanner(getResources().getString(
				R.string.main_scence_construction_name_lumber_mill), 410, 147); // 伐木场
		addBanner(getResources().getString(
				R.string.main_scence_construction_name_iron_mine), 338, 110); // 铁矿
		addBanner(getResources().getString(
				R.string.main_scence_construction_name_barracks), 110, 340); // 兵营
		addBanner(getResources().getString(
				R.string.main_scence_construction_name_tech_center), 263, 190); // 科技
		addBanner(getResources().getString(
				R.string.main_scence_construction_name_marketplace), 360, 235); // 集市
		addBanner(getResources().getString(
				R.string.main_scence_construction_name_city_wall), 430, 340); // 寨墙
		addBanner(getResources().getString(
				R.string.main_scence_construction_name_training_yard), 200, 270); // 训练场

		// 定义在主界面上，每个按钮的位置
		addBtn(20, 25, 78, 93, ACT_TARGET.ACTIVITY_NEWS_CENTER); // 消息中心
		addBtn(83, 143, 79, 81, ACT_TARGET.ACTIVITY_MAINBUILDING_UPGRADE); // 主楼
		addBtn(90, 260, 100, 82, ACT_TARGET.ACTIVITY_BARRACKS_UPGRADE); // 兵营
		addBtn(160, 48, 70, 58, ACT_TARGET.ACTIVITY_STONEMINE_UPGRADE); // 石头矿
		addBtn(230, 20, 75, 78, ACT_TARGET.ACTIVITY_CROPLAND_UPGRADE); // 农田
		addBtn(220, 120, 95, 60, ACT_TARGET.ACTIVITY_TECHNOLOGY_UPGRADE); // 科技
		addBtn(340, 259, 60, 64, ACT_TARGET.ACTIVITY_WAREHOUSE_UPGRADE); // 仓库
		addBtn(351, 165, 74, 73, ACT_TARGET.ACTIVITY_MARKET); // 集市
		addBtn(242, 280, 71, 62, ACT_TARGET.ACTIVITY_CRANNY_UPGRADE); // 暗仓
		addBtn(405, 94, 65, 67, ACT_TARGET.ACTIVITY_LUMBERMILL_UPGRADE); // 伐木场
		addBtn(313, 64, 67, 45, ACT_TARGET.ACTIVITY_IRONMINE_UPGRADE); // 铁矿
		addBtn(405, 250, 90, 100, ACT_TARGET.ACTIVITY_CITY_GUARD); // 寨墙

		// Checked once at construction, so a later change of PvP status neither adds nor removes
		// this hit area. The banners are drawn either way.
		if (LoginUtil.getPVPStatus() == false) {
			addBtn(195, 200, 65, 60, ACT_TARGET.ACTIVITY_BATTLE_FIELD); // 战场
		}
	}

	private void addBanner(String title, int x, int y) {
		BuildingBanner banner = new BuildingBanner(title, x, y);
		bannerList.add(banner);
	}

	private void addBtn(int x, int y, int w, int h, ACT_TARGET target) {
		BuildingButton btn = new BuildingButton(x, y, w, h, target);
		btnList.add(btn);
	}

	/**
	 * Needs calling before banners and hit areas are usable. Ratio maps the fixed layout
	 * coordinates to view pixels; for example, 1.5 scales both lists and sets the text size to
	 * 13.5.
	 */
	public void update(float ratio) {
		for (BuildingBanner banner : bannerList) {
			banner.update(ratio);
		}

		for (BuildingButton btn : btnList) {
			btn.update(ratio);
		}

		// update fonts
		bannerTextPaint.setTextSize(DEFAULT_BANNER_TEXT_SIZE * ratio);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		// The background and banner bitmaps are drawn at their decoded size; only the positions
		// and text size follow the ratio given to update.
		canvas.drawBitmap(imgCityBg, 0, 0, paint);

		for (BuildingBanner banner : bannerList) {
			canvas.drawBitmap(imgBannerBg, banner.x, banner.y, paint);

			// Horizontal centre of the banner bitmap; with the paint's CENTER alignment, the title
			// is centred on it.
			int x = banner.x + imgBannerBg.getWidth() / 2;
			// Puts the baseline half the text size below the banner's vertical middle, roughly
			// centring the glyphs. For example, a 24-pixel-high bitmap and text size 9 give
			// banner.y + 16.5, truncated to banner.y + 16.
			int y = (int) (banner.y + (imgBannerBg.getHeight() + bannerTextPaint
					.getTextSize()) / 2);
			canvas.drawText(banner.title, x, y, bannerTextPaint);
		}
	}

	/**
	 * x and y must be in this view's coordinates, as the rectangles are. The strict comparisons
	 * exclude the edges, and the loop doesn't stop at a match, so every rectangle containing the
	 * point starts its screen.
	 */
	public void onTap(int x, int y) {
		for (BuildingButton btn : btnList) {
			if (x > btn.x && x < btn.x + btn.w && y > btn.y
					&& y < btn.y + btn.h) {
				KingdomLog.d(tag, "on tap,target: " + btn.target);

				switch (btn.target) {
				case ACTIVITY_NEWS_CENTER: {
					Intent i = new Intent(ctx, NewsCenterActivity.class);
					ctx.startActivity(i);
					break;
				}
				case ACTIVITY_MAINBUILDING_UPGRADE: {
					Intent i = new Intent(ctx, MainBuildingActivity.class);
					ctx.startActivity(i);
					break;
				}
				case ACTIVITY_BARRACKS_UPGRADE: {
					Intent i = new Intent(ctx, BarracksActivity.class);
					ctx.startActivity(i);
					break;
				}
				case ACTIVITY_STONEMINE_UPGRADE: {
					Intent i = new Intent(ctx, FactoryActivity.class);
					// The four resource cases share FactoryActivity and differ only in the
					// StructureType ordinal sent under STRUCTURETYPE.
					i.putExtra(STRUCTURETYPE, StructureType.StoneFactory.ordinal());
					ctx.startActivity(i);
					break;
				}
				case ACTIVITY_CROPLAND_UPGRADE:
					{
						Intent i = new Intent(ctx, FactoryActivity.class);
						i.putExtra(STRUCTURETYPE, StructureType.FoodFactory.ordinal());
						ctx.startActivity(i);
					}
					break;
				case ACTIVITY_MARKET:
					{
						Intent i = new Intent(ctx, MarketActivity.class);
						ctx.startActivity(i);
					}
					break;
				case ACTIVITY_WAREHOUSE_UPGRADE:
					{
						Intent i = new Intent(ctx, WarehouseActivity.class);
						ctx.startActivity(i);
					}
					break;
				case ACTIVITY_CRANNY_UPGRADE:
					{
						Intent i = new Intent(ctx, CrannyActivity.class);
						ctx.startActivity(i);
					}
					break;
				case ACTIVITY_TECHNOLOGY_UPGRADE:
					{
						Intent i = new Intent(ctx, TechCenterActivity.class);
						ctx.startActivity(i);
					}
					break;
				case ACTIVITY_IRONMINE_UPGRADE:
					{
						Intent i = new Intent(ctx, FactoryActivity.class);
						i.putExtra(STRUCTURETYPE, StructureType.IronFactory.ordinal());
						ctx.startActivity(i);
					}
					break;
				case ACTIVITY_LUMBERMILL_UPGRADE:
					{
						Intent i = new Intent(ctx, FactoryActivity.class);
						i.putExtra(STRUCTURETYPE, StructureType.WoodFactory.ordinal());
						ctx.startActivity(i);
					}
					break;
				case ACTIVITY_CITY_GUARD:
					{
						Intent i = new Intent(ctx, CityWallActivty.class);
						ctx.startActivity(i);
					}
					break;
				case ACTIVITY_BATTLE_FIELD:
					// 已加入联盟时进入矿区地图，否则进入联盟界面
					if (KingdomUtil.getKingdom().UnionTitle != null
							&& KingdomUtil.getKingdom().UnionTitle.equals("") == false) {
						Intent i = new Intent(ctx, MinesMapActivity.class);
						ctx.startActivity(i);
					} else {
						Intent i = new Intent(ctx, AllianceActivity.class);
						ctx.startActivity(i);
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
