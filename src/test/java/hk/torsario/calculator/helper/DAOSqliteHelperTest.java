/*
 * Exercises DAOSqliteHelper against the database it creates on first use: units with their names
 * per locale, currency descriptions, the upgrade from a version 1 file, history rows, favourite
 * and search filtering, rate rounding, and input steps. Each test builds its own helper over the
 * application context. With a fresh database per test, counts such as the two seed history rows
 * and 168 currencies hold in every test. ids() and histories() turn results into strings, so a
 * whole list is checked in one assertion.
 */
package hk.torsario.calculator.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import hk.torsario.calculator.model.CurrencyRate;
import hk.torsario.calculator.model.History;
import hk.torsario.calculator.model.InputStep;

/** DAOSqliteHelper over SQLiteHelper with the app's context: a fresh database per test. */
@RunWith(RobolectricTestRunner.class)
public class DAOSqliteHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A TreeSet sorts the ids and drops repeats, so the check does not depend on the order of the
     * query.
     */
    private static TreeSet<String> ids(List<CurrencyRate> list) {
        TreeSet<String> set = new TreeSet<>();
        for (CurrencyRate c : list) set.add(c.getUnit_id());
        return set;
    }

    /**
     * One entry per row, as exp=result,keep,time,remark; the first seed row gives
     * "1+2=3,1,1556589780,Sample 1;".
     */
    private static String histories(List<History> list) {
        StringBuilder sb = new StringBuilder();
        for (History h : list) {
            sb.append(h.getExp()).append('=').append(h.getResult()).append(',').append(h.getIsKeep())
                    .append(',').append(h.getRecord_time()).append(',').append(h.getRemark()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void fresh_database_has_units_names_per_locale_and_seed_history() {
        DAOSqliteHelper dao = new DAOSqliteHelper(app);
        int[] units_per_type = {168, 21, 24, 16, 23}; // currency, weight, length, area, volume
        // Types run 1 to 5, so type - 1 indexes the array; the same count in every locale means
        // each unit has a name in all three.
        for (int type = 1; type <= 5; type++) {
            for (String locale : new String[]{"en", "tc", "sc"}) {
                assertEquals(type + locale, units_per_type[type - 1], dao.unitDiplay_getAllByTypeAndLocale(type, locale).size());
            }
        }
        assertEquals("pounds [lb]", dao.get_unitDisplayName_ByUnitIdAndLocale("W_10_LB", "en"));
        assertEquals("磅 [lb]", dao.get_unitDisplayName_ByUnitIdAndLocale("W_10_LB", "tc"));
        assertEquals("gallon (UK)", dao.get_unitDisplayName_ByUnitIdAndLocale("V_1_GALLON_UK", "en"));
        assertEquals("cubic feet [ft³]", dao.get_unitDisplayName_ByUnitIdAndLocale("V_1_CUFT", "en"));
        assertEquals("香港元", dao.getOneCurrencyRate("HKD", "sc").getDescription());
        // W_4_TW48_QUAN is not among a fresh database's units.
        assertFalse(dao.checkIfRateExist("W_4_TW48_QUAN"));
        // Seed row 0 is starred and has a remark; seed row 1 is neither.
        assertEquals("1+2=3,1,1556589780,Sample 1;(2+3)*4-5=15,0,1556589780,;", histories(dao.history_getAll()));
    }

    @Test
    public void upgrade_from_version_1_adds_history_columns_and_cubic_units_and_rebuilds_names() {
        // The file name must be the one the helper opens, so that the helper finds this file and
        // upgrades it rather than creating a new one.
        File file = app.getDatabasePath("mysqlitedb");
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        v1.execSQL("CREATE TABLE inputstep (id INTEGER PRIMARY KEY AUTOINCREMENT, exp VARCHAR(1024) NOT NULL DEFAULT '', cursor INTEGER NOT NULL DEFAULT 0)");
        // The version 1 history table has no record time or remark columns; the upgrade must add
        // them.
        v1.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, exp VARCHAR(1024) NOT NULL DEFAULT '', result VARCHAR(32) NOT NULL DEFAULT '', iskeep INTEGER NOT NULL DEFAULT 0)");
        v1.execSQL("INSERT INTO history (exp, result, iskeep) VALUES ('7*6', '42', 1), ('1-1', '0', 0)");
        v1.execSQL("CREATE TABLE unit (unit_id CHAR(20) PRIMARY KEY, unit_type INTEGER NOT NULL DEFAULT 0, unit_name CHAR(12) NOT NULL DEFAULT '', rate CHAR(14) NOT NULL DEFAULT '', isFavorite INTEGER NOT NULL DEFAULT 0)");
        v1.execSQL("INSERT INTO unit VALUES ('USD', 1, '', '1', 1), ('HKD', 1, '', '7.9', 1), ('EUR', 1, '', '0.9', 0),"
                + " ('W_4_TW48_QUAN', 2, '', '0.26666667', 1), ('V_00_LITER', 5, 'L', '1', 1)");
        v1.execSQL("CREATE TABLE unit_name (id INTEGER PRIMARY KEY AUTOINCREMENT, unit_id CHAR(20) NOT NULL DEFAULT '', locale CHAR(8) NOT NULL DEFAULT '', description CHAR(60) NOT NULL DEFAULT '', isFavorite INTEGER NOT NULL DEFAULT 0)");
        v1.execSQL("INSERT INTO unit_name (unit_id, locale, description) VALUES ('USD', 'en', 'old'), ('W_4_TW48_QUAN', 'en', 'old')");
        // Stamping version 1 makes the helper run its upgrade on open.
        v1.setVersion(1);
        // Closed so the helper opens the file by itself.
        v1.close();

        DAOSqliteHelper dao = new DAOSqliteHelper(app);
        // Old rows get the record time 1556589780 and an empty remark.
        assertEquals("7*6=42,1,1556589780,;1-1=0,0,1556589780,;", histories(dao.history_getAll()));
        // New rows can be written to the upgraded table; a positive id means the insert worked.
        assertTrue(dao.history_add(new History("2+2", "4")) > 0);
        assertEquals("4", dao.getLastHistory().getResult());
        // units: kept with their rates and favourites, the cubic ones added, the removed one gone
        assertEquals("7.9", dao.getRateByUnitId("HKD"));
        // Among the favourites other than USD and AED, only HKD was a favourite before the
        // upgrade, so favourites survive it and EUR stays out.
        assertEquals("[HKD]", ids(dao.getFilterCurrencyRate("USD", "AED", "en")).toString());
        assertFalse(dao.checkIfRateExist("W_4_TW48_QUAN"));
        // AED was not in the version 1 data, and the upgrade does not add it.
        assertFalse(dao.checkIfRateExist("AED"));
        // A cubic unit the upgrade added, with its rate.
        assertEquals("0.035314662", dao.getRateByUnitId("V_1_CUFT"));
        // Four tc volume names here, against 23 in a fresh database.
        assertEquals(4, dao.unitDiplay_getAllByTypeAndLocale(5, "tc").size());
        // The old "old" description is replaced by the rebuilt name.
        assertEquals("United States Dollar", dao.getOneCurrencyRate("USD", "en").getDescription());
    }

    @Test
    public void history_keep_remark_delete_and_clear_keeps_starred() {
        DAOSqliteHelper dao = new DAOSqliteHelper(app);
        // Three rows join the two seed rows, five in all.
        int a = (int) dao.history_add(new History("6*7", "42"));
        int b = (int) dao.history_add(new History("9-1", "8"));
        int c = (int) dao.history_add(new History("1/4", "0.25"));
        assertTrue(dao.history_switch_keep(a, 1));
        assertTrue(dao.history_save_remark(a, "answer"));
        // After deleting b, four rows remain and c is the last.
        assertTrue(dao.history_delete_by_id(b));
        assertEquals(c, dao.getLastHistory().getId());
        assertEquals(4, dao.history_getAll().size());
        assertTrue(dao.history_deleteAll());
        // Clearing keeps the starred seed row and a, in id order.
        ArrayList<History> left = dao.history_getAll();
        assertEquals(2, left.size());
        assertEquals("1+2", left.get(0).getExp()); // the seed row kept
        assertEquals("6*7", left.get(1).getExp());
        assertEquals("answer", left.get(1).getRemark());
        assertTrue(dao.history_switch_keep(a, 0));
        dao.history_deleteAll();
        // Once a is unstarred, clearing leaves only the starred seed row.
        assertEquals(1, dao.history_getAll().size());
    }

    @Test
    public void favourites_lists_exclude_the_pair_and_search_filters() {
        DAOSqliteHelper dao = new DAOSqliteHelper(app);
        // AED becomes a favourite and AUD stops being one.
        assertTrue(dao.change_unit_favorite("AED", 1));
        assertTrue(dao.change_unit_favorite("AUD", 0));
        // Lists the favourites other than the two currencies of the pair.
        ArrayList<CurrencyRate> fav = dao.getFilterCurrencyRate("USD", "HKD", "en");
        assertEquals("[AED, BTC, CAD, CNY, EUR, GBP, JPY, TWD]", ids(fav).toString());
        assertEquals(168, dao.getAllCurrencyRateFilter("en", "").size());
        // The search text is trimmed and matched without regard to case.
        ArrayList<CurrencyRate> found = dao.getAllCurrencyRateFilter("en", "  hkd ");
        assertEquals("[HKD]", ids(found).toString());
        // HKD is a favourite in a fresh database.
        assertEquals(1, found.get(0).getIsFavorite());
        ArrayList<CurrencyRate> dollars = dao.getAllCurrencyRateFilter("en", "DOLLAR");
        assertEquals(23, dollars.size());
        // A word search matches descriptions; all 23 results contain "dollar".
        for (CurrencyRate r : dollars) assertTrue(r.getDescription(), r.getDescription().toLowerCase().contains("dollar"));
    }

    @Test
    public void rate_rounds_to_8_figures_for_units() {
        DAOSqliteHelper dao = new DAOSqliteHelper(app);
        // true selects the rule for units: 1 kg is 1000 g, with no decimals.
        assertEquals("1000", dao.get_rateStr_by_calculating("W_00_KG", "W_01_G", true));
        // 1/2.20462262185 = 0.45359236999...: 8-1 decimals
        assertEquals("0.4535924", dao.get_rateStr_by_calculating("W_10_LB", "W_00_KG", true));
        // 1000000/0.00000038610216 = 2589988100558.67...: no decimals left
        assertEquals("2589988100559", dao.get_rateStr_by_calculating("A_15_SQ_MILE", "A_15_SQ_MM", true));
        // 3.8610216E-13 stays at 15 decimals
        assertEquals("0.000000000000386", dao.get_rateStr_by_calculating("A_15_SQ_MM", "A_15_SQ_MILE", true));
    }

    @Test
    public void currency_rate_keeps_more_decimals_for_more_leading_zeros() {
        DAOSqliteHelper dao = new DAOSqliteHelper(app);
        // false selects the rule for currencies.
        assertEquals("7.85025", dao.get_rateStr_by_calculating("USD", "HKD", false));
        assertEquals("0.1273845", dao.get_rateStr_by_calculating("HKD", "USD", false)); // 1/7.85025
        assertEquals("0.000897666", dao.get_rateStr_by_calculating("KRW", "USD", false)); // 1/1114.00035
        assertEquals("0.0000685871", dao.get_rateStr_by_calculating("IDR", "USD", false)); // 1/14580
        assertEquals("0.00000745269", dao.get_rateStr_by_calculating("JPY", "XAU", false)); // 0.000829/111.23504
        assertEquals("0.000000003562522", dao.get_rateStr_by_calculating("IRR", "BTC", false)); // 0.00015/42105.000352
    }

    @Test
    public void input_steps_navigate_and_trim() {
        DAOSqliteHelper dao = new DAOSqliteHelper(app);
        // -1 stands for no step, here because the table is empty.
        assertEquals(-1, dao.getStepIdFirst());
        int[] id = new int[4];
        for (int i = 0; i < 4; i++) {
            InputStep step = new InputStep();
            step.setExp("1+" + i);
            // Step i holds "1+i" with cursor i + 2.
            step.setCursor(i + 2);
            id[i] = (int) dao.step_add(step);
        }
        assertEquals(id[0], dao.getStepIdFirst());
        assertEquals(id[3], dao.getStepIdLast());
        assertEquals(id[1], dao.getStepIdPrev(id[2]));
        assertEquals(id[2], dao.getStepIdNext(id[1]));
        assertEquals(-1, dao.getStepIdPrev(id[0]));
        assertEquals(-1, dao.getStepIdNext(id[3]));
        // Deleting after id[2] removes id[3], so id[2] becomes the last step.
        assertTrue(dao.step_delete_after_id(id[2]));
        assertEquals(id[2], dao.getStepIdLast());
        // Deleting before id[1] removes id[0], so id[1] becomes the first step.
        assertTrue(dao.step_delete_before_id(id[1]));
        assertEquals(id[1], dao.getStepIdFirst());
        assertEquals(id[2], dao.getStepIdNext(id[1]));
        assertEquals("1+1", dao.step_getById(id[1]).getExp());
        // Step 1 was saved with cursor 1 + 2 = 3.
        assertEquals(3, dao.step_getById(id[1]).getCursor());
        // Two steps remain, id[1] and id[2].
        assertEquals(2, dao.step_getAll().size());
    }
}
