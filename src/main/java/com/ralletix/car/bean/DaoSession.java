/*
 * Builds the DAO that callers use for ApplyQualificationInfo entities from the config map
 * DaoMaster supplies. The constructor clones the shared config, attaches an identity scope of the
 * given type to the clone and registers the new DAO for that entity class. clear empties that
 * scope.
 */
package com.ralletix.car.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig applyQualificationInfoDaoConfig;

    private final ApplyQualificationInfoDao applyQualificationInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives each session its own config and identity scope, so sessions never share
        // cached entities.
        applyQualificationInfoDaoConfig = daoConfigMap.get(ApplyQualificationInfoDao.class).clone();
        applyQualificationInfoDaoConfig.initIdentityScope(type);

        applyQualificationInfoDao = new ApplyQualificationInfoDao(applyQualificationInfoDaoConfig, this);

        registerDao(ApplyQualificationInfo.class, applyQualificationInfoDao);
    }
    
    public void clear() {
        // Drops the cached entity objects, so later loads read fresh rows from the database.
        applyQualificationInfoDaoConfig.clearIdentityScope();
    }

    public ApplyQualificationInfoDao getApplyQualificationInfoDao() {
        return applyQualificationInfoDao;
    }

}
