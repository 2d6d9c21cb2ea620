// Small replacement of the B4A SQL library over android.database.sqlite, written from this project's calls.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import anywheresoftware.b4a.AbsObjectWrapper;

public class SQL {
    /** The open connection; null when closed. Read through reflection by dbu. */
    public SQLiteDatabase db;

    public void Initialize(String dir, String file, boolean createIfNecessary) {
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, file).getPath(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
    }
    public boolean IsInitialized() { return db != null && db.isOpen(); }
    public void Close() { if (db != null) db.close(); db = null; }

    /** Runs the query at once (so pragmas and VACUUM take effect) and returns its cursor. */
    public Cursor ExecQuery(String q) { return ExecQuery2(q, null); }
    public Cursor ExecQuery2(String q, String[] args) {
        Cursor c = db.rawQuery(q, args);
        c.getCount();
        return c;
    }
    public void ExecNonQuery(String q) { db.execSQL(q); }
    /** Binds args in order: null as NULL, Boolean as 1/0, numbers as numbers, anything else as text. */
    public void ExecNonQuery2(String q, java.util.List<?> args) {
        try (SQLiteStatement s = db.compileStatement(q)) {
            for (int i = 0; i < args.size(); i++) {
                Object o = args.get(i);
                if (o instanceof Boolean) o = (Boolean) o ? 1 : 0;
                if (o == null) s.bindNull(i + 1);
                else if (o instanceof Double || o instanceof Float) s.bindDouble(i + 1, ((Number) o).doubleValue());
                else if (o instanceof Number) s.bindLong(i + 1, ((Number) o).longValue());
                else if (o instanceof byte[]) s.bindBlob(i + 1, (byte[]) o);
                else s.bindString(i + 1, String.valueOf(o));
            }
            s.execute();
        }
    }
    /** First column of the first row, or null when there is no row. */
    public String ExecQuerySingleResult(String q) { return ExecQuerySingleResult2(q, null); }
    public String ExecQuerySingleResult2(String q, String[] args) {
        try (Cursor c = db.rawQuery(q, args)) { return c.moveToFirst() ? c.getString(0) : null; }
    }
    public void BeginTransaction() { db.beginTransaction(); }
    public void TransactionSuccessful() { db.setTransactionSuccessful(); }
    public void EndTransaction() { db.endTransaction(); }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        private int col(String name) {
            String[] n = getObject().getColumnNames();
            for (int i = 0; i < n.length; i++) if (n[i].equalsIgnoreCase(name)) return i;
            throw new IllegalArgumentException("no column " + name);
        }
        public int getRowCount() { return getObject().getCount(); }
        public int getPosition() { return getObject().getPosition(); }
        public void setPosition(int p) { getObject().moveToPosition(p); }
        public String GetString(String name) { return getObject().getString(col(name)); }
        public int GetInt(String name) { return getObject().getInt(col(name)); }
        public Long GetLong(String name) { return getObject().getLong(col(name)); }
        public Double GetDouble(String name) { return getObject().getDouble(col(name)); }
        public void Close() { if (getObjectOrNull() != null) getObject().close(); } // the code closes in paths where the query never ran
    }
}
