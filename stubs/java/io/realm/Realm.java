// Stand-in for Realm (its native core cannot load on a desktop JVM): an in-memory store, one per
// instance, doing the queries, sort, delete and transactions that the app calls.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(table(clazz));
    }

    /**
     * Runs the transaction; when it throws, the store is put back as it was before.
     */
    public void executeTransaction(Transaction transaction) {
        Map<Class<?>, List<RealmObject>> before = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
            before.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
                entry.getValue().clear();
                if (before.containsKey(entry.getKey())) {
                    entry.getValue().addAll(before.get(entry.getKey()));
                }
            }
            throw e;
        }
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            table(object.getClass()).add(object);
            stored.add(object);
        }
        return stored;
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    public interface Transaction {

        void execute(Realm realm);
    }
}
