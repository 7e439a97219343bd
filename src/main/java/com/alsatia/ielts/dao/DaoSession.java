/*
 * Wraps one open database and hands out the SpeakingDao built for it. Each session clones the
 * shared DAO configuration before setting its identity scope, so the scopes of different sessions
 * stay apart. The DAO is registered under WordBookItem, so generic session calls on that entity
 * reach SpeakingDao.
 */
package com.alsatia.ielts.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.WordBookItem;

// In the form greenDAO's generator gives for the entity unnamed.WordBookItem; keep it in step with the entity.

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig speakingDaoConfig;

    private final SpeakingDao speakingDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the map held by DaoMaster untouched. If SpeakingDao was never registered,
        // get returns null and this line throws a NullPointerException.
        speakingDaoConfig = daoConfigMap.get(SpeakingDao.class).clone();
        speakingDaoConfig.initIdentityScope(type);

        speakingDao = new SpeakingDao(speakingDaoConfig, this);

        // This registration is what routes the session's entity-typed insert, load and delete
        // calls for WordBookItem to speakingDao.
        registerDao(WordBookItem.class, speakingDao);
    }
    
    public SpeakingDao getSpeakingDao() {
        return speakingDao;
    }

}
