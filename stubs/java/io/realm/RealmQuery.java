// Stand-in for Realm's query (Realm's native core cannot load on a desktop JVM): all objects of
// one class, as they are or sorted by a field.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<RealmObject> table;

    RealmQuery(List<RealmObject> table) {
        this.table = table;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        return new RealmResults<>(table, new ArrayList<>((List<E>) (List<?>) table));
    }

    public RealmResults<E> findAllSorted(final String fieldName, final Sort sortOrder) {
        RealmResults<E> results = findAll();
        Collections.sort(results.items, new Comparator<E>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(E a, E b) {
                int order = ((Comparable) value(a, fieldName)).compareTo(value(b, fieldName));
                return sortOrder == Sort.DESCENDING ? -order : order;
            }
        });
        return results;
    }

    private static Object value(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName, e);
        }
    }
}
