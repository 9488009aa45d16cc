/*
 * Stores and reads a calculator's data in a local SQLite database opened through SQLiteHelper. It
 * covers four tables: inputstep holds expression snapshots with a cursor position, history holds
 * finished calculations, and unit joined with unit_name holds unit rates and their labels for each
 * locale. Each database method opens a connection through the helper, and all but checkIfRateExist
 * run inside a transaction that commits only when nothing threw. Failures are printed and turned
 * into a default result such as null, -1, false, an empty string or an empty list. The two rate
 * calculators at the end read two rates through the rate getters, divide them with
 * FormulaCalculator, then trim and round the quotient into display text.
 */
package hk.torsario.calculator.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import hk.torsario.calculator.model.CurrencyRate;
import hk.torsario.calculator.model.History;
import hk.torsario.calculator.model.InputStep;
import hk.torsario.calculator.model.Unit;
import hk.torsario.calculator.model.UnitDisplay;
import hk.torsario.calculator.model.UnitName;
import hk.torsario.calculator.utils.DateTimeUtils;
import hk.torsario.calculator.utils.FormulaCalculator;
import hk.torsario.calculator.utils.MathUtils;

import java.util.ArrayList;

public class DAOSqliteHelper {

    /**
     * Creates and opens the database. Each method asks it for a connection and closes that
     * connection itself, so no open connection or cursor outlives a call.
     */
    private final SQLiteHelper helper;

    /**
     * Only builds the helper; the database is opened later, once per method call.
     */
    public DAOSqliteHelper(Context context) {
        helper = new SQLiteHelper(context);
    }

    /**
     * Reads the inputstep row with the given id into an InputStep carrying id, exp and cursor.
     * Returns null when no row has that id or when any step throws.
     */
    public InputStep step_getById(int id) {

        InputStep inputStep = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // A writable connection and a transaction are used even for this read, as in the other
            // query methods, so every method ends with the same commit-or-rollback and close
            // sequence.
            db = helper.getWritableDatabase();
            db.beginTransaction();

            cursor = db.rawQuery("SELECT * FROM inputstep WHERE id=?", new String[]{String.valueOf(id)});

            if (cursor != null) {
                // moveToFirst returns false on an empty result. Because of the break, the body
                // runs at most once, so this loop works as a single if on the first row.
                while (cursor.moveToFirst()) {
                    inputStep = new InputStep();
                    inputStep.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    inputStep.setExp(cursor.getString(cursor.getColumnIndex("exp")));
                    inputStep.setCursor(cursor.getInt(cursor.getColumnIndex("cursor")));
                    break;
                }
            }

            // Reached only when nothing above threw. The endTransaction call in finally then
            // commits; without this call it would roll back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The transaction is ended before the connection is closed, since it belongs to that
            // connection. The cursor is closed afterwards whether or not the query succeeded.
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return inputStep;
    }

    /**
     * Inserts exp and cursor as a new inputstep row and returns the row ID from insert.
     * SQLiteDatabase.insert itself returns -1 when the insert fails, and a thrown exception is
     * also mapped to -1 below, so callers can test for -1 alone.
     */
    public long step_add(InputStep inputStep) {
        long id = 0;
        ContentValues values = new ContentValues();

        values.put("exp", inputStep.getExp());
        values.put("cursor", inputStep.getCursor());

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            id = db.insert("inputstep", null, values);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return id;
    }

    /**
     * Id of the step just before currentId, meaning the largest id below it. For example, with ids
     * 3, 5 and 8, currentId 8 gives 5 and currentId 3 gives -1.
     */
    public int getStepIdPrev(int currentId) {
        return getOneStepId(MyConstant.PREVIOUS1, currentId);
    }

    /**
     * Id of the step just after currentId, meaning the smallest id above it. For example, with ids
     * 3, 5 and 8, currentId 5 gives 8 and currentId 8 gives -1.
     */
    public int getStepIdNext(int currentId) {
        return getOneStepId(MyConstant.NEXT1, currentId);
    }

    /**
     * Id of the first row from a query on inputstep with no filter and no ORDER BY, or -1 when the
     * table is empty.
     */
    public int getStepIdFirst() {
        return getOneStepId(MyConstant.FIRST1);
    }

    /**
     * Highest id in inputstep, or -1 when the table is empty.
     */
    public int getStepIdLast() {
        return getOneStepId(MyConstant.LAST1);
    }

    /**
     * Get One ID on Input Step History
     *
     * @param type:1: Get First, 2: Get Prev, 3: Get Next, 4: Get Last
     * @return step id, -1:Not Found
     */
    private int getOneStepId(int type) {
        // Passes -1 as currentId. For FIRST1 and LAST1 the query binds no argument, so this value
        // is ignored.
        return getOneStepId(type, -1);
    }


