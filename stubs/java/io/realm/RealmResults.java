// Stand-in for Realm's query results (Realm's native core cannot load on a desktop JVM): a list
// that can delete its objects from the store.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<RealmObject> table;
    final List<E> items;

    RealmResults(List<RealmObject> table, List<E> items) {
        this.table = table;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public boolean deleteAllFromRealm() {
        boolean deleted = table.removeAll(items);
        items.clear();
        return deleted;
    }
}
