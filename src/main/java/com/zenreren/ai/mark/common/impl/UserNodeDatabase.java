/*
 * Keeps a tree of SelectNode rows in one SQLite table and keeps their checked flags consistent
 * across levels. Each row stores its own node index, its parent's index and the chain of ancestor
 * indexes as a text path such as "1x5x", so one LIKE prefix match can reach a whole subtree.
 * insert fills the table, and the query methods rebuild nodes through parse, adding child totals
 * for type 1 rows. update writes one flag, pushes it down to descendants or across to siblings,
 * then recomputes ancestors. Every database use goes through DbHelper's counted open and
 * closeCompat, so each get call must be paired with one closeCompat.
 */
package com.zenreren.ai.mark.common.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.zenreren.ai.mark.common.bean.SelectNode;
import com.zenreren.ai.mark.common.bean.SelectTitleNode;
import com.zenreren.ai.test.base.lib.DatabaseContext;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.StrUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class UserNodeDatabase {
    private static final String TAG = UserNodeDatabase.class.getName();

    /**
     * Single helper shared by every method; its open counter decides when the connection is
     * actually closed.
     */
    private DbHelper mDbHelper;

    /**
     * Makes sure FileManager is initialised before asking it for the "db" folder under its root
     * directory, then gives the helper a DatabaseContext built on that folder.
     */
    public UserNodeDatabase(Context context) {
        if (!FileManager.isInit()) {
            FileManager.init(context);
        }
        File dir = FileManager.getDir(FileManager.getRootDir(), "db");
        mDbHelper = new DbHelper(new DatabaseContext(context, dir));
    }

    /**
     * Writes every node as one row inside a single transaction, so either the whole batch lands or
     * none of it does. Statements are built as text: text columns go through sqlEscapeString,
     * numbers are appended directly, and the ancestor path is written as each index followed by
     * the separator, e.g. [1, 5] becomes '1x5x'. An empty list opens no database.
     */
    public void insert(ArrayList<SelectNode> nodes) {
        ArrayList<String> sqls = new ArrayList<>();
        StringBuilder buffer = new StringBuilder();
        for (int i = 0, size = nodes.size(); i < size; i++) {
            SelectNode node = nodes.get(i);
            buffer.append("insert into ").append(DbHelper.NAME_TABLE).append(" (");
            buffer.append(DbHelper.TYPE).append(",");
            buffer.append(DbHelper.ID).append(",");
            buffer.append(DbHelper.NAME).append(",");
            buffer.append(DbHelper.HEADER_URI).append(",");
            buffer.append(DbHelper.IS_CHECKED).append(",");
            buffer.append(DbHelper.NODE_INDEX).append(",");
            buffer.append(DbHelper.PARENT_NODE_INDEX).append(",");
            buffer.append(DbHelper.PARENT_NODE_INDEX_ARRAY).append(") values (");
            buffer.append(node.getType()).append(",");
            // String.valueOf turns a null value into the text "null", so such a row still
            // satisfies the not null constraint instead of failing the batch.
            buffer.append(DatabaseUtils.sqlEscapeString(String.valueOf(node.getId()))).append(",");
            buffer.append(DatabaseUtils.sqlEscapeString(String.valueOf(node.getName()))).append(",");
            buffer.append(DatabaseUtils.sqlEscapeString(String.valueOf(node.getHeaderUri()))).append(",");
            buffer.append(node.isChecked() ? 1 : 0).append(",");
            buffer.append(node.getNodeIndex()).append(",");
            buffer.append(node.getParentNodeIndex()).append(",");
            // Every index is followed by the separator, the last one included, so a prefix such as
            // '1x' cannot match a path that starts with '12x'.
            buffer.append("'");
            Integer[] parentNodeIndexArray = node.getParentIndexArray();
            for (Integer index : parentNodeIndexArray) {
                buffer.append(index).append(INDEX_LINE);
            }
            buffer.append("');");
            sqls.add(buffer.toString());
            // The buffer is reused for the next row, so it must be emptied here.
            buffer.delete(0, buffer.length());
        }
        if (sqls.isEmpty()) {
            return;
        }
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Released only after endTransaction, so the counted close never happens while the
        // transaction is still open.
        mDbHelper.closeCompat(db);
    }

    /**
     * Clears the whole table; the number of removed rows is only logged.
     */
    public void delete() {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int count = db.delete(DbHelper.NAME_TABLE, null, null);
        mDbHelper.closeCompat(db);
        Log.e(TAG, "delete " + count + " user node record");
    }

    /**
     * Counts checked type 3 rows by running the same select as queryCheckedUser and reading only
     * the cursor's row count, so the order by has no effect on the result.
     */
    public int queryCheckedCount() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("select * from ").append(DbHelper.NAME_TABLE).append(" where ");
        buffer.append(DbHelper.IS_CHECKED).append(" = 1 and ");
        buffer.append(DbHelper.TYPE).append(" = ").append(3);
        buffer.append(" order by id ASC");
        String sql = buffer.toString();

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        mDbHelper.closeCompat(db);
        return count;
    }

    /**
     * Returns the checked type 3 rows in insertion order, since id is the autoincrement key.
     */
    public ArrayList<SelectNode> queryCheckedUser() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("select * from ").append(DbHelper.NAME_TABLE).append(" where ");
        buffer.append(DbHelper.IS_CHECKED).append(" = 1 and ");
        buffer.append(DbHelper.TYPE).append(" = ").append(3);
        buffer.append(" order by id ASC");
        String sql = buffer.toString();

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<SelectNode> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            SelectNode node = parse(cursor);
            list.add(node);
        }
        cursor.close();
        mDbHelper.closeCompat(db);
        return list;
    }

    /**
     * Lists type 1 rows, each with its child totals from queryChildCount, and drops any whose
     * checked-child count is zero. Example: a type 1 row with 4 counted children of which 0 are
     * checked is skipped; with 1 checked it is returned with total 4 and selected 1. The type
     * check in the loop always holds here because the query already filters on type 1.
     */
    public ArrayList<SelectNode> queryCheckedClass() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("select * from ").append(DbHelper.NAME_TABLE).append(" where ");
        buffer.append(DbHelper.TYPE).append(" = ").append(1);
        buffer.append(" order by id ASC");
        String sql = buffer.toString();

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<SelectNode> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            SelectNode node = parse(cursor);
            if (node.getType() == 1) {
                // Passes the already open handle, so these nested counts do not touch the open
                // counter.
                int[] array = queryChildCount(db, node.getNodeIndex());
                if (array[1] == 0) {
                    continue;
                }
                node.setTotal(array[0]);
                node.setSelected(array[1]);
            }
            list.add(node);
        }
        cursor.close();
        mDbHelper.closeCompat(db);
        return list;
    }

    /**
     * Returns the direct children of one parent in insertion order; type 1 children also get their
     * total and selected counts so a list can show progress without another call.
     */
    public ArrayList<SelectNode> query(int parentNodeIndex) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("select * from ").append(DbHelper.NAME_TABLE).append(" where ");
        buffer.append(DbHelper.PARENT_NODE_INDEX).append("=? order by id ASC");
        String sql = buffer.toString();
        String[] args = new String[]{String.valueOf(parentNodeIndex)};

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        ArrayList<SelectNode> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            SelectNode node = parse(cursor);
            if (node.getType() == 1) {
                int[] array = queryChildCount(db, node.getNodeIndex());
                node.setTotal(array[0]);
                node.setSelected(array[1]);
            }
            list.add(node);
        }
        cursor.close();
        mDbHelper.closeCompat(db);
        return list;
    }

    /**
     * Rebuilds a SelectNode from the current cursor row; the cursor must already be positioned on
     * a row and the select must return every column read here.
     */
    private SelectNode parse(Cursor cursor) {
        int type = cursor.getInt(cursor.getColumnIndex(DbHelper.TYPE));
        String id = cursor.getString(cursor.getColumnIndex(DbHelper.ID));
        String name = cursor.getString(cursor.getColumnIndex(DbHelper.NAME));
        String headerUri = cursor.getString(cursor.getColumnIndex(DbHelper.HEADER_URI));
        int checked = cursor.getInt(cursor.getColumnIndex(DbHelper.IS_CHECKED));
        boolean isChecked = checked == 1;
        int nodeIndex = cursor.getInt(cursor.getColumnIndex(DbHelper.NODE_INDEX));
        int parentNodeIndex = cursor.getInt(cursor.getColumnIndex(DbHelper.PARENT_NODE_INDEX));
        String indexArray = cursor.getString(cursor.getColumnIndex(DbHelper.PARENT_NODE_INDEX_ARRAY));
        Integer[] parentNodeIndexArray;
        // A null or empty path gives an empty array; the path column is the only one the schema
        // lets be null.
        boolean isEmpty = TextUtils.isEmpty(indexArray);
        if (isEmpty) {
            parentNodeIndexArray = new Integer[0];
        } else {
            // Stored as "1x2x3x": the trailing separator leaves one empty last part
            String[] strArray = indexArray.split(INDEX_LINE, -1);
            // One slot fewer than the parts: for '1x5x' the split gives ['1', '5', ''], so the
            // array has 2 slots and the empty last part is skipped by the check below, keeping
            // slot 2 from being written.
            parentNodeIndexArray = new Integer[strArray.length - 1];
            for (int i = 0; i < strArray.length; i++) {
                if (!TextUtils.isEmpty(strArray[i])) {
                    parentNodeIndexArray[i] = Integer.parseInt(strArray[i]);
                }
            }
        }
        SelectNode node = new SelectNode(type, id, name);
        node.setHeaderUri(headerUri);
        node.setChecked(isChecked);
        node.setNodeIndex(nodeIndex);
        node.setParentNodeIndex(parentNodeIndex);
        node.setParentIndexArray(parentNodeIndexArray);
        return node;
    }

    /**
     * Returns {all children, checked children} of one parent, leaving type 2 rows out of both
     * counts. It works on the caller's open handle and does not close it. Example: children of
     * types 3, 3, 2 with flags 1, 0, 1 give {2, 1}.
     */
    private int[] queryChildCount(SQLiteDatabase db, int parentNodeIndex) {
        int[] array = new int[2];
        StringBuilder buffer = new StringBuilder();
        buffer.append("select count(*) from ").append(DbHelper.NAME_TABLE).append(" where ");
        buffer.append(DbHelper.PARENT_NODE_INDEX).append("=? and ");
        buffer.append(DbHelper.TYPE).append(" != ").append(2).append(";");
        String sql = buffer.toString();
        // The buffer and the argument array are reused for the second count, which only adds the
        // checked filter.
        buffer.delete(0, buffer.length());
        String[] args = new String[]{String.valueOf((parentNodeIndex))};
        Cursor cursor = db.rawQuery(sql, args);
        if (cursor.moveToNext()) {
            array[0] = cursor.getInt(0);
        }
        cursor.close();

        buffer.append("select count(*) from ").append(DbHelper.NAME_TABLE).append(" where ");
        buffer.append(DbHelper.PARENT_NODE_INDEX).append("=? and ");
        buffer.append(DbHelper.IS_CHECKED).append(" = 1 and ");
        buffer.append(DbHelper.TYPE).append(" != ").append(2).append(";");
        sql = buffer.toString();
        cursor = db.rawQuery(sql, args);
        if (cursor.moveToNext()) {
            array[1] = cursor.getInt(0);
        }
        cursor.close();
        return array;
    }

    /**
     * Stores the node's new flag, then runs two follow-up batches in a fixed order. Each batch is
     * generated only after the previous write is committed, because generateUpdateSqls_1 reads
     * sibling flags left by the first write and generateUpdateSqls_2 reads descendant flags left
     * by the first batch; swapping the steps would compute from stale flags. Rows are matched by
     * node index, so every row sharing that index is changed.
     */
    public void update(SelectNode node) {
        SQLiteDatabase db1 = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbHelper.IS_CHECKED, node.isChecked() ? 1 : 0);
        int count = db1.update(DbHelper.NAME_TABLE, values, DbHelper.NODE_INDEX + "=?", new String[]{String.valueOf(node.getNodeIndex())});
        mDbHelper.closeCompat(db1);
        Log.e(TAG, "update " + count + " user node record");

        // Pushes the change sideways or downward depending on the node's type.
        ArrayList<String> sqls1 = generateUpdateSqls_1(node);
        if (!sqls1.isEmpty()) {
            SQLiteDatabase db2 = mDbHelper.getWritableDatabase();
            db2.beginTransaction();
            try {
                for (String sql : sqls1) {
                    db2.execSQL(sql);
                }
                db2.setTransactionSuccessful();
            } finally {
                db2.endTransaction();
            }
            mDbHelper.closeCompat(db2);
        }

        // Then recomputes each ancestor named in the node's path from the type 3 rows below it.
        ArrayList<String> sqls2 = generateUpdateSqls_2(node);
        if (!sqls2.isEmpty()) {
            SQLiteDatabase db2 = mDbHelper.getWritableDatabase();
            db2.beginTransaction();
            try {
                for (String sql : sqls2) {
                    db2.execSQL(sql);
                }
                db2.setTransactionSuccessful();
            } finally {
                db2.endTransaction();
            }
            mDbHelper.closeCompat(db2);
        }
    }

    /**
     * Builds at most one statement. Type 2 copies its flag to every non type 2 row under the same
     * parent. Type 3 reads the distinct flags of its non type 2 siblings and sets the type 2 rows
     * under that parent to the shared flag, or to 0 when both flags occur. Any other type sets the
     * flag on every row whose path starts with its own path plus its own index, which is its whole
     * subtree.
     */
    private ArrayList<String> generateUpdateSqls_1(SelectNode node) {
        ArrayList<String> sqls = new ArrayList<>();
        StringBuilder buffer = new StringBuilder();
        int type = node.getType();
        int checked = node.isChecked() ? 1 : 0;
        int nodeIndex = node.getNodeIndex();
        int parentNodeIndex = node.getParentNodeIndex();
        Integer[] parentIndexArray = node.getParentIndexArray();
        if (type == 2) {
            buffer.append("update ").append(DbHelper.NAME_TABLE).append(" set ");
            buffer.append(DbHelper.IS_CHECKED).append(" = ").append(checked).append(" where ");
            buffer.append(DbHelper.PARENT_NODE_INDEX).append(" = ").append(parentNodeIndex);
            buffer.append(" and ");
            buffer.append(DbHelper.TYPE).append(" != ").append(2).append(";");
            sqls.add(buffer.toString());
            buffer.delete(0, buffer.length());
        } else if (type == 3) {
            boolean[] array = queryAllState(parentNodeIndex, 2);
            if (array.length > 0) {
                // queryAllState groups by flag, so the array holds at most two entries: two means
                // the siblings disagree and gives 0, one gives that flag. Example: siblings all 1
                // give [true] and state 1; siblings 1 and 0 give state 0.
                int state = array.length > 1 ? 0 : (array[0] ? 1 : 0);
                buffer.append("update ").append(DbHelper.NAME_TABLE).append(" set ");
                buffer.append(DbHelper.IS_CHECKED).append(" = ").append(state).append(" where ");
                buffer.append(DbHelper.TYPE).append(" = ").append(2).append(" and ");
                buffer.append(DbHelper.PARENT_NODE_INDEX).append(" = ").append(parentNodeIndex).append(";");
                sqls.add(buffer.toString());
                buffer.delete(0, buffer.length());
            }
        } else {
            // Only a positive node index builds a subtree prefix; 0 or below yields no statement.
            if (nodeIndex > 0) {
                Integer[] array = new Integer[parentIndexArray.length + 1];
                System.arraycopy(parentIndexArray, 0, array, 0, parentIndexArray.length);
                // Example: ancestors [1, 5] and index 9 give the prefix '1x5x9x', so the LIKE
                // matches paths '1x5x9x' and longer but not '1x5x90x'.
                array[array.length - 1] = nodeIndex;
                for (int i = 0; i < array.length; i++) {
                    buffer.append(array[i].intValue()).append(INDEX_LINE);
                }
                String index = buffer.toString();
                buffer.delete(0, buffer.length());
                buffer.append("update ").append(DbHelper.NAME_TABLE).append(" set ");
                buffer.append(DbHelper.IS_CHECKED).append(" = ").append(checked).append(" where ");
                buffer.append(DbHelper.PARENT_NODE_INDEX_ARRAY).append(" like '").append(index).append("%';");
                sqls.add(buffer.toString());
                buffer.delete(0, buffer.length());
            }
        }
        return sqls;
    }

    /**
     * Returns one entry per distinct flag among the children of parentNodeIndex that are not of
     * exceptType; group by keeps the length at 0, 1 or 2. It opens and releases its own counted
     * handle.
     */
    private boolean[] queryAllState(int parentNodeIndex, int exceptType) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("select ").append(DbHelper.IS_CHECKED).append(" from ").append(DbHelper.NAME_TABLE).append(" where ");
        buffer.append(DbHelper.PARENT_NODE_INDEX).append("=? and ");
        buffer.append(DbHelper.TYPE).append("!=? group by ");
        buffer.append(DbHelper.IS_CHECKED).append(";");
        String sql = buffer.toString();
        String[] args = new String[]{String.valueOf(parentNodeIndex), String.valueOf(exceptType)};
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        // The cursor's count sizes the array, so it matches the number of grouped rows read below.
        boolean[] array = new boolean[cursor.getCount()];
        int index = 0;
        while (cursor.moveToNext()) {
            int checked1 = cursor.getInt(cursor.getColumnIndex(DbHelper.IS_CHECKED));
            array[index] = checked1 == 1;
            index++;
        }
        cursor.close();
        mDbHelper.closeCompat(db);
        return array;
    }

    /**
     * For each ancestor in the order the path stores them, builds the path prefix up to that
     * ancestor and sets its flag from the type 3 rows below it: all checked gives 1, all unchecked
     * gives 0, a mix gives 0. Ancestors with no type 3 row below them are left unchanged, and a
     * node whose parent index is 0 yields no statements.
     */
    private ArrayList<String> generateUpdateSqls_2(SelectNode node) {
        ArrayList<String> sqls = new ArrayList<>();
        int parentNodeIndex = node.getParentNodeIndex();
        if (parentNodeIndex == 0) {
            return sqls;
        }
        Integer[] parentIndexArray = node.getParentIndexArray();
        StringBuilder buffer1 = new StringBuilder();
        StringBuilder buffer2 = new StringBuilder();
        for (int id : parentIndexArray) {
            // buffer1 grows by one ancestor per pass, e.g. '1x', then '1x5x', so each prefix
            // covers the subtree of the ancestor named by id.
            buffer1.append(id).append(INDEX_LINE);
            String parentNodeIndexArray = buffer1.toString();
            boolean[] array = queryChildState(parentNodeIndexArray);
            if (array.length == 0) {
                continue;
            }
            int state = array.length > 1 ? 0 : (array[0] ? 1 : 0);
            buffer2.append("update ").append(DbHelper.NAME_TABLE).append(" set ");
            buffer2.append(DbHelper.IS_CHECKED).append(" = ").append(state).append(" where ");
            buffer2.append(DbHelper.NODE_INDEX).append(" = ").append(id).append(";");
            sqls.add(buffer2.toString());
            buffer2.delete(0, buffer2.length());
        }
        return sqls;
    }

    /**
     * Like queryAllState but matched by path prefix, so it sees type 3 rows at any depth below the
     * ancestor, not only direct children.
     */
    private boolean[] queryChildState(String parentNodeIndexArray) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("select ").append(DbHelper.IS_CHECKED).append(" from ").append(DbHelper.NAME_TABLE).append(" where ");
        buffer.append(DbHelper.TYPE).append(" = ").append(3).append(" and ");
        buffer.append(DbHelper.PARENT_NODE_INDEX_ARRAY).append(" like '").append(parentNodeIndexArray).append("%' group by ");
        buffer.append(DbHelper.IS_CHECKED).append(";");
        String sql = buffer.toString();
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        boolean[] array = new boolean[cursor.getCount()];
        int index = 0;
        while (cursor.moveToNext()) {
            int checked = cursor.getInt(cursor.getColumnIndex(DbHelper.IS_CHECKED));
            array[index] = checked == 1;
            index++;
        }
        cursor.close();
        mDbHelper.closeCompat(db);
        return array;
    }

    /**
     * Returns the first row with this node index in id order, or null when none exists; the
     * finally block closes the cursor and releases the handle on both paths.
     */
    public SelectNode queryNode(int nodeIndex) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        StringBuilder buffer = new StringBuilder();
        buffer.append("select * from ").append(DbHelper.NAME_TABLE).append(" where ");
        buffer.append(DbHelper.NODE_INDEX).append("=? order by id ASC");
        String sql = buffer.toString();
        String[] args = new String[]{String.valueOf(nodeIndex)};
        Cursor cursor = db.rawQuery(sql, args);
        try {
            if (cursor.moveToNext()) {
                SelectNode node = parse(cursor);
                return node;
            }
        } finally {
            cursor.close();
            mDbHelper.closeCompat(db);
        }
        return null;
    }

    /**
     * Builds the title trail for a node: its ancestors read by queryNode(Integer[]) followed by
     * the node itself as the last entry.
     */
    public ArrayList<SelectTitleNode> querySelectTitleNode(int nodeIndex) {
        SelectNode node = queryNode(nodeIndex);
        // The ancestors come from an in query with no order by clause, so their order in the list
        // is whatever that query returns.
        ArrayList<SelectNode> list = queryNode(node.getParentIndexArray());
        list.add(node);
        int size = list.size();
        ArrayList<SelectTitleNode> titles = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            SelectNode n = list.get(i);
            SelectTitleNode t = new SelectTitleNode(n.getId(), n.getName(), n.getNodeIndex());
            titles.add(t);
        }
        return titles;
    }

    /**
     * Fetches the rows whose node index is in the given array, using one ? placeholder per index
     * so the values are bound rather than written into the text. Example: [1, 5] builds 'in (?,?)'
     * with arguments '1' and '5'.
     */
    private ArrayList<SelectNode> queryNode(Integer[] parentIndexArray) {
        int size = parentIndexArray.length;
        StringBuilder buffer = new StringBuilder();
        buffer.append("select * from ").append(DbHelper.NAME_TABLE).append(" where ");
        buffer.append(DbHelper.NODE_INDEX).append(" in (");
        for (int i = 0; i < size; i++) {
            buffer.append("?");
            if (i != size - 1) {
                buffer.append(",");
            }
        }
        buffer.append(");");
        String sql = buffer.toString();
        String[] args = new String[size];
        for (int i = 0; i < size; i++) {
            args[i] = String.valueOf(parentIndexArray[i].intValue());
        }
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        ArrayList<SelectNode> nodes = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            SelectNode node = parse(cursor);
            nodes.add(node);
        }
        cursor.close();
        mDbHelper.closeCompat(db);
        return nodes;
    }

    /**
     * Finds type 1 rows whose name contains the keywords and type 3 rows whose name or id contains
     * them, with type 1 rows first. Table and column names are written out here and must be kept
     * in step with DbHelper. Type 1 hits also get child counts, and matching text gets highlighted
     * copies through rich.
     */
    public ArrayList<SelectNode> queryByKeywords(String keywords) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("select * from user_node_table where (");
        buffer.append("type_col = 1 and name_col like ?) or (");
        buffer.append("type_col = 3 and (");
        buffer.append("name_col like ? or ");
        buffer.append("id_col like ?)) order by type_col ASC;");
        String sql = buffer.toString();
        // The same pattern is bound three times, wrapping the keywords in % so they match anywhere
        // in the column; SQLite LIKE ignores case for ASCII letters.
        String pattern = "%" + keywords + "%";
        String[] args = new String[]{pattern, pattern, pattern};
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        ArrayList<SelectNode> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            SelectNode node = parse(cursor);
            if (node.getType() == 1) {
                int[] array = queryChildCount(db, node.getNodeIndex());
                node.setTotal(array[0]);
                node.setSelected(array[1]);
            }
            String nodeName = node.getName();
            String id = node.getId();
            boolean containsName = StrUtil.containsIgnoreCase(nodeName, keywords);
            boolean containsId = StrUtil.containsIgnoreCase(id, keywords);
            if (containsName || containsId) {
                rich(node, keywords);
            }
            list.add(node);
        }
        cursor.close();
        mDbHelper.closeCompat(db);
        return list;
    }

    /**
     * Builds highlighted copies of the name and id: every case-insensitive occurrence of the
     * keywords gets an orange foreground span, text between occurrences is copied plain, and the
     * id copy is wrapped in '( ' and ' )'. Highlighted parts are cut from the original text, so
     * they keep its case. Example: name 'AbcabC' with keywords 'bc' gives 'A', span 'bc', 'a',
     * span 'bC', then an empty tail.
     */
    private void rich(SelectNode node, String keywords) {
        String name = node.getName();
        String id = node.getId();
        if (StrUtil.containsIgnoreCase(name, keywords)) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            while (StrUtil.containsIgnoreCase(name, keywords)) {
                int from = StrUtil.indexOfIgnoreCase(name, keywords);
                if (from > 0) {
                    String s = name.substring(0, from);
                    if (!TextUtils.isEmpty(s)) {
                        sb.append(s);
                    }
                }
                String trim = name.substring(from, from + keywords.length());
                SpannableString ss = new SpannableString(trim);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF6600"));
                ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(ss);
                // Dropping everything up to the end of the match lets the loop find the next
                // occurrence and ends it once none remain.
                name = name.substring(from + keywords.length());
            }
            sb.append(name);
            node.setNameRich(sb);
        }
        if (StrUtil.containsIgnoreCase(id, keywords)) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append("( ");
            while (StrUtil.containsIgnoreCase(id, keywords)) {
                int from = StrUtil.indexOfIgnoreCase(id, keywords);
                if (from > 0) {
                    String s = id.substring(0, from);
                    if (!TextUtils.isEmpty(s)) {
                        sb.append(s);
                    }
                }
                String trim = id.substring(from, from + keywords.length());
                SpannableString ss = new SpannableString(trim);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF6600"));
                ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(ss);
                id = id.substring(from + keywords.length());
            }
            sb.append(id);
            sb.append(" )");
            node.setIdRich(sb);
        }
    }

    /**
     * Owns the table schema and counts open requests so that overlapping users of one connection
     * do not close it under each other.
     */
    private static class DbHelper extends SQLiteOpenHelper {

        private static final String NAME_DB = "user_node.db";
        private static final int VERSION = 1;
        private static final String NAME_TABLE = "user_node_table";

        private static final String TYPE = "type_col";
        private static final String ID = "id_col";
        private static final String NAME = "name_col";
        private static final String HEADER_URI = "header_uri_col";
        private static final String IS_CHECKED = "is_checked_col";
        private static final String NODE_INDEX = "node_index_col";
        private static final String PARENT_NODE_INDEX = "parent_node_index_col";
        private static final String PARENT_NODE_INDEX_ARRAY = "parent_node_index_array_col";

        /**
         * Raised by each get call and lowered by each closeCompat; the database is closed only
         * when it falls back to 0.
         */
        private final AtomicInteger openCounter = new AtomicInteger();

        private DbHelper(Context context) {
            super(context, NAME_DB, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder buffer = new StringBuilder();
            buffer.append("create table if not exists ").append(NAME_TABLE).append(" (");
            // The autoincrement id follows insertion order, which the order by id queries rely on.
            buffer.append("id integer primary key autoincrement, ");
            buffer.append(TYPE).append(" ").append("integer").append(" not null, ");
            buffer.append(ID).append(" ").append("text").append(" not null, ");
            buffer.append(NAME).append(" ").append("text").append(" not null, ");
            buffer.append(HEADER_URI).append(" ").append("text").append(" not null, ");
            // The flag is written as 0 or 1 and read back with getInt, where only 1 counts as
            // checked.
            buffer.append(IS_CHECKED).append(" ").append("boolean").append(" not null, ");
            buffer.append(NODE_INDEX).append(" ").append("integer").append(" not null, ");
            buffer.append(PARENT_NODE_INDEX).append(" ").append("integer").append(" not null, ");
            // The ancestor path is the only nullable column; parse treats null like an empty path.
            buffer.append(PARENT_NODE_INDEX_ARRAY).append(" ").append("text").append(");");
            String sql = buffer.toString();
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }

        @Override
        public synchronized SQLiteDatabase getWritableDatabase() {
            openCounter.incrementAndGet();
            SQLiteDatabase db = super.getWritableDatabase();
            return db;
        }

        @Override
        public synchronized SQLiteDatabase getReadableDatabase() {
            openCounter.incrementAndGet();
            SQLiteDatabase db = super.getReadableDatabase();
            return db;
        }

        // Closes the database only when the last opener releases it
        public synchronized void closeCompat(SQLiteDatabase db) {
            if (openCounter.decrementAndGet() == 0) {
                db.close();
            }
        }

    }

    /**
     * Separator written after each index in the ancestor path; parse splits on it and every LIKE
     * prefix ends with it.
     */
    private static final String INDEX_LINE = "x";

}
