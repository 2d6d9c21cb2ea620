package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.Common;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

/** Reports (issue 13): each report made from reports_new for an audit holds the figures entered. */
public class ReportsTest extends AppTest {
  private static size size(long id, String type, long amount) {
    size s = new size();
    s._id = id;
    s._size_type = type;
    s._amount = amount;
    return s;
  }

  /** One live lager (kegs, sold by the pint), counted at setup; setup ended; audit 1 with a delivery, credit, transfer, count and till sale. */
  private static void data() throws Exception {
    BA_ b = new BA_();
    productsdata p = new productsdata();
    p._initialize(starter.processBA);
    p._updatesetup(1, 2, 350, 12, 12, 8000, 0, 0, 0, 0, 20);
    p._setupsetlive(1, true);
    auditsdata a = new auditsdata();
    a._initialize(starter.processBA);
    a._createsetupaudit();
    countdata c = new countdata();
    c._initialize(starter.processBA);
    long now = Common.DateTime.getNow();
    c._add(0, 1, size(12, "V", 50000), "2", now, 0);
    a._endsetup();
    long day = Common.DateTime.TicksPerDay;
    long today = utils._today(starter.processBA);
    a._add(today + 7 * day, today + 7 * day, false);
    deliveriesdata d = new deliveriesdata();
    d._initialize(starter.processBA);
    long del = d._add(1, today + day, "D77", "D", "INV9");
    d._additem(del, 1, size(12, "V", 50000), "3", 24600);
    long cr = d._add(1, today + 2 * day, "C55", "C", "");
    d._additem(cr, 1, size(12, "V", 50000), "1", 8100);
    long tr = d._addtransfer("Sister pub", today + 3 * day, "T33", false);
    d._additem(tr, 1, size(12, "V", 50000), "1", 8200);
    c._add(1, 1, size(12, "V", 50000), "1", now, 0);
    idle();
  }

  static class BA_ {}

  private static String make(reports_new r, int row) throws Exception {
    click(r._scvreports._getpanel(row).GetView(0));
    return new String(Files.readAllBytes(Paths.get(starter._reportfolder, starter._reportfile)), "UTF-8");
  }

  @Test
  public void explore() throws Exception {
    data();
    reports_new r = start(reports_new.class);
    System.out.println("DLG " + (dialog() == null ? null : dialogText()) + " audits " + r._cboaudit._getsize() + " rows " + r._scvreports._getsize());
    for (int i = 0; i < r._scvreports._getsize(); i++) {
      String h = make(r, i);
      System.out.println("=== " + i + " " + starter._reportfile + " DLG " + (dialog() == null ? null : dialogText()) + "\n" + h.replaceAll("<style>[\\s\\S]*?</style>", ""));
      System.out.println("started " + nextStarted());
    }
  }
}
