/*
 * Maps ApplyQualificationInfo entities to the APPLY_QUALIFICATION_INFO table through greenDAO's
 * AbstractDao. The table has six TEXT columns and its primary key is the userId string.
 * createTable and dropTable manage the schema. Both bindValues variants write entity fields into
 * statement parameters 1 to 6 in column order. readKey and both readEntity variants read the same
 * columns back from a cursor starting at a given offset, so the Properties ordinals, the bind
 * indexes and the cursor offsets must all stay in the same order.
 */
package com.ralletix.car.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ApplyQualificationInfoDao extends AbstractDao<ApplyQualificationInfo, String> {

    /**
     * Table name as used by greenDAO; createTable and dropTable repeat it as a literal, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "APPLY_QUALIFICATION_INFO";

    /**
     * Properties of entity ApplyQualificationInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is both the cursor offset used in readEntity and one less than the bind
         * index. UserId is the only property flagged as primary key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property BankCardNo = new Property(1, String.class, "bankCardNo", false, "BANK_CARD_NO");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property BankPhone = new Property(3, String.class, "bankPhone", false, "BANK_PHONE");
        public final static Property CityCode = new Property(4, String.class, "cityCode", false, "CITY_CODE");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
    }


    public ApplyQualificationInfoDao(DaoConfig config) {
        super(config);
    }

    public ApplyQualificationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, a second call on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APPLY_QUALIFICATION_INFO\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"BANK_CARD_NO\" TEXT," + // 1: bankCardNo
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"BANK_PHONE\" TEXT," + // 3: bankPhone
                "\"CITY_CODE\" TEXT," + // 4: cityCode
                "\"ADDRESS\" TEXT);"); // 5: address
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPLY_QUALIFICATION_INFO\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ApplyQualificationInfo entity) {
        // Null fields are skipped rather than bound. Clearing first leaves those parameters as SQL
        // NULL instead of carrying over a value from an earlier entity bound to the same
        // statement.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            // Bind indexes are 1-based: userId at ordinal 0 binds to parameter 1, and address at
            // ordinal 5 binds to parameter 6.
            stmt.bindString(1, userId);
        }

        String bankCardNo = entity.getBankCardNo();
        if (bankCardNo != null) {
            stmt.bindString(2, bankCardNo);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        String bankPhone = entity.getBankPhone();
        if (bankPhone != null) {
            stmt.bindString(4, bankPhone);
        }

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(5, cityCode);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApplyQualificationInfo entity) {
        // Same binding as the DatabaseStatement variant above; a column change must be made in
        // both methods.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String bankCardNo = entity.getBankCardNo();
        if (bankCardNo != null) {
            stmt.bindString(2, bankCardNo);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        String bankPhone = entity.getBankPhone();
        if (bankPhone != null) {
            stmt.bindString(4, bankPhone);
        }

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(5, cityCode);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block; offset shifts every read when
        // these columns follow others in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ApplyQualificationInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order userId to address, and a SQL NULL column becomes
        // a null field.
        ApplyQualificationInfo entity = new ApplyQualificationInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bankCardNo
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bankPhone
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cityCode
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // address
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ApplyQualificationInfo entity, int offset) {
        // Refills an existing entity in place, overwriting every field including the key.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBankCardNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBankPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(ApplyQualificationInfo entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied userId, not the SQLite row id.
        return entity.getUserId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(ApplyQualificationInfo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApplyQualificationInfo entity) {
        // Requires a non-null entity; an entity without a userId counts as having no key.
        return entity.getUserId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update existing rows matched by key.
        return true;
    }

}
