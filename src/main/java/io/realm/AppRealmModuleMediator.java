/*
 * Acts as the mediator for a fixed set of ten model classes, connecting each one to its generated
 * proxy class. Almost every per-class method tests its argument against the same ten classes in
 * the same order and hands the work to the matching proxy's static helper. Anything outside the
 * set is thrown as the exception returned by RealmProxyMediator.i, or by j for names. The only
 * shared state is the static MODEL_CLASSES set, which is filled once at class load. Adding a model
 * class means extending MODEL_CLASSES, the map built in h, and every if-else chain below, and
 * deciding whether it belongs in p's test.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The mediator holds no instance fields, so any number of instances behave the same. All of them
 * read the one static MODEL_CLASSES set.
 */
@RealmModule
class AppRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the ten model classes this mediator knows. Its members must match, one for one, the
     * branches of every dispatch chain below, or a listed class would reach the throwing else
     * branch.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The capacity of 10 matches the ten add calls below. A HashSet does not keep insertion
        // order, so iterating k() will not follow the order of these lines.
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>(10);
        set.add(com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject.class);
        set.add(com.valsaro.services.nameid.model.CallerSetting.class);
        set.add(com.valsaro.services.nameid.model.CheckName.class);
        set.add(com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject.class);
        set.add(com.valsaro.services.nameid.model.activity.ActivityItem.class);
        set.add(com.valsaro.services.nameid.utility.LogItem.class);
        set.add(com.valsaro.services.nameid.model.Caller.class);
        set.add(com.valsaro.services.nameid.report.ReportCounter.class);
        set.add(com.valsaro.services.nameid.model.MessageSetting.class);
        set.add(com.valsaro.services.nameid.model.activity.EventSummaryItem.class);
        // Only the unmodifiable wrapper is stored, and the local HashSet is never referenced
        // again. The set that k() returns therefore rejects changes and cannot be changed through
        // any other path either.
        MODEL_CLASSES = Collections.unmodifiableSet(set);
    }

    /**
     * Builds the proxy object for clazz. The context from BaseRealm.z is loaded with the realm,
     * row, column info, default-value flag and excluded fields before the proxy constructor runs,
     * and objectContext.a() is called in the finally block after it. The dispatch uses equals, so
     * clazz must be exactly one of the ten model classes; a subclass, including a proxy class,
     * falls to the else branch.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E s(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched before the try block, so the finally block at the end always has
        // a non-null reference to call a() on.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.z.get();
        try {
            // This call comes before the proxy is created, so the proxy constructor runs while the
            // context holds this call's arguments rather than those of an earlier call.
            objectContext.g((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            RealmProxyMediator.a(clazz);

            // Each branch creates a new proxy with its no-argument constructor. clazz.cast then
            // checks at runtime that the proxy is a subtype of clazz; if it were not, a
            // ClassCastException would be thrown instead of returning a wrong type.
            if (clazz.equals(com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject.class)) {
                return clazz.cast(new com_valsaro_services_nameid_model_account_AccountFeaturesRealmObjectRealmProxy());
            } else if (clazz.equals(com.valsaro.services.nameid.model.CallerSetting.class)) {
                return clazz.cast(new com_valsaro_services_nameid_model_CallerSettingRealmProxy());
            } else if (clazz.equals(com.valsaro.services.nameid.model.CheckName.class)) {
                return clazz.cast(new com_valsaro_services_nameid_model_CheckNameRealmProxy());
            } else if (clazz.equals(com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject.class)) {
                return clazz.cast(new com_valsaro_services_nameid_model_account_SupportedFeaturesRealmObjectRealmProxy());
            } else if (clazz.equals(com.valsaro.services.nameid.model.activity.ActivityItem.class)) {
                return clazz.cast(new com_valsaro_services_nameid_model_activity_ActivityItemRealmProxy());
            } else if (clazz.equals(com.valsaro.services.nameid.utility.LogItem.class)) {
                return clazz.cast(new com_valsaro_services_nameid_utility_LogItemRealmProxy());
            } else if (clazz.equals(com.valsaro.services.nameid.model.Caller.class)) {
                return clazz.cast(new com_valsaro_services_nameid_model_CallerRealmProxy());
            } else if (clazz.equals(com.valsaro.services.nameid.report.ReportCounter.class)) {
                return clazz.cast(new com_valsaro_services_nameid_report_ReportCounterRealmProxy());
            } else if (clazz.equals(com.valsaro.services.nameid.model.MessageSetting.class)) {
                return clazz.cast(new com_valsaro_services_nameid_model_MessageSettingRealmProxy());
            } else if (clazz.equals(com.valsaro.services.nameid.model.activity.EventSummaryItem.class)) {
                return clazz.cast(new com_valsaro_services_nameid_model_activity_EventSummaryItemRealmProxy());
            } else {
                // An unknown class is thrown from inside the try, so the finally block still runs
                // objectContext.a() on this failure path as well.
                throw RealmProxyMediator.i(clazz);
            }
        } finally {
            // Running a() in finally means the context is reset the same way whether a proxy was
            // returned or an exception escaped. Removing it would leave this call's values in the
            // context for the next caller.
            objectContext.a();
        }
    }

    /**
     * Returns the ColumnInfo built by the matching proxy's static createColumnInfo from the given
     * schemaInfo. As in s, the match is exact equality on clazz, so a proxy class passed here is
     * not matched.
     */
    @Override
    public ColumnInfo d(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        RealmProxyMediator.a(clazz);

        if (clazz.equals(com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject.class)) {
            return com_valsaro_services_nameid_model_account_AccountFeaturesRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.valsaro.services.nameid.model.CallerSetting.class)) {
            return com_valsaro_services_nameid_model_CallerSettingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.valsaro.services.nameid.model.CheckName.class)) {
            return com_valsaro_services_nameid_model_CheckNameRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject.class)) {
            return com_valsaro_services_nameid_model_account_SupportedFeaturesRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.valsaro.services.nameid.model.activity.ActivityItem.class)) {
            return com_valsaro_services_nameid_model_activity_ActivityItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.valsaro.services.nameid.utility.LogItem.class)) {
            return com_valsaro_services_nameid_utility_LogItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.valsaro.services.nameid.model.Caller.class)) {
            return com_valsaro_services_nameid_model_CallerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.valsaro.services.nameid.report.ReportCounter.class)) {
            return com_valsaro_services_nameid_report_ReportCounterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.valsaro.services.nameid.model.MessageSetting.class)) {
            return com_valsaro_services_nameid_model_MessageSettingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.valsaro.services.nameid.model.activity.EventSummaryItem.class)) {
            return com_valsaro_services_nameid_model_activity_EventSummaryItemRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class that is not one of the ten, including subclasses of them,
            // because equals does not consider inheritance.
            throw RealmProxyMediator.i(clazz);
        }
    }

    /**
     * Maps a model class to its stored name, which is the simple class name without the package.
     * For example, com.valsaro.services.nameid.model.Caller gives "Caller". g performs the reverse
     * mapping, so every string here must equal the one tested there.
     */
    @Override
    public String n(Class<? extends RealmModel> clazz) {
        RealmProxyMediator.a(clazz);

        // The returned strings depend only on these literals, not on getSimpleName. Renaming or
        // moving a model class leaves its stored name unchanged unless this literal is changed
        // too.
        if (clazz.equals(com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject.class)) {
            return "AccountFeaturesRealmObject";
        } else if (clazz.equals(com.valsaro.services.nameid.model.CallerSetting.class)) {
            return "CallerSetting";
        } else if (clazz.equals(com.valsaro.services.nameid.model.CheckName.class)) {
            return "CheckName";
        } else if (clazz.equals(com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject.class)) {
            return "SupportedFeaturesRealmObject";
        } else if (clazz.equals(com.valsaro.services.nameid.model.activity.ActivityItem.class)) {
            return "ActivityItem";
        } else if (clazz.equals(com.valsaro.services.nameid.utility.LogItem.class)) {
            return "LogItem";
        } else if (clazz.equals(com.valsaro.services.nameid.model.Caller.class)) {
            return "Caller";
        } else if (clazz.equals(com.valsaro.services.nameid.report.ReportCounter.class)) {
            return "ReportCounter";
        } else if (clazz.equals(com.valsaro.services.nameid.model.MessageSetting.class)) {
            return "MessageSetting";
        } else if (clazz.equals(com.valsaro.services.nameid.model.activity.EventSummaryItem.class)) {
            return "EventSummaryItem";
        } else {
            throw RealmProxyMediator.i(clazz);
        }
    }

    /**
     * The inverse of n: it turns a stored name back into its model class. For example,
     * "ReportCounter" gives com.valsaro.services.nameid.report.ReportCounter.class. String.equals
     * is case-sensitive, so "reportcounter" matches no branch and is thrown.
     */
    @Override
    public Class<? extends RealmModel> g(String className) {
        RealmProxyMediator.b(className);

        // The literals must stay identical to those in n. If they differed, a name produced by n
        // would come back here as unknown, and the round trip g(n(c)) == c would break.
        if (className.equals("AccountFeaturesRealmObject")) {
            return com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject.class;
        } else if (className.equals("CallerSetting")) {
            return com.valsaro.services.nameid.model.CallerSetting.class;
        } else if (className.equals("CheckName")) {
            return com.valsaro.services.nameid.model.CheckName.class;
        } else if (className.equals("SupportedFeaturesRealmObject")) {
            return com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject.class;
        } else if (className.equals("ActivityItem")) {
            return com.valsaro.services.nameid.model.activity.ActivityItem.class;
        } else if (className.equals("LogItem")) {
            return com.valsaro.services.nameid.utility.LogItem.class;
        } else if (className.equals("Caller")) {
            return com.valsaro.services.nameid.model.Caller.class;
        } else if (className.equals("ReportCounter")) {
            return com.valsaro.services.nameid.report.ReportCounter.class;
        } else if (className.equals("MessageSetting")) {
            return com.valsaro.services.nameid.model.MessageSetting.class;
        } else if (className.equals("EventSummaryItem")) {
            return com.valsaro.services.nameid.model.activity.EventSummaryItem.class;
        } else {
            // Unknown names go through RealmProxyMediator.j, which takes the string. Unknown
            // classes in the other methods go through i instead.
            throw RealmProxyMediator.j(className);
        }
    }

    /**
     * Returns the same unmodifiable instance on every call, so there is no per-call cost. Callers
     * that try to add or remove members get an UnsupportedOperationException.
     */
    @Override
    public Set<Class<? extends RealmModel>> k() {
        return MODEL_CLASSES;
    }

    /**
     * Returns true for six of the ten classes: CallerSetting, ActivityItem, Caller, ReportCounter,
     * MessageSetting and EventSummaryItem. AccountFeaturesRealmObject, CheckName,
     * SupportedFeaturesRealmObject and LogItem get false here, as does any unknown class. Unlike
     * the other methods, this one never throws for a class outside the set.
     */
    @Override
    public boolean p(Class<? extends RealmModel> clazz) {
        // isAssignableFrom is true when clazz is the named class or any subtype of it. So a proxy
        // class for Caller also yields true, where the equals-based chains would reject it.
        return com.valsaro.services.nameid.model.CallerSetting.class.isAssignableFrom(clazz)
                || com.valsaro.services.nameid.model.activity.ActivityItem.class.isAssignableFrom(clazz)
                || com.valsaro.services.nameid.model.Caller.class.isAssignableFrom(clazz)
                || com.valsaro.services.nameid.report.ReportCounter.class.isAssignableFrom(clazz)
                || com.valsaro.services.nameid.model.MessageSetting.class.isAssignableFrom(clazz)
                || com.valsaro.services.nameid.model.activity.EventSummaryItem.class.isAssignableFrom(clazz);
    }

    /**
     * Copies obj into the realm, or updates the existing copy, through the matching proxy's
     * copyOrUpdate. The update flag, cache and flags are passed along unchanged. Each branch looks
     * up ColumnInfo via realm.U().h for the model class and casts it to that proxy's ColumnInfo
     * subtype; a different type there would raise ClassCastException.
     */
    @Override
    public <E extends RealmModel> E c(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // The class used for dispatch depends on the object kind. A proxy instance uses its
        // superclass, so a managed Caller proxy is matched as Caller. A plain instance uses its
        // own class, so new Caller() is also matched as Caller. Either way, the same branch
        // handles both the managed and the unmanaged form.
        if (clazz.equals(com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_account_AccountFeaturesRealmObjectRealmProxy.copyOrUpdate(realm, (com_valsaro_services_nameid_model_account_AccountFeaturesRealmObjectRealmProxy.AccountFeaturesRealmObjectColumnInfo) realm.U().h(com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject.class), (com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject) obj, update, cache, flags));
        } else if (clazz.equals(com.valsaro.services.nameid.model.CallerSetting.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_CallerSettingRealmProxy.copyOrUpdate(realm, (com_valsaro_services_nameid_model_CallerSettingRealmProxy.CallerSettingColumnInfo) realm.U().h(com.valsaro.services.nameid.model.CallerSetting.class), (com.valsaro.services.nameid.model.CallerSetting) obj, update, cache, flags));
        } else if (clazz.equals(com.valsaro.services.nameid.model.CheckName.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_CheckNameRealmProxy.copyOrUpdate(realm, (com_valsaro_services_nameid_model_CheckNameRealmProxy.CheckNameColumnInfo) realm.U().h(com.valsaro.services.nameid.model.CheckName.class), (com.valsaro.services.nameid.model.CheckName) obj, update, cache, flags));
        } else if (clazz.equals(com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_account_SupportedFeaturesRealmObjectRealmProxy.copyOrUpdate(realm, (com_valsaro_services_nameid_model_account_SupportedFeaturesRealmObjectRealmProxy.SupportedFeaturesRealmObjectColumnInfo) realm.U().h(com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject.class), (com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject) obj, update, cache, flags));
        } else if (clazz.equals(com.valsaro.services.nameid.model.activity.ActivityItem.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_activity_ActivityItemRealmProxy.copyOrUpdate(realm, (com_valsaro_services_nameid_model_activity_ActivityItemRealmProxy.ActivityItemColumnInfo) realm.U().h(com.valsaro.services.nameid.model.activity.ActivityItem.class), (com.valsaro.services.nameid.model.activity.ActivityItem) obj, update, cache, flags));
        } else if (clazz.equals(com.valsaro.services.nameid.utility.LogItem.class)) {
            return clazz.cast(com_valsaro_services_nameid_utility_LogItemRealmProxy.copyOrUpdate(realm, (com_valsaro_services_nameid_utility_LogItemRealmProxy.LogItemColumnInfo) realm.U().h(com.valsaro.services.nameid.utility.LogItem.class), (com.valsaro.services.nameid.utility.LogItem) obj, update, cache, flags));
        } else if (clazz.equals(com.valsaro.services.nameid.model.Caller.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_CallerRealmProxy.copyOrUpdate(realm, (com_valsaro_services_nameid_model_CallerRealmProxy.CallerColumnInfo) realm.U().h(com.valsaro.services.nameid.model.Caller.class), (com.valsaro.services.nameid.model.Caller) obj, update, cache, flags));
        } else if (clazz.equals(com.valsaro.services.nameid.report.ReportCounter.class)) {
            return clazz.cast(com_valsaro_services_nameid_report_ReportCounterRealmProxy.copyOrUpdate(realm, (com_valsaro_services_nameid_report_ReportCounterRealmProxy.ReportCounterColumnInfo) realm.U().h(com.valsaro.services.nameid.report.ReportCounter.class), (com.valsaro.services.nameid.report.ReportCounter) obj, update, cache, flags));
        } else if (clazz.equals(com.valsaro.services.nameid.model.MessageSetting.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_MessageSettingRealmProxy.copyOrUpdate(realm, (com_valsaro_services_nameid_model_MessageSettingRealmProxy.MessageSettingColumnInfo) realm.U().h(com.valsaro.services.nameid.model.MessageSetting.class), (com.valsaro.services.nameid.model.MessageSetting) obj, update, cache, flags));
        } else if (clazz.equals(com.valsaro.services.nameid.model.activity.EventSummaryItem.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_activity_EventSummaryItemRealmProxy.copyOrUpdate(realm, (com_valsaro_services_nameid_model_activity_EventSummaryItemRealmProxy.EventSummaryItemColumnInfo) realm.U().h(com.valsaro.services.nameid.model.activity.EventSummaryItem.class), (com.valsaro.services.nameid.model.activity.EventSummaryItem) obj, update, cache, flags));
        } else {
            // Reached when the derived class is not one of the ten. That happens, for example, for
            // a plain instance of a subclass of a model class, because its own class is used as
            // is.
            throw RealmProxyMediator.i(clazz);
        }
    }

    /**
     * Builds an unmanaged copy of realmObject through the matching proxy's createDetachedCopy,
     * passing maxDepth and the shared cache map through. Unlike c and q, the class is always taken
     * from getSuperclass. The match therefore only works when realmObject's direct superclass is
     * one of the ten model classes.
     */
    @Override
    public <E extends RealmModel> E e(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because realmObject is
        // generated by RealmProxy and extends the original type directly
        @SuppressWarnings("unchecked") Class<E> clazz =  (Class<E>) realmObject.getClass().getSuperclass();

        // Every branch passes the literal 0 ahead of maxDepth. The same cache map object goes to
        // the proxy helper, so entries it adds are visible to the caller after this returns.
        if (clazz.equals(com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_account_AccountFeaturesRealmObjectRealmProxy.createDetachedCopy((com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.valsaro.services.nameid.model.CallerSetting.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_CallerSettingRealmProxy.createDetachedCopy((com.valsaro.services.nameid.model.CallerSetting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.valsaro.services.nameid.model.CheckName.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_CheckNameRealmProxy.createDetachedCopy((com.valsaro.services.nameid.model.CheckName) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_account_SupportedFeaturesRealmObjectRealmProxy.createDetachedCopy((com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.valsaro.services.nameid.model.activity.ActivityItem.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_activity_ActivityItemRealmProxy.createDetachedCopy((com.valsaro.services.nameid.model.activity.ActivityItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.valsaro.services.nameid.utility.LogItem.class)) {
            return clazz.cast(com_valsaro_services_nameid_utility_LogItemRealmProxy.createDetachedCopy((com.valsaro.services.nameid.utility.LogItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.valsaro.services.nameid.model.Caller.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_CallerRealmProxy.createDetachedCopy((com.valsaro.services.nameid.model.Caller) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.valsaro.services.nameid.report.ReportCounter.class)) {
            return clazz.cast(com_valsaro_services_nameid_report_ReportCounterRealmProxy.createDetachedCopy((com.valsaro.services.nameid.report.ReportCounter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.valsaro.services.nameid.model.MessageSetting.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_MessageSettingRealmProxy.createDetachedCopy((com.valsaro.services.nameid.model.MessageSetting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.valsaro.services.nameid.model.activity.EventSummaryItem.class)) {
            return clazz.cast(com_valsaro_services_nameid_model_activity_EventSummaryItemRealmProxy.createDetachedCopy((com.valsaro.services.nameid.model.activity.EventSummaryItem) realmObject, 0, maxDepth, cache));
        } else {
            // A plain, unmanaged model instance arrives here unless its direct superclass happens
            // to be one of the listed classes, because only the superclass is examined.
            throw RealmProxyMediator.i(clazz);
        }
    }

    /**
     * Gives false for each of the ten known classes and throws for any other class. The result
     * never depends on which known class is passed, but the chain still acts as a membership
     * check.
     */
    @Override
    public <E extends RealmModel> boolean r(Class<E> clazz) {
        // Matching is by exact equality. A proxy class passed as clazz therefore throws rather
        // than returning false.
        if (clazz.equals(com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject.class)) {
            return false;
        } else if (clazz.equals(com.valsaro.services.nameid.model.CallerSetting.class)) {
            return false;
        } else if (clazz.equals(com.valsaro.services.nameid.model.CheckName.class)) {
            return false;
        } else if (clazz.equals(com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject.class)) {
            return false;
        } else if (clazz.equals(com.valsaro.services.nameid.model.activity.ActivityItem.class)) {
            return false;
        } else if (clazz.equals(com.valsaro.services.nameid.utility.LogItem.class)) {
            return false;
        } else if (clazz.equals(com.valsaro.services.nameid.model.Caller.class)) {
            return false;
        } else if (clazz.equals(com.valsaro.services.nameid.report.ReportCounter.class)) {
            return false;
        } else if (clazz.equals(com.valsaro.services.nameid.model.MessageSetting.class)) {
            return false;
        } else if (clazz.equals(com.valsaro.services.nameid.model.activity.EventSummaryItem.class)) {
            return false;
        } else {
            throw RealmProxyMediator.i(clazz);
        }
    }

    /**
     * Writes object into the realm through the matching proxy's static insert and returns the long
     * that insert produces. The cache, keyed by model object with Long values, is passed through
     * unchanged. The class used for dispatch is derived the same way as in c.
     */
    @Override
    public long q(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                ? (Class<RealmModel>)object.getClass().getSuperclass()
                : (Class<RealmModel>) object.getClass();

        // As in c, proxy instances dispatch on their superclass and plain instances on their own
        // class, so a managed or an unmanaged Caller both reach the Caller branch.
        if (clazz.equals(com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject.class)) {
            return com_valsaro_services_nameid_model_account_AccountFeaturesRealmObjectRealmProxy.insert(realm, (com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject) object, cache);
        } else if (clazz.equals(com.valsaro.services.nameid.model.CallerSetting.class)) {
            return com_valsaro_services_nameid_model_CallerSettingRealmProxy.insert(realm, (com.valsaro.services.nameid.model.CallerSetting) object, cache);
        } else if (clazz.equals(com.valsaro.services.nameid.model.CheckName.class)) {
            return com_valsaro_services_nameid_model_CheckNameRealmProxy.insert(realm, (com.valsaro.services.nameid.model.CheckName) object, cache);
        } else if (clazz.equals(com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject.class)) {
            return com_valsaro_services_nameid_model_account_SupportedFeaturesRealmObjectRealmProxy.insert(realm, (com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject) object, cache);
        } else if (clazz.equals(com.valsaro.services.nameid.model.activity.ActivityItem.class)) {
            return com_valsaro_services_nameid_model_activity_ActivityItemRealmProxy.insert(realm, (com.valsaro.services.nameid.model.activity.ActivityItem) object, cache);
        } else if (clazz.equals(com.valsaro.services.nameid.utility.LogItem.class)) {
            return com_valsaro_services_nameid_utility_LogItemRealmProxy.insert(realm, (com.valsaro.services.nameid.utility.LogItem) object, cache);
        } else if (clazz.equals(com.valsaro.services.nameid.model.Caller.class)) {
            return com_valsaro_services_nameid_model_CallerRealmProxy.insert(realm, (com.valsaro.services.nameid.model.Caller) object, cache);
        } else if (clazz.equals(com.valsaro.services.nameid.report.ReportCounter.class)) {
            return com_valsaro_services_nameid_report_ReportCounterRealmProxy.insert(realm, (com.valsaro.services.nameid.report.ReportCounter) object, cache);
        } else if (clazz.equals(com.valsaro.services.nameid.model.MessageSetting.class)) {
            return com_valsaro_services_nameid_model_MessageSettingRealmProxy.insert(realm, (com.valsaro.services.nameid.model.MessageSetting) object, cache);
        } else if (clazz.equals(com.valsaro.services.nameid.model.activity.EventSummaryItem.class)) {
            return com_valsaro_services_nameid_model_activity_EventSummaryItemRealmProxy.insert(realm, (com.valsaro.services.nameid.model.activity.EventSummaryItem) object, cache);
        } else {
            // Reached for objects whose derived class is not one of the ten. Nothing has been
            // written before this throw, since every insert call sits inside a matched branch.
            throw RealmProxyMediator.i(clazz);
        }
    }

    /**
     * Builds a new map on each call, with one entry per model class whose value comes from that
     * proxy's getExpectedObjectSchemaInfo. Because the map is freshly allocated and modifiable,
     * changes a caller makes do not affect later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> h() {
        // 10 is only the initial capacity, not a limit. HashMap grows as needed, so adding an
        // eleventh model class needs only another put line.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(10);
        map.put(com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject.class, com_valsaro_services_nameid_model_account_AccountFeaturesRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.valsaro.services.nameid.model.CallerSetting.class, com_valsaro_services_nameid_model_CallerSettingRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.valsaro.services.nameid.model.CheckName.class, com_valsaro_services_nameid_model_CheckNameRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject.class, com_valsaro_services_nameid_model_account_SupportedFeaturesRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.valsaro.services.nameid.model.activity.ActivityItem.class, com_valsaro_services_nameid_model_activity_ActivityItemRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.valsaro.services.nameid.utility.LogItem.class, com_valsaro_services_nameid_utility_LogItemRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.valsaro.services.nameid.model.Caller.class, com_valsaro_services_nameid_model_CallerRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.valsaro.services.nameid.report.ReportCounter.class, com_valsaro_services_nameid_report_ReportCounterRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.valsaro.services.nameid.model.MessageSetting.class, com_valsaro_services_nameid_model_MessageSettingRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.valsaro.services.nameid.model.activity.EventSummaryItem.class, com_valsaro_services_nameid_model_activity_EventSummaryItemRealmProxy.getExpectedObjectSchemaInfo());
        // The keys are the model classes themselves, not proxy classes, matching the keys of
        // MODEL_CLASSES.
        return map;
    }

    /**
     * Unconditionally returns true. It takes no arguments and reads no state.
     */
    @Override
    public boolean t() {
        return true;
    }

    @Override
    public <E extends RealmModel> void u(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // None of the model classes is embedded, so every known class is rejected here
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        // Each branch throws the exception returned by RealmProxyMediator.l, passing the fully
        // qualified class name as a string literal. The class is derived from managedObject's
        // superclass only; unmanagedObject, realm, cache and flags are never read.
        if (clazz.equals(com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject.class)) {
            throw RealmProxyMediator.l("com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject");
        } else if (clazz.equals(com.valsaro.services.nameid.model.CallerSetting.class)) {
            throw RealmProxyMediator.l("com.valsaro.services.nameid.model.CallerSetting");
        } else if (clazz.equals(com.valsaro.services.nameid.model.CheckName.class)) {
            throw RealmProxyMediator.l("com.valsaro.services.nameid.model.CheckName");
        } else if (clazz.equals(com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject.class)) {
            throw RealmProxyMediator.l("com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject");
        } else if (clazz.equals(com.valsaro.services.nameid.model.activity.ActivityItem.class)) {
            throw RealmProxyMediator.l("com.valsaro.services.nameid.model.activity.ActivityItem");
        } else if (clazz.equals(com.valsaro.services.nameid.utility.LogItem.class)) {
            throw RealmProxyMediator.l("com.valsaro.services.nameid.utility.LogItem");
        } else if (clazz.equals(com.valsaro.services.nameid.model.Caller.class)) {
            throw RealmProxyMediator.l("com.valsaro.services.nameid.model.Caller");
        } else if (clazz.equals(com.valsaro.services.nameid.report.ReportCounter.class)) {
            throw RealmProxyMediator.l("com.valsaro.services.nameid.report.ReportCounter");
        } else if (clazz.equals(com.valsaro.services.nameid.model.MessageSetting.class)) {
            throw RealmProxyMediator.l("com.valsaro.services.nameid.model.MessageSetting");
        } else if (clazz.equals(com.valsaro.services.nameid.model.activity.EventSummaryItem.class)) {
            throw RealmProxyMediator.l("com.valsaro.services.nameid.model.activity.EventSummaryItem");
        } else {
            // A class outside the set goes through i instead of l, so the caller sees a different
            // exception depending on whether the class is known.
            throw RealmProxyMediator.i(clazz);
        }
    }

}
