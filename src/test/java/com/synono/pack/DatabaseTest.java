package com.synono.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/** Data layer: a Database from DatabaseImpl on Robolectric's SQLite, with the SDK's own entity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {
    private Database db;

    @Before
    public void open() {
        AppProvider.GlobalState.setApplication(RuntimeEnvironment.getApplication());
        db = DatabaseImpl.create(new Database.DbConfig().setDbName("t.db"));
    }

    @After
    public void close() throws Exception {
        db.close();
    }

    private DiskCacheEntry save(String key, String text) throws DbException {
        DiskCacheEntry entry = new DiskCacheEntry();
        entry.setKey(key);
        entry.setTextContent(text);
        entry.setLastModify(new Date(1234L));
        db.save(entry);
        return entry;
    }

    private long count(Condition where) throws DbException {
        return db.selectorFor(DiskCacheEntry.class).setWhere(where).select("COUNT(*) AS n").execute().getLong("n");
    }

    private static long count(QueryBuilder<?> query) throws DbException {
        return query.select("COUNT(*) AS n").execute().getLong("n");
    }

    @Test
    public void createsTableSavesQueriesAndDeletesRows() throws Exception {
        db.createTable(DiskCacheEntry.class);
        assertTrue(db.queryBuilder(DiskCacheEntry.class).isReady());
        DiskCacheEntry a = save("a", "x"), b = save("b", null), c = save("c", "z");
        assertTrue(a.getId() > 0 && b.getId() > a.getId() && c.getId() > b.getId());

        QueryResult row = db.selectorFor(DiskCacheEntry.class).setWhere(Condition.of("key", "=", "b"))
                .select("id", "lastModify").execute();
        assertEquals(b.getId(), row.getLong("id"));
        assertEquals(1234L, row.getLong("lastModify"));

        assertEquals(2, count(Condition.of("key", "IN", Arrays.asList("a", "c"))));
        assertEquals(1, count(Condition.of("textContent", "=", null)));
        assertEquals(2, count(Condition.of("textContent", "!=", null)));
        assertEquals(1, count(Condition.of("key", "=", "a").and("textContent", "=", "x")));
        assertEquals(0, count(Condition.of("key", "=", "a").and("textContent", "=", "z")));
        assertEquals(2, count(Condition.of("key", "=", "a").add("key", "=", "c")));
        assertEquals(1, count(Condition.of("key", "=", "c").and(Condition.of("textContent", "=", "z").add("key", "=", "a"))));

        assertEquals(2, db.deleteByCondition(DiskCacheEntry.class, Condition.of("key", "IN", new String[]{"a", "b"})));
        db.deleteById(DiskCacheEntry.class, c.getId());
        assertEquals(0, count(Condition.empty()));
    }

    @Test
    public void valuesAreBoundAsParameters() throws Exception {
        String key = "it's \"q\"; DROP TABLE disk_cache; --";
        save(key, "v");
        save("other", "w");
        QueryResult row = db.selectorFor(DiskCacheEntry.class).setWhere(Condition.of("key", "=", key))
                .select("key", "textContent").execute();
        assertEquals(key, row.values.get("key"));
        assertEquals("v", row.values.get("textContent"));
        assertEquals(1, db.deleteByCondition(DiskCacheEntry.class, Condition.of("key", "=", key)));
        assertEquals(1, count(Condition.empty()));
    }

    @Test
    public void conditionsGoOnAFreshQuery() throws Exception {
        save("a", "x");
        save("b", "y");
        assertEquals(1, count(db.selectorFor(DiskCacheEntry.class).where("key", "=", "a")));
        assertEquals(0, count(db.selectorFor(DiskCacheEntry.class).andWhere("key", "=", "a").andWhere("textContent", "=", "y")));
        assertEquals(2, count(db.selectorFor(DiskCacheEntry.class).addCondition(Condition.of("key", "IN", Arrays.asList("a", "b")))));
        assertEquals(1, count(db.selectorFor(DiskCacheEntry.class).andCondition(Condition.of("textContent", "=", "y"))));
    }

    @Test
    public void upgradeListenersLeaveNoTransactionOpen() throws Exception {
        Database.OnUpgradeListener[] listeners = {new DbUpgradeListener(), new DbUpgradeListenerAlt()};
        for (int i = 0; i < listeners.length; i++) {
            db.close();
            db = DatabaseImpl.create(new Database.DbConfig().setDbName("t.db").setVersion(2 + i).setUpgradeListener(listeners[i]));
            assertFalse(db.getDatabase().inTransaction());
        }
    }

    @Test
    public void cacheListsItsValuesWhileRowsComeAndGo() throws Exception {
        TwoKeyCache<Integer, String, String> cache = new TwoKeyCache<>();
        for (int i = 0; i < 100; i++) {
            cache.put(i, "k", "v");
        }
        AtomicBoolean done = new AtomicBoolean();
        Thread other = new Thread(() -> {
            while (!done.get()) {
                for (int i = 0; i < 100; i++) {
                    cache.remove(i, "k");
                }
                for (int i = 0; i < 100; i++) {
                    cache.put(i, "k", "v");
                }
            }
        });
        other.start();
        try {
            for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
                assertTrue(cache.allValues().size() <= 100);
            }
        } finally {
            done.set(true);
            other.join();
        }
    }
}