    /**
     * Builds one SELECT over inputstep from the type and returns the id in its first row. Returns
     * -1 when no row matches or the query throws.
     */
    private int getOneStepId(int type, int currentId) {
        int id = -1;

        SQLiteDatabase db = null;
        Cursor cursor = null;

        String where = "";
        String orderby = "";

        // PREVIOUS1 keeps ids below currentId, newest first, and NEXT1 keeps ids above it, oldest
        // first. LAST1 only orders newest first, and FIRST1 falls to default and adds neither
        // filter nor order. With ids 3, 5 and 8 and currentId 5, PREVIOUS1 yields 3, NEXT1 yields
        // 8 and LAST1 yields 8.
        switch (type) {
            case MyConstant.PREVIOUS1:
                where = " WHERE id<? ";
                orderby = " ORDER BY id DESC";

                break;
            case MyConstant.NEXT1:
                where = " WHERE id>? ";
                orderby = " ORDER BY id";
                break;
            case MyConstant.LAST1:
                orderby = " ORDER BY id DESC";
                break;
            default:
                break;
        }

        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            String SQL = "SELECT * FROM inputstep" + where + orderby;

            // Only PREVIOUS1 and NEXT1 put a ? into the WHERE clause, so FIRST1 and LAST1 must
            // pass an empty argument array. Android's rawQuery rejects more bind arguments than
            // placeholders.
            if (type == MyConstant.FIRST1 || type == MyConstant.LAST1) {
                cursor = db.rawQuery(SQL, new String[]{});
            } else {
                cursor = db.rawQuery(SQL,
                        new String[]{String.valueOf(currentId)});
            }


            if (cursor != null) {
                // Only the first row matters, because the ORDER BY puts the nearest id first. The
                // break makes this read at most once.
                while (cursor.moveToFirst()) {
                    id = cursor.getInt(cursor.getColumnIndex("id"));
                    break;
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * Deletes every step whose id is greater than id; for example, id 5 removes 6, 7 and any later
     * step. The int is written straight into the SQL text, where it can only render as digits.
     */
    public boolean step_delete_after_id(int id) {
        boolean success = false;

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            String sql = "delete from inputstep WHERE id>" + id;
            db.execSQL(sql);
            db.setTransactionSuccessful();
            // success reports only that execSQL did not throw. A delete that matches zero rows
            // still returns true.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return success;
    }

    /**
     * Mirror of step_delete_after_id: removes every step with an id below the given one. For
     * example, id 5 removes 4, 3 and any earlier step, and leaves 5 itself in place.
     */
    public boolean step_delete_before_id(int id) {
        boolean success = false;

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            String sql = "delete from inputstep WHERE id<" + id;
            db.execSQL(sql);
            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return success;
    }

    /**
     * Returns every inputstep row in the order SQLite yields them, since there is no ORDER BY. The
     * list is empty, not null, when the table is empty or the query throws.
     */
    public ArrayList<InputStep> step_getAll() {

        ArrayList<InputStep> list = new ArrayList<InputStep>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery("SELECT * FROM inputstep", new String[]{});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    InputStep inputStep = new InputStep();
                    inputStep.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    inputStep.setExp(cursor.getString(cursor.getColumnIndex("exp")));
                    inputStep.setCursor(cursor.getInt(cursor.getColumnIndex("cursor")));
                    list.add(inputStep);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Stores exp and result with a record_time and returns the new row ID, or -1 on failure.
     * iskeep and remark are not written here, so they take whatever defaults the history table
     * defines.
     */
    public long history_add(History history) {
        long id = 0;
        ContentValues values = new ContentValues();
        long dt_sec = DateTimeUtils.getCurrentTimestamp();
        String dt_sec_text = String.valueOf(dt_sec);
        // Keeps only the first ten characters of the timestamp text as record_time. This runs
        // before the try, so a timestamp shorter than ten characters would throw
        // StringIndexOutOfBoundsException to the caller.
        dt_sec_text = dt_sec_text.substring(0, 10);

        values.put("exp", history.getExp());
        values.put("result", history.getResult());
        values.put("record_time", dt_sec_text);

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            id = db.insert("history", null, values);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return id;
    }

    /**
     * Writes is_keep into iskeep of the history row whose id is data_id. Rows left at iskeep 0 are
     * the only ones history_deleteAll removes. The result is true whenever no exception was
     * thrown, even if no row has that id.
     */
    public boolean history_switch_keep(int data_id, int is_keep) {
        boolean success = false;

        ContentValues keep = new ContentValues();

        keep.put("iskeep", is_keep);

        SQLiteDatabase db = null;

        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            db.update(
                    "history",
                    keep,
                    "id=?",
                    new String[]{String.valueOf(data_id)});

            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return success;
    }

    /**
     * Replaces the remark of one history row. As in history_switch_keep, only an exception makes
     * the result false, so an id that matches no row still yields true.
     */
    public boolean history_save_remark(int data_id, String remark) {
        boolean success = false;

        ContentValues values = new ContentValues();
        values.put("remark", remark);

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            db.update(
                    "history",
                    values,
                    "id=?",
                    new String[]{String.valueOf(data_id)});

            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return success;
    }

    /**
     * Deletes the one history row with this id. The result is true when delete did not throw,
     * whether or not a row matched.
     */
    public boolean history_delete_by_id(int data_id) {
        boolean success = false;

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            db.delete("history", "id=?", new String[]{String.valueOf(data_id)});

            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return success;
    }

    /**
     * Reads every history row, unordered, copying id, exp, result, iskeep, record_time and remark
     * into History objects. An empty list comes back when there are no rows or the query throws.
     */
    public ArrayList<History> history_getAll() {

        ArrayList<History> list = new ArrayList<History>();

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            cursor = db.rawQuery("SELECT * FROM history", new String[]{});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    History history = new History();

                    history.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    history.setExp(cursor.getString(cursor.getColumnIndex("exp")));
                    history.setResult(cursor.getString(cursor.getColumnIndex("result")));
                    history.setIsKeep(cursor.getInt(cursor.getColumnIndex("iskeep")));
                    history.setRecord_time(cursor.getString(cursor.getColumnIndex("record_time")));
                    history.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                    list.add(history);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Removes only history rows whose iskeep is 0, so entries marked through history_switch_keep
     * stay. The argument array is empty because this WHERE clause has no placeholder.
     */
    public boolean history_deleteAll() {
        boolean success = false;

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            db.delete("history", "iskeep=0", new String[]{});

            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return success;
    }

    public History getLastHistory() {
        History history = null;

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            // ORDER BY id DESC with LIMIT 0,1 selects the single row with the highest id. history
            // stays null when the table is empty or the query throws.
            cursor = db.rawQuery("SELECT * FROM history ORDER BY id DESC LIMIT 0,1", new String[]{});

            if (cursor != null) {
                while (cursor.moveToFirst()) {
                    history = new History();
                    history.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    history.setExp(cursor.getString(cursor.getColumnIndex("exp")));
                    history.setResult(cursor.getString(cursor.getColumnIndex("result")));
                    history.setIsKeep(cursor.getInt(cursor.getColumnIndex("iskeep")));
                    history.setRecord_time(cursor.getString(cursor.getColumnIndex("record_time")));
                    history.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                    break;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return history;
    }

    /**
     * Inserts a unit row with all five fields copied from the Unit: unit_id, unit_type, unit_name,
     * rate and isFavorite. Returns the row ID, or -1 when insert fails or throws.
     */
    public long unit_add(Unit unit) {
        long id = 0;

        ContentValues values = new ContentValues();

        values.put("unit_id", unit.getUnit_id());
        values.put("unit_type", unit.getUnit_type());
        values.put("unit_name", unit.getUnit_name());
        values.put("rate", unit.getRate());
        values.put("isFavorite", unit.getIsFavorite());

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            id = db.insert("unit", null, values);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return id;
    }

    /**
     * Lists the units of one unit_type that have a unit_name row in the given locale, ordered by
     * unit_id. The comma join is an inner join, so a unit without a label in that locale is left
     * out.
     */
    public ArrayList<UnitDisplay> unitDiplay_getAllByTypeAndLocale(int unitType, String locale) {

        ArrayList<UnitDisplay> list = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            // When the trimmed unit_name is empty, the label is just description. Otherwise it is
            // the trimmed description followed by the trimmed unit_name in brackets; for example,
            // description 'Kilogram ' and unit_name ' kg' give 'Kilogram [kg]'.
            String SQL = "SELECT un.id, un.unit_id, un.locale, un.description, u.unit_name, u.isFavorite"
                    + ", CASE WHEN trim(u.unit_name)='' "
                    + "THEN un.description "
                    + "ELSE trim(un.description)||' ['||trim(u.unit_name)||']' END "
                    + "unit_display_name"
                    + " FROM unit_name un, "
                    + "unit u "
                    + "WHERE un.unit_id=u.unit_id"
                    + " AND u.unit_type=?"
                    + " AND un.locale=? "
                    + "order by un.unit_id";
            // String.valueOf on a String variable resolves to the Object overload, so a null
            // locale is bound as the text null rather than as SQL NULL.
            cursor = db.rawQuery(SQL, new String[]{String.valueOf(unitType), String.valueOf(locale)});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    UnitDisplay unitDisplay = new UnitDisplay();
                    unitDisplay.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    unitDisplay.setUnit_id(cursor.getString(cursor.getColumnIndex("unit_id")));

                    unitDisplay.setUnit_name(cursor.getString(cursor.getColumnIndex("unit_name")));
                    unitDisplay.setUnit_display_name(cursor.getString(cursor.getColumnIndex("unit_display_name")));

                    unitDisplay.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                    unitDisplay.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    unitDisplay.setIsFavorite(cursor.getInt(cursor.getColumnIndex("isFavorite")));

                    list.add(unitDisplay);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Uses the same join and filters as unitDiplay_getAllByTypeAndLocale, but returns only the
     * unit_name columns as UnitName objects. The rows are ordered by description instead of
     * unit_id.
     */
    public ArrayList<UnitName> unitName_getAllByTypeAndLocaleBackup(int unitType, String locale) {

        ArrayList<UnitName> list = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            String SQL = "SELECT un.* FROM unit_name un, unit u WHERE "
                    + "un.unit_id=u.unit_id"
                    + " AND u.unit_type=?"
                    + " AND un.locale=? order by un.description";
            cursor = db.rawQuery(SQL, new String[]{String.valueOf(unitType), String.valueOf(locale)});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    UnitName unitName = new UnitName();
                    unitName.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    unitName.setUnit_id(cursor.getString(cursor.getColumnIndex("unit_id")));
                    unitName.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                    unitName.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    list.add(unitName);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Lists units of one type that are favorites (u.isFavorite=1) and have a label in the locale,
     * leaving out the two unit ids passed in. isFavorite is selected as the constant 0, so every
     * object built here reports 0 even though only favorites are selected. id is not selected, so
     * setId is never called here.
     */
    public ArrayList<UnitDisplay> getFilterUnitRate(int unitType, String search_unit_1, String search_unit_2, String locale) {

        ArrayList<UnitDisplay> list = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            String SQL = " SELECT un.unit_id, un.locale, un.description, u.unit_name"
                    + ", 0 AS isFavorite"
                    + ", CASE WHEN trim(u.unit_name)='' "
                    + "THEN un.description "
                    + "ELSE trim(un.description)||' ['||trim(u.unit_name)||']' END "
                    + "unit_display_name"
                    + " FROM unit_name un, unit u WHERE un.unit_id=u.unit_id"
                    + " AND u.isFavorite=1"
                    + " AND u.unit_type=" + unitType
                    + " AND un.locale=?"
                    + " AND u.unit_id not in (?, ?) "
                    + "order by un.unit_id";

            // The arguments fill the ? marks in order: first the locale, then the two unit ids to
            // exclude.
            cursor = db.rawQuery(SQL, new String[]{locale, search_unit_1, search_unit_2});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    UnitDisplay unitDisplay = new UnitDisplay();
                    unitDisplay.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    unitDisplay.setUnit_id(cursor.getString(cursor.getColumnIndex("unit_id")));

                    unitDisplay.setUnit_name(cursor.getString(cursor.getColumnIndex("unit_name")));
                    unitDisplay.setUnit_display_name(cursor.getString(cursor.getColumnIndex("unit_display_name")));

                    unitDisplay.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                    unitDisplay.setIsFavorite(cursor.getInt(cursor.getColumnIndex("isFavorite")));
                    list.add(unitDisplay);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Lists units of one type that are favorites or common and have a label in the locale.
     * Favorites come first, then common ones; SQL gives no set order among rows with equal flags.
     * Unlike getFilterUnitRate, this returns the stored isFavorite and id values.
     */
    public ArrayList<UnitDisplay> unitDisplay_getAllCommonByTypeAndLocale(int unitType, String locale) {

        ArrayList<UnitDisplay> list = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            String SQL = "SELECT un.id, un.unit_id, un.locale, un.description, u.unit_name, u.isFavorite"
                    + ", CASE WHEN trim(u.unit_name)='' "
                    + "THEN un.description "
                    + "ELSE trim(un.description)||' ['||trim(u.unit_name)||']' END "
                    + "unit_display_name"
                    + " FROM unit_name un, "
                    + "unit u "
                    + "WHERE un.unit_id=u.unit_id"
                    + " AND (u.isFavorite=1 OR u.isCommon=1)"
                    + " AND u.unit_type=?"
                    + " AND un.locale=? "
                    + "order by u.isFavorite DESC, u.isCommon DESC";
            cursor = db.rawQuery(SQL, new String[]{String.valueOf(unitType), String.valueOf(locale)});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    UnitDisplay unitDisplay = new UnitDisplay();
                    unitDisplay.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    unitDisplay.setUnit_id(cursor.getString(cursor.getColumnIndex("unit_id")));

                    unitDisplay.setUnit_name(cursor.getString(cursor.getColumnIndex("unit_name")));
                    unitDisplay.setUnit_display_name(cursor.getString(cursor.getColumnIndex("unit_display_name")));

                    unitDisplay.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                    unitDisplay.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    unitDisplay.setIsFavorite(cursor.getInt(cursor.getColumnIndex("isFavorite")));

                    list.add(unitDisplay);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Applies the same favorite-or-common filter and order as
     * unitDisplay_getAllCommonByTypeAndLocale, but returns plain UnitName rows without the display
     * label.
     */
    public ArrayList<UnitName> unitName_getAllCommonByTypeAndLocaleBackup(int unitType, String locale) {

        ArrayList<UnitName> list = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            String SQL = "SELECT un.* FROM unit_name un, unit u WHERE "
                    + "un.unit_id=u.unit_id"
                    + " AND (u.isFavorite=1 OR u.isCommon=1)"
                    + " AND u.unit_type=?"
                    + " AND un.locale=? "
                    + "order by u.isFavorite DESC, u.isCommon DESC";
            cursor = db.rawQuery(SQL, new String[]{String.valueOf(unitType), String.valueOf(locale)});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    UnitName unitName = new UnitName();
                    unitName.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    unitName.setUnit_id(cursor.getString(cursor.getColumnIndex("unit_id")));
                    unitName.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                    unitName.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    list.add(unitName);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the display label of one unit in one locale, built by the same CASE expression as
     * the list queries. Returns an empty string when no row matches or the query throws; with
     * several matches, only the first is read.
     */
    public String get_unitDisplayName_ByUnitIdAndLocale(String unit_id, String locale) {
        String unitDisplayName = "";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            String SQL = "SELECT CASE WHEN trim(u.unit_name)='' "
                    + "THEN un.description "
                    + "ELSE trim(un.description)||' ['||trim(u.unit_name)||']' END "
                    + "unit_display_name"
                    + " FROM unit_name un, "
                    + "unit u "
                    + "WHERE un.unit_id=u.unit_id"
                    + "  AND u.unit_id=?"
                    + " AND un.locale=?";
            cursor = db.rawQuery(SQL, new String[]{String.valueOf(unit_id), String.valueOf(locale)});

            if (cursor != null && cursor.moveToFirst()) {
                unitDisplayName = cursor.getString(cursor.getColumnIndex("unit_display_name"));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return unitDisplayName;
    }

    /**
     * Returns the unit's rate as text read with getString, so it enters the division formula in
     * SQLite's text form rather than through Java's double formatting. The result is an empty
     * string when no unit has this id. If several rows share the unit_id, the loop keeps the last
     * one read.
     */
    public String getRateByUnitId(String unitId) {

        String rate = "";

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            cursor = db.rawQuery("SELECT rate FROM unit WHERE unit_id=?", new String[]{String.valueOf(unitId)});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    rate = cursor.getString(cursor.getColumnIndex("rate"));
                }
            }


            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return rate;
    }

    /**
     * Does the same lookup as getRateByUnitId but reads the rate with getDouble. The last matching
     * row read wins.
     */
    public double getRateByUnitId_BACKUP(String unitId) {

        // -1 marks a missing unit, for which get_rateStr_by_calculating_BACKUP returns "".
        double rate = -1;

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            cursor = db.rawQuery("SELECT rate FROM unit WHERE unit_id=?", new String[]{String.valueOf(unitId)});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    rate = cursor.getDouble(cursor.getColumnIndex("rate"));
                }
            }


            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return rate;
    }

    /**
     * Inserts into the unit table, not unit_name, a row holding only unit_id and rate. unit_type,
     * unit_name and isFavorite take the table's defaults. Returns the row ID, or -1 on failure.
     */
    public long unit_name_add(Unit unit) {
        long id = 0;

        ContentValues values = new ContentValues();

        values.put("unit_id", unit.getUnit_id());
        values.put("rate", unit.getRate());

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            id = db.insert("unit", null, values);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return id;
    }

    /**
     * Returns true when at least one unit row has this unit_id, found by counting the cursor's
     * rows. It uses a readable connection with no transaction and no catch, so an exception from
     * the query reaches the caller.
     */
    public boolean checkIfRateExist(String unit_id) {
        boolean rateExist = false;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from unit where unit_id= ?;", new String[]{unit_id});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        if (count > 0) {
            rateExist = true;
        }
        return rateExist;
    }

    /**
     * Overwrites only the rate column of the unit row or rows whose unit_id equals the Unit's. The
     * result is true whenever no exception was thrown, including when no row matched.
     */
    public boolean rate_update(Unit unit) {
        boolean success = false;

        ContentValues values = new ContentValues();

        values.put("rate", unit.getRate());

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            db.update("unit", values, "unit_id= ?", new String[]{unit.getUnit_id()});
            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return success;

    }

    /**
     * Lists units of unit_type 1 that have a label in the given locale. A non-blank search keeps
     * only rows whose unit_id or description contains it. search is trimmed before the try, so a
     * null search throws NullPointerException to the caller.
     */
    public ArrayList<CurrencyRate> getAllCurrencyRateFilter(String locale, String search) {
        ArrayList<CurrencyRate> list = new ArrayList<>();
        search = search.trim();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            String SQL = "";

            // After trimming, a search of only spaces counts as empty and returns the unfiltered
            // list.
            if (search.equals("")) {
                SQL = " SELECT un.unit_id, un.locale, un.description, u.unit_name, u.isFavorite"
                        + " FROM unit_name un, unit u WHERE un.unit_id=u.unit_id"
                        + " AND u.unit_type=1"
                        + " AND un.locale=?";
                cursor = db.rawQuery(SQL, new String[]{locale});
            } else {
                SQL = " SELECT un.unit_id, un.locale, un.description, u.unit_name, u.isFavorite"
                        + " FROM unit_name un, unit u WHERE un.unit_id=u.unit_id"
                        + " AND u.unit_type=1"
                        + " AND un.locale=?"
                        + " AND (un.unit_id LIKE ?"
                        + " OR un.description LIKE ?)";
                // Wrapping the text in % turns LIKE into a contains test; for example, search
                // 'usd' becomes '%usd%'. SQLite's LIKE ignores case for ASCII letters by default,
                // and a % or _ typed in the search also works as a wildcard.
                String pattern = "%" + search + "%";
                cursor = db.rawQuery(SQL, new String[]{locale, pattern, pattern});
            }

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CurrencyRate currencyRate = new CurrencyRate();
                    currencyRate.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    currencyRate.setUnit_id(cursor.getString(cursor.getColumnIndex("unit_id")));
                    currencyRate.setUnit_name(cursor.getString(cursor.getColumnIndex("unit_name")));
                    currencyRate.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                    currencyRate.setIsFavorite(cursor.getInt(cursor.getColumnIndex("isFavorite")));
                    list.add(currencyRate);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Gives the same rows as getAllCurrencyRateFilter with a blank search: every unit_type 1 unit
     * labelled in the locale, with no ORDER BY.
     */
    public ArrayList<CurrencyRate> getAllCurrencyRate_old(String locale) {

        ArrayList<CurrencyRate> list = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            String SQL = " SELECT un.unit_id, un.locale, un.description, u.unit_name, u.isFavorite"
                    + " FROM unit_name un, " +
                    "unit u WHERE " +
                    "un.unit_id=u.unit_id"
                    + " AND u.unit_type=1"
                    + " AND un.locale=?";
            cursor = db.rawQuery(SQL, new String[]{locale});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CurrencyRate currencyRate = new CurrencyRate();
                    currencyRate.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    currencyRate.setUnit_id(cursor.getString(cursor.getColumnIndex("unit_id")));
                    currencyRate.setUnit_name(cursor.getString(cursor.getColumnIndex("unit_name")));
                    currencyRate.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                    currencyRate.setIsFavorite(cursor.getInt(cursor.getColumnIndex("isFavorite")));
                    list.add(currencyRate);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The unit_type 1 counterpart of getFilterUnitRate, without a display label. It lists
     * favorites labelled in the locale except the two given unit ids, reports isFavorite as the
     * constant 0, and has no ORDER BY.
     */
    public ArrayList<CurrencyRate> getFilterCurrencyRate(String search_unit_1, String search_unit_2, String locale) {

        ArrayList<CurrencyRate> list = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            String SQL = " SELECT un.unit_id, un.locale, un.description, u.unit_name"
                    + ", 0 AS isFavorite"
                    + " FROM unit_name un, unit u WHERE un.unit_id=u.unit_id"
                    + " AND u.isFavorite=1"
                    + " AND u.unit_type=1"
                    + " AND un.locale=?"
                    + " AND u.unit_id not in (?, ?)";

            cursor = db.rawQuery(SQL, new String[]{locale, search_unit_1, search_unit_2});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CurrencyRate currencyRate = new CurrencyRate();
                    currencyRate.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    currencyRate.setUnit_id(cursor.getString(cursor.getColumnIndex("unit_id")));
                    currencyRate.setUnit_name(cursor.getString(cursor.getColumnIndex("unit_name")));
                    currencyRate.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                    currencyRate.setIsFavorite(cursor.getInt(cursor.getColumnIndex("isFavorite")));
                    list.add(currencyRate);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Sets isFavorite on the unit rows with this unitId. That flag decides which rows
     * getFilterUnitRate, getFilterCurrencyRate and unitDisplay_getAllCommonByTypeAndLocale return.
     * true means only that the update did not throw.
     */
    public boolean change_unit_favorite(String unitId, int is_favorite) {
        boolean success = false;

        ContentValues values = new ContentValues();

        values.put("isFavorite", is_favorite);

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            db.update("unit", values, "unit_id=?", new String[]{String.valueOf(unitId)});
            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return success;
    }

    /**
     * Always returns a CurrencyRate object, whose fields stay at their defaults when no row
     * matches or the query throws. With several matching rows the last one read fills it.
     * isFavorite is selected as the constant 0, so it never reflects the stored flag.
     */
    public CurrencyRate getOneCurrencyRate(String unitId, String locale) {

        CurrencyRate currencyRate = new CurrencyRate();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            String SQL = " SELECT un.unit_id, un.locale, un.description, u.unit_name"
                    + ", 0 AS isFavorite"
                    + " FROM unit_name un, unit u WHERE un.unit_id=u.unit_id"
                    + " AND u.unit_id=?"
                    + " AND un.locale=?";

            cursor = db.rawQuery(SQL, new String[]{unitId, locale});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    currencyRate.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    currencyRate.setUnit_id(cursor.getString(cursor.getColumnIndex("unit_id")));
                    currencyRate.setUnit_name(cursor.getString(cursor.getColumnIndex("unit_name")));
                    currencyRate.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                    currencyRate.setIsFavorite(cursor.getInt(cursor.getColumnIndex("isFavorite")));
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return currencyRate;
    }

    /**
     * Works like getOneCurrencyRate but adds the bracketed display label. It returns a UnitDisplay
     * whose id is never set and whose isFavorite is always 0.
     */
    public UnitDisplay getOneUnitDisplay(String unitId, String locale) {
        UnitDisplay unitDisplay = new UnitDisplay();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            String SQL = " SELECT un.unit_id, un.locale, un.description, u.unit_name"
                    + ", 0 AS isFavorite"
                    + ",CASE WHEN trim(u.unit_name)='' THEN un.description"
                    + " ELSE trim(un.description)||' ['||trim(u.unit_name)||']' END "
                    + "unit_display_name"
                    + " FROM unit_name un, unit u WHERE un.unit_id=u.unit_id"
                    + " AND u.unit_id=?"
                    + " AND un.locale=?";

            cursor = db.rawQuery(SQL, new String[]{unitId, locale});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    unitDisplay.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    unitDisplay.setUnit_id(cursor.getString(cursor.getColumnIndex("unit_id")));

                    unitDisplay.setUnit_name(cursor.getString(cursor.getColumnIndex("unit_name")));
                    unitDisplay.setUnit_display_name(cursor.getString(cursor.getColumnIndex("unit_display_name")));

                    unitDisplay.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                    unitDisplay.setIsFavorite(cursor.getInt(cursor.getColumnIndex("isFavorite")));
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return unitDisplay;
    }

    /**
     * Calculate rate of base unit to final unit
     */
    public String get_rateStr_by_calculating_BACKUP(String from_unit_id, String to_unit_id, boolean needRound) {
        // Divides the to-unit rate by the from-unit rate, both read as doubles, and returns the
        // quotient as text. Returns an empty string when either unit is missing or the calculation
        // throws.
        String new_result = "";
        try {
            double fromRate, toRate;
            fromRate = getRateByUnitId_BACKUP(from_unit_id);
            toRate = getRateByUnitId_BACKUP(to_unit_id);
            if (fromRate == -1 || toRate == -1) {
                return new_result;
            }
            FormulaCalculator formulaCalculator = new FormulaCalculator();
            // Each double is written out with Double.toString; for example, rates 7.8 and 1.0 give
            // the formula '7.8/1.0'. Very large or very small rates are written in E notation,
            // such as 1.0E-4.
            String formula = toRate + "/" + fromRate;
            // FormulaCalculator is asked for ten decimal places, and trailing zeros are trimmed
            // from its result.
            int demical_num = 10;
            new_result = formulaCalculator.getMyResult(formula, demical_num).getStr_result();
            new_result = MathUtils.trimZeroDemical(new_result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With needRound, after_demical_num is 9 minus the position of the point, which equals the
        // number of integer digits, so integer and decimal digits together come to about nine. For
        // example, '12.3456789012' has its point at 2, so the fraction 0.3456789012 goes to
        // MathUtils.round_to with 7, and a second formula adds it back to 12.
        if (!new_result.equals("") && needRound) {
            int pos_demical = new_result.indexOf(".");
            if (pos_demical >= 0) {
                int after_demical_num = 9 - pos_demical;
                // Nine or more integer digits leave no decimal places. Clamping to 0 keeps
                // round_to from getting a negative count.
                if (after_demical_num <= 0) {
                    after_demical_num = 0;
                }
                String new_result_integer = new_result.substring(0, pos_demical);
                String new_result_demical_str = new_result.substring(pos_demical + 1);
                double new_result_demical_num = Double.parseDouble("0." + new_result_demical_str);
                double new_result_demical_num_new = MathUtils.round_to(new_result_demical_num, after_demical_num);
                FormulaCalculator formulaCalculator = new FormulaCalculator();
                String formula = new_result_integer + "+" + new_result_demical_num_new;
                int demical_num = 10;
                String new_result_middle = formulaCalculator.getMyResult(formula, demical_num).getStr_result();
                new_result = MathUtils.trimZeroDemical(new_result_middle);
            }
        }

        // Any result that still contains an E exponent marker is replaced by an empty string, so
        // callers get either plain decimal text or nothing.
        if (new_result.indexOf("E") >= 0) {
            new_result = "";
        }


        return new_result;
    }

    /**
     * Calculate rate of base unit to final unit
     */
    public String get_rateStr_by_calculating(String from_unit_id, String to_unit_id, boolean needRound) {
        // Divides the to-unit rate by the from-unit rate using the rate text from getRateByUnitId.
        // The quotient is evaluated to 15 decimal places and trimmed of trailing zeros. Returns an
        // empty string when the calculation throws.
        String new_result = "";
        try {
            String fromRate, toRate;
            fromRate = getRateByUnitId(from_unit_id);
            toRate = getRateByUnitId(to_unit_id);
            FormulaCalculator formulaCalculator = new FormulaCalculator();
            // For example, stored rates '7.8' for the to-unit and '1' for the from-unit give the
            // formula '7.8/1'.
            String formula = toRate + "/" + fromRate;
            int demical_num = 15;
            new_result = formulaCalculator.getMyResult(formula, demical_num).getStr_result();
            new_result = MathUtils.trimZeroDemical(new_result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!new_result.equals("")) {
            if (needRound) {
                int demical_num8 = 8;
                // A result that begins with eight zero decimals is returned at the 15-place
                // precision, with no further rounding.
                if (new_result.indexOf("0.00000000") != 0) {
                    int pos_demical = new_result.indexOf(".");
                    // A whole number has no point, so it is returned as it stands.
                    if (pos_demical >= 0) {
                        // The decimal count is 8 minus the number of integer digits, so integer
                        // and decimal digits total eight. For example, '123.456789012' has its
                        // point at 3 and is evaluated again with 5 decimals, while '0.123456789'
                        // has its point at 1 and gets 7.
                        int after_demical_num = demical_num8 - pos_demical;
                        if (after_demical_num <= 0) {
                            after_demical_num = 0;
                        }
                        FormulaCalculator formulaCalculator = new FormulaCalculator();
                        String new_result_middle = formulaCalculator.getMyResult(new_result, after_demical_num).getStr_result();
                        new_result = MathUtils.trimZeroDemical(new_result_middle);
                    }
                }

            } else {

                // Without needRound the decimal count is fixed: 7 by default, raised to 9, 10 or
                // 11 when the result begins with 0.000, 0.0000 or 0.00000. For example,
                // '0.00012345678901' begins with '0.000' but not '0.0000', so it is evaluated with
                // 9 decimals.
                int demical_num = 7;
                if (new_result.indexOf("0.00000000") != 0) {

                    // more leading zeros keep more decimal places
                    if (new_result.indexOf("0.000") == 0) {
                        demical_num = 9;
                        if (new_result.indexOf("0.0000") == 0) {
                            demical_num = 10;
                            if (new_result.indexOf("0.00000") == 0) {
                                demical_num = 11;
                            }
                        }
                    }


                    FormulaCalculator formulaCalculator = new FormulaCalculator();
                    // The result is evaluated again at the chosen decimal count, and trailing
                    // zeros are trimmed before it is returned.
                    String new_result_middle = formulaCalculator.getMyResult(new_result, demical_num).getStr_result();
                    new_result = MathUtils.trimZeroDemical(new_result_middle);
                }
            }
        }
        return new_result;
    }


}
