/*
 * Holds one xUtils DbManager obtained from x.getDb with XUtil.getDaoConfig() and offers generic
 * find, save, update, delete and select helpers on top of it. Subclasses either call these helpers
 * or take the manager from getDbManager(). Each helper first re-runs init() when the manager is
 * null, then catches DbException, prints it, and returns null, 0 or nothing.
 */
package com.garvolix.seekliving.moguding_3_0.db;

import android.content.Context;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DaoTable {

    /**
     * Stays null when x.getDb threw inside init(); the helpers below then try again on their next
     * call.
     */
    private DbManager dbManager;
    private Context context;

    public DaoTable(Context context) {
        super();
        this.context = context;
        init();
    }

    /**
     * Acquires a manager only while none is held, so repeated calls keep the existing one.
     */
    private void init() {
        try {
            if (dbManager == null) {
                dbManager = x.getDb(XUtil.getDaoConfig());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the field as it is, with no retry, so it can be null after a failed init().
     */
    public DbManager getDbManager() {
        return dbManager;
    }

    public Object findById(Class<?> clazz, String id) {
        try {
            if (dbManager == null) {
                init();
            }
            return dbManager.findById(clazz, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void save(Object entity) {
        try {
            if (dbManager == null) {
                init();
            }
            dbManager.save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void update(Object entity) {
        try {
            if (dbManager == null) {
                init();
            }
            dbManager.update(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdate(Object entity) {
        try {
            if (dbManager == null) {
                init();
            }
            dbManager.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Object entity) {
        try {
            if (dbManager == null) {
                init();
            }
            // A null entity is skipped rather than passed to the manager.
            if (entity != null)
                dbManager.delete(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public void deleteAll(String tableName) {
        try {
            if (dbManager == null) {
                init();
            }
            // The table name is placed into the SQL text as given, so it must be the exact table
            // name, and every row of that table is removed.
            dbManager.executeUpdateDelete("delete from " + tableName);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Selector selector(Class<?> clz) {
        try {
            if (dbManager == null) {
                init();
            }
            // Returns null when the selector cannot be created.
            return dbManager.selector(clz);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int update(Class<?> entityType, WhereBuilder where, KeyValue... nameValuePairs) {
        try {
            if (dbManager == null) {
                init();
            }
            // Returns the count the manager reports for the update, or 0 when it fails.
            return dbManager.update(entityType, where, nameValuePairs);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List selector(Class<?> clz, String column, String operator, String value) {
        try {
            if (dbManager == null) {
                init();
            }
            return dbManager.selector(clz).where(column, operator, value).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds a condition from parallel arrays: index 0 becomes the WHERE clause and each later
     * index is joined with AND. The operator and value arrays must be at least as long as column.
     * An empty column array applies no condition and returns all rows.
     */
    public List selectorAnd(Class<?> clz, String[] column, String[] operator, String[] value) {
        try {
            if (dbManager == null) {
                init();
            }

            Selector selector=dbManager.selector(clz);
            for (int i=0;i<column.length;i++) {
                if (i==0)
                selector.where(column[i],operator[i],value[i]);
                else
                    selector.and(column[i],operator[i],value[i]);
            }
            return selector.findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List selector(Class<?> clz, String column, String operator, String value,
                         String column1, String operator1, String value1) {
        try {
            if (dbManager == null) {
                init();
            }
            // Rows match when either the first condition or the second one holds.
            return dbManager.selector(clz).where(column, operator, value).
                    or(column1, operator1, value1).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * desc is the descending flag. limit and offset page the ordered rows.
     */
    public List selector(Class<?> clz, String column, boolean desc, int limit, int offset) {
        try {
            if (dbManager == null) {
                init();
            }
            // limit is the page size and offset the number of rows skipped; for example, limit 10
            // with offset 20 returns the 21st to 30th rows in that order.
            return dbManager.selector(clz).orderBy(column, desc).limit(limit).offset(offset).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


}
