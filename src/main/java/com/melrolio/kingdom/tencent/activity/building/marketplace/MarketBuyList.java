/*
 * Tabbed host for the market's buy screens. It inflates the market_buy layout into the tab content
 * area and then adds five tabs, each running MarketGoodsList with a different BUY_TYPE extra. The
 * tabs are, in order, wood, stone, iron, crop and treasure, and each uses its own inflated image
 * layout as its indicator.
 */
package com.melrolio.kingdom.tencent.activity.building.marketplace;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TabHost;

import com.melrolio.kingdom.tencent.activity.R;

public class MarketBuyList extends TabActivity {
    /**
     * Extra key that MarketGoodsList reads to choose which goods to list. Values 1001 to 1004 go
     * to the resource tabs and 1 goes to the treasure tab.
     */
    public static final String BUY_TYPE = "buy type";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        TabHost tabHost = getTabHost();
        // Attaching with true puts the layout's views inside the tab content frame before any tab
        // is added.
        LayoutInflater.from(this).inflate(R.layout.market_buy, tabHost.getTabContentView(), true);
        Intent woodIntent = new Intent(this, MarketGoodsList.class);
        woodIntent.putExtra(BUY_TYPE, 1001);
        tabHost.addTab(tabHost.newTabSpec("wood")
                .setIndicator(LayoutInflater.from(this).inflate(R.layout.imageview_wood, null))
                .setContent(woodIntent));
        
        Intent stoneIntent = new Intent(this, MarketGoodsList.class);
        stoneIntent.putExtra(BUY_TYPE, 1002);
        tabHost.addTab(tabHost.newTabSpec("stone")
                .setIndicator(LayoutInflater.from(this).inflate(R.layout.imageview_stone, null))
                .setContent(stoneIntent));
        
        Intent ironIntent = new Intent(this, MarketGoodsList.class);
        ironIntent.putExtra(BUY_TYPE, 1003);
        tabHost.addTab(tabHost.newTabSpec("iron")
                .setIndicator(LayoutInflater.from(this).inflate(R.layout.imageview_iron, null))
                .setContent(ironIntent));
        
        Intent cropIntent = new Intent(this, MarketGoodsList.class);
        cropIntent.putExtra(BUY_TYPE, 1004);
        tabHost.addTab(tabHost.newTabSpec("crop")
                .setIndicator(LayoutInflater.from(this).inflate(R.layout.imageview_crop, null))
                .setContent(cropIntent));
        
        Intent treasureIntent = new Intent(this, MarketGoodsList.class);
        // Type 1 is the only value for which MarketGoodsList shows its change type panel.
        treasureIntent.putExtra(BUY_TYPE, 1);
        tabHost.addTab(tabHost.newTabSpec("treasure")
                .setIndicator(LayoutInflater.from(this).inflate(R.layout.imageview_treasure, null))
                .setContent(treasureIntent));
    }

}
