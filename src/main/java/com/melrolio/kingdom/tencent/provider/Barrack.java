/*
 * Defines the content-provider contract for troop types under authority tencent.kingdom: a URI,
 * column names, a default sort order and a Troops record. getContentValues maps each stat field
 * onto its named column to build a row for insert or update. fromCursor rebuilds a Troops from the
 * cursor's current row by looking each column up by name. Both directions use the same fifteen
 * column constants, so a record written and then read back keeps those fifteen values.
 */
package com.melrolio.kingdom.tencent.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Tencent 兵营
 */
public final class Barrack {
    public static final String AUTHORITY = "tencent.kingdom";

    /**
     * Private so the class is never instantiated and serves only as a holder of constants and
     * nested types.
     */
    private Barrack() {
    }

    /**
     * One troop type as a plain record; implementing BaseColumns also brings in the _ID and _COUNT
     * column names.
     */
    public static final class Troops implements BaseColumns {
        /**
         * Used by fromCursor, which fills every persisted field right after; until then the ints
         * are 0 and mTitle is null.
         */
        private Troops() 
        {
        }
        
        /**
         * Takes costs, build time and combat stats in field order; mCropComsumption has no
         * parameter here and stays 0.
         */
        public Troops(int type,
                String title,
                int wood,
                int stone,
                int iron,
                int crop,
                int person,
                long time,
                int life,
                int attack,
                int defense,
                int range,
                int speed,
                int overload,
                int money)
        {
                mType = type;
                mTitle = title;
                mNeedWood = wood;
                mNeedStone = stone;
                mNeedIron = iron;
                mNeedCrop = crop;
                mNeedPerson = person;
                mTime = time;
                mLife = life;
                mAttack = attack;
                mDefense = defense;
                mRange = range;
                mSpeed = speed;
                mOverload = overload;
                mMoney = money;
        }
        
        /**
         * Builds one row keyed by the column constants below; mCropComsumption is not written, and
         * mTime goes in as a long to match getLong in fromCursor.
         */
        public ContentValues getContentValues()
        {
            ContentValues values = new ContentValues();
            values.put(TYPE, mType);
            values.put(TITLE, mTitle);
            values.put(NEEDWOOD, mNeedWood);
            values.put(NEEDSTONE, mNeedStone);
            values.put(NEEDIRON, mNeedIron);
            values.put(NEEDCROP, mNeedCrop);
            values.put(NEEDPERSON, mNeedPerson);
            values.put(TIME, mTime);
            values.put(LIFE, mLife);
            values.put(ATTACK, mAttack);
            values.put(DEFENSE, mDefense);
            values.put(RANGE, mRange);
            values.put(SPEED, mSpeed);
            values.put(OVERLOAD, mOverload);
            values.put(MONEY, mMoney);
            return values;
        }
        
        /**
         * Reads only the cursor's current row, so the caller must move the cursor to a valid
         * position first; getColumnIndexOrThrow throws IllegalArgumentException if the projection
         * lacks any of the fifteen columns instead of reading a bad index.
         */
        public static Troops fromCursor(Cursor cursor)
        {
            Troops object = new Troops();
            object.mType = cursor.getInt(cursor.getColumnIndexOrThrow(TYPE));
            object.mTitle = cursor.getString(cursor.getColumnIndexOrThrow(TITLE));
            object.mNeedWood = cursor.getInt(cursor.getColumnIndexOrThrow(NEEDWOOD));
            object.mNeedStone = cursor.getInt(cursor.getColumnIndexOrThrow(NEEDSTONE));
            object.mNeedIron = cursor.getInt(cursor.getColumnIndexOrThrow(NEEDIRON));
            object.mNeedCrop = cursor.getInt(cursor.getColumnIndexOrThrow(NEEDCROP));
            object.mNeedPerson = cursor.getInt(cursor.getColumnIndexOrThrow(NEEDPERSON));
            object.mTime = cursor.getLong(cursor.getColumnIndexOrThrow(TIME));
            object.mLife = cursor.getInt(cursor.getColumnIndexOrThrow(LIFE));
            object.mAttack = cursor.getInt(cursor.getColumnIndexOrThrow(ATTACK));
            object.mDefense = cursor.getInt(cursor.getColumnIndexOrThrow(DEFENSE));
            object.mRange = cursor.getInt(cursor.getColumnIndexOrThrow(RANGE));
            object.mSpeed = cursor.getInt(cursor.getColumnIndexOrThrow(SPEED));
            object.mOverload = cursor.getInt(cursor.getColumnIndexOrThrow(OVERLOAD));
            object.mMoney = cursor.getInt(cursor.getColumnIndexOrThrow(MONEY));
            return object;
        }
        
        public int     mType;         //兵种的类别  
        public String mTitle;      //兵种的名字
        public int     mNeedWood;     //兵种需要的木头数量
        public int     mNeedStone;    //兵种需要的石头数量
        public int     mNeedIron;     //兵种需要的铁的数量
        public int     mNeedCrop;     //兵种需要的食物数量
        public int     mNeedPerson;   //兵种需要的消耗人口
        public long    mTime;         //兵种的制造时间
        public int     mLife;         //兵种的生命
        public int     mAttack;       //兵种的攻击力
        public int     mDefense;      //兵种的防御力
        public int     mRange;        //兵种的射程
        public int     mSpeed;        //兵种的速度
        public int     mOverload;     //兵种的负重量
        public int     mMoney;        //兵种所需要的钱
        /**
         * Not set by either constructor, getContentValues or fromCursor; it changes only by direct
         * assignment.
         */
        public int     mCropComsumption; //兵种消耗的食物
        
        /**
         * Written as an SQL ORDER BY clause, so rows come back by ascending troop type, for
         * example types 1, 2, 3.
         */
        public static final String DEFAULT_SORT_ORDER = "type ASC";   // 兵种按类型的先后顺序去排列

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/barrack");

        /**
         * Column names shared by getContentValues and fromCursor; renaming one changes the
         * database column both directions use.
         */
        public static final String TYPE = "type";
        public static final String TITLE = "title";
        public static final String NEEDWOOD = "wood";
        public static final String NEEDSTONE = "stone";
        public static final String NEEDIRON = "iron";
        public static final String NEEDCROP = "crop";
        public static final String NEEDPERSON = "person";
        public static final String TIME = "time";
        public static final String LIFE = "life";
        public static final String ATTACK = "attack";
        public static final String DEFENSE = "defense";
        public static final String RANGE = "range";
        public static final String SPEED = "speed";
        public static final String OVERLOAD = "overload";
        public static final String MONEY = "money";
        public static final String TROOP = "troop";
        
        @Override
        public String toString()
        {
            // Debug text with each label and value run together, so a title of Spear prints as
            // "Troop :titleSpear".
            return "Troop :title" + mTitle 
            + "  type" + mType 
            + "  wood" + mNeedWood
            + "  stone" + mNeedStone
            + "  iron" + mNeedIron
            + "  person" + mNeedPerson
            + "  time" + mTime
            + "  life" + mLife
            + "  attack" + mAttack
            + "  defense" + mDefense
            + "  range" + mRange
            + "  speed" + mSpeed
            + "  overload" + mOverload
            + "  money" + mMoney
                    ;
        }
        
    }
}
