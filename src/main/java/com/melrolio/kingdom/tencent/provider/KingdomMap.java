/*
 * Describes two map tables under authority tencent.kingdom: city tiles at path kingdommap and
 * saved map spots at path favorite_spot. Each table has a record type with a getContentValues
 * method that turns its fields into a row. Each also has a static fromCursor that rebuilds a
 * record from the cursor's current row. Columns are looked up by name, so the column order of the
 * projection does not matter. The column constants are the only link between the two directions.
 */
package com.melrolio.kingdom.tencent.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Tencent 地图
 */
public class KingdomMap {

    public static final String AUTHORITY = "tencent.kingdom";

    private KingdomMap() {
    }

    public static final class MapCityUnit implements BaseColumns {
        private MapCityUnit() 
        {
        }
        
        /**
         * Parameter order differs from field order, with position first and type and title later,
         * so callers must follow this signature; Description and Civilization are not set here.
         */
        public MapCityUnit(
                int        position_x,
                int        position_y,
                String    kingdomname,
                int            citytype,
                String    cityTitle,
                int        cityLevel,
                String     allies)
        {
                mCityType =     citytype;
                mCityTitle =    cityTitle;
                mPositionX =    position_x;
                mPositionY =    position_y;
                mKingdomName =  kingdomname;
                mCityLevel =    cityLevel;
                mAllies =       allies;
        }
        
        /**
         * Writes seven columns; Description and Civilization have column constants but are not
         * included, so this method does not store them.
         */
        public ContentValues getContentValues()
        {
            ContentValues values = new ContentValues();
            values.put(CITYTYPE, mCityType);
            values.put(TITLE, mCityTitle);
            values.put(POSITIONX, mPositionX);
            values.put(POSITIONY, mPositionY);
            values.put(LEVEL, mCityLevel);
            values.put(KINGDOMNAME, mKingdomName);
            values.put(ALLIES, mAllies);
            return values;
        }
        
        /**
         * Reads the current row only and throws IllegalArgumentException if any of the seven
         * columns is missing; Description and Civilization stay null and 0.
         */
        public static MapCityUnit fromCursor(Cursor cursor)
        {
            MapCityUnit object = new MapCityUnit();
            object.mCityType = cursor.getInt(cursor.getColumnIndexOrThrow(CITYTYPE));
            object.mCityTitle = cursor.getString(cursor.getColumnIndexOrThrow(TITLE));
            object.mPositionX = cursor.getInt(cursor.getColumnIndexOrThrow(POSITIONX));
            object.mPositionY = cursor.getInt(cursor.getColumnIndexOrThrow(POSITIONY));
            object.mCityLevel = cursor.getInt(cursor.getColumnIndexOrThrow(LEVEL));
            object.mKingdomName = cursor.getString(cursor.getColumnIndexOrThrow(KINGDOMNAME));
            object.mAllies = cursor.getString(cursor.getColumnIndexOrThrow(ALLIES));
            return object;
        }
        
        public    int        mCityType;     //城的类别            
        public    String    mCityTitle;    //城的名字
        public    int        mPositionX;    //城所在地图的坐标x
        public    int        mPositionY;    //城所在地图的坐标y 
        public    int        mCityLevel;    //城的等级  
        public    String    mKingdomName;  //城的国家名字
        public    String     mAllies;       //同盟的名字
        public String      Description;   //描述
        public int         Civilization;  //国家标记
        
        /**
         * SQLite matches identifiers regardless of case, so "_ID" sorts by the _id row id in
         * ascending order.
         */
        public static final String DEFAULT_SORT_ORDER = "_ID ASC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/kingdommap");

        public static final String CITYTYPE = "citytype";
        public static final String TITLE = "title";
        public static final String POSITIONX = "positionx";
        public static final String POSITIONY = "positiony";
        public static final String LEVEL = "level";
        public static final String KINGDOM_MAP = "kingdommap";
        public static final String DESCRIPTION = "description";
        public static final String KINGDOMNAME = "kingdomname";
        public static final String ALLIES = "allies";
        public static final String CIVILIZATION = "civilization";

        @Override
        public String toString()
        {
            return "MapCityUnit [mCityType=" + mCityType + ", mCityTitle="
                    + mCityTitle + ", mPositionX=" + mPositionX
                    + ", mPositionY=" + mPositionY + ", mCityLevel="
                    + mCityLevel + ", mKingdomName=" + mKingdomName
                    + ", mAllies=" + mAllies
                    + ", Description=" + Description
                    + ", Civilization=" + Civilization + "]";
        }
    }
    
    /**
     * A saved map position with a free-text description; mID links it to its database row.
     */
    public static final class FavoriteSpot implements BaseColumns 
    {
        private FavoriteSpot()
        {
        }
        
        /**
         * mID stays 0 here; only fromCursor fills it.
         */
        public FavoriteSpot(int x, int y, String words)
        {
            mPositionX = x;
            mPositionY = y;
            mDescription = words;
        }
        
        public int        mPositionX;    //收藏点在地图上的坐标x
        public int         mPositionY;    //收藏点在地图上的坐标y 
        public String   mDescription;  //描述
        public int              mID;                             //数据库中的唯一标志
        
        public static final String DEFAULT_SORT_ORDER = "_ID ASC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorite_spot");

        public static final String FAVORITE_SPOT = "favorite_spot";
        /**
         * Same value as BaseColumns._ID, spelled out for fromCursor.
         */
        public static final String SPOT_ID = "_id";
        public static final String POSITIONX = "positionx";
        public static final String POSITIONY = "positiony";
        public static final String DESCRIPTION = "description";
        
        /**
         * Leaves out mID, so these values carry only position and text and never set the row id.
         */
        public ContentValues getContentValues()
        {
            ContentValues values = new ContentValues();
            values.put(POSITIONX, mPositionX);
            values.put(POSITIONY, mPositionY);
            values.put(DESCRIPTION, mDescription);
            return values;
        }
        
        /**
         * Also reads SPOT_ID, so the projection must include _id or getColumnIndexOrThrow throws;
         * the record then carries its row id.
         */
        public static FavoriteSpot fromCursor(Cursor cursor)
        {
            FavoriteSpot object = new FavoriteSpot();
            object.mID = cursor.getInt(cursor.getColumnIndexOrThrow(SPOT_ID));
            object.mPositionX = cursor.getInt(cursor.getColumnIndexOrThrow(POSITIONX));
            object.mPositionY = cursor.getInt(cursor.getColumnIndexOrThrow(POSITIONY));
            object.mDescription = cursor.getString(cursor.getColumnIndexOrThrow(DESCRIPTION));
            return object;
        }

        /**
         * For (4, 9, "camp") this gives "FavoriteSpot [mPositionX=4, mPositionY=9,
         * mDescription=camp]".
         */
        @Override
        public String toString()
        {
            StringBuilder builder = new StringBuilder("FavoriteSpot [");
            builder.append("mPositionX=");
            builder.append(mPositionX);
            builder.append(", mPositionY=");
            builder.append(mPositionY);
            builder.append(", mDescription=");
            builder.append(mDescription);
            builder.append("]");
            return builder.toString();
        }
    }

}
