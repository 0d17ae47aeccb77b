/*
 * Generic xUtils database helper that other table classes extend. The constructor obtains a
 * DbManager from XUtil's shared config, and each helper calls init again if that manager is still
 * null before using it. The helpers wrap lookup by id, insert, update, insert-or-update, delete,
 * raw bulk delete, and selector forms built from where, and, or, order, limit and offset. A
 * DbException is only printed, and the method then returns null, 0 or nothing, so callers see a
 * failure the same way as an empty result.
 */
package com.garvolix.seekliving.db;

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
     * Set by init and reused for every call; it stays null if obtaining it threw.
     */
    private DbManager dbManager;
    private Context context;

    public DaoTable(Context context) {
        this.context = context;
        init();
    }

    /**
     * Because of the null check, repeat calls from the helpers do nothing once a manager exists.
     * Exceptions are printed and leave the manager null.
     */
    private void init() {
        try {
            if (dbManager == null) {
                dbManager = x.getDb(XUtil.getDaoConfig());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public DbManager getDbManager() {
        return dbManager;
    }

    public Object findById(Class cls, String key) {
        Object table = null;
        try {
            if (dbManager == null) {
                init();
            }
            // If init still left the manager null, this line throws NullPointerException, which
            // the DbException catch does not handle. The result is an Object that the caller must
            // cast.
            table = dbManager.findById(cls, key);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return table;
    }

    public void save(Object obj) {
        try {
            if (dbManager == null) {
                init();
            }
            dbManager.save(obj);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void update(Object obj) {
        try {
            if (dbManager == null) {
                init();
            }
            dbManager.update(obj);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdate(Object obj) {
        try {
            if (dbManager == null) {
                init();
            }
            dbManager.saveOrUpdate(obj);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Object obj) {
        try {
            if (dbManager == null) {
                init();
            }
            // A null object is skipped rather than passed to delete.
            if (obj != null) {
                dbManager.delete(obj);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(String tableName) {
        try {
            if (dbManager == null) {
                init();
            }
            // The table name is joined straight into the SQL text, so it must be an exact table
            // name such as app_config_data.
            dbManager.executeUpdateDelete("delete from " + tableName);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Selector selector(Class cls) {
        Selector selector = null;
        try {
            if (dbManager == null) {
                init();
            }
            selector = dbManager.selector(cls);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return selector;
    }

    /**
     * Returns the number of rows changed, or 0 when nothing matched or the update failed.
     */
    public int update(Class cls, WhereBuilder whereBuilder, KeyValue... nameValuePairs) {
        int row = 0;
        try {
            if (dbManager == null) {
                init();
            }
            row = dbManager.update(cls, whereBuilder, nameValuePairs);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return row;
    }

    public List selector(Class cls, String column, String operator, String value) {
        List list = null;
        try {
            if (dbManager == null) {
                init();
            }
            list = dbManager.selector(cls).where(column, operator, value).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List selectorAnd(Class cls, String[] columns, String[] operators, String[] values) {
        List list = null;
        try {
            if (dbManager == null) {
                init();
            }
            Selector selector = dbManager.selector(cls);
            // Each index reads one column, operator and value together, so operators and values
            // need at least as many entries as columns. For example, {type, pfid} builds where
            // type ... and pfid .... Empty arrays add no condition and return every row.
            for (int i = 0; i < columns.length; i++) {
                if (i == 0) {
                    selector.where(columns[i], operators[i], values[i]);
                } else {
                    selector.and(columns[i], operators[i], values[i]);
                }
            }
            list = selector.findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List selector(Class cls, String columns, String operators, String values, String columns1, String operators1, String values1) {
        List list = null;
        try {
            if (dbManager == null) {
                init();
            }
            // Matches rows that meet either condition, not only rows that meet both.
            list = dbManager.selector(cls).where(columns, operators, values).or(columns1, operators1, values1).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List selector(Class cls, String orderColumn, boolean desc, int limit, int offset) {
        List list = null;
        try {
            if (dbManager == null) {
                init();
            }
            // Used for paging: with limit 20 and offset 40, the call returns rows 41 to 60 in the
            // chosen order.
            list = dbManager.selector(cls).orderBy(orderColumn, desc).limit(limit).offset(offset).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }
}
