/*
 * Creates and migrates the app's local SQLite database, which holds calculator input steps, a
 * calculation history, a table of convertible units with their rates and a table of per-locale
 * unit descriptions. The platform opens the file through this helper and calls onCreate on a new
 * file, or onUpgrade when the stored version is below DB_VERSION. onCreate runs createTables,
 * which builds and seeds the tables and ends by calling drop_and_create_unit_name, then calls
 * add_convert_rate with oldVersion 0. onUpgrade patches the history columns of version 1 files,
 * rebuilds unit_name from nothing and reuses add_convert_rate, so the cubic volume units reach
 * both new and upgraded files. The remaining private helpers delete single units, write extra
 * locales or drop tables in the same database.
 */
package hk.torsario.calculator.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLiteOpenHelper runs onCreate or onUpgrade inside one transaction when getWritableDatabase or
 * getReadableDatabase first opens the file. An exception from any execSQL below therefore rolls
 * back every statement of that step and leaves the stored version unchanged, so the same step is
 * tried again on the next open.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * File name handed to the base class; a different name would open a separate, empty database
     * and run onCreate there, leaving the existing file untouched.
     */
    private static final String DB_NAME = "mysqlitedb";

    /**
     * Compared by the base class with the version stored in the file: a stored 0 means onCreate
     * runs, a lower number means onUpgrade runs with that number as oldVersion. With the value 2
     * an upgrade sees oldVersion 1, so both oldVersion checks in add_convert_rate fire; if this is
     * raised, the checks at or below 2 keep running for older files and each new step needs its
     * own oldVersion test.
     */
    private static final int DB_VERSION = 2;

    /**
     * Lists only the input and history tables; dropAllTables iterates this array, so unit and
     * unit_name are never dropped through it.
     */
    private static final String[] TABLE_NAMES = { "inputstep",
            "history"};

    /**
     * A null cursor factory gives the platform's default cursors; the file is not opened or
     * created here but on the first database request made through this helper.
     */
    public SQLiteHelper(final Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Called by the base class only for a file with no stored version; afterwards the base class
     * records DB_VERSION, so onUpgrade does not run for this file until DB_VERSION rises.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        Log.e("SQLiteHelper", "[method]onCreate(line: 30) --- : onCreate xxxxxxxxxx");
        // Must come before add_convert_rate, because that method deletes from and inserts into the
        // unit table that this call creates.
        createTables(db);
        // add_convert_rate decides only on oldVersion, and 0 passes both of its checks, so a new
        // file also receives the three cubic units and the W_4_TW48_QUAN removal that an upgraded
        // file receives; the second argument is not read there.
        add_convert_rate(db,0,999);
    }

    /**
     * Called with the file's stored version when it is below DB_VERSION. Steps keyed on oldVersion
     * run in the order written, so a file several versions behind passes through every step above
     * its own version in one call.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version 1 file has a history table without record_time and remark; the three
        // statements below give it the columns that createTables declares for new files.
        if (oldVersion <= 1) {
            // SQLite supplies the DEFAULT for rows that existed before the column was added. These
            // columns are added without NOT NULL, so on an upgraded file they accept NULL, while
            // the same columns on a newly created file reject it.
            db.execSQL("ALTER TABLE 'history' ADD COLUMN record_time CHAR(10) DEFAULT '1556589780';");
            db.execSQL("ALTER TABLE 'history' ADD COLUMN remark VARCHAR(60) DEFAULT '';");
            // Writes the same fixed record_time and an empty remark into every existing history
            // row, so rows kept from version 1 hold stored values for both new columns.
            db.execSQL("UPDATE 'history' SET record_time='1556589780', remark='' ;");
        }
        Log.e("SQLiteHelper", "[method]onUpgrade(line: 37) ---oldVersion:"+oldVersion+" -> newVersion:"+newVersion);
        // Runs on every upgrade, whatever oldVersion is: the table is dropped and refilled, so any
        // description rows written elsewhere, such as other locales, are gone afterwards and only
        // the en, tc and sc sets remain.
        drop_and_create_unit_name(db);
        // Passes the stored version through so add_convert_rate can choose the unit steps this
        // file still lacks; for a version 1 file both of its blocks run.
        add_convert_rate(db,oldVersion, newVersion);
    }

    /**
     * Removes the unit row whose unit_id equals delete_id. The id is spliced between single
     * quotes, so it must not itself contain a quote; an id with no matching row deletes nothing
     * and raises no error. The callers in this class pass only fixed ids.
     */
    private void delete_unit_id(final SQLiteDatabase db,String delete_id){
        String delete_sql="DELETE FROM 'unit' WHERE unit_id='"+delete_id+"'";
        Log.e("SQLiteHelper", "[method]add_unit_02(line: 63) --- sql: "+delete_sql );
        db.execSQL(delete_sql);
    }

    /**
     * Applies the unit changes a file at oldVersion still needs. The checks are independent rather
     * than else-chained, so a lower version gets every later step: oldVersion 0 or 1 runs both
     * blocks, oldVersion 2 would run only the second, and anything above 2 runs neither.
     */
    private void add_convert_rate(final SQLiteDatabase db,int oldVersion, int newVersion){
        String add_sql;
        if (oldVersion <= 1) {
            Log.e("SQLiteHelper", "[method]add_convert_rate(line: 78) --- : oldVersion <= 1");
            // Deleting first keeps the INSERT below from hitting the unit_id primary key if any of
            // these three rows already exists, which would make execSQL throw and roll back the
            // whole create or upgrade; on a new file these deletes match nothing.
            delete_unit_id(db,"V_1_CUFT");
            delete_unit_id(db,"V_1_CUIN");
            delete_unit_id(db,"V_1_CUYD");
            // The column list fixes the order of each tuple: id, type, short name, rate as text,
            // favorite flag.
            add_sql = "INSERT INTO 'unit' ('unit_id', 'unit_type', 'unit_name', 'rate','isFavorite') VALUES";
            // The rates use the scale of the other type 5 rows, set against V_00_LITER at '1':
            // V_1_CM3 at '1000' means 1000 cm³ per liter, and V_1_CUFT at '0.035314662' means 10 L
            // comes to 0.35314662 ft³.
            add_sql +="('V_1_CUFT', 5,'ft³', '0.035314662', 0),('V_1_CUIN', 5,'in³', '61.02375899', 0),('V_1_CUYD', 5,'yd³', '0.001307951', 0)";
            // The three rows go in as one statement, so either all of them are added or none;
            // their en, tc and sc descriptions come from drop_and_create_unit_name, which lists
            // V_1_CUFT, V_1_CUIN and V_1_CUYD.
            db.execSQL(add_sql);
            Log.e("SQLiteHelper", "[method]add_convert_rate(line: 87) --- : oldVersion <= 1  END");
        }
        // Not an else branch: a file at version 1 or below passes this check as well, after the
        // block above.
        if (oldVersion <= 2) {
            Log.e("SQLiteHelper", "[method]add_convert_rate(line: 78) --- : oldVersion <= 2");
            // Removes only the unit row; descriptions for this id live in unit_name, which
            // onCreate creates empty and onUpgrade rebuilds before this runs, so none are present
            // at that point.
            delete_unit_id(db,"W_4_TW48_QUAN");
            Log.e("SQLiteHelper", "[method]add_convert_rate(line: 87) --- : oldVersion <= 2  END");
        }
    }

    /**
     * Appends descriptions of W_4_TW48_QUAN in five locales, including kr and jp, which
     * drop_and_create_unit_name does not write. unit_name has no unique key on unit_id and locale,
     * so each call adds another five rows, and the next drop_and_create_unit_name discards them.
     * No unit row with this id is written here, and add_convert_rate removes one if it exists.
     */
    private void add_unit_03(final SQLiteDatabase db){
        String add_sql = "INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES";
        add_sql += "('W_4_TW48_QUAN', 'en', '貫 (Japan)'),('W_4_TW48_QUAN', 'tc', '貫 (日本)'),('W_4_TW48_QUAN', 'sc', '貫 (日本)'),";
        add_sql += "('W_4_TW48_QUAN', 'kr', '貫 (Japan)'),('W_4_TW48_QUAN', 'jp', '貫 (日本)');";

        // One INSERT carries all five tuples, so a failure leaves none of them in the table.
        db.execSQL(add_sql);
    }

    /**
     * Creates the four tables with CREATE TABLE IF NOT EXISTS, but the seed inserts that follow
     * are unconditional, so the method expects tables that do not exist yet, as in onCreate: on an
     * existing unit table the seed insert would collide with the unit_id primary key and throw,
     * and history would receive its sample rows a second time.
     */
    private void createTables(final SQLiteDatabase db) {
        // input 表
        String create_table = "CREATE TABLE IF NOT EXISTS inputstep ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "exp VARCHAR(1024) NOT NULL DEFAULT '', "
                + "cursor INTEGER NOT NULL DEFAULT 0 );";
        // inputstep stores an expression string together with a cursor position; no rows are
        // seeded into it, unlike history and unit.
        db.execSQL(create_table);
        Log.e("SQLiteHelper", "[method]createTables(line: 142) --- : create");

        // history 表
        create_table = "CREATE TABLE IF NOT EXISTS history ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "exp VARCHAR(1024) NOT NULL DEFAULT '', "
                + "result VARCHAR(32) NOT NULL DEFAULT '', "
                + "iskeep INTEGER NOT NULL DEFAULT 0, "
                + "record_time CHAR(10) NOT NULL DEFAULT '1556589780', "
                + "remark VARCHAR(60) NOT NULL DEFAULT '' );";
        // SQLite does not enforce the lengths given in VARCHAR or CHAR declarations; they only
        // give the columns text affinity, so a result longer than 32 characters is still stored
        // whole.
        db.execSQL(create_table);
        // Seeds two sample rows: the first kept with iskeep 1 and a remark, the second with iskeep
        // 0 and an empty remark, both carrying the same fixed record_time as the column default.
        db.execSQL("INSERT INTO 'history' ('exp', 'result', 'iskeep', 'record_time', 'remark') " +
                "VALUES('1+2', '3', 1, '1556589780','Sample 1')," +
                "('(2+3)*4-5', '15', 0, '1556589780','');");

        // 单位表
        create_table = "CREATE TABLE IF NOT EXISTS unit ("
                + "unit_id CHAR(20) PRIMARY KEY , "
                + "unit_type INTEGER NOT NULL DEFAULT 0 , "
                + "unit_name CHAR(12) NOT NULL DEFAULT '', "
                + "rate CHAR(14) NOT NULL DEFAULT '' , "
                + "isFavorite INTEGER NOT NULL DEFAULT 0 );";
        // unit_id is the primary key, so each id exists once. rate is a text column holding
        // decimal strings, and unit_type groups the rows: 1 for three-letter currency codes, 2 for
        // W_ ids, 3 for L_, 4 for A_ and 5 for V_.
        db.execSQL(create_table);

        // One statement seeds every unit row; a repeated unit_id in the list, or a row already in
        // the table, makes the whole statement fail.
        create_table = "INSERT INTO 'unit' ('unit_id', 'unit_type', 'unit_name', 'rate','isFavorite') VALUES";
        // Each unit_type has a row at rate '1' (USD among currencies, W_00_KG, L_00_M, A_00_SQ_M,
        // V_00_LITER) and other rates count how many of that unit equal one of it: W_01_G at
        // '1000' means 2.5 kg is 2500 g, and HKD at '7.85025' means 2 USD is 15.7005 HKD. Several
        // W_ rows give a bare number; the column's text affinity makes SQLite store those as text
        // too. unit_name is '' where only the unit_name table supplies a label.
        create_table+= "('AED', 1, '','3.673204',0),('AFN', 1, '','72.650404',0),('ALL', 1, '','108.130403',0),('AMD', 1, '','480.785041',0),('ANG', 1, '','1.83815',0),('AOA', 1, '','269.507504',0),('ARS', 1, '','30.812504',0),('AUD', 1, '','1.365041',1),('AWG', 1, '','1.7925',0),('AZN', 1, '','1.702504',0),('BAM', 1, '','1.682404',0),('BBD', 1, '','1.9941',0),('BDT', 1, '','83.467041',0),('BGN', 1, '','1.68265',0),('BHD', 1, '','0.37726',0),('BIF', 1, '','1762.8',0),('BMD', 1, '','1',0),('BND', 1, '','1.364104',0),('BOB', 1, '','6.883904',0),('BRL', 1, '','4.105404',0),('BSD', 1, '','0.996285',0),('BTC', 1, '','0.00015',1),('BTN', 1, '','69.982148',0),('BWP', 1, '','10.597504',0),('BYR', 1, '','19600',0),('BZD', 1, '','2.00255',0),('BYN', 1, '','2.045904',0),('CAD', 1, '','1.30405',1),('CDF', 1, '','1616.000362',0),('CHF', 1, '','0.983265',0),('CLF', 1, '','0.022604',0),('CLP', 1, '','660.750396',0),('CNY', 1, '','6.806304',1),('COP', 1, '','2975.9',0),('CRC', 1, '','566.230395',0),('CUC', 1, '','1',0),('CUP', 1, '','26.5',0),('CVE', 1, '','94.85804',0),('CZK', 1, '','22.159804',0),('DJF', 1, '','177.720394',0),('DKK', 1, '','6.418104',0),('DOP', 1, '','49.78904',0),('DZD', 1, '','118.320393',0),('EGP', 1, '','17.854504',0),('ERN', 1, '','15.000358',0),('ETB', 1, '','27.49604',0),('EUR', 1, '','0.85966',1),('FJD', 1, '','2.11375',0),('FKP', 1, '','0.79001',0),('GBP', 1, '','0.77851',1),('GEL', 1, '','2.580391',0),('GGP', 1, '','0.7786',0),('GHS', 1, '','4.718104',0),('GIP', 1, '','0.79001',0),('GMD', 1, '','48.02504',0),('GNF', 1, '','9012.45039',0),('GTQ', 1, '','7.49665',0),('GYD', 1, '','208.10504',0),('HKD', 1, '','7.85025',1),('HNL', 1, '','23.88304',0),('HRK', 1, '','6.39865',0),('HTG', 1, '','67.220504',0),('HUF', 1, '','278.370388',0),('IDR', 1, '','14580',0),('ILS', 1, '','3.63645',0),('IMP', 1, '','0.7786',0),('INR', 1, '','69.77504',0),('IQD', 1, '','1188.75',0),('IRR', 1, '','42105.000352',0),('ISK', 1, '','107.560386',0),('JEP', 1, '','0.7786',0),('JMD', 1, '','136.650386',0),('JOD', 1, '','0.709504',0),('JPY', 1, '','111.23504',1),('KES', 1, '','100.750385',0),('KGS', 1, '','68.600904',0),('KHR', 1, '','4059.350384',0),('KMF', 1, '','426.090384',0),('KPW', 1, '','899.799425',0),('KRW', 1, '','1114.00035',0),('KWD', 1, '','0.30304',0),('KYD', 1, '','0.830205',0),('KZT', 1, '','359.370383',0),('LAK', 1, '','8484.650383',0),('LBP', 1, '','1507.103779',0),('LKR', 1, '','160.350382',0),('LRD', 1, '','154.250382',0),('LSL', 1, '','14.245039',0),('LTL', 1, '','3.048704',0),('LVL', 1, '','0.62055',0),('LYD', 1, '','1.38805',0),('MAD', 1, '','9.441504',0),('MDL', 1, '','16.645039',0),('MGA', 1, '','3306.103758',0),('MKD', 1, '','52.975039',0),('MMK', 1, '','1539.103753',0),('MNT', 1, '','2459.5',0),('MOP', 1, '','8.05495',0),('MRO', 1, '','357.5',0),('MUR', 1, '','34.180379',0),('MVR', 1, '','15.460378',0),('MWK', 1, '','722.000345',0),('MXN', 1, '','18.913504',0),('MYR', 1, '','4.091504',0),('MZN', 1, '','59.480377',0),('NAD', 1, '','14.425039',0),('NGN', 1, '','360.580377',0),('NIO', 1, '','31.797039',0),('NOK', 1, '','8.330604',0),('NPR', 1, '','111.485039',0),('NZD', 1, '','1.49655',0),('OMR', 1, '','0.38495',0),('PAB', 1, '','0.996215',0),('PEN', 1, '','3.290904',0),('PGK', 1, '','3.301039',0),('PHP', 1, '','53.315039',0),('PKR', 1, '','122.075038',0),('PLN', 1, '','3.68175',0),('PYG', 1, '','5780.850374',0),('QAR', 1, '','3.641038',0),('RON', 1, '','3.989704',0),('RSD', 1, '','101.640373',0),('RUB', 1, '','67.093038',0),('RWF', 1, '','876.755',0),('SAR', 1, '','3.750604',0),('SBD', 1, '','7.91755',0),('SCR', 1, '','13.590372',0),('SDG', 1, '','17.999038',0),('SEK', 1, '','9.126604',0),('SGD', 1, '','1.365038',0),('SHP', 1, '','1.320904',0),('SLL', 1, '','8700.000339',0),('SOS', 1, '','577.503667',0),('SRD', 1, '','7.458038',0),('STD', 1, '','21108.326235',0),('SVC', 1, '','8.71545',0),('SYP', 1, '','515.000338',0),('SZL', 1, '','14.217038',0),('THB', 1, '','32.596038',0),('TJS', 1, '','9.384604',0),('TMT', 1, '','3.505',0),('TND', 1, '','2.738104',0),('TOP', 1, '','2.286304',0),('TRY', 1, '','6.006804',0),('TTD', 1, '','6.713604',0),('TWD', 1, '','30.675038',1),('TZS', 1, '','2274.403635',0),('UAH', 1, '','27.735038',0),('UGX', 1, '','3738.803631',0),('USD', 1, '','1',1),('UYU', 1, '','31.735038',0),('UZS', 1, '','7774.303624',0),('VEF', 1, '','9.987504',0),('VND', 1, '','23216.5',0),('VUV', 1, '','109.529999',0),('WST', 1, '','2.653224',0),('XAF', 1, '','564.280365',0),('XAG', 1, '','0.067529',0),('XAU', 1, '','0.000829',0),('XCD', 1, '','2.70255',0),('XDR', 1, '','0.716214',0),('XOF', 1, '','564.310364',0),('XPF', 1, '','102.580364',0),('YER', 1, '','250.350364',0),('ZAR', 1, '','14.215037',0),('ZMK', 1, '','9001.203593',0),('ZMW', 1, '','10.138037',0),('ZWL', 1, '','322.355011',0),('W_00_KG', 2, 'kg', '1', 1),('W_01_G', 2, 'g', '1000', 1),('W_10_LB', 2, 'lb', '2.20462262185', 1),('W_15_CARAT', 2, 'carat', '5000', 0),('W_15_MG', 2, 'mg', '1000000', 1),('W_15_TON', 2, 't', '0.001', 1),('W_15_TON_LONG', 2, 'LT', '0.00098420653', 0),('W_15_TON_SHORT', 2, 'ST', '0.00110231131', 0),('W_15_OUNCE_TROY', 2, 'oz t', '32.15074657', 0),('W_15_OUNCE', 2, 'oz', '35.27396195', 1),('W_3_HK20_FEN', 2, '', 2645.54718, 0),('W_3_HK24_QIAN', 2, '', 264.554718, 0),('W_3_HK28_LIANG', 2, '', 26.4554718, 0),('W_3_HK32_JIN', 2, '', 1.653467, 0),('W_3_HK40_DAN', 2, '', 0.01653467, 0),('W_4_CN20_FEN', 2, '', 2000, 0),('W_4_CN24_QIAN', 2, '', 200, 0),('W_4_CN28_LIANG', 2, '', 20, 0),('W_4_CN32_JIN', 2, '', 2, 0),('W_4_TW24_LIANG', 2, '', 26.66666667, 0),('W_4_TW32_JIN', 2, '', 1.666666667, 0),('L_00_M', 3, 'm','1', 1),('L_01_CM', 3, 'cm','100', 1),('L_10_INCH', 3, 'in','39.37007874', 1),('L_10_FOOT', 3, 'ft','3.28083989', 1),('L_14_KM', 3, 'km','0.001', 1),('L_15_MM', 3, 'mm','1000', 1),('L_15_UM', 3, 'µm','1000000', 0),('L_15_MIL', 3, 'mil','39370.07874', 0),('L_15_YARD', 3, 'yd','1.0936133', 1),('L_15_FATHOM', 3, 'fathom','0.546806649', 0),('L_15_MI_INTL', 3, 'mi','0.000539956803', 0),('L_15_MI_UK', 3, 'mi','0.000539611825', 0),('L_15_MILE', 3, 'mi','0.000621371192', 1),('L_4_CN20_FEN', 3, '','300', 0),('L_4_CN24_CHUN', 3, '','30', 0),('L_4_CN28_CHI', 3, '','3', 0),('L_4_CN32_ZHANG', 3, '','0.3', 0),('L_4_TW20_FEN', 3, '','330', 0),('L_4_TW24_CHUN', 3, '','33', 0),('L_4_TW28_CHI', 3, '','3.3', 0),('L_4_TW32_JIAN', 3, '','0.55', 0),('L_5_JP40_ZHANG', 3, '','0.33', 0),('L_5_JP44_DING', 3, '','0.009167', 0),('L_5_JP48_LI', 3, '','0.000255', 0),('A_00_SQ_M', 4,'m²', '1', 1),('A_01_SQ_FOOT', 4,'ft²', '10.7639104', 1),('A_15_SQ_INCH', 4,'in²', '1550.0031', 1),('A_15_SQ_MM', 4,'mm²', '1000000', 0),('A_15_SQ_CM', 4,'cm²', '10000', 1),('A_15_SQ_KM', 4,'km²', '0.000001', 1),('A_15_SQ_YARD', 4,'yd²', '1.19599005', 1),('A_15_SQ_MILE', 4,'mi²', '0.00000038610216', 1),('A_15_HECTARE', 4,'ha', '0.0001', 1),('A_15_ARE', 4,'are', '0.01', 0),('A_15_ACRE', 4,'acre', '0.000247105381', 0),('A_4_CN30_MUO', 4,'', '0.0015', 0),('A_4_CN34_FEN', 4,'', '0.015', 0),('A_4_TW30_PING', 4,'', '0.3025', 0),('A_4_TW34_FEN', 4,'', '0.001031', 0),('A_4_TW38_JIA', 4,'', '0.000103', 0),('V_00_LITER', 5,'L', '1', 1),('V_01_ML', 5,'ml', '1000', 1),('V_1_MM3', 5,'mm³', '1000000', 0),('V_1_CM3', 5,'cm³', '1000', 1),('V_1_M3', 5,'m³', '0.001', 1),('V_1_TEA_SPOON', 5,'', '200', 0),('V_1_TEA_SPOON_US', 5,'', '202.884136', 0),('V_1_TEA_SPOON_UK', 5,'', '168.947457', 0),('V_1_TBL_SPOON', 5,'', '66.66666666667', 0),('V_1_TBL_SPOON_US', 5,'', '67.628045', 0),('V_1_TBL_SPOON_UK', 5,'', '56.312648', 0),('V_1_OUNCE_US', 5,'', '33.814023', 1),('V_1_OUNCE_UK', 5,'', '35.19508', 1),('V_1_PINT_US', 5,'', '2.113376', 0),('V_1_PINT_UK', 5,'', '1.759754', 0),('V_1_QUART_US', 5,'', '1.0566882094', 0),('V_1_QUART_UK', 5,'', '0.8798769932', 0),('V_1_GALLON_UK', 5,'', '0.2199692483', 1),('V_1_GALLON_US_DRY', 5,'', '0.2270207461', 0),('V_1_GALLON_US', 5,'', '0.2641720524', 1);";
        // Runs after the unit table is filled but before add_convert_rate, so the three cubic
        // volume units are absent at this point.
        db.execSQL(create_table);

        // Called last so unit_name is created and filled inside the same onCreate transaction; it
        // drops any unit_name that already exists before building it.
        drop_and_create_unit_name(db);

    }

    /**
     * Rebuilds the description table from nothing, so the outcome does not depend on what it held
     * before. Rows pair with the unit table only by matching unit_id text, with no constraint
     * between the tables, so a description for an id missing from unit is stored without
     * complaint, and the reverse leaves a unit without a label in that locale.
     */
    private void drop_and_create_unit_name(final SQLiteDatabase db){
        String create_table;
        // Dropping rather than clearing means that whatever layout an existing unit_name had, the
        // layout below replaces it, isFavorite column included.
        db.execSQL("DROP TABLE IF EXISTS unit_name");
        // 单位名称表
        create_table = "CREATE TABLE IF NOT EXISTS unit_name ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "unit_id CHAR(20) NOT NULL DEFAULT '', "
                + "locale CHAR(8) NOT NULL DEFAULT '', "
                + "description CHAR(60) NOT NULL DEFAULT '', "
                + "isFavorite INTEGER NOT NULL DEFAULT 0 );";
        // The only key is the autoincrement id, so nothing prevents two rows with the same unit_id
        // and locale; the drop above is what keeps each pair single.
        db.execSQL(create_table);
        db.execSQL("DELETE FROM unit_name");

        create_table = "INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES";
        // The three locale codes this method writes are 'en', 'tc' and 'sc'; each block below
        // fills one locale for one group of units.
        create_table+= "('AED', 'en', 'United Arab Emirates Dirham'),('AFN', 'en', 'Afghan Afghani'),('ALL', 'en', 'Albanian Lek'),('AMD', 'en', 'Armenian Dram'),('ANG', 'en', 'Netherlands Antillean Guilder'),('AOA', 'en', 'Angolan Kwanza'),('ARS', 'en', 'Argentine Peso'),('AUD', 'en', 'Australian Dollar'),('AWG', 'en', 'Aruban Florin'),('AZN', 'en', 'Azerbaijani Manat'),('BAM', 'en', 'Bosnia-Herzegovina Convertible Mark'),('BBD', 'en', 'Barbadian Dollar'),('BDT', 'en', 'Bangladeshi Taka'),('BGN', 'en', 'Bulgarian Lev'),('BHD', 'en', 'Bahraini Dinar'),('BIF', 'en', 'Burundian Franc'),('BMD', 'en', 'Bermudan Dollar'),('BND', 'en', 'Brunei Dollar'),('BOB', 'en', 'Bolivian Boliviano'),('BRL', 'en', 'Brazilian Real'),('BSD', 'en', 'Bahamian Dollar'),('BTC', 'en', 'Bitcoin'),('BTN', 'en', 'Bhutanese Ngultrum'),('BWP', 'en', 'Botswanan Pula'),('BYR', 'en', 'Belarusian Ruble'),('BZD', 'en', 'Belize Dollar'),('BYN', 'en', 'Belarusian Ruble'),('CAD', 'en', 'Canadian Dollar'),('CDF', 'en', 'Congolese Franc'),('CHF', 'en', 'Swiss Franc'),('CLF', 'en', 'Chilean Unit of Account (UF)'),('CLP', 'en', 'Chilean Peso'),('CNY', 'en', 'Chinese Yuan'),('COP', 'en', 'Colombian Peso'),('CRC', 'en', 'Costa Rican Colón'),('CUC', 'en', 'Cuban Convertible Peso'),('CUP', 'en', 'Cuban Peso'),('CVE', 'en', 'Cape Verdean Escudo'),('CZK', 'en', 'Czech Republic Koruna'),('DJF', 'en', 'Djiboutian Franc'),('DKK', 'en', 'Danish Krone'),('DOP', 'en', 'Dominican Peso'),('DZD', 'en', 'Algerian Dinar'),('EGP', 'en', 'Egyptian Pound'),('ERN', 'en', 'Eritrean Nakfa'),('ETB', 'en', 'Ethiopian Birr'),('EUR', 'en', 'Euro'),('FJD', 'en', 'Fijian Dollar'),('FKP', 'en', 'Falkland Islands Pound'),('GBP', 'en', 'British Pound Sterling'),('GEL', 'en', 'Georgian Lari'),('GGP', 'en', 'Guernsey Pound'),('GHS', 'en', 'Ghanaian Cedi'),('GIP', 'en', 'Gibraltar Pound'),('GMD', 'en', 'Gambian Dalasi'),('GNF', 'en', 'Guinean Franc'),('GTQ', 'en', 'Guatemalan Quetzal'),('GYD', 'en', 'Guyanaese Dollar'),('HKD', 'en', 'Hong Kong Dollar'),('HNL', 'en', 'Honduran Lempira'),('HRK', 'en', 'Croatian Kuna'),('HTG', 'en', 'Haitian Gourde'),('HUF', 'en', 'Hungarian Forint'),('IDR', 'en', 'Indonesian Rupiah'),('ILS', 'en', 'Israeli New Sheqel'),('IMP', 'en', 'Manx pound'),('INR', 'en', 'Indian Rupee'),('IQD', 'en', 'Iraqi Dinar'),('IRR', 'en', 'Iranian Rial'),('ISK', 'en', 'Icelandic Króna'),('JEP', 'en', 'Jersey Pound'),('JMD', 'en', 'Jamaican Dollar'),('JOD', 'en', 'Jordanian Dinar'),('JPY', 'en', 'Japanese Yen'),('KES', 'en', 'Kenyan Shilling'),('KGS', 'en', 'Kyrgystani Som'),('KHR', 'en', 'Cambodian Riel'),('KMF', 'en', 'Comorian Franc'),('KPW', 'en', 'North Korean Won'),('KRW', 'en', 'South Korean Won'),('KWD', 'en', 'Kuwaiti Dinar'),('KYD', 'en', 'Cayman Islands Dollar'),('KZT', 'en', 'Kazakhstani Tenge'),('LAK', 'en', 'Laotian Kip'),('LBP', 'en', 'Lebanese Pound'),('LKR', 'en', 'Sri Lankan Rupee'),('LRD', 'en', 'Liberian Dollar'),('LSL', 'en', 'Lesotho Loti'),('LTL', 'en', 'Lithuanian Litas'),('LVL', 'en', 'Latvian Lats'),('LYD', 'en', 'Libyan Dinar'),('MAD', 'en', 'Moroccan Dirham'),('MDL', 'en', 'Moldovan Leu'),('MGA', 'en', 'Malagasy Ariary'),('MKD', 'en', 'Macedonian Denar'),('MMK', 'en', 'Myanma Kyat'),('MNT', 'en', 'Mongolian Tugrik'),('MOP', 'en', 'Macanese Pataca'),('MRO', 'en', 'Mauritanian Ouguiya'),('MUR', 'en', 'Mauritian Rupee'),('MVR', 'en', 'Maldivian Rufiyaa'),('MWK', 'en', 'Malawian Kwacha'),('MXN', 'en', 'Mexican Peso'),('MYR', 'en', 'Malaysian Ringgit'),('MZN', 'en', 'Mozambican Metical'),('NAD', 'en', 'Namibian Dollar'),('NGN', 'en', 'Nigerian Naira'),('NIO', 'en', 'Nicaraguan Córdoba'),('NOK', 'en', 'Norwegian Krone'),('NPR', 'en', 'Nepalese Rupee'),('NZD', 'en', 'New Zealand Dollar'),('OMR', 'en', 'Omani Rial'),('PAB', 'en', 'Panamanian Balboa'),('PEN', 'en', 'Peruvian Nuevo Sol'),('PGK', 'en', 'Papua New Guinean Kina'),('PHP', 'en', 'Philippine Peso'),('PKR', 'en', 'Pakistani Rupee'),('PLN', 'en', 'Polish Zloty'),('PYG', 'en', 'Paraguayan Guarani'),('QAR', 'en', 'Qatari Rial'),('RON', 'en', 'Romanian Leu'),('RSD', 'en', 'Serbian Dinar'),('RUB', 'en', 'Russian Ruble'),('RWF', 'en', 'Rwandan Franc'),('SAR', 'en', 'Saudi Riyal'),('SBD', 'en', 'Solomon Islands Dollar'),('SCR', 'en', 'Seychellois Rupee'),('SDG', 'en', 'Sudanese Pound'),('SEK', 'en', 'Swedish Krona'),('SGD', 'en', 'Singapore Dollar'),('SHP', 'en', 'Saint Helena Pound'),('SLL', 'en', 'Sierra Leonean Leone'),('SOS', 'en', 'Somali Shilling'),('SRD', 'en', 'Surinamese Dollar'),('STD', 'en', 'São Tomé and Príncipe Dobra'),('SVC', 'en', 'Salvadoran Colón'),('SYP', 'en', 'Syrian Pound'),('SZL', 'en', 'Swazi Lilangeni'),('THB', 'en', 'Thai Baht'),('TJS', 'en', 'Tajikistani Somoni'),('TMT', 'en', 'Turkmenistani Manat'),('TND', 'en', 'Tunisian Dinar'),('TOP', 'en', 'Tongan Paʻanga'),('TRY', 'en', 'Turkish Lira'),('TTD', 'en', 'Trinidad and Tobago Dollar'),('TWD', 'en', 'New Taiwan Dollar'),('TZS', 'en', 'Tanzanian Shilling'),('UAH', 'en', 'Ukrainian Hryvnia'),('UGX', 'en', 'Ugandan Shilling'),('USD', 'en', 'United States Dollar'),('UYU', 'en', 'Uruguayan Peso'),('UZS', 'en', 'Uzbekistan Som'),('VEF', 'en', 'Venezuelan Bolívar Fuerte'),('VND', 'en', 'Vietnamese Dong'),('VUV', 'en', 'Vanuatu Vatu'),('WST', 'en', 'Samoan Tala'),('XAF', 'en', 'CFA Franc BEAC'),('XAG', 'en', 'Silver (troy ounce)'),('XAU', 'en', 'Gold (troy ounce)'),('XCD', 'en', 'East Caribbean Dollar'),('XDR', 'en', 'Special Drawing Rights'),('XOF', 'en', 'CFA Franc BCEAO'),('XPF', 'en', 'CFP Franc'),('YER', 'en', 'Yemeni Rial'),('ZAR', 'en', 'South African Rand'),('ZMK', 'en', 'Zambian Kwacha (pre-2013)'),('ZMW', 'en', 'Zambian Kwacha'),('ZWL', 'en', 'Zimbabwean Dollar');";
        // Each execSQL here takes one INSERT with many value tuples, and SQLite inserts all or
        // none of a statement's rows, so a broken tuple loses its whole block.
        db.execSQL(create_table);

        create_table = "INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES";
        // Traditional-script currency names under 'tc', keyed by the same three-letter ids as the
        // unit table; an id with a typo would still insert, since nothing links the tables.
        create_table+= "('AED', 'tc', '阿聯酋迪拉姆'),('AFN', 'tc', '阿富汗阿富汗尼'),('ALL', 'tc', '阿爾巴尼亞列克'),('AMD', 'tc', '亞美尼亞德拉姆'),('ANG', 'tc', '荷蘭盾'),('AOA', 'tc', '安哥拉寬扎'),('ARS', 'tc', '阿根廷披索'),('AUD', 'tc', '澳洲元'),('AWG', 'tc', '阿魯巴弗羅林'),('AZN', 'tc', '阿塞拜疆馬納特'),('BAM', 'tc', '波斯尼亞可兌換馬克'),('BBD', 'tc', '巴巴多斯元'),('BDT', 'tc', '孟加拉塔卡'),('BGN', 'tc', '保加利亞列弗'),('BHD', 'tc', '巴林第納爾'),('BIF', 'tc', '布隆迪法郎'),('BMD', 'tc', '百慕達元'),('BND', 'tc', '文萊元'),('BOB', 'tc', '玻利維亞玻利維亞諾'),('BRL', 'tc', '巴西雷亞爾'),('BSD', 'tc', '巴哈馬元'),('BTC', 'tc', '比特幣'),('BTN', 'tc', '不丹努扎姆'),('BWP', 'tc', '博茨瓦納普拉'),('BYR', 'tc', '白俄羅斯盧布'),('BZD', 'tc', '伯利茲元'),('BYN', 'tc', '白俄羅斯盧布'),('CAD', 'tc', '加拿大元'),('CDF', 'tc', '剛果法郎'),('CHF', 'tc', '瑞士法郎'),('CLF', 'tc', '智利資金(UF)'),('CLP', 'tc', '智利披索'),('CNY', 'tc', '中國人民幣'),('COP', 'tc', '哥倫比亞披索'),('CRC', 'tc', '哥斯達尼加科朗'),('CUC', 'tc', '古巴可兌換披索'),('CUP', 'tc', '古巴披索'),('CVE', 'tc', '佛得角埃斯庫多'),('CZK', 'tc', '捷克克朗'),('DJF', 'tc', '吉布提法郎'),('DKK', 'tc', '丹麥克朗'),('DOP', 'tc', '多米尼加披索'),('DZD', 'tc', '阿爾及利亞第納爾'),('EGP', 'tc', '埃及鎊'),('ERN', 'tc', '厄立特里亞納克法'),('ETB', 'tc', '埃塞俄比亞比爾'),('EUR', 'tc', '歐元'),('FJD', 'tc', '斐濟元'),('FKP', 'tc', '褔克蘭群島鎊'),('GBP', 'tc', '英國鎊'),('GEL', 'tc', '格魯吉亞拉里'),('GGP', 'tc', '格恩西島鎊'),('GHS', 'tc', '加納塞地'),('GIP', 'tc', '直布羅陀鎊'),('GMD', 'tc', '岡比亞達拉西'),('GNF', 'tc', '幾內亞法郎'),('GTQ', 'tc', '危地馬拉格查爾'),('GYD', 'tc', '圭亞那元'),('HKD', 'tc', '香港元'),('HNL', 'tc', '洪都拉斯倫皮拉'),('HRK', 'tc', '克羅地亞庫納'),('HTG', 'tc', '海地古德'),('HUF', 'tc', '匈牙利福林'),('IDR', 'tc', '印尼盾'),('ILS', 'tc', '以色列謝克爾'),('IMP', 'tc', '人島鎊'),('INR', 'tc', '印度盧比'),('IQD', 'tc', '伊拉克第納爾'),('IRR', 'tc', '伊朗里亞爾'),('ISK', 'tc', '冰島克朗'),('JEP', 'tc', '澤西島鎊'),('JMD', 'tc', '牙買加元'),('JOD', 'tc', '約旦第納爾'),('JPY', 'tc', '日本圓'),('KES', 'tc', '肯雅先令'),('KGS', 'tc', '吉爾吉斯索姆'),('KHR', 'tc', '柬埔寨里爾'),('KMF', 'tc', '科摩羅法郎'),('KPW', 'tc', '北韓圜'),('KRW', 'tc', '南韓圜'),('KWD', 'tc', '科威特第納'),('KYD', 'tc', '開曼群島元'),('KZT', 'tc', '哈薩克堅戈'),('LAK', 'tc', '寮國基普'),('LBP', 'tc', '黎巴嫩鎊'),('LKR', 'tc', '斯里蘭卡盧比'),('LRD', 'tc', '利比里亞元'),('LSL', 'tc', '萊索托洛蒂'),('LTL', 'tc', '立陶宛立特'),('LVL', 'tc', '拉脫維亞拉特'),('LYD', 'tc', '利比亞第納爾'),('MAD', 'tc', '摩洛哥迪拉姆'),('MDL', 'tc', '摩爾多瓦列伊'),('MGA', 'tc', '馬達加斯加阿里亞里'),('MKD', 'tc', '馬其頓第納爾'),('MMK', 'tc', '緬甸元'),('MNT', 'tc', '蒙古圖格里克'),('MOP', 'tc', '澳門幣（帕塔卡）'),('MRO', 'tc', '毛里塔尼亞烏吉亞'),('MUR', 'tc', '毛里求斯盧比'),('MVR', 'tc', '馬爾代夫羅非亞'),('MWK', 'tc', '馬拉威克瓦查'),('MXN', 'tc', '墨西哥披索'),('MYR', 'tc', '馬來西亞令吉'),('MZN', 'tc', '莫桑比克梅蒂卡爾'),('NAD', 'tc', '納米比亞元'),('NGN', 'tc', '尼日利亞奈拉'),('NIO', 'tc', '尼加拉瓜科多巴'),('NOK', 'tc', '挪威克朗'),('NPR', 'tc', '尼泊爾盧比'),('NZD', 'tc', '新西蘭元'),('OMR', 'tc', '阿曼里亞爾'),('PAB', 'tc', '巴拿馬巴波亞'),('PEN', 'tc', '秘魯索爾'),('PGK', 'tc', '巴布亞新幾內亞基那'),('PHP', 'tc', '菲律賓披索'),('PKR', 'tc', '巴基斯坦盧比'),('PLN', 'tc', '波蘭茲羅提'),('PYG', 'tc', '巴拉圭瓜拉尼'),('QAR', 'tc', '卡塔爾利雅'),('RON', 'tc', '羅馬尼亞新列伊'),('RSD', 'tc', '塞爾維亞第納爾'),('RUB', 'tc', '俄羅斯盧布'),('RWF', 'tc', '盧旺達法郎'),('SAR', 'tc', '沙地阿拉伯利雅'),('SBD', 'tc', '所羅門群島元'),('SCR', 'tc', '塞舌爾盧比'),('SDG', 'tc', '蘇丹鎊'),('SEK', 'tc', '瑞典克朗'),('SGD', 'tc', '新加坡元'),('SHP', 'tc', '聖赫勒拿島鎊'),('SLL', 'tc', '塞拉利昂利昂'),('SOS', 'tc', '索馬里先令'),('SRD', 'tc', '蘇里南元'),('STD', 'tc', '聖多美普林西比多布拉'),('SVC', 'tc', '薩爾瓦多科朗'),('SYP', 'tc', '敍利亞鎊'),('SZL', 'tc', '斯威士蘭里蘭吉尼'),('THB', 'tc', '泰國銖'),('TJS', 'tc', '塔吉克斯坦索莫尼'),('TMT', 'tc', '土庫曼馬納特'),('TND', 'tc', '突尼西亞第納爾'),('TOP', 'tc', '汤加潘加'),('TRY', 'tc', '土耳其里拉'),('TTD', 'tc', '千里達元'),('TWD', 'tc', '台灣新台幣'),('TZS', 'tc', '坦桑尼亞先令'),('UAH', 'tc', '烏克蘭格里夫納'),('UGX', 'tc', '烏干達先令'),('USD', 'tc', '美元'),('UYU', 'tc', '烏拉圭披索'),('UZS', 'tc', '烏茲別克索姆'),('VEF', 'tc', '委內瑞拉玻利瓦爾'),('VND', 'tc', '越南盾'),('VUV', 'tc', '瓦努阿圖瓦圖'),('WST', 'tc', '薩摩亞塔拉'),('XAF', 'tc', '中非法郎'),('XAG', 'tc', '白銀安士'),('XAU', 'tc', '黃金安士'),('XCD', 'tc', '東加勒比海元'),('XDR', 'tc', '國際貨幣基金組織特別提款權'),('XOF', 'tc', '非洲財政共同體法郎'),('XPF', 'tc', '法屬波利尼西亞法郎'),('YER', 'tc', '也門里亞爾'),('ZAR', 'tc', '南非蘭特'),('ZMK', 'tc', '贊比亞克瓦查(2013年以前)'),('ZMW', 'tc', '贊比亞克瓦查'),('ZWL', 'tc', '第四津巴布韋元');";
        db.execSQL(create_table);

        create_table = "INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES";
        // Simplified-script currency names under 'sc', covering the same ids as the 'tc' block.
        create_table+= "('AED', 'sc', '阿联酋迪拉姆'),('AFN', 'sc', '阿富汗阿富汗尼'),('ALL', 'sc', '阿尔巴尼亚列克'),('AMD', 'sc', '亚美尼亚德拉姆'),('ANG', 'sc', '荷兰盾'),('AOA', 'sc', '安哥拉宽扎'),('ARS', 'sc', '阿根廷披索'),('AUD', 'sc', '澳洲元'),('AWG', 'sc', '阿鲁巴弗罗林'),('AZN', 'sc', '阿塞拜疆马纳特'),('BAM', 'sc', '波斯尼亚可兑换马克'),('BBD', 'sc', '巴巴多斯元'),('BDT', 'sc', '孟加拉塔卡'),('BGN', 'sc', '保加利亚列弗'),('BHD', 'sc', '巴林第纳尔'),('BIF', 'sc', '布隆迪法郎'),('BMD', 'sc', '百慕达元'),('BND', 'sc', '文莱元'),('BOB', 'sc', '玻利维亚玻利维亚诺'),('BRL', 'sc', '巴西雷亚尔'),('BSD', 'sc', '巴哈马元'),('BTC', 'sc', '比特币'),('BTN', 'sc', '不丹努扎姆'),('BWP', 'sc', '博茨瓦纳普拉'),('BYR', 'sc', '白俄罗斯卢布'),('BZD', 'sc', '伯利兹元'),('BYN', 'sc', '白俄罗斯卢布'),('CAD', 'sc', '加拿大元'),('CDF', 'sc', '刚果法郎'),('CHF', 'sc', '瑞士法郎'),('CLF', 'sc', '智利资金(UF)'),('CLP', 'sc', '智利披索'),('CNY', 'sc', '中国人民币'),('COP', 'sc', '哥伦比亚披索'),('CRC', 'sc', '哥斯达尼加科朗'),('CUC', 'sc', '古巴可兑换披索'),('CUP', 'sc', '古巴披索'),('CVE', 'sc', '佛得角埃斯库多'),('CZK', 'sc', '捷克克朗'),('DJF', 'sc', '吉布提法郎'),('DKK', 'sc', '丹麦克朗'),('DOP', 'sc', '多米尼加披索'),('DZD', 'sc', '阿尔及利亚第纳尔'),('EGP', 'sc', '埃及镑'),('ERN', 'sc', '厄立特里亚纳克法'),('ETB', 'sc', '埃塞俄比亚比尔'),('EUR', 'sc', '欧元'),('FJD', 'sc', '斐济元'),('FKP', 'sc', '褔克兰群岛镑'),('GBP', 'sc', '英国镑'),('GEL', 'sc', '格鲁吉亚拉里'),('GGP', 'sc', '格恩西岛镑'),('GHS', 'sc', '加纳塞地'),('GIP', 'sc', '直布罗陀镑'),('GMD', 'sc', '冈比亚达拉西'),('GNF', 'sc', '几内亚法郎'),('GTQ', 'sc', '危地马拉格查尔'),('GYD', 'sc', '圭亚那元'),('HKD', 'sc', '香港元'),('HNL', 'sc', '洪都拉斯伦皮拉'),('HRK', 'sc', '克罗地亚库纳'),('HTG', 'sc', '海地古德'),('HUF', 'sc', '匈牙利福林'),('IDR', 'sc', '印尼盾'),('ILS', 'sc', '以色列谢克尔'),('IMP', 'sc', '人岛镑'),('INR', 'sc', '印度卢比'),('IQD', 'sc', '伊拉克第纳尔'),('IRR', 'sc', '伊朗里亚尔'),('ISK', 'sc', '冰岛克朗'),('JEP', 'sc', '泽西岛镑'),('JMD', 'sc', '牙买加元'),('JOD', 'sc', '约旦第纳尔'),('JPY', 'sc', '日本圆'),('KES', 'sc', '肯雅先令'),('KGS', 'sc', '吉尔吉斯索姆'),('KHR', 'sc', '柬埔寨里尔'),('KMF', 'sc', '科摩罗法郎'),('KPW', 'sc', '北韩圜'),('KRW', 'sc', '南韩圜'),('KWD', 'sc', '科威特第纳'),('KYD', 'sc', '开曼群岛元'),('KZT', 'sc', '哈萨克坚戈'),('LAK', 'sc', '寮国基普'),('LBP', 'sc', '黎巴嫩镑'),('LKR', 'sc', '斯里兰卡卢比'),('LRD', 'sc', '利比里亚元'),('LSL', 'sc', '莱索托洛蒂'),('LTL', 'sc', '立陶宛立特'),('LVL', 'sc', '拉脱维亚拉特'),('LYD', 'sc', '利比亚第纳尔'),('MAD', 'sc', '摩洛哥迪拉姆'),('MDL', 'sc', '摩尔多瓦列伊'),('MGA', 'sc', '马达加斯加阿里亚里'),('MKD', 'sc', '马其顿第纳尔'),('MMK', 'sc', '缅甸元'),('MNT', 'sc', '蒙古图格里克'),('MOP', 'sc', '澳门币（帕塔卡）'),('MRO', 'sc', '毛里塔尼亚乌吉亚'),('MUR', 'sc', '毛里求斯卢比'),('MVR', 'sc', '马尔代夫罗非亚'),('MWK', 'sc', '马拉威克瓦查'),('MXN', 'sc', '墨西哥披索'),('MYR', 'sc', '马来西亚令吉'),('MZN', 'sc', '莫桑比克梅蒂卡尔'),('NAD', 'sc', '纳米比亚元'),('NGN', 'sc', '尼日利亚奈拉'),('NIO', 'sc', '尼加拉瓜科多巴'),('NOK', 'sc', '挪威克朗'),('NPR', 'sc', '尼泊尔卢比'),('NZD', 'sc', '新西兰元'),('OMR', 'sc', '阿曼里亚尔'),('PAB', 'sc', '巴拿马巴波亚'),('PEN', 'sc', '秘鲁索尔'),('PGK', 'sc', '巴布亚新几内亚基那'),('PHP', 'sc', '菲律宾披索'),('PKR', 'sc', '巴基斯坦卢比'),('PLN', 'sc', '波兰兹罗提'),('PYG', 'sc', '巴拉圭瓜拉尼'),('QAR', 'sc', '卡塔尔利雅'),('RON', 'sc', '罗马尼亚新列伊'),('RSD', 'sc', '塞尔维亚第纳尔'),('RUB', 'sc', '俄罗斯卢布'),('RWF', 'sc', '卢旺达法郎'),('SAR', 'sc', '沙地阿拉伯利雅'),('SBD', 'sc', '所罗门群岛元'),('SCR', 'sc', '塞舌尔卢比'),('SDG', 'sc', '苏丹镑'),('SEK', 'sc', '瑞典克朗'),('SGD', 'sc', '新加坡元'),('SHP', 'sc', '圣赫勒拿岛镑'),('SLL', 'sc', '塞拉利昂利昂'),('SOS', 'sc', '索马里先令'),('SRD', 'sc', '苏里南元'),('STD', 'sc', '圣多美普林西比多布拉'),('SVC', 'sc', '萨尔瓦多科朗'),('SYP', 'sc', '叙利亚镑'),('SZL', 'sc', '斯威士兰里兰吉尼'),('THB', 'sc', '泰国铢'),('TJS', 'sc', '塔吉克斯坦索莫尼'),('TMT', 'sc', '土库曼马纳特'),('TND', 'sc', '突尼西亚第纳尔'),('TOP', 'sc', '汤加潘加'),('TRY', 'sc', '土耳其里拉'),('TTD', 'sc', '千里达元'),('TWD', 'sc', '台湾新台币'),('TZS', 'sc', '坦桑尼亚先令'),('UAH', 'sc', '乌克兰格里夫纳'),('UGX', 'sc', '乌干达先令'),('USD', 'sc', '美元'),('UYU', 'sc', '乌拉圭披索'),('UZS', 'sc', '乌兹别克索姆'),('VEF', 'sc', '委内瑞拉玻利瓦尔'),('VND', 'sc', '越南盾'),('VUV', 'sc', '瓦努阿图瓦图'),('WST', 'sc', '萨摩亚塔拉'),('XAF', 'sc', '中非法郎'),('XAG', 'sc', '白银安士'),('XAU', 'sc', '黄金安士'),('XCD', 'sc', '东加勒比海元'),('XDR', 'sc', '国际货币基金组织特别提款权'),('XOF', 'sc', '非洲财政共同体法郎'),('XPF', 'sc', '法属波利尼西亚法郎'),('YER', 'sc', '也门里亚尔'),('ZAR', 'sc', '南非兰特'),('ZMK', 'sc', '赞比亚克瓦查(2013年以前)'),('ZMW', 'sc', '赞比亚克瓦查'),('ZWL', 'sc', '第四津巴布韦元');";
        db.execSQL(create_table);

        create_table = "INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES";
        // Weight descriptions; the W_ ids must match the unit rows exactly, including case, for a
        // weight to find its label.
        create_table+= "('W_00_KG', 'en', 'kilograms'),('W_01_G', 'en', 'grams'),('W_10_LB', 'en', 'pounds'),('W_15_CARAT', 'en', 'carats'),('W_15_MG', 'en', 'milligrams'),('W_15_TON', 'en', 'tonnes'),('W_15_TON_LONG', 'en', 'tons (UK, long)'),('W_15_TON_SHORT', 'en', 'tons (US, short)'),('W_15_OUNCE_TROY', 'en', 'ounces (troy)'),('W_15_OUNCE', 'en', 'ounces (US, UK)'),('W_3_HK20_FEN', 'en', '分 (Hong Kong)'),('W_3_HK24_QIAN', 'en', '錢 (Hong Kong)'),('W_3_HK28_LIANG', 'en', '兩 (Hong Kong)'),('W_3_HK32_JIN', 'en', '斤 (Hong Kong)'),('W_3_HK40_DAN', 'en', '担 (Hong Kong)'),('W_4_CN20_FEN', 'en', '分 (China)'),('W_4_CN24_QIAN', 'en', '钱 (China)'),('W_4_CN28_LIANG', 'en', '两 (China)'),('W_4_CN32_JIN', 'en', '斤 (China)'),('W_4_TW24_LIANG', 'en', '兩 (Taiwan)'),('W_4_TW32_JIN', 'en', '斤 (Taiwan)');";
        db.execSQL(create_table);
        create_table = "INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES";
        create_table+= "('W_00_KG', 'tc', '公斤'),('W_01_G', 'tc', '克'),('W_10_LB', 'tc', '磅'),('W_15_CARAT', 'tc', '克拉'),('W_15_MG', 'tc', '毫克'),('W_15_TON', 'tc', '公噸'),('W_15_TON_LONG', 'tc', '長噸 (英)'),('W_15_TON_SHORT', 'tc', '短噸 (美)'),('W_15_OUNCE_TROY', 'tc', '安士 (黃金用)'),('W_15_OUNCE', 'tc', '安士'),('W_3_HK20_FEN', 'tc', '分 (香港)'),('W_3_HK24_QIAN', 'tc', '錢 (香港)'),('W_3_HK28_LIANG', 'tc', '兩 (香港)'),('W_3_HK32_JIN', 'tc', '斤 (香港)'),('W_3_HK40_DAN', 'tc', '担 (香港)'),('W_4_CN20_FEN', 'tc', '分 (中國)'),('W_4_CN24_QIAN', 'tc', '錢 (中國)'),('W_4_CN28_LIANG', 'tc', '兩 (中國)'),('W_4_CN32_JIN', 'tc', '斤 (中國)'),('W_4_TW24_LIANG', 'tc', '兩 (台灣)'),('W_4_TW32_JIN', 'tc', '斤 (台灣)');";
        db.execSQL(create_table);

        create_table = "INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES";
        // The 'sc' weight block lists W_10_LB after the ounces; row order does not matter, since
        // rows are told apart by unit_id and locale.
        create_table+= "('W_00_KG', 'sc', '公斤'),('W_01_G', 'sc', '克'),('W_15_CARAT', 'sc', '克拉'),('W_15_MG', 'sc', '毫克'),('W_15_TON', 'sc', '公吨'),('W_15_TON_LONG', 'sc', '长吨 (英)'),('W_15_TON_SHORT', 'sc', '短吨 (美)'),('W_15_OUNCE_TROY', 'sc', '安士,盎司 (黄金用)'),('W_15_OUNCE', 'sc', '安士,盎司'),('W_10_LB', 'sc', '磅'),('W_3_HK20_FEN', 'sc', '分 (香港)'),('W_3_HK24_QIAN', 'sc', '钱 (香港)'),('W_3_HK28_LIANG', 'sc', '两 (香港)'),('W_3_HK32_JIN', 'sc', '斤 (香港)'),('W_3_HK40_DAN', 'sc', '担 (香港)'),('W_4_CN20_FEN', 'sc', '分 (中国)'),('W_4_CN24_QIAN', 'sc', '钱 (中国)'),('W_4_CN28_LIANG', 'sc', '两 (中国)'),('W_4_CN32_JIN', 'sc', '斤 (中国)'),('W_4_TW24_LIANG', 'sc', '两 (台湾)'),('W_4_TW32_JIN', 'sc', '斤 (台湾)');";
        db.execSQL(create_table);

        // Length descriptions under 'en'; the regional Chinese and Japanese units keep their
        // characters with the region in brackets.
        db.execSQL("INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES" +
                "('L_00_M','en', 'meters'),('L_01_CM','en', 'centimeters'),('L_10_INCH','en', 'inches'),('L_10_FOOT','en', 'feet'),('L_14_KM','en', 'kilometers')," +
                "('L_15_MM','en', 'millimeters'),('L_15_UM','en', 'micrometers'),('L_15_MIL','en', 'mil'),('L_15_MI_INTL','en', 'miles (nautical)'),('L_15_MI_UK','en', 'miles (nautical, UK)')," +
                "('L_15_MILE','en', 'miles'),('L_15_YARD','en', 'yards'),('L_15_FATHOM','en', 'fathoms')," +
                "('L_4_CN20_FEN','en', '分 (China)'),('L_4_CN24_CHUN','en', '寸 (China)'),('L_4_CN28_CHI','en', '尺 (China)'),('L_4_CN32_ZHANG','en', '丈 (China)')," +
                "('L_4_TW20_FEN','en', '分 (Taiwan)'),('L_4_TW24_CHUN','en', '寸 (Taiwan, Japan)'),('L_4_TW28_CHI','en', '尺 (Taiwan, Japan)'),('L_4_TW32_JIAN','en', '間 (Taiwan, Japan)')," +
                "('L_5_JP40_ZHANG','en', '丈 (Japan)'),('L_5_JP44_DING','en', '町 (Japan)'),('L_5_JP48_LI','en', '里 (Japan)');");
        // Traditional-script length names under 'tc' for the same L_ ids as the 'en' block.
        db.execSQL("INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES" +
                "('L_00_M', 'tc', '米, 公尺'),('L_01_CM', 'tc', '厘米, 公分'),('L_10_INCH', 'tc', '英吋'),('L_10_FOOT', 'tc', '英呎')," +
                "('L_14_KM', 'tc', '公里'),('L_15_MM', 'tc', '毫米'),('L_15_UM', 'tc', '微米'),('L_15_MIL', 'tc', '毫英吋(密耳)')," +
                "('L_15_MI_INTL', 'tc', '海浬 (國際)'),('L_15_MI_UK','tc', '海浬 (英)'),('L_15_MILE','tc', '英哩')," +
                "('L_15_YARD', 'tc', '碼'),('L_15_FATHOM', 'tc', '噚, 英尋'),('L_4_CN20_FEN','tc', '分 (中國)'),('L_4_CN24_CHUN','tc', '寸 (中國)'),('L_4_CN28_CHI','tc', '尺 (中國)'),('L_4_CN32_ZHANG','tc', '丈 (中國)')," +
                "('L_4_TW20_FEN', 'tc', '分 (台灣)'),('L_4_TW24_CHUN', 'tc', '寸 (台灣，日本)'),('L_4_TW28_CHI', 'tc', '尺 (台灣，日本)'),('L_4_TW32_JIAN', 'tc', '間 (台灣，日本)')," +
                "('L_5_JP40_ZHANG', 'tc', '丈 (日本)'),('L_5_JP44_DING', 'tc', '町 (日本)'),('L_5_JP48_LI', 'tc', '里 (日本)');" );
        // Simplified-script length names under 'sc' for the same L_ ids.
        db.execSQL("INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES" +
                "('L_00_M', 'sc', '米, 公尺'),('L_01_CM', 'sc', '厘米, 公分'),('L_10_INCH', 'sc', '英寸'),('L_10_FOOT', 'sc', '英尺')," +
                "('L_14_KM', 'sc', '公里'),('L_15_MM', 'sc', '毫米'),('L_15_UM', 'sc', '微米'),('L_15_MIL', 'sc', '毫英寸(密耳)')," +
                "('L_15_MI_INTL', 'sc', '海里'),('L_15_MI_UK','sc', '海里 (英)'),('L_15_MILE','sc', '英里')," +
                "('L_15_YARD', 'sc', '码'),('L_15_FATHOM', 'sc', '寻, 英寻'),('L_4_CN20_FEN','sc', '分 (中国)'),('L_4_CN24_CHUN','sc', '寸 (中国)'),('L_4_CN28_CHI','sc', '尺 (中国)'),('L_4_CN32_ZHANG','sc', '丈 (中国)')," +
                "('L_4_TW20_FEN', 'sc', '分 (台湾)'),('L_4_TW24_CHUN', 'sc', '寸 (台湾, 日本)'),('L_4_TW28_CHI', 'sc', '尺 (台湾, 日本)'),('L_4_TW32_JIAN', 'sc', '间 (台湾, 日本)')," +
                "('L_5_JP40_ZHANG', 'sc', '丈 (日本)'),('L_5_JP44_DING', 'sc', '町 (日本)'),('L_5_JP48_LI', 'sc', '里 (日本)');" );

        // Area descriptions under 'en' for the A_ ids, including the regional units of type 4.
        db.execSQL("INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES" +
                "('A_00_SQ_M','en', 'square meters'),('A_01_SQ_FOOT','en', 'square feet'),('A_15_SQ_INCH','en', 'square inches'),('A_15_SQ_MM','en', 'square millimeters'),('A_15_SQ_CM','en', 'square centimeters')," +
                "('A_15_SQ_KM','en', 'square kilometers'),('A_15_SQ_YARD','en', 'square yards'),('A_15_SQ_MILE', 'en', 'square miles'),('A_15_HECTARE','en', 'hectares'),('A_15_ARE','en', 'ares'),('A_15_ACRE','en', 'acres')," +
                "('A_4_CN30_MUO','en', '亩 (China)'),('A_4_CN34_FEN','en', '分 (China)'),('A_4_TW30_PING','en', '坪 (Taiwan)'),('A_4_TW34_FEN','en', '分 (Taiwan)'),('A_4_TW38_JIA','en', '甲 (Taiwan)');");
        // Traditional-script area names under 'tc'.
        db.execSQL("INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES" +
                "('A_00_SQ_M', 'tc', '平方米'),('A_01_SQ_FOOT', 'tc', '平方英呎'),('A_15_SQ_INCH', 'tc', '平方英吋'),('A_15_SQ_MM', 'tc', '平方毫米'),('A_15_SQ_CM', 'tc', '平方厘米')," +
                "('A_15_SQ_KM', 'tc', '平方公里'),('A_15_SQ_YARD', 'tc', '平方碼'),('A_15_SQ_MILE', 'tc', '平方英哩'),('A_15_HECTARE', 'tc', '公頃'),('A_15_ARE', 'tc', '公畝'),('A_15_ACRE', 'tc', '英畝')," +
                "('A_4_CN30_MUO', 'tc', '畝 (中國)'),('A_4_CN34_FEN', 'tc', '分 (中國)'),('A_4_TW30_PING', 'tc', '坪 (台灣)'),('A_4_TW34_FEN', 'tc', '分 (台灣)'),('A_4_TW38_JIA', 'tc', '甲 (台灣)');");
        // Simplified-script area names under 'sc'.
        db.execSQL("INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES" +
                "('A_00_SQ_M', 'sc', '平方米'),('A_01_SQ_FOOT', 'sc', '平方英尺'),('A_15_SQ_INCH', 'sc', '平方英寸'),('A_15_SQ_MM', 'sc', '平方毫米'),('A_15_SQ_CM', 'sc', '平方厘米')," +
                "('A_15_SQ_KM', 'sc', '平方公里'),('A_15_SQ_YARD', 'sc', '平方码'),('A_15_SQ_MILE', 'sc', '平方英里'),('A_15_HECTARE', 'sc', '公顷'),('A_15_ARE', 'sc', '公亩'),('A_15_ACRE', 'sc', '英亩')," +
                "('A_4_CN30_MUO', 'sc', '亩 (中国)'),('A_4_CN34_FEN', 'sc', '分 (中国)'),('A_4_TW30_PING', 'sc', '坪 (台湾)'),('A_4_TW34_FEN', 'sc', '分 (台湾)'),('A_4_TW38_JIA', 'sc', '甲 (台湾)');");

        // Volume descriptions include V_1_CUFT, V_1_CUIN and V_1_CUYD, whose unit rows only
        // add_convert_rate writes; these labels therefore exist before those rows in onCreate and
        // after the rebuild in onUpgrade.
        db.execSQL("INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES" +
                "('V_00_LITER', 'en', 'liters'),('V_01_ML', 'en', 'milliliters'),('V_1_MM3', 'en', 'cubic millimeters'),('V_1_CM3', 'en', 'cubic centimeters'),('V_1_M3', 'en', 'cubic meters')," +
                "('V_1_TEA_SPOON', 'en', 'tea spoon'),('V_1_TEA_SPOON_US', 'en', 'tea spoon (US)'),('V_1_TEA_SPOON_UK', 'en', 'tea spoon (UK)')," +
                "('V_1_TBL_SPOON', 'en', 'table spoon'),('V_1_TBL_SPOON_US', 'en', 'table spoon (US)'),('V_1_TBL_SPOON_UK', 'en', 'table spoon (UK)'),('V_1_OUNCE_US', 'en', 'fluid ounce (US)'),('V_1_OUNCE_UK', 'en', 'fluid ounce (UK)')," +
                "('V_1_PINT_US', 'en', 'pint (US)'),('V_1_PINT_UK', 'en', 'pint (UK)'),('V_1_QUART_US', 'en', 'quart (US)'),('V_1_QUART_UK', 'en', 'quart (UK)')," +
                "('V_1_GALLON_UK', 'en', 'gallon (UK)'),('V_1_GALLON_US_DRY', 'en', 'gallon (US dry)'),('V_1_GALLON_US', 'en', 'gallon (US)')," +
                "('V_1_CUFT', 'en', 'cubic feet'),('V_1_CUIN', 'en', 'cubic inches'),('V_1_CUYD', 'en', 'cubic yards');");
        // Traditional-script volume names under 'tc', including the three cubic units.
        db.execSQL("INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES" +
                "('V_00_LITER', 'tc', '公升'),('V_01_ML', 'tc', '毫升'),('V_1_MM3', 'tc', '立方毫米'),('V_1_CM3', 'tc', '立方厘米'),('V_1_M3', 'tc', '立方米')," +
                "('V_1_TEA_SPOON', 'tc', '茶匙 (公制)'),('V_1_TEA_SPOON_US', 'tc', '茶匙 (美)'),('V_1_TEA_SPOON_UK', 'tc', '茶匙 (英)')," +
                "('V_1_TBL_SPOON', 'tc', '湯匙 (公制)'),('V_1_TBL_SPOON_US', 'tc', '湯匙 (美)'),('V_1_TBL_SPOON_UK', 'tc', '湯匙 (英)'),('V_1_OUNCE_US', 'tc', '安士 (美)'),('V_1_OUNCE_UK', 'tc', '安士 (英)')," +
                "('V_1_PINT_US', 'tc', '品脫 (美)'),('V_1_PINT_UK', 'tc', '品脫 (英)'),('V_1_QUART_US', 'tc', '夸脫 (美)'),('V_1_QUART_UK', 'tc', '夸脫 (英)')," +
                "('V_1_GALLON_UK', 'tc', '加侖 (英)'),('V_1_GALLON_US_DRY', 'tc', '加侖 (美 乾貨)'),('V_1_GALLON_US', 'tc', '加侖 (美)')," +
                "('V_1_CUFT', 'tc', '立方英呎'),('V_1_CUIN', 'tc', '立方英吋'),('V_1_CUYD', 'tc', '立方碼');");
        // Simplified-script volume names under 'sc', including the three cubic units.
        db.execSQL("INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES" +
                "('V_00_LITER', 'sc', '公升'),('V_01_ML', 'sc', '毫升'),('V_1_MM3', 'sc', '立方毫米'),('V_1_CM3', 'sc', '立方厘米'),('V_1_M3', 'sc', '立方米')," +
                "('V_1_TEA_SPOON', 'sc', '茶匙 (公制)'),('V_1_TEA_SPOON_US', 'sc', '茶匙 (美)'),('V_1_TEA_SPOON_UK', 'sc', '茶匙 (英)')," +
                "('V_1_TBL_SPOON', 'sc', '汤匙 (公制)'),('V_1_TBL_SPOON_US', 'sc', '汤匙 (美)'),('V_1_TBL_SPOON_UK', 'sc', '汤匙 (英)'),('V_1_OUNCE_US', 'sc', '安士 (美)'),('V_1_OUNCE_UK', 'sc', '安士 (英)')," +
                "('V_1_PINT_US', 'sc', '品脱 (美)'),('V_1_PINT_UK', 'sc', '品脱 (英)'),('V_1_QUART_US', 'sc', '夸脱 (美)'),('V_1_QUART_UK', 'sc', '夸脱 (英)')," +
                "('V_1_GALLON_UK', 'sc', '加仑 (英)'),('V_1_GALLON_US_DRY', 'sc', '加仑 (美 干货)'),('V_1_GALLON_US', 'sc', '加仑 (美)')," +
                "('V_1_CUFT', 'sc', '立方英尺'),('V_1_CUIN', 'sc', '立方英寸'),('V_1_CUYD', 'sc', '立方码');");

    }

    /**
     * Drops the tables named in TABLE_NAMES, skipping absent ones through IF EXISTS; unit and
     * unit_name are not touched, and nothing in this method creates the dropped tables again.
     */
    private void dropAllTables(final SQLiteDatabase db) {
        for (String tableName : TABLE_NAMES) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        }
    }

    /**
     * Replaces the description rows of one locale: the DELETE removes rows whose locale equals
     * lang_code, and the two INSERT statements that follow then add their tuples. lang_code is
     * spliced between single quotes in the DELETE, so it must not contain a quote.
     */
    private void add_kr(final SQLiteDatabase db,String lang_code){
        String create_table = "DELETE FROM 'unit_name' WHERE locale='"+lang_code+"'";
        Log.e("SQLiteHelper", "[method]add_kr(line: 1155) --- sql : "+create_table );
        // Runs before either insert, so the rows it removes are gone even if an insert afterwards
        // throws, unless an enclosing transaction rolls everything back.
        db.execSQL(create_table);

        // Korean weight names, followed by length rows under the 'en' and 'tc' locales, all in a
        // single INSERT.
        create_table =("INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES"+
                "('W_00_KG', lang_code, '킬로그램'),('W_01_G', lang_code, '그램'),('W_10_LB', lang_code, '파운드'),"+
                "('W_15_CARAT', lang_code, '캐럿'),('W_15_MG', lang_code, '밀리그램'),('W_15_TON', lang_code, '톤'),"+
                "('W_15_TON_LONG', lang_code, '긴 톤'),('W_15_TON_SHORT', lang_code, '짧은 톤'),"+
                "('W_15_OUNCE_TROY', lang_code, '온스 (골드)'),('W_15_OUNCE', lang_code, '온스'),"+
                "('W_3_HK20_FEN', lang_code, '分 (홍콩)'),('W_3_HK24_QIAN', lang_code, '錢 (홍콩)'),('W_3_HK28_LIANG', lang_code, '兩 (홍콩)'),"+
                "('W_3_HK32_JIN', lang_code, '斤 (홍콩)'),('W_3_HK40_DAN', lang_code, '担 (홍콩)'),"+
                "('W_4_CN20_FEN', lang_code, '分 (중국)'),('W_4_CN24_QIAN', lang_code, '錢 (중국)'),('W_4_CN28_LIANG', lang_code, '兩 (중국)'),('W_4_CN32_JIN', lang_code, '斤 (중국)'),"+
                "('W_4_TW24_LIANG', lang_code, '兩 (대만)'),('W_4_TW32_JIN', lang_code, '斤 (대만)'),"+
                "('L_00_M','en', '미터'),('L_01_CM','en', '센티미터'),('L_10_INCH','en', '신장'),('L_10_FOOT','en', '발')," +
                "('L_14_KM','en', 'kilometers'),('L_15_MM','en', 'millimeters'),('L_15_UM','en', 'micrometers'),('L_15_MIL','en', 'mil')," +
                "('L_15_MI_INTL','en', 'miles (nautical)'),('L_15_MI_UK','en', 'miles (nautical, UK)')," +
                "('L_15_MILE','en', 'miles'),('L_15_YARD','en', 'yards'),('L_15_FATHOM','en', 'fathoms')," +
                "('L_4_CN20_FEN','en', 'fen (China)'),('L_4_CN24_CHUN','en', 'chun (China)'),('L_4_CN28_CHI','en', 'chi (China)'),('L_4_CN32_ZHANG','en', 'zhang (China)')," +
                "('L_4_TW20_FEN','en', 'fen (Taiwan)'),('L_4_TW24_CHUN','en', 'cun (Taiwan, Japan)'),('L_4_TW28_CHI','en', 'chi (Taiwan, Japan)'),('L_4_TW32_JIAN','en', 'jian (Taiwan, Japan)')," +
                "('L_5_JP40_ZHANG','en', 'zhang (Japan)'),('L_5_JP44_DING','en', 'ding (Japan)'),('L_5_JP48_LI','en', 'li (Japan)')," +
                "('L_00_M', 'tc', '米, 公尺'),('L_01_CM', 'tc', '厘米, 公分'),('L_10_INCH', 'tc', '英吋'),('L_10_FOOT', 'tc', '英呎')," +
                "('L_14_KM', 'tc', '公里'),('L_15_MM', 'tc', '毫米'),('L_15_UM', 'tc', '微米'),('L_15_MIL', 'tc', '毫英吋(密耳)')," +
                "('L_15_MI_INTL', 'tc', '海浬 (國際)'),('L_15_MI_UK','tc', '海浬 (英)')," +
                "('L_15_MILE','tc', '英哩'),('L_15_YARD', 'tc', '碼')," +
                "('L_15_FATHOM', 'tc', '噚, 英尋'),('L_4_CN20_FEN','tc', '分 (中國)'),('L_4_CN24_CHUN','tc', '寸 (中國)'),('L_4_CN28_CHI','tc', '尺 (中國)'),('L_4_CN32_ZHANG','tc', '丈 (中國)')," +
                "('L_4_TW20_FEN', 'tc', '分 (台灣)'),('L_4_TW24_CHUN', 'tc', '寸 (台灣，日本)'),('L_4_TW28_CHI', 'tc', '尺 (台灣，日本)'),('L_4_TW32_JIAN', 'tc', '間 (台灣，日本)')," +
                "('L_5_JP40_ZHANG', 'tc', '丈 (日本)'),('L_5_JP44_DING', 'tc', '町 (日本)'),('L_5_JP48_LI', 'tc', '里 (日本)')," +
                "('W_4_TW32_JIN', 'tc', '斤 (台灣)');");
        // The first insert runs on its own, so it stays applied even if the second one fails.
        db.execSQL(create_table);
        // Japanese weight names, followed by length rows under the 'tc' locale, again as one
        // INSERT.
        create_table =("INSERT INTO 'unit_name' ('unit_id', 'locale','description') VALUES"+
                "('W_00_KG', lang_code, 'キログラム'),('W_01_G', lang_code, 'グラム'),('W_10_LB', lang_code, 'ポンド'),"+
                "('W_15_CARAT', lang_code, 'カラット'),('W_15_MG', lang_code, 'ミリグラム'),('W_15_TON', lang_code, 'トン'),"+
                "('W_15_TON_LONG', lang_code, 'ロングトン(UK)'),('W_15_TON_SHORT', lang_code, 'ショートトン(US)'),"+
                "('W_15_OUNCE_TROY', lang_code, 'オンス (金)'),('W_15_OUNCE', lang_code, 'オンス'),"+
                "('W_3_HK20_FEN', lang_code, '分 (香港)'),('W_3_HK24_QIAN', lang_code, '銭 (香港)'),('W_3_HK28_LIANG', lang_code, '両 (香港)'),"+
                "('W_3_HK32_JIN', lang_code, '斤 (香港)'),('W_3_HK40_DAN', lang_code, '担 (香港)'),"+
                "('W_4_CN20_FEN', lang_code, '分 (中国)'),('W_4_CN24_QIAN', lang_code, '銭 (中国)'),('W_4_CN28_LIANG', lang_code, '両 (中国)'),('W_4_CN32_JIN', lang_code, '斤 (中国)'),"+
                "('W_4_TW24_LIANG', lang_code, '両 (日本)'),('W_4_TW32_JIN', lang_code, '斤 (日本)'),"+
                "('L_00_M', 'tc', 'メートル'),('L_01_CM', 'tc', 'センチメートル'),('L_10_INCH', 'tc', 'インチ'),('L_10_FOOT', 'tc', '英呎')," +
                "('L_14_KM', 'tc', '公里'),('L_15_MM', 'tc', '毫米'),('L_15_UM', 'tc', '微米'),('L_15_MIL', 'tc', '毫英吋(密耳)')," +
                "('L_15_MI_INTL', 'tc', '海浬 (國際)'),('L_15_MI_UK','tc', '海浬 (英)')," +
                "('L_15_MILE','tc', '英哩'),('L_15_YARD', 'tc', 'ヤード')," +
                "('L_15_FATHOM', 'tc', '噚, 英尋'),('L_4_CN20_FEN','tc', '分 (中國)'),('L_4_CN24_CHUN','tc', '寸 (中國)'),('L_4_CN28_CHI','tc', '尺 (中國)'),('L_4_CN32_ZHANG','tc', '丈 (中國)')," +
                "('L_4_TW20_FEN', 'tc', '分 (台灣)'),('L_4_TW24_CHUN', 'tc', '寸 (台灣，日本)'),('L_4_TW28_CHI', 'tc', '尺 (台灣，日本)'),('L_4_TW32_JIAN', 'tc', '間 (台灣，日本)')," +
                "('L_5_JP40_ZHANG', 'tc', '丈 (日本)'),('L_5_JP44_DING', 'tc', '町 (日本)'),('L_5_JP48_LI', 'tc', '里 (日本)')," +
                "('W_4_TW32_JIN', 'tc', '斤 (台灣)');");
        // After this call unit_name holds the rows of both inserts; the next
        // drop_and_create_unit_name, which every upgrade runs, removes them again.
        db.execSQL(create_table);
    }

}
