/*
 * Defines the content-provider contract for treasures under authority tencent.kingdom, at path
 * cabinet. Treasures converts to a row through getContentValues and back through fromCursor. Its
 * four bonus values live in one int array but are stored as four separate columns, property0 to
 * property3, so both directions index the array from 0 to 3.
 */
package com.melrolio.kingdom.tencent.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;

/**
 * Tencent 珍宝阁
 */
public final class Cabinet {

    public static final String AUTHORITY = "tencent.kingdom";

    private Cabinet() {
    }

    public static final class Treasures implements BaseColumns {
        /**
         * Allocates the four slots that fromCursor writes by index; without it those writes would
         * hit a null array.
         */
        private Treasures() 
        {
            mPropertyAdd = new int[4];
        }
        
        /**
         * Keeps the caller's array itself rather than a copy, so later changes to it show up here;
         * it needs at least four entries for getContentValues.
         */
        public Treasures(int type,
                String title,
                int unitPrice,
                int level,
                int[] propertyAdd)
        {
                mType = type;
                mTitle = title;
                mUnitPrice = unitPrice;
                mLevel = level;
                mPropertyAdd = propertyAdd;
        }
        
        /**
         * Spreads the array over four columns, so {5, 0, 3, 1} becomes property0=5, property1=0,
         * property2=3 and property3=1; entries past index 3 are ignored, and a shorter or null
         * array throws.
         */
        public ContentValues getContentValues()
        {
            ContentValues values = new ContentValues();
            values.put(TYPE, mType);
            values.put(TITLE, mTitle);
            values.put(PRICE, mUnitPrice);
            values.put(LEVEL, mLevel);
            values.put(PROPERTY0, mPropertyAdd[0]);
            values.put(PROPERTY1, mPropertyAdd[1]);
            values.put(PROPERTY2, mPropertyAdd[2]);
            values.put(PROPERTY3, mPropertyAdd[3]);
            return values;
        }
        
        /**
         * Reads the current row only; every column, including all four property columns, must be
         * in the projection or getColumnIndexOrThrow throws.
         */
        public static Treasures fromCursor(Cursor cursor)
        {
            Treasures object = new Treasures();
            object.mType = cursor.getInt(cursor.getColumnIndexOrThrow(TYPE));
            object.mTitle = cursor.getString(cursor.getColumnIndexOrThrow(TITLE));
            object.mUnitPrice = cursor.getInt(cursor.getColumnIndexOrThrow(PRICE));
            object.mLevel = cursor.getInt(cursor.getColumnIndexOrThrow(LEVEL));
            object.mPropertyAdd[0] = cursor.getInt(cursor.getColumnIndexOrThrow(PROPERTY0));
            object.mPropertyAdd[1] = cursor.getInt(cursor.getColumnIndexOrThrow(PROPERTY1));
            object.mPropertyAdd[2] = cursor.getInt(cursor.getColumnIndexOrThrow(PROPERTY2));
            object.mPropertyAdd[3] = cursor.getInt(cursor.getColumnIndexOrThrow(PROPERTY3));
            return object;
        }

        public int     mType;               //珍宝类型
        public String mTitle;           //珍宝名称
        public int     mUnitPrice;          //珍宝购买单价
        public int     mLevel;              //珍宝等级
        public int[]   mPropertyAdd;        //四项属性加成

        /**
         * BaseColumns._ID is "_id", so rows sort by ascending row id.
         */
        public static final String DEFAULT_SORT_ORDER = BaseColumns._ID + " ASC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/cabinet");

        public static final String TYPE = "type";
        public static final String TITLE = "title";
        public static final String PRICE = "price";
        public static final String LEVEL = "level";
        public static final String PROPERTY0 = "property0";
        public static final String PROPERTY1 = "property1";
        public static final String PROPERTY2 = "property2";
        public static final String PROPERTY3 = "property3";
        public static final String TREASURE = "treasure";
        
        @Override
        public String toString()
        {
            return "Treasures [mType=" + mType + ", mTitle=" + mTitle
                    + ", mUnitPrice=" + mUnitPrice + ", mLevel=" + mLevel
                    + ", mPropertyAdd=" + Arrays.toString(mPropertyAdd) + "]";
        }
        
        
    }


}
