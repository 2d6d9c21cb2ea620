package gtl.droidstock;

import static org.junit.Assert.*;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.sql.SQL;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLibsScratchTest {
  @Test public void all() throws Exception {
    BA.applicationContext = RuntimeEnvironment.getApplication();
    String dir = Common.File.getDirInternal();
    assertTrue(Common.File.Exists(Common.File.getDirAssets(), "droidstock.db"));
    Common.File.Copy(Common.File.getDirAssets(), "droidstock.db", dir, "t.db");
    SQL s = new SQL();
    assertFalse(s.IsInitialized());
    s.Initialize(dir, "t.db", false);
    assertTrue(s.IsInitialized());
    s.ExecNonQuery("CREATE TABLE x (a INTEGER, b TEXT, c REAL)");
    s.ExecNonQuery2("INSERT INTO x VALUES (?,?,?)", Arrays.asList(true, "hi", 2.5));
    s.ExecNonQuery2("INSERT INTO x VALUES (?,?,?)", Arrays.asList(false, null, 7));
    assertEquals("1", s.ExecQuerySingleResult("SELECT a FROM x WHERE b='hi'"));
    assertNull(s.ExecQuerySingleResult2("SELECT a FROM x WHERE b=?", new String[]{"zz"}));
    SQL.CursorWrapper c = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), s.ExecQuery("SELECT * FROM x ORDER BY a"));
    assertEquals(2, c.getRowCount());
    c.setPosition(0);
    assertEquals(0, c.GetInt("A")); assertNull(c.GetString("b")); assertEquals(7.0, c.GetDouble("c"), 0);
    c.setPosition(1);
    assertEquals(Long.valueOf(1), c.GetLong("a")); assertEquals("hi", c.GetString("b"));
    c.Close();
    s.BeginTransaction(); s.ExecNonQuery("DELETE FROM x"); s.EndTransaction();
    assertEquals("2", s.ExecQuerySingleResult("SELECT count(*) FROM x"));
    anywheresoftware.b4a.agraham.reflection.Reflection r = new anywheresoftware.b4a.agraham.reflection.Reflection(); r.Target = s; Object db = r.GetField("db");
    assertTrue(db instanceof android.database.sqlite.SQLiteDatabase);
    s.ExecQuery("pragma journal_mode=Truncate");
    s.Close();
    assertFalse(s.IsInitialized());
    Map m = new Map(); m.Initialize(); m.Put("a", 1); m.Put("b", "x");
    JSONParser.JSONGenerator g = new JSONParser.JSONGenerator(); g.Initialize(m);
    JSONParser p = new JSONParser(); p.Initialize(g.ToString());
    Map m2 = p.NextObject();
    assertEquals(1, m2.Get("a")); assertEquals("x", m2.Get("b")); assertEquals(2, m2.getSize());
    List l = new List(); l.Initialize();
    backups_main._fileandtime f1 = new backups_main._fileandtime(); f1.Time = 5; f1.Name = "a";
    backups_main._fileandtime f2 = new backups_main._fileandtime(); f2.Time = 9; f2.Name = "b";
    l.Add(f1); l.Add(f2); l.SortType("Time", false);
    assertSame(f2, l.Get(0));
    Common.File.WriteString(dir, "w.txt", "héllo");
    assertEquals("héllo", Common.File.ReadString(dir, "w.txt"));
    List files = Common.File.ListFiles(dir);
    assertTrue(files.getObject().contains("w.txt"));
    System.out.println("SCRATCH OK " + new anywheresoftware.b4a.objects.StringUtils().EncodeBase64("{\"a\":1}".getBytes("UTF8")));
  }
}
