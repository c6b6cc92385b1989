package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm (whose native core cannot load here): a plain local store. The records of
 * each class are one serialized list of field-name/value maps in a file named after the class,
 * in the configuration's folder under the app's files dir, so they survive a restart. As in
 * Realm, the schema is the class's fields: a stored value whose type no longer fits its field
 * means a migration is needed. Writes are collected between beginTransaction and
 * commitTransaction, one writer at a time.
 */
public class Realm implements Closeable {
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static File filesDir;

    private final RealmConfiguration configuration;
    private final Map<Class<?>, List<Map<String, Object>>> pending = new LinkedHashMap<>();
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
    }

    static synchronized File filesDir() {
        if (filesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return filesDir;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public static Realm getDefaultInstance() {
        return new Realm(new RealmConfiguration.Builder().build());
    }

    public void beginTransaction() {
        WRITE_LOCK.lock();
        inTransaction = true;
    }

    /**
     * Appends the records copied in this transaction to their classes' files.
     */
    public void commitTransaction() {
        try {
            for (Map.Entry<Class<?>, List<Map<String, Object>>> entry : pending.entrySet()) {
                List<Map<String, Object>> rows = readRows(entry.getKey());
                rows.addAll(entry.getValue());
                writeRows(entry.getKey(), rows);
            }
        } finally {
            endTransaction();
        }
    }

    /**
     * Records the object's current field values; the object itself stays unmanaged.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        List<Map<String, Object>> rows = pending.get(object.getClass());
        if (rows == null) {
            rows = new ArrayList<>();
            pending.put(object.getClass(), rows);
        }
        rows.add(toRow(object));
        return object;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Returns unmanaged copies of the objects.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add((E) fromRow(object.getClass(), toRow(object)));
        }
        return copies;
    }

    @Override
    public void close() {
        if (inTransaction) {
            endTransaction();
        }
    }

    /**
     * The committed records of a class, plus those copied in an open transaction.
     */
    <E extends RealmModel> RealmResults<E> findAll(Class<E> clazz) {
        List<Map<String, Object>> rows = readRows(clazz);
        List<Map<String, Object>> added = pending.get(clazz);
        if (added != null) {
            rows.addAll(added);
        }
        List<E> records = new ArrayList<>();
        try {
            for (Map<String, Object> row : rows) {
                records.add(fromRow(clazz, row));
            }
        } catch (IllegalArgumentException e) {
            migrationNeeded(clazz, e);
            return new RealmResults<>(new ArrayList<E>());
        }
        return new RealmResults<>(records);
    }

    private void endTransaction() {
        pending.clear();
        inTransaction = false;
        WRITE_LOCK.unlock();
    }

    /**
     * A stored record that no longer fits the class: deleted with the whole file when the
     * configuration says so, else an error.
     */
    private void migrationNeeded(Class<?> clazz, Exception cause) {
        if (!configuration.deleteRealmIfMigrationNeeded) {
            throw new IllegalStateException("Migration is required for " + clazz.getName(), cause);
        }
        new File(configuration.dir, clazz.getName()).delete();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> readRows(Class<?> clazz) {
        File file = new File(configuration.dir, clazz.getName());
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return (List<Map<String, Object>>) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /**
     * Writes a temporary file and renames it over the old one, so readers never see half a list.
     */
    private void writeRows(Class<?> clazz, List<Map<String, Object>> rows) {
        configuration.dir.mkdirs();
        File file = new File(configuration.dir, clazz.getName());
        File temp = new File(configuration.dir, clazz.getName() + ".tmp");
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp));
            try {
                out.writeObject(new ArrayList<>(rows));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
        if (!temp.renameTo(file)) {
            throw new IllegalStateException("Cannot write " + file);
        }
    }

    private static Map<String, Object> toRow(Object object) {
        Map<String, Object> row = new HashMap<>();
        try {
            for (Field field : fields(object.getClass())) {
                row.put(field.getName(), field.get(object));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return row;
    }

    /**
     * A new object made with the class's no-argument constructor, its fields set from the row;
     * a value of the wrong type throws IllegalArgumentException.
     */
    private static <E> E fromRow(Class<E> clazz, Map<String, Object> row) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            for (Field field : fields(clazz)) {
                if (row.containsKey(field.getName())) {
                    field.set(object, row.get(field.getName()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    /**
     * The stored fields: the declared non-static, non-transient fields of the class and its
     * superclasses below RealmObject.
     */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
