/*
 * Reads and writes city rows of TABLE_CITY (ID, PID, NAME) as Area objects, where PID links a row
 * to its parent. Each public method opens its own database handle, wraps its work in a transaction
 * and closes the handle in a finally block, so no handle outlives a call. saveCity wraps one Area
 * in a list for saveCities, and getCitiesByParentId hands its work to queryByParentId.
 */
package com.m1905.dd.mobile.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.m1905.dd.mobile.db.DatabaseHelper;
import com.m1905.dd.mobile.model.Area;
import com.m1905.dd.mobile.util.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CityDao {
    private DatabaseHelper dbHelper;

    public CityDao(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * Counts rows by loading every row and reading the cursor's size. An empty table leaves count
     * at 0, because moveToNext fails first. The transaction ends without being marked successful,
     * which for this read-only query discards nothing.
     */
    public int countCities() {
        int count = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            String sql = "select * from TABLE_CITY";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                count = cursor.getCount();
            }
            cursor.close();
        } finally {
            db.endTransaction();
            db.close();
        }
        AppLogger.info("城市共" + count + "条");
        return count;
    }

    /**
     * Maps each row whose PID equals pid to an Area. No match gives an empty list, never null.
     * Column indexes are looked up by name for every row.
     */
    protected List queryByParentId(int pid) {
        List result = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            String sql = "select * from TABLE_CITY where PID=? ";
            Cursor cursor = db.rawQuery(sql, new String[] {
                Integer.toString(pid)
            });
            while (cursor.moveToNext()) {
                Area city = new Area();
                city.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                city.setPid(cursor.getInt(cursor.getColumnIndex("PID")));
                city.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                result.add(city);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        AppLogger.info("城市记录共" + result.size() + "条");
        return result;
    }

    public void saveCity(Area city) {
        List cities = new ArrayList();
        cities.add(city);
        saveCities(cities);
    }

    /**
     * Inserts every Area in one transaction with the same parameterised statement. If any execSQL
     * throws, setTransactionSuccessful is never reached and endTransaction rolls back the whole
     * batch. An empty list commits nothing.
     */
    public void saveCities(List cities) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("insert into ");
            sql.append("TABLE_CITY");
            sql.append("(");
            sql.append("ID");
            sql.append(",");
            sql.append("PID");
            sql.append(",");
            sql.append("NAME");
            sql.append(")");
            sql.append("values(?,?,?)");
            for (Iterator it = cities.iterator(); it.hasNext();) {
                Area city = (Area) it.next();
                Object[] bindArgs = new Object[] {
                        city.getId(), city.getPid(), city.getName()
                };
                db.execSQL(sql.toString(), bindArgs);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public int clearCities() {
        int result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // A null where clause matches every row, so this removes all cities and returns how
            // many were deleted.
            result = db.delete("TABLE_CITY", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        AppLogger.info("删除城市共" + result + "条");
        return result;
    }

    public List getCitiesByParentId(int pid) {
        return queryByParentId(pid);
    }

}
