package com.synono.pack;

import static org.junit.Assert.assertEquals;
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

/** Data layer (issue 7): a Database from RequestDispatcher on Robolectric's SQLite, with the SDK's own entity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {
    private Database db;

    @Before
    public void open() {
        AppProvider.GlobalState.setApplication(RuntimeEnvironment.getApplication());
        db = RequestDispatcher.create(new Database.DbConfig().setDbName("t.db"));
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
}
