/*
 * Names the database files and tables that the helpers open, plus one schema version. SQL_VERSION
 * uses the int constructor, so its database and table are null; every other entry uses the name
 * constructor, so getVersion returns 0 for them.
 */
package cn.valleria.color.model.db;

/**
 * SQLite 常量
 */
public enum SQLiteConstant {
    // 数据库与数据表的名称
    SQL_VERSION(4),
    /**
     * Only this entry points at color.sqlite, and the others share color.db.
     */
    COlOR_AND_COLOR_SQLITE("color.sqlite", "color_palette"),
    COlOR_AND_COLOR_FAVORITE("color.db", "favorite_color"),
    PHOTO_AND_COLOR_WORKS_FILE("color.db", "photo_works_file"),
    PHOTO_AND_COLOR_WORKS("color.db", "photo_works"),
    COlOR_AND_COLOR_WORKS("color.db", "color_works");

    private String myDatabase;
    private String myTable;
    private int version;

    private SQLiteConstant(int version) {
        this.version = version;
    }

    private SQLiteConstant(String database, String table) {
        this.myDatabase = database;
        this.myTable = table;
    }

    public String getMyDatabase() {
        return myDatabase;
    }

    public String getMyTable() {
        return myTable;
    }

    public int getVersion() {
        return version;
    }
}
