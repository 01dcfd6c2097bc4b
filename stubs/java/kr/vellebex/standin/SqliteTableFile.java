/*
 * Part of the stand-in for the dash camera: builds the SQLite database files behind the drive
 * and GPS record downloads (getdriverecord, getgpsrecord). The app gunzips them and reads one
 * table with "select * from DRIVE|GPS", so a file here holds a single table of integer columns.
 * Written by hand in the SQLite 3 file format (4096-byte pages, a table b-tree of one leaf or of
 * one interior page over leaves) so that no JDBC driver is needed.
 */
package kr.vellebex.standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class SqliteTableFile {
    private static final int PAGE_SIZE = 4096;
    /** Largest payload a table leaf cell keeps on its page (usable size - 35). */
    private static final int MAX_LOCAL = PAGE_SIZE - 35;

    private SqliteTableFile() {
    }

    /** A database file with one table named table, INTEGER columns and rowids 1..n. */
    static byte[] build(String table, String[] columns, List<long[]> rows) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append('(');
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) sql.append(", ");
            sql.append('"').append(columns[i]).append("\" INTEGER");
        }
        sql.append(')');

        // table cells, rowid = position + 1
        List<byte[]> cells = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Object[] values = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) values[c] = rows.get(i)[c];
            cells.add(leafCell(i + 1, record(values)));
        }

        // split the cells over leaf pages
        List<List<byte[]>> leaves = new ArrayList<>();
        List<Long> lastRowids = new ArrayList<>();
        List<byte[]> current = new ArrayList<>();
        int used = 8;
        for (int i = 0; i < cells.size(); i++) {
            byte[] cell = cells.get(i);
            if (!current.isEmpty() && used + cell.length + 2 > PAGE_SIZE) {
                leaves.add(current);
                lastRowids.add((long) i);
                current = new ArrayList<>();
                used = 8;
            }
            current.add(cell);
            used += cell.length + 2;
        }
        leaves.add(current);
        lastRowids.add((long) cells.size());

        List<byte[]> pages = new ArrayList<>();
        pages.add(null); // page 1, filled below
        if (leaves.size() == 1) {
            pages.add(page(0x0D, 0, leaves.get(0), -1));
        } else {
            // page 2 is an interior root over leaves on pages 3, 4, ...
            List<byte[]> pointers = new ArrayList<>();
            for (int i = 0; i < leaves.size() - 1; i++) {
                ByteArrayOutputStream cell = new ByteArrayOutputStream();
                putInt(cell, 3 + i);
                putVarint(cell, lastRowids.get(i));
                pointers.add(cell.toByteArray());
            }
            pages.add(page(0x05, 0, pointers, 3 + leaves.size() - 1));
            for (List<byte[]> leaf : leaves) pages.add(page(0x0D, 0, leaf, -1));
        }

        List<byte[]> schema = new ArrayList<>();
        schema.add(leafCell(1, record(new Object[]{"table", table, table, 2L, sql.toString()})));
        byte[] first = page(0x0D, 100, schema, -1);
        writeHeader(first, pages.size());
        pages.set(0, first);

        ByteArrayOutputStream file = new ByteArrayOutputStream(pages.size() * PAGE_SIZE);
        for (byte[] p : pages) file.write(p, 0, p.length);
        return file.toByteArray();
    }

    private static void writeHeader(byte[] p, int pageCount) {
        byte[] magic = "SQLite format 3\0".getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(magic, 0, p, 0, magic.length);
        p[16] = (byte) (PAGE_SIZE >> 8);
        p[17] = (byte) PAGE_SIZE;
        p[18] = 1; // legacy journal for writing
        p[19] = 1; // and for reading
        p[20] = 0; // no reserved bytes per page
        p[21] = 64;
        p[22] = 32;
        p[23] = 32;
        setInt(p, 24, 1); // change counter
        setInt(p, 28, pageCount);
        setInt(p, 40, 1); // schema cookie
        setInt(p, 44, 4); // schema format
        setInt(p, 56, 1); // UTF-8
        setInt(p, 92, 1); // version-valid-for = change counter
        setInt(p, 96, 3040001);
    }

    /** A b-tree page; start is where its header begins (100 on page 1), rightChild only for interior pages. */
    private static byte[] page(int type, int start, List<byte[]> cells, int rightChild) {
        byte[] p = new byte[PAGE_SIZE];
        int headerSize = type == 0x05 ? 12 : 8;
        int content = PAGE_SIZE;
        int pointer = start + headerSize;
        for (byte[] cell : cells) {
            content -= cell.length;
            if (content < pointer + 2) throw new IllegalStateException("too many rows for the stand-in's record file");
            System.arraycopy(cell, 0, p, content, cell.length);
            p[pointer] = (byte) (content >> 8);
            p[pointer + 1] = (byte) content;
            pointer += 2;
        }
        p[start] = (byte) type;
        p[start + 3] = (byte) (cells.size() >> 8);
        p[start + 4] = (byte) cells.size();
        p[start + 5] = (byte) (content >> 8);
        p[start + 6] = (byte) content;
        if (type == 0x05) setInt(p, start + 8, rightChild);
        return p;
    }

    private static byte[] leafCell(long rowid, byte[] payload) {
        if (payload.length > MAX_LOCAL) throw new IllegalStateException("row too large");
        ByteArrayOutputStream cell = new ByteArrayOutputStream();
        putVarint(cell, payload.length);
        putVarint(cell, rowid);
        cell.write(payload, 0, payload.length);
        return cell.toByteArray();
    }

    /** Record format: header (its size, then one serial type per value), then the values. */
    private static byte[] record(Object[] values) {
        ByteArrayOutputStream types = new ByteArrayOutputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Object v : values) {
            if (v instanceof String) {
                byte[] text = ((String) v).getBytes(StandardCharsets.UTF_8);
                putVarint(types, text.length * 2L + 13);
                body.write(text, 0, text.length);
            } else {
                long n = (Long) v;
                if (n == 0) {
                    putVarint(types, 8);
                } else if (n == 1) {
                    putVarint(types, 9);
                } else {
                    int size;
                    int serial;
                    if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) { size = 1; serial = 1; }
                    else if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) { size = 2; serial = 2; }
                    else if (n >= -(1L << 23) && n < (1L << 23)) { size = 3; serial = 3; }
                    else if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) { size = 4; serial = 4; }
                    else if (n >= -(1L << 47) && n < (1L << 47)) { size = 6; serial = 5; }
                    else { size = 8; serial = 6; }
                    putVarint(types, serial);
                    for (int i = size - 1; i >= 0; i--) body.write((int) (n >> (8 * i)));
                }
            }
        }
        // the header size counts itself; one byte is enough for these short headers
        int headerSize = types.size() + 1;
        if (headerSize > 127) throw new IllegalStateException("too many columns");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(headerSize);
        out.write(types.toByteArray(), 0, types.size());
        out.write(body.toByteArray(), 0, body.size());
        return out.toByteArray();
    }

    /** SQLite varint for values below 2^56 (all that occur here). */
    private static void putVarint(ByteArrayOutputStream out, long v) {
        if (v < 0 || (v >>> 56) != 0) throw new IllegalArgumentException("varint out of range: " + v);
        byte[] buf = new byte[9];
        int n = 0;
        do {
            buf[n++] = (byte) ((v & 0x7f) | 0x80);
            v >>>= 7;
        } while (v != 0);
        buf[0] &= 0x7f;
        for (int i = n - 1; i >= 0; i--) out.write(buf[i]);
    }

    private static void putInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private static void setInt(byte[] p, int at, int v) {
        p[at] = (byte) (v >>> 24);
        p[at + 1] = (byte) (v >>> 16);
        p[at + 2] = (byte) (v >>> 8);
        p[at + 3] = (byte) v;
    }
}
