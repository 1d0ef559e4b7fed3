/*
 * Wraps one Realm database for the app's Content and RelatedApp records. MyApplication calls
 * initialize once at startup, and later callers reach the same object through getInstance. Content
 * is only appended and is read back newest id first. Related apps are replaced as a whole on each
 * save and are served back as random picks.
 */
package com.alrotor.wallpapers.helper;

import android.app.Application;
import android.util.Log;

import com.alrotor.wallpapers.model.Content;
import com.alrotor.wallpapers.model.RelatedApp;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmHelper {

    private static final String logTag = RealmHelper.class.getSimpleName();

    /**
     * Set by initialize; getInstance returns this field as it is, so it is null until initialize
     * has run.
     */
    private static RealmHelper instance = null;

    private final Realm realm;

    /**
     * Realm.init must run before getInstance so that the library has a context to find its files.
     */
    public RealmHelper(Application context) {
        Realm.init(context);
        RealmConfiguration realmConfig = createRealmConfig();
        this.realm = Realm.getInstance(realmConfig);
    }

    public static RealmHelper getInstance() {
        return instance;
    }

    public static RealmHelper initialize(Application context) {
        if (instance == null) {
            instance = new RealmHelper(context);
        }
        return instance;
    }

    /**
     * A schema change drops the stored database instead of migrating it, so cached contents and
     * related apps are lost and must be fetched again.
     */
    private static RealmConfiguration createRealmConfig() {
        return new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build();
    }

    /**
     * Copies every related app into a list, shuffles it and keeps at most count of them. With five
     * stored apps and count 3, three random apps come back; with two stored, both come back. A
     * count of 0 gives an empty list, and a negative count makes subList throw.
     */
    public List<RelatedApp> getRandomRelatedApps(int count) {
        RealmResults results = realm.where(RelatedApp.class).findAll();
        List<RelatedApp> all = new ArrayList<>(results);

        Collections.shuffle(all);

        if (all.size() > count) {
            // subList returns a view of the shuffled copy, not of the Realm results.
            return all.subList(0, count);
        } else {
            return all;
        }
    }

    /**
     * Runs inside a write transaction because Realm rejects writes made outside one.
     */
    public void saveContents(final List<Content> contents) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(contents);
            }
        });
    }

    /**
     * Returns live Realm results ordered by id, highest first.
     */
    public List<Content> getContents() {
        return realm.where(Content.class)
                .findAllSorted("id", Sort.DESCENDING);
    }

    // Replaces all stored related apps with the given list
    public void saveRelatedApps(final List<RelatedApp> relatedApps) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting and inserting in one transaction means readers see either the old set
                // or the new one, never an empty table in between.
                realm.where(RelatedApp.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(relatedApps);
            }
        });
    }

    /**
     * Yields 0 when no content is stored or the query fails, so callers can treat 0 as meaning
     * nothing has been stored yet.
     */
    public int getLastContentId() {
        int lastId = 0;
        try {
            List<Content> all = realm.where(Content.class)
                    .findAllSorted("id", Sort.DESCENDING);
            if (!all.isEmpty()) {
                // The descending sort puts the highest id first; stored ids 4, 9 and 7 return 9.
                lastId = all.get(0).getId();
            }
        } catch (Exception e) {
            Log.e(logTag, "getLastContentId: ", e);
        }
        return lastId;
    }

    /**
     * Sums the ids of every stored related app: ids 3, 5 and 9 give 17, and an empty table gives
     * 0. Very large sums wrap around, as int arithmetic does.
     */
    public int getRelatedAppIdTotal() {
        int total = 0;
        List<RelatedApp> all = realm.where(RelatedApp.class).findAll();
        for (RelatedApp app : all) {
            total += app.getId();
        }

        return total;
    }


}
