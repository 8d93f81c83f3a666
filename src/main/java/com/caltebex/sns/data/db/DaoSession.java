/*
 * Builds one DAO for each of the four entities from the master's shared configs and registers each
 * under its entity class. This lets generic session calls such as insert or load route an entity
 * to its DAO. The getters return these same DAO instances for the session's lifetime.
 */
package com.caltebex.sns.data.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One greenDAO session over the schema of DaoMaster, holding one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {

    private final CallLogDao callLogDao;
    private final ConversationDao conversationDao;
    private final TmqqMessageDao tmqqMessageDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        callLogDao = new CallLogDao(config(daoConfigMap, CallLogDao.class, type), this);
        conversationDao = new ConversationDao(config(daoConfigMap, ConversationDao.class, type), this);
        tmqqMessageDao = new TmqqMessageDao(config(daoConfigMap, TmqqMessageDao.class, type), this);
        userInfoDao = new UserInfoDao(config(daoConfigMap, UserInfoDao.class, type), this);
        // Registration lets the session find the right DAO from an entity's class.
        registerDao(CallLog.class, callLogDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(TmqqMessage.class, tmqqMessageDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> dao, IdentityScopeType type) {
        // The shared config is cloned before its identity scope is set, so sessions do not share
        // cached entities. A DAO class missing from the map makes get return null, and this line
        // then throws.
        DaoConfig config = map.get(dao).clone();
        config.initIdentityScope(type);
        return config;
    }

    public CallLogDao getCallLogDao() {
        return callLogDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public TmqqMessageDao getTmqqMessageDao() {
        return tmqqMessageDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }
}
